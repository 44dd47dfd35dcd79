package com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util;

import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * The IM callback of the mark ability check: hands the answer on as a Boolean.
 */
public class MarkExperimentalCallback implements V2TIMValueCallback<Object> {
    public final MarkAbilityCallback callback;

    public MarkExperimentalCallback(MarkAbilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Boolean or null; any other type throws ClassCastException here.
        callback.onSuccess((Boolean) result);
    }

    @Override
    public void onError(int code, String desc) {
        // Errors go on under the plugin's module name.
        callback.onError("TUIConversationMarkPlugin", code, desc);
    }
}
