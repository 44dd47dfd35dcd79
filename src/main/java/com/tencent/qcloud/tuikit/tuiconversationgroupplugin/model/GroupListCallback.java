/*
 * Relays a list of group names to a wrapped callback, turning a null or empty result into a fresh
 * empty list so the receiver never gets null on success; errors pass through unchanged.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.TagLog;

import java.util.ArrayList;
import java.util.List;

public class GroupListCallback extends IUIKitCallback<List<String>> {

    public final IUIKitCallback callback;

    public GroupListCallback(ConversationGroupManager conversationGroupManager, IUIKitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(List<String> data) {
        // Null and empty results take the same path: they are logged at verbose level, then an
        // empty ArrayList is handed to the callback through the shared helper.
        if (data == null || data.isEmpty()) {
            IMLog.v(TagLog.buildTag(ConversationGroupManager.TAG), "getConversationGroupList groupNameList is null");
            TUIConversationUtils.callbackOnSuccess(callback, new ArrayList<String>());
            return;
        }
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
