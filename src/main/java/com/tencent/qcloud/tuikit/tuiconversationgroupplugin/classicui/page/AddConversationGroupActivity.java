/*
 * The "conversationAddGroupNameKey" extra chooses the mode: with no extra it creates a group,
 * otherwise it renames that group. save trims the name and rejects an empty or reserved one. It
 * then calls addGroup or renameGroup on the manager that TUIConversationGroupService created in
 * init, so that service must be initialized first. On success it returns the new name with
 * RESULT_OK and closes. On error it shows the message and stays open for another try.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

/**
 * Asks for a group name and creates the group, or renames the group named by the extra
 * "conversationAddGroupNameKey"; the name goes back under the same key.
 */
public class AddConversationGroupActivity extends BaseLightActivity {
    private EditText nameEdit;
    /**
     * null means create mode. It is read once in onCreate and decides both the title and which
     * manager call save makes.
     */
    private String oldName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_conversation_group_layout);
        oldName = getIntent().getStringExtra("conversationAddGroupNameKey");
        TitleBarLayout titleBar = findViewById(R.id.add_group_title_bar);
        titleBar.setTitle(getString(oldName == null ? R.string.conversation_group_new : R.string.conversation_group_rename),
            ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(getString(R.string.sure), ITitleBarLayout.Position.RIGHT);
        titleBar.getLeftGroup().setOnClickListener(v -> finish());
        titleBar.getRightTitle().setOnClickListener(v -> save());
        nameEdit = findViewById(R.id.group_name_edit);
        // In create mode this is null, and setText(null) leaves the field empty.
        nameEdit.setText(oldName);
    }

    private void save() {
        // Trimmed, so a name of only spaces becomes empty and is refused by the next check, and "
        // work " is saved as "work".
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShortMessage(getString(R.string.conversation_group_name_hint));
            return;
        }
        // Names that ConversationGroupUtils treats as mark or reserved groups are refused before
        // any manager call.
        if (ConversationGroupUtils.isMarkOrReservedGroup(name)) {
            ToastUtil.toastShortMessage(getString(R.string.conversation_group_name_reserved));
            return;
        }
        IUIKitCallback<Object> callback = new IUIKitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The trimmed name goes back under the same key the caller used to pass the old
                // one.
                setResult(RESULT_OK, new Intent().putExtra("conversationAddGroupNameKey", name));
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The screen stays open with the typed name, so the user can change it and press
                // the right title again.
                ToastUtil.toastShortMessage(errMsg);
            }
        };
        // The same callback serves both calls, so the result and error handling are the same for
        // create and rename.
        if (oldName == null) {
            TUIConversationGroupService.instance.groupManager.addGroup(name, callback);
        } else {
            TUIConversationGroupService.instance.groupManager.renameGroup(oldName, name, callback);
        }
    }
}
