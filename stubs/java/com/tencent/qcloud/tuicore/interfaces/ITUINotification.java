package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * Stand-in of the chat kit's event listener, told through TUICore.notifyEvent.
 */
public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
