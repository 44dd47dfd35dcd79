/*
 * Forwards results to a callback, skipping null callbacks.
 */
package com.tencent.qcloud.tuikit.tuiconversation.commonutil;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

/**
 * Stand-in of the chat kit's null-safe callback helpers.
 */
public class TUIConversationUtils {
    public static <T> void callbackOnSuccess(IUIKitCallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void callbackOnError(IUIKitCallback<?> callback, String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }
}
