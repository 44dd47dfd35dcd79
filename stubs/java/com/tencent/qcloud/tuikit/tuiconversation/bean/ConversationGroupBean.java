/*
 * Plain data holder for a conversation group; every field starts at its Java default until set.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

/**
 * Stand-in of the chat kit's conversation group: a tab of the conversation list.
 */
public class ConversationGroupBean {
    private String title;
    private int weight;
    private boolean isHide;
    private long markType;
    private long unReadCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public long getMarkType() {
        return markType;
    }

    public void setMarkType(long markType) {
        this.markType = markType;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }
}
