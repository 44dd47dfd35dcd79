/*
 * Plain holder for a conversation's id, title, unread count and star and fold marks.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

/**
 * Stand-in of the chat kit's conversation item.
 */
public class ConversationInfo {
    private String conversationId;
    private String title;
    private int unRead;
    private boolean markStar;
    private boolean markFold;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isMarkStar() {
        return markStar;
    }

    public void setMarkStar(boolean markStar) {
        this.markStar = markStar;
    }

    public boolean isMarkFold() {
        return markFold;
    }

    public void setMarkFold(boolean markFold) {
        this.markFold = markFold;
    }
}
