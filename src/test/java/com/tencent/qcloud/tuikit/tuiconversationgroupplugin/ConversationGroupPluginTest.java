/*
 * Tests the conversation group plugin through its TUICore service and its settings and add
 * screens. Before each test two conversations and two groups are created in the IM conversation
 * manager. Each test then sends a login event with an ability mask, which decides whether the
 * service loads the groups. Service replies come through the callback placed in the call's
 * parameters and are collected in answers. After each edit, rename, delete, hide or add, the
 * page's shownGroups and hiddenGroups, the service's titles and the manager's group list are
 * checked.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.AddConversationGroupActivity;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConversationGroupPluginTest {
    /**
     * The mask that turns the plugin on in these tests; the first value alone leaves it off.
     */
    private static final long GROUP_ABILITIES = 68719476736L | 137438953472L;
    /**
     * Holds each ask callback's data in call order, so answers.get(i) is the reply to the i-th
     * ask.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Turns any manager error into a failed test, so setup steps cannot fail silently.
     */
    private static final V2TIMCallback DONE = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    };

    @Before
    public void conversationsAndGroups() {
        V2TIMConversationManager im = V2TIMManager.getConversationManager();
        // The last argument is true only for the group conversation, the one later listed under
        // the at-info group.
        im.receiveMessage("c2c_bob", "Bob", V2TIMConversation.V2TIM_C2C, false);
        im.receiveMessage("group_team", "项目组", V2TIMConversation.V2TIM_GROUP, true);
        // The first group holds both conversations and the second holds none; they are created in
        // this order.
        im.createConversationGroup("工作", Arrays.asList("c2c_bob", "group_team"), DONE);
        im.createConversationGroup("家人", Collections.emptyList(), DONE);
    }

    /**
     * Sets the mask, then sends the login success event the plugin reacts to.
     */
    private static void login(long boughtAbilities) {
        V2TIMManager.getInstance().setCommercialAbility(boughtAbilities);
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", null);
    }

    /**
     * Calls the service by method name with the group name and a collecting callback; the direct
     * result is returned too, which is null while the plugin is off.
     */
    private Object ask(String method, String groupName) {
        Map<String, Object> param = new HashMap<>();
        param.put("conversationGroupName", groupName);
        param.put("conversationGroupCallback", new IUIKitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }
        });
        return TUICore.callService("TUIConversationGroupService", method, param);
    }

    /**
     * The boolean extra chooses edit mode for the page.
     */
    private static ConversationGroupSettingActivity page(boolean editMode) {
        Intent intent = new Intent().putExtra("conversationGroupSettingEditKey", editMode);
        return Robolectric.buildActivity(ConversationGroupSettingActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out first so the holder exists; an id of 0 returns the whole row instead of a
     * child.
     */
    private static View row(ConversationGroupSettingActivity page, int position, int id) {
        Async.layout(page.groupRecyclerView);
        View item = page.groupRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Returns the list the callback filled, so callers rely on the callback running before
     * getConversationGroupList returns.
     */
    private static List<String> imGroups() {
        List<String> groups = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationGroupList(new V2TIMValueCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                groups.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return groups;
    }

    @Test
    public void unpaidPluginStaysOff() {
        // With mask 0 supportAbility stays false.
        login(0);
        assertFalse(TUIConversationGroupService.instance.supportAbility);
        // With only the first value the groups are still not loaded, and ask returns null without
        // calling back.
        login(68719476736L);
        assertTrue(TUIConversationGroupService.instance.groupPlugin.groupBeanMap.isEmpty());
        assertNull(ask("getUnreadCountByGroup", "工作"));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void boughtPluginLoadsGroupsAndAnswersTheKit() {
        login(GROUP_ABILITIES);
        // Groups load in the order setup created them.
        assertEquals(Arrays.asList("工作", "家人"), TUIConversationGroupService.instance.getGroupTitles());
        // The second group carries weight 2.
        assertEquals(2, TUIConversationGroupService.instance.groupPlugin.groupBeanMap.get("家人").getWeight());

        // Three list queries, then one unread count; answers keeps this order.
        ask("getConversationListByGroup", "工作");
        ask("getConversationListByGroup", ConversationGroupPlugin.groupAtInfoGroupName);
        ask("getConversationListByGroup", ConversationGroupPlugin.c2cGroupName);
        ask("getUnreadCountByGroup", "工作");
        List<String> titles = new ArrayList<>();
        // Each of the first three lists is followed by a bar: the work group lists both
        // conversations, the at-info group only the group conversation, and the single-chat group
        // only the single chat.
        for (int i = 0; i < 3; i++) {
            for (Object info : (List<?>) answers.get(i)) {
                titles.add(((ConversationInfo) info).getTitle());
            }
            titles.add("|");
        }
        assertEquals("[Bob, 项目组, |, 项目组, |, Bob, |]", titles.toString());
        // The unread count arrives as a long.
        assertEquals(2L, answers.get(3));
    }

    @Test
    public void settingsPageSavesOrderAndHiddenGroupsInEditModeAndTellsTheKit() {
        login(GROUP_ABILITIES);
        ConversationGroupSettingActivity view = page(false);
        // The page puts its all-groups entry in front of the service's groups.
        assertEquals(Arrays.asList("全部", "工作", "家人"), view.groupAdapter.groups);
        assertEquals("编辑", view.titleBarLayout.getRightTitle().getText().toString());
        // In view mode the right title opens a new page in edit mode and finishes this one.
        view.titleBarLayout.getRightTitle().performClick();
        Intent editIntent = shadowOf(view).getNextStartedActivity();
        assertTrue(editIntent.getBooleanExtra("conversationGroupSettingEditKey", false));
        assertTrue(view.isFinishing());

        ConversationGroupSettingActivity edit = Robolectric.buildActivity(ConversationGroupSettingActivity.class, editIntent).setup().get();
        assertEquals("保存", edit.titleBarLayout.getRightTitle().getText().toString());
        RecyclerView list = edit.groupRecyclerView;
        // Moving row 2 onto row 1 swaps the two groups; onMove returns true in edit mode.
        assertTrue(edit.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1)));
        assertEquals(Arrays.asList("全部", "家人", "工作"), edit.shownGroups);
        // After the move row 2 holds the work group, so hiding it moves that group into
        // hiddenGroups.
        row(edit, 2, R.id.group_hide).performClick();
        assertEquals(Arrays.asList("全部", "家人"), edit.shownGroups);
        assertEquals(Collections.singletonList("工作"), edit.hiddenGroups);
        // Records the titles sent on each save; every save adds one entry.
        List<Object> kitTitles = new ArrayList<>();
        TUICore.registerEvent("conversationGroupChangedKey", "conversationGroupChangedSubKey",
            (key, subKey, param) -> kitTitles.add(param.get("conversationGroupTitles")));
        // Saving starts a page in view mode and leaves the service only the shown groups, without
        // the all-groups entry.
        edit.titleBarLayout.getRightTitle().performClick();
        assertFalse(shadowOf(edit).getNextStartedActivity().getBooleanExtra("conversationGroupSettingEditKey", true));
        assertEquals(Collections.singletonList("家人"), TUIConversationGroupService.instance.getGroupTitles());
        assertEquals(Collections.singletonList(Collections.singletonList("家人")), kitTitles);

        // A new page rebuilds both lists from the saved state.
        ConversationGroupSettingActivity saved = page(false);
        assertEquals(Arrays.asList("全部", "家人"), saved.shownGroups);
        assertEquals(Collections.singletonList("工作"), saved.hiddenGroups);
        Async.layout(saved.hideRecyclerView);
        // In view mode a click on a hidden group changes nothing.
        saved.hideRecyclerView.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("工作"), saved.hiddenGroups);
        saved.titleBarLayout.getLeftGroup().performClick();
        assertTrue(saved.isFinishing());

        // In edit mode the same click unhides the group and appends it at the end.
        ConversationGroupSettingActivity unhide = page(true);
        Async.layout(unhide.hideRecyclerView);
        unhide.hideRecyclerView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("全部", "家人", "工作"), unhide.shownGroups);
        assertTrue(unhide.hiddenGroups.isEmpty());
        unhide.titleBarLayout.getRightTitle().performClick();
        // The second save sends the new titles as the second entry.
        assertEquals(Arrays.asList("家人", "工作"), TUIConversationGroupService.instance.getGroupTitles());
        assertEquals(Arrays.asList("家人", "工作"), kitTitles.get(1));
    }

    /**
     * Types the name and taps the title bar's right title, which saves.
     */
    private static void save(AddConversationGroupActivity add, String name) {
        ((EditText) add.findViewById(R.id.group_name_edit)).setText(name);
        ((TitleBarLayout) add.findViewById(R.id.add_group_title_bar)).getRightTitle().performClick();
    }

    @Test
    public void addingRefusesReservedNamesAndListsTheNewGroupOnce() {
        login(GROUP_ABILITIES);
        ConversationGroupSettingActivity page = page(false);
        page.addGroupLayout.performClick();
        // The add screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent addIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        AddConversationGroupActivity add = Robolectric.buildActivity(AddConversationGroupActivity.class, addIntent).setup().get();
        // An empty name is refused first, then each reserved name in turn.
        save(add, "");
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        for (String reserved : new String[] {"未读", "全部", "星标"}) {
            save(add, reserved);
            assertEquals("该名称为保留分组名，请换一个", ShadowToast.getTextOfLatestToast());
        }
        save(add, "朋友");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("朋友", result.getStringExtra("conversationAddGroupNameKey"));
        // The two activities were built apart, so the result is handed to the page by hand with
        // request code 1011; the new group is added after the others.
        page.onActivityResult(1011, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList("全部", "工作", "家人", "朋友"), page.shownGroups);
        // The new group is also created in the manager.
        assertTrue(imGroups().contains("朋友"));
    }

    @Test
    public void renamingChangesTheRowInPlace() {
        login(GROUP_ABILITIES);
        ConversationGroupSettingActivity page = page(true);
        // In edit mode a click on row 1 opens the add screen for renaming, prefilled with that
        // group's name.
        row(page, 1, 0).performClick();
        Intent renameIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("工作", renameIntent.getStringExtra("conversationAddGroupNameKey"));
        AddConversationGroupActivity rename = Robolectric.buildActivity(AddConversationGroupActivity.class, renameIntent).setup().get();
        save(rename, "同事");
        // The row already shows the new name before the result is delivered, and delivering it
        // adds no second row.
        assertEquals(Arrays.asList("全部", "同事", "家人"), page.shownGroups);
        page.onActivityResult(1011, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals(Arrays.asList("全部", "同事", "家人"), page.shownGroups);
        // The service's titles take the new name too, in the same place.
        assertEquals(Arrays.asList("同事", "家人"), TUIConversationGroupService.instance.getGroupTitles());
    }

    @Test
    public void deletingAGroupRemovesItsRow() {
        login(GROUP_ABILITIES);
        ConversationGroupSettingActivity page = page(true);
        // Delete on row 2 asks first; the positive button confirms.
        row(page, 2, R.id.group_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the deletion has finished before the checks.
        Async.settle(0);
        assertEquals(Arrays.asList("全部", "工作"), page.shownGroups);
        // The group is gone from the manager as well as from the page.
        assertEquals(Collections.singletonList("工作"), imGroups());
    }

    @Test
    public void outsideEditModeRowsCannotBeChanged() {
        login(GROUP_ABILITIES);
        ConversationGroupSettingActivity page = page(false);
        // Hide and delete controls are gone outside edit mode.
        assertEquals(View.GONE, row(page, 1, R.id.group_hide).getVisibility());
        assertEquals(View.GONE, row(page, 1, R.id.group_delete).getVisibility());
        row(page, 1, 0).performClick();
        // Even a direct menu call with 1001 for row 1 starts nothing and shows no dialog outside
        // edit mode.
        page.groupAdapter.actionListener.onGroupMenuClick(1001, 1);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        RecyclerView list = page.groupRecyclerView;
        // onMove returns false, and the order stays as loaded.
        assertFalse(page.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1)));
        assertEquals(Arrays.asList("全部", "工作", "家人"), page.shownGroups);
    }
}
