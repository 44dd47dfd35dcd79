/*
 * Drives the conversation-group settings screen, which shows two lists: shown group titles with an
 * "all" entry first, and hidden group titles read from the plugin's group beans. onCreate reads
 * the edit flag from the intent, then initView builds both lists and initListener wires the
 * add-group row. Both lists are activity fields that the adapters hold directly, so every change
 * mutates the list in place and then notifies the adapter. Group add, delete and rename events,
 * taps on hidden groups, the delete callback and results from the add-group screen all edit
 * shownGroups and then call refreshGroupList.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupPlugin;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter.GroupItemTouchCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter.GroupListAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter.HideGroupListAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.listener.AddGroupClickListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.listener.BackClickListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.listener.SaveClickListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.GroupNameChangeListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 会话设置分组页面
 */
public class ConversationGroupSettingActivity extends BaseLightActivity {
    public static final String TAG = ConversationGroupSettingActivity.class.getSimpleName();

    public TitleBarLayout titleBarLayout;
    public RecyclerView groupRecyclerView;
    public RecyclerView hideRecyclerView;
    public ViewGroup addGroupLayout;

    public GroupListAdapter groupAdapter;
    public HideGroupListAdapter hideGroupAdapter;
    public GroupItemTouchCallback touchCallback;
    public ConversationGroupManager groupManager;

