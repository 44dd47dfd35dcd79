package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * Stand-in of the chat kit's listener of a clicked extension.
 */
public abstract class TUIExtensionEventListener {
    public void onClicked(Map<String, Object> param) {
    }
}
