package com.tencent.qcloud.tuikit.tuiconversationmarkplugin;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;

import java.util.List;

/**
 * The IM conversation listener of the mark service: a changed conversation may carry the first
 * star, or change the starred conversations' unread count.
 */
public class MarkConversationChangeListener extends V2TIMConversationListener {
    public final TUIConversationMarkService service;

    public MarkConversationChangeListener(TUIConversationMarkService service) {
        this.service = service;
    }

    @Override
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
        // The flag is read before notifyGroupAddMarkList runs. A change to it made there takes
        // effect from the next conversation change.
        boolean markAdded = service.markAddFlag;
        TUIConversationMarkService.notifyGroupAddMarkList(service, conversationList);
        // After the first star (or a restart with its flag stored), each change reloads the mark
        // data, so that its unread count follows the conversations.
        if (markAdded && service.supportAbility) {
            service.markManager.refreshMarkData();
        }
    }
}