    /**
     * Set once in onCreate and read by later setup. It picks the adapter types, whether drag is
     * enabled and the right title text, and ItemListener checks it before any menu action.
     */
    public boolean editMode = false;
    /**
     * The same list object is assigned to groupAdapter.groups, so a change here shows on screen
     * after the adapter is notified; index 0 is the "all" entry.
     */
    public List<String> shownGroups = new ArrayList<>();
    /**
     * Shared with hideGroupAdapter.groups in the same way; a tapped position in the hidden list
     * indexes straight into it.
     */
    public List<String> hiddenGroups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_group_setting_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false, which is view mode, when the extra is absent.
            editMode = intent.getBooleanExtra("conversationGroupSettingEditKey", false);
        }
        // initView must run first: it assigns addGroupLayout, which initListener then uses.
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after destroy so a second call to onDestroy does not destroy the manager twice.
        if (groupManager != null) {
            groupManager.destroy();
            groupManager = null;
        }
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.group_setting_title_bar);
        titleBarLayout.setTitle(getResources().getString(R.string.conversation_group_setting),
            ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getLeftGroup().setOnClickListener(new BackClickListener(this));
        // Needs titleBarLayout to be assigned first, because updateRightTitle writes into it.
        updateRightTitle(editMode);

        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.getRightTitle().setOnClickListener(new SaveClickListener(this));

        groupRecyclerView = findViewById(R.id.group_recycler_view);
        addGroupLayout = findViewById(R.id.add_group_layout);
        hideRecyclerView = findViewById(R.id.group_hide_recycler_view);

        // Both adapters must exist before the lists are filled: refreshGroupList writes to
        // groupAdapter, and the hidden-list code below writes to hideGroupAdapter.
        setupGroupRecyclerView();
        setupHideRecyclerView();

        shownGroups.clear();
        // Added before the service's titles so the "all" entry always sits at position 0.
        shownGroups.add(ConversationGroupPlugin.allGroupName);
        shownGroups.addAll(TUIConversationGroupService.instance.getGroupTitles());
        refreshGroupList();

        hiddenGroups.clear();
        ConversationGroupPlugin groupPlugin = TUIConversationGroupService.instance.groupPlugin;
        List<String> hideGroupTitles;
        // With no group beans the hidden list stays empty and the sort is skipped.
        if (groupPlugin.groupBeanMap.isEmpty()) {
            hideGroupTitles = new ArrayList<>();
        } else {
            List<ConversationGroupBean> hideGroupBeans = new ArrayList<>();
            for (String key : groupPlugin.groupBeanMap.keySet()) {
                ConversationGroupBean groupBean = groupPlugin.groupBeanMap.get(key);
                // Only beans whose hide flag is set go into the hidden list.
                if (groupBean.getIsHide()) {
                    hideGroupBeans.add(groupBean);
                }
            }
            // Sorted with WeightComparator before the titles are taken, so the hidden list follows
            // that order.
            Collections.sort(hideGroupBeans, new WeightComparator());
            hideGroupTitles = new ArrayList<>();
            for (ConversationGroupBean groupBean : hideGroupBeans) {
                hideGroupTitles.add(groupBean.getTitle());
            }
            ConversationGroupUtils.removeDuplicates(hideGroupTitles);
        }
        hiddenGroups.addAll(hideGroupTitles);
        ConversationGroupUtils.removeDuplicates(hiddenGroups);
        hideGroupAdapter.groups = hiddenGroups;
        hideGroupAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        addGroupLayout.setOnClickListener(new AddGroupClickListener(this));
    }

    private void setupGroupRecyclerView() {
        groupManager = new ConversationGroupManager();
        groupAdapter = new GroupListAdapter();
        // The manager gets its listener and the adapter it drives before the adapter is attached
        // to the view.
        groupManager.setConversationListener();
        groupManager.setAdapter(groupAdapter);

        groupAdapter.adapterType = editMode ? "conversationAdapterEditGroup" : "conversationAdapterEditNull";

        groupRecyclerView.setAdapter(groupAdapter);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.tencent.qcloud.tuikit.timcommon.R.drawable.core_list_divider));
        groupRecyclerView.addItemDecoration(itemDecoration);

        // The 63 dp value is converted to pixels for the current screen before it is passed to the
        // touch callback.
        touchCallback = new GroupItemTouchCallback(groupAdapter, ScreenUtil.dip2px(63));

        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(groupRecyclerView);
        // Drag-to-reorder is on only in edit mode, and swipe is off in both modes.
        if (editMode) {
            touchCallback.dragEnabled = true;
            touchCallback.swipeEnabled = false;
        } else {
            touchCallback.dragEnabled = false;
            touchCallback.swipeEnabled = false;
        }

        groupAdapter.actionListener = new ItemListener(this);
        // Keeps shownGroups in step with group events. An add whose title is already present is
        // ignored, and a delete or rename whose title is missing is ignored.
        groupAdapter.nameChangeListener = new GroupNameChangeListener() {
            @Override
            public void onGroupAdded(String title) {
                if (shownGroups.contains(title)) {
                    return;
                }

                shownGroups.add(title);
                refreshGroupList();
            }

            @Override
            public void onGroupDeleted(String title) {
                if (!shownGroups.contains(title)) {
                    return;
                }

                shownGroups.remove(title);
                refreshGroupList();
            }

            @Override
            public void onGroupRenamed(String oldTitle, String newTitle) {
                if (!shownGroups.contains(oldTitle)) {
                    return;
                }

                // Replaces only the first match, in place, so the position is kept: ["All","Work"]
                // renamed Work to Job becomes ["All","Job"].
                ListIterator<String> iterator = shownGroups.listIterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (next.equals(oldTitle)) {
                        iterator.set(newTitle);
                        refreshGroupList();
                        break;
                    }
                }
            }
        };
    }

    private void setupHideRecyclerView() {
        hideGroupAdapter = new HideGroupListAdapter();
        hideRecyclerView.setAdapter(hideGroupAdapter);
        hideGroupAdapter.adapterType = editMode ? "conversationAdapterEditGroup" : "conversationAdapterEditNull";

        hideRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.tencent.qcloud.tuikit.timcommon.R.drawable.core_list_divider));
        hideRecyclerView.addItemDecoration(itemDecoration);

        // In edit mode a tapped hidden group goes back to the end of the shown groups.
        hideGroupAdapter.listener = new HideGroupListAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(int position) {
                // remove(int) returns the removed title, which is appended to the shown list. The
                // position must be a valid index into hiddenGroups.
                shownGroups.add(hiddenGroups.remove(position));
                refreshGroupList();
                // Needed because refreshGroupList notifies only groupAdapter.
                hideGroupAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * The parameter shadows the field of the same name, so the caller's value decides the text.
     */
    private void updateRightTitle(boolean editMode) {
        if (editMode) {
            titleBarLayout.setTitle(getResources().getString(R.string.conversation_group_save),
                ITitleBarLayout.Position.RIGHT);
        } else {
            titleBarLayout.setTitle(getResources().getString(R.string.conversation_group_edit_setting),
                ITitleBarLayout.Position.RIGHT);
        }
        // The colour comes from a theme attribute and is applied after either title is set.
        titleBarLayout.getRightTitle()
            .setTextColor(getResources().getColor(TUIThemeManager.getAttrResId(titleBarLayout.getContext(),
                R.attr.conversation_group_title_bar_color)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1011:
                // A cancelled result or missing data leaves the list unchanged, and an empty or
                // null title is skipped.
                if (resultCode == RESULT_OK && data != null) {
                    String groupTitle = data.getStringExtra("conversationAddGroupNameKey");
                    if (!TextUtils.isEmpty(groupTitle)) {
                        // A title that is already present relies on the removeDuplicates pass in
                        // refreshGroupList.
                        shownGroups.add(groupTitle);
                        refreshGroupList();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs removeDuplicates on shownGroups, then rebinds it to the adapter and redraws. It is the
     * common path after each change to the shown list.
     */
    public void refreshGroupList() {
        ConversationGroupUtils.removeDuplicates(shownGroups);
        groupAdapter.groups = shownGroups;
        groupAdapter.notifyDataSetChanged();
    }

}
