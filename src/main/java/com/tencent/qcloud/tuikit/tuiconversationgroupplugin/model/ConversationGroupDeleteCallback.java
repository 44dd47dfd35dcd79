/*
 * IM callback for a group delete. It logs the outcome under ConversationGroupApi's tag and passes
 * it straight to the kit callback, with null as the success value and ConversationGroupApi.TAG as
 * the error module.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.TagLog;

/**
 * The IM callback of deleteConversationGroup.
 */
public class ConversationGroupDeleteCallback implements V2TIMCallback {
    public final ConversationGroupApi groupApi;
    public final IUIKitCallback callback;

    public ConversationGroupDeleteCallback(ConversationGroupApi groupApi, IUIKitCallback callback) {
        this.groupApi = groupApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        IMLog.d(TagLog.buildTag(ConversationGroupApi.TAG), "deleteConversationGroup success");
        // The callback is called directly, not through TUIConversationUtils, so it must not be
        // null.
        callback.onSuccess(null);
    }

    @Override
    public void onError(int code, String desc) {
        IMLog.e(TagLog.buildTag(ConversationGroupApi.TAG), "deleteConversationGroup error code = " + code + ", desc = " + desc);
        // The IM's code and description are passed on unchanged.
        callback.onError(ConversationGroupApi.TAG, code, desc);
    }
}
