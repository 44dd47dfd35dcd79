/*
 * Each call here answers its callback on the caller's thread before it returns, unlike the IM SDK,
 * whose conversation calls go to its service and answer later.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of the IM SDK's conversation manager. It keeps conversations, conversation groups and
 * marks in memory; every call answers its callback first and then tells the conversation listeners
 * what changed.
 */
public class V2TIMConversationManager {
    private static final int ERR_INVALID_PARAMETERS = 1;

    private final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    private final List<String> groups = new ArrayList<>();
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /**
     * What an incoming message does to its conversation: brings it into being the first time and
     * counts one more unread message (with an @ of the user when atMe is set).
     */
    public void receiveMessage(String conversationID, String showName, int type, boolean atMe) {
        // The IM SDK's conversation manager has no such method; there, messages from its service
        // bring about these new- and changed-conversation events.
        V2TIMConversation conversation = conversations.get(conversationID);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation(conversationID, showName, type);
            conversations.put(conversationID, conversation);
        }
        conversation.unreadCount++;
        conversation.groupAtInfo |= atMe;
        List<V2TIMConversation> changed = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) {
                listener.onNewConversation(changed);
            } else {
                listener.onConversationChanged(changed);
            }
        }
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter,
                                            V2TIMValueCallback<List<V2TIMConversation>> callback) {
        callback.onSuccess(filter(filter));
    }

    public void getUnreadMessageCountByFilter(V2TIMConversationListFilter filter, V2TIMValueCallback<Long> callback) {
        long total = 0;
        for (V2TIMConversation conversation : filter(filter)) {
            total += conversation.unreadCount;
        }
        callback.onSuccess(total);
    }

    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark,
                                 V2TIMCallback callback) {
        List<V2TIMConversation> changed = find(conversationIDList);
        if (changed == null || markType == 0) {
            callback.onError(ERR_INVALID_PARAMETERS, "unknown conversation or mark type");
            return;
        }
        for (V2TIMConversation conversation : changed) {
            conversation.markList.remove(markType);
            if (enableMark) {
                conversation.markList.add(markType);
            }
        }
        callback.onSuccess();
        for (V2TIMConversationListener listener : listeners) {
            listener.onConversationChanged(changed);
        }
    }

    public void getConversationGroupList(V2TIMValueCallback<List<String>> callback) {
        callback.onSuccess(new ArrayList<>(groups));
    }

    public void createConversationGroup(String groupName, List<String> conversationIDList, V2TIMCallback callback) {
        List<V2TIMConversation> members = find(conversationIDList);
        if (groupName == null || groupName.isEmpty() || groups.contains(groupName) || members == null) {
            callback.onError(ERR_INVALID_PARAMETERS, "invalid or existing group name, or unknown conversation");
            return;
        }
        groups.add(groupName);
        for (V2TIMConversation conversation : members) {
            conversation.groupList.add(groupName);
        }
        callback.onSuccess();
        for (V2TIMConversationListener listener : listeners) {
            listener.onConversationGroupCreated(groupName, members);
        }
    }

    public void deleteConversationGroup(String groupName, V2TIMCallback callback) {
        if (!groups.remove(groupName)) {
            callback.onError(ERR_INVALID_PARAMETERS, "group does not exist: " + groupName);
            return;
        }
        for (V2TIMConversation conversation : conversations.values()) {
            conversation.groupList.remove(groupName);
        }
        callback.onSuccess();
        for (V2TIMConversationListener listener : listeners) {
            listener.onConversationGroupDeleted(groupName);
        }
    }

    public void renameConversationGroup(String oldName, String newName, V2TIMCallback callback) {
        int index = groups.indexOf(oldName);
        if (index < 0 || newName == null || newName.isEmpty() || groups.contains(newName)) {
            callback.onError(ERR_INVALID_PARAMETERS, "group does not exist or the new name is taken");
            return;
        }
        groups.set(index, newName);
        for (V2TIMConversation conversation : conversations.values()) {
            Collections.replaceAll(conversation.groupList, oldName, newName);
        }
        callback.onSuccess();
        for (V2TIMConversationListener listener : listeners) {
            listener.onConversationGroupNameChanged(oldName, newName);
        }
    }

    private List<V2TIMConversation> filter(V2TIMConversationListFilter filter) {
        List<V2TIMConversation> result = new ArrayList<>();
        for (V2TIMConversation conversation : conversations.values()) {
            if (filter == null || filter.matches(conversation)) {
                result.add(conversation);
            }
        }
        return result;
    }

    // Null when an ID is unknown.
    private List<V2TIMConversation> find(List<String> conversationIDList) {
        List<V2TIMConversation> result = new ArrayList<>();
        if (conversationIDList != null) {
            for (String conversationID : conversationIDList) {
                V2TIMConversation conversation = conversations.get(conversationID);
                if (conversation == null) {
                    return null;
                }
                result.add(conversation);
            }
        }
        return result;
    }
}
