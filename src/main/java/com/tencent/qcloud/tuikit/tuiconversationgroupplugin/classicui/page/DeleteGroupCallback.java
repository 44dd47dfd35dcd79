/*
 * Completes a confirmed deletion: on failure it only logs, and on success it removes the entry at
 * the click listener's position from the shown list and refreshes it.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.TagLog;

public class DeleteGroupCallback extends IUIKitCallback {
    public final DeleteGroupClickListener clickListener;

    public DeleteGroupCallback(DeleteGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        IMLog.e(TagLog.buildTag(ConversationGroupSettingActivity.TAG), "deleteConversationGroup failed");
    }

    @Override
    public void onSuccess(Object data) {
        // The index is the one fixed when the dialog was built, and remove(int) removes by index,
        // not by title.
        clickListener.itemListener.settingActivity.shownGroups.remove(clickListener.position);
        clickListener.itemListener.settingActivity.refreshGroupList();
    }
}
