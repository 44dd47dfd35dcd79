/*
 * Passes any result object or error straight through to the wrapped callback; when the callback is
 * null, both are dropped.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

public class PassThroughCallback extends IUIKitCallback<Object> {
    public final IUIKitCallback callback;

    /**
     * Only the callback is stored; this class never uses the manager parameter.
     */
    public PassThroughCallback(ConversationGroupManager conversationGroupManager, IUIKitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (callback != null) {
            callback.onSuccess(obj);
        }
    }
}
