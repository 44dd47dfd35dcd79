/*
 * Handles actions on rows of the shown-group list for the settings activity. Menu actions do
 * nothing outside edit mode. ID 1001 asks for confirmation before deleting, and 1002 opens the
 * add-group screen, prefilled with the row's title, for a result. hideGroup moves a row's title
 * from the shown list to the hidden list.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;
import android.view.View;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter.GroupListAdapter;

public class ItemListener implements GroupListAdapter.GroupItemActionListener {
    public final ConversationGroupSettingActivity settingActivity;

    public ItemListener(ConversationGroupSettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onGroupMenuClick(int menuID, int position) {
        // In view mode both menu actions are ignored.
        if (!settingActivity.editMode) {
            return;
        }

        // The positive button carries a DeleteGroupClickListener bound to this position. The
        // negative handler is empty.
        if (menuID == 1001) {
            TUIKitDialog confirmDialog = new TUIKitDialog(settingActivity);
            confirmDialog.builder().setCancelable(true).setCancelOutside(true).setTitle(settingActivity.getBaseContext().getString(com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R.string.conversation_group_delete_tips))
                .setDialogWidth(0.75f).setPositiveButton(settingActivity.getBaseContext().getString(R.string.sure), new DeleteGroupClickListener(this, position))
                .setNegativeButton(settingActivity.getBaseContext().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
        } else if (menuID == 1002) {
            // Request code 1011 is the one onActivityResult handles, and the returned title is
            // appended to the shown list.
            if (position < settingActivity.shownGroups.size()) {
                Intent editIntent = new Intent(settingActivity.getBaseContext(), AddConversationGroupActivity.class);
                editIntent.putExtra("conversationAddGroupNameKey", settingActivity.shownGroups.get(position));
                settingActivity.startActivityForResult(editIntent, 1011);
            }
        }
    }

    @Override
    public void hideGroup(int position) {
        // Out-of-range positions, negative ones included, change nothing.
        if (position >= 0 && position < settingActivity.shownGroups.size()) {
            String groupTitle = settingActivity.shownGroups.get(position);

            // A title already in the hidden list is not added again, but it is still removed from
            // the shown list. For example, shown ["All","Work"] with hideGroup(1) gives hidden
            // ["Work"] and shown ["All"].
            if (!settingActivity.hiddenGroups.contains(groupTitle)) {
                settingActivity.hiddenGroups.add(groupTitle);
                settingActivity.hideGroupAdapter.notifyDataSetChanged();
            }

            settingActivity.shownGroups.remove(position);
            // The adapter is notified directly, not through refreshGroupList, so no
            // duplicate-removal pass runs here.
            settingActivity.groupAdapter.notifyDataSetChanged();
        }
    }
}
