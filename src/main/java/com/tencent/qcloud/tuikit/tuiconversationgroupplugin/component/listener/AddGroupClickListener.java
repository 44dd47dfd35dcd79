package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.listener;

import android.content.Intent;
import android.view.View;

import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.AddConversationGroupActivity;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingActivity;

/**
 * The add row: asks AddConversationGroupActivity for a new group, whose name comes back to the
 * page's onActivityResult (request 1011).
 */
public class AddGroupClickListener implements View.OnClickListener {
    public final ConversationGroupSettingActivity activity;

    public AddGroupClickListener(ConversationGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no name extra the activity opens in create mode. The new name comes back to
        // onActivityResult under request 1011.
        activity.startActivityForResult(new Intent(activity, AddConversationGroupActivity.class), 1011);
    }
}
