package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * Stand-in of the chat kit's object factory, asked through TUICore.createObject.
 */
public interface ITUIObjectFactory {
    Object onCreateObject(String objectName, Map<String, Object> param);
}
