/*
 * Relays a Long result or an error unchanged to the wrapped callback, ignoring both when that
 * callback is null.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

public class LongCallbackWrapper extends IUIKitCallback<Long> {
    public final IUIKitCallback callback;

    /**
     * The manager argument is not kept; the callback is the only state.
     */
    public LongCallbackWrapper(ConversationGroupManager conversationGroupManager, IUIKitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(Long data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
