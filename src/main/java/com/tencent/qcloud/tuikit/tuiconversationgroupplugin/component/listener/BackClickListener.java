/*
 * Click handler that finishes the ConversationGroupSettingActivity it was built with.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.listener;

import android.view.View;

import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingActivity;

/**
 * The title bar's back: closes the settings page.
 */
public class BackClickListener implements View.OnClickListener {
    public final ConversationGroupSettingActivity activity;

    public BackClickListener(ConversationGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() closes the page with no result set and nothing written to the group beans.
        activity.finish();
    }
}
