package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * Stand-in of the chat kit's service interface, answered through TUICore.callService.
 */
public interface ITUIService {
    default Object onCall(String method, Map<String, Object> param) {
        return null;
    }
}
