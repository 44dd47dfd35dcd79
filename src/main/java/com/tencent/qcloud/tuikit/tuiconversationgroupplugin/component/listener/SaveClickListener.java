package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.listener;

import android.content.Intent;
import android.view.View;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingActivity;

import java.util.Map;

/**
 * The title bar's right title. 编辑 reopens the page in edit mode; 保存 keeps the rows' order as
 * weights and the hidden list as hidden flags, tells the kit, then reopens the page in view mode.
 */
public class SaveClickListener implements View.OnClickListener {
    public final ConversationGroupSettingActivity activity;

    public SaveClickListener(ConversationGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only leaving edit mode writes the beans; entering edit mode just reopens the page.
        if (activity.editMode) {
            Map<String, ConversationGroupBean> beanMap = TUIConversationGroupService.instance.groupPlugin.groupBeanMap;
            for (int i = 0; i < activity.shownGroups.size(); i++) {
                // A title without a bean is skipped.
                ConversationGroupBean bean = beanMap.get(activity.shownGroups.get(i));
                if (bean != null) {
                    // The weight is the row index. For shown rows [A, B, C], A gets 0, B gets 1
                    // and C gets 2.
                    bean.setWeight(i);
                    bean.setIsHide(false);
                }
            }
            // This loop runs after the shown loop, so a title in both lists ends up hidden. Hidden
            // groups keep their old weight.
            for (String title : activity.hiddenGroups) {
                ConversationGroupBean bean = beanMap.get(title);
                if (bean != null) {
                    bean.setIsHide(true);
                }
            }
            TUIConversationGroupService.instance.notifyGroupChanged();
        }
        Intent intent = new Intent(activity, ConversationGroupSettingActivity.class);
        // The new page gets the opposite mode and this one finishes, so the mode lives only in
        // this extra.
        intent.putExtra("conversationGroupSettingEditKey", !activity.editMode);
        activity.startActivity(intent);
        activity.finish();
    }
}
