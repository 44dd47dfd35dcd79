package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

/**
 * Stand-in of the chat kit's callback: both outcomes do nothing unless overridden.
 */
public abstract class IUIKitCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(String module, int errCode, String errMsg) {
    }
}
