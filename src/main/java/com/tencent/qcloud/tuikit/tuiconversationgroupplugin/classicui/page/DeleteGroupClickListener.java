/*
 * Runs when the user confirms a group deletion in the dialog. It reads the title at its stored
 * position and asks the IM SDK's conversation manager to delete that group. The result passes
 * through ConversationGroupDeleteCallback, then PassThroughCallback with the manager, then
 * DeleteGroupCallback, which updates the screen.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.view.View;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model.ConversationGroupApi;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model.ConversationGroupDeleteCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model.PassThroughCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.TagLog;

public class DeleteGroupClickListener implements View.OnClickListener {
    public final ItemListener itemListener;
    public final int position;

    public DeleteGroupClickListener(ItemListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position at or past the end of the list does nothing, so no request is sent.
        if (position < itemListener.settingActivity.shownGroups.size()) {
            ConversationGroupManager manager = itemListener.settingActivity.groupManager;
            // The title is read at click time, and that title is what the SDK call deletes.
            String groupName = itemListener.settingActivity.shownGroups.get(position);

            DeleteGroupCallback callback = new DeleteGroupCallback(this);
            ConversationGroupApi groupApi = manager.groupApi;
            // Wraps the screen callback together with the manager; that wrapper is in turn handed
            // to the SDK-facing callback along with groupApi.
            PassThroughCallback passThroughCallback = new PassThroughCallback(manager, callback);
            IMLog.d(TagLog.buildTag(ConversationGroupApi.TAG), "deleteConversationGroup groupName =" + groupName);
            V2TIMManager.getConversationManager()
                .deleteConversationGroup(groupName, new ConversationGroupDeleteCallback(groupApi, passThroughCallback));
        }
    }
}
