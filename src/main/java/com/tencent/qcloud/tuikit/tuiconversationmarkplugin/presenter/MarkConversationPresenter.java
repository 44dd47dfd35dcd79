/*
 * Asks the IM to set or clear one mark type on a single conversation, found by its ID. The SDK
 * result becomes a kit callback: null on success, and the module "TUIConversationMarkPlugin" on
 * error.
 */
package com.tencent.qcloud.tuikit.tuiconversationmarkplugin.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.TUIConversationUtils;

import java.util.Collections;

/**
 * Marks or unmarks a conversation through the IM.
 */
public class MarkConversationPresenter {
    public void markConversation(ConversationInfo conversationInfo, long markType, boolean enable,
                                 IUIKitCallback<Void> callback) {
        // The SDK takes a list of IDs; a one-item list marks only this conversation.
        V2TIMManager.getConversationManager().markConversation(
                Collections.singletonList(conversationInfo.getConversationId()), markType, enable, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        TUIConversationUtils.callbackOnSuccess(callback, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The module is a fixed string, so every failure here reports the same
                        // source.
                        TUIConversationUtils.callbackOnError(callback, "TUIConversationMarkPlugin", code, desc);
                    }
                });
    }
}
