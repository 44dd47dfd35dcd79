/*
 * Receives a loaded list of group names, passes it to the owning manager through updateGroupList,
 * then forwards it to the wrapped callback; on error it may signal the manager's loading listener
 * that loading has stopped before forwarding the error.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

import java.util.List;

public class GroupListLoadCallback extends IUIKitCallback<List<String>> {
    public final ConversationGroupManager owner;
    public final IUIKitCallback callback;

    public GroupListLoadCallback(ConversationGroupManager conversationGroupManager, IUIKitCallback callback) {
        this.owner = conversationGroupManager;
        this.callback = callback;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        if (ConversationGroupManager.getGroupListener(this.owner) != null) {
            ConversationGroupManager.getLoadingListener(this.owner).onLoadingStateChanged(false);
        }
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(List<String> data) {
        // The manager gets the list before the caller hears of it.
        ConversationGroupManager.updateGroupList(this.owner, data);
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
