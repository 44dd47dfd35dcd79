package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces;

/**
 * Told of the IM's conversation group changes while a group list is on screen.
 */
public interface GroupNameChangeListener {
    /**
     * Each is called right after the manager asks the IM for the group list again.
     */
    void onGroupAdded(String title);

    void onGroupDeleted(String title);

    void onGroupRenamed(String oldTitle, String newTitle);
}
