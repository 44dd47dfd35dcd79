package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

/**
 * The IM callback of an ability check: hands the answer on as a Boolean.
 */
public class ExperimentalApiCallback implements V2TIMValueCallback<Object> {
    public final IUIKitCallback<Boolean> callback;

    public ExperimentalApiCallback(IUIKitCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The SDK's answer must be a Boolean or null; anything else makes the cast throw.
        callback.onSuccess((Boolean) result);
    }

    @Override
    public void onError(int code, String desc) {
        callback.onError(ConversationGroupUtils.TAG, code, desc);
    }
}
