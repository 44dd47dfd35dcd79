package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the IM SDK's conversation: what the conversation manager stand-in keeps of one chat.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_STAR = 0x1L;

    final String conversationID;
    final String showName;
    final int type;
    int unreadCount;
    boolean groupAtInfo;
    final List<Long> markList = new ArrayList<>();
    final List<String> groupList = new ArrayList<>();

    V2TIMConversation(String conversationID, String showName, int type) {
        this.conversationID = conversationID;
        this.showName = showName;
        this.type = type;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getShowName() {
        return showName;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<Long> getMarkList() {
        return new ArrayList<>(markList);
    }

    public List<String> getConversationGroupList() {
        return new ArrayList<>(groupList);
    }
}
