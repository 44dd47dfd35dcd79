/*
 * Thin layer over the IM SDK's conversation manager: group list, group create and rename, and
 * filtered conversation and unread queries. Each method starts the SDK call and wraps the kit
 * callback. ValueCallback passes a typed result through, and ActionCallback reports null on
 * success. Both route errors through TUIConversationUtils, with this class's TAG as the module.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.TagLog;

import java.util.Collections;
import java.util.List;

/**
 * The plugin's calls to the IM SDK; each result goes on to a kit callback.
 */
public class ConversationGroupApi {
    /**
     * Module name for log tags and error callbacks; ConversationGroupDeleteCallback reads it too.
     */
    public static final String TAG = "ConversationGroupApi";

    public void getConversationGroupList(IUIKitCallback<List<String>> callback) {
        IMLog.d(TagLog.buildTag(TAG), "getConversationGroupList");
        V2TIMManager.getConversationManager().getConversationGroupList(new ValueCallback<>(callback));
    }

    public void createConversationGroup(String groupName, IUIKitCallback<Object> callback) {
        IMLog.d(TagLog.buildTag(TAG), "createConversationGroup groupName =" + groupName);
        // The empty list creates the group with no conversations in it.
        V2TIMManager.getConversationManager().createConversationGroup(groupName, Collections.emptyList(),
            new ActionCallback(callback));
    }

    public void renameConversationGroup(String oldName, String newName, IUIKitCallback<Object> callback) {
        IMLog.d(TagLog.buildTag(TAG), "renameConversationGroup " + oldName + " -> " + newName);
        V2TIMManager.getConversationManager().renameConversationGroup(oldName, newName, new ActionCallback(callback));
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter,
                                            IUIKitCallback<List<V2TIMConversation>> callback) {
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, new ValueCallback<>(callback));
    }

    public void getUnreadMessageCountByFilter(V2TIMConversationListFilter filter, IUIKitCallback<Long> callback) {
        V2TIMManager.getConversationManager().getUnreadMessageCountByFilter(filter, new ValueCallback<>(callback));
    }

    /**
     * Adapts a value-returning SDK callback to a kit callback of the same type T, so the data
     * passes through unchanged.
     */
    private static class ValueCallback<T> implements V2TIMValueCallback<T> {
        private final IUIKitCallback<T> callback;

        ValueCallback(IUIKitCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T data) {
            // Hands data on through TUIConversationUtils.callbackOnSuccess instead of calling the
            // kit callback directly.
            TUIConversationUtils.callbackOnSuccess(callback, data);
        }

        @Override
        public void onError(int code, String desc) {
            TUIConversationUtils.callbackOnError(callback, TAG, code, desc);
        }
    }

    /**
     * For SDK calls that return nothing: success becomes onSuccess(null) on an Object callback.
     */
    private static class ActionCallback implements V2TIMCallback {
        private final IUIKitCallback<Object> callback;

        ActionCallback(IUIKitCallback<Object> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            TUIConversationUtils.callbackOnSuccess(callback, null);
        }

        @Override
        public void onError(int code, String desc) {
            // Every error reports this class's TAG as its module, whichever call failed.
            TUIConversationUtils.callbackOnError(callback, TAG, code, desc);
        }
    }
}
