package com.tencent.qcloud.tuikit.tuiconversationmarkplugin.listener;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

/**
 * The conversation pop menu that is open, told when its mark item is clicked.
 */
public interface MarkConversationListener {
    void onConversationMarkChanged(ConversationInfo conversationInfo, long markType, boolean enable);
}
