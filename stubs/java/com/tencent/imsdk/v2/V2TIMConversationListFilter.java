package com.tencent.imsdk.v2;

/**
 * Stand-in of the IM SDK's conversation filter; every criterion that is set must hold.
 */
public class V2TIMConversationListFilter {
    private int conversationType;
    private String conversationGroup;
    private long markType;
    private boolean hasUnreadCount;
    private boolean hasGroupAtInfo;

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setConversationGroup(String conversationGroup) {
        this.conversationGroup = conversationGroup;
    }

    public void setMarkType(long markType) {
        this.markType = markType;
    }

    public void setHasUnreadCount(boolean hasUnreadCount) {
        this.hasUnreadCount = hasUnreadCount;
    }

    public void setHasGroupAtInfo(boolean hasGroupAtInfo) {
        this.hasGroupAtInfo = hasGroupAtInfo;
    }

    boolean matches(V2TIMConversation conversation) {
        return (conversationType == 0 || conversation.type == conversationType)
                && (conversationGroup == null || conversation.groupList.contains(conversationGroup))
                && (markType == 0 || conversation.markList.contains(markType))
                && (!hasUnreadCount || conversation.unreadCount > 0)
                && (!hasGroupAtInfo || conversation.groupAtInfo);
    }
}
