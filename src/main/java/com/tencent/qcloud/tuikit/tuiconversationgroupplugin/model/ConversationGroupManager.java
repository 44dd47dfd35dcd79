/*
 * Links the IM's conversation groups to the plugin through three pieces of state. The first is the
 * shared groupBeanMap of TUIConversationGroupService's plugin. The second is the adapter whose
 * nameChangeListener hears group events. The third is a group and loading listener pair for the
 * list on screen. loadGroupList turns loading on and asks ConversationGroupApi for names;
 * updateGroupList reconciles the bean map with a fetched name list and reports the result.
 * setConversationListener registers one SDK listener that reloads on each group create, delete or
 * rename, and destroy unregisters it and releases the adapter.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.component.adapter.GroupListAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the plugin's group beans in step with the IM's conversation groups, and hands the IM's
 * group events on to the group list on screen.
 */
public class ConversationGroupManager {
    public static final String TAG = "ConversationGroupManager";

    /**
     * Receives the group titles that remain after reserved names are dropped.
     */
    public interface GroupListener {
        void onGroupListChanged(List<String> groupList);
    }

    /**
     * Gets true when a load starts and false when updateGroupList reports a list.
     */
    public interface LoadingListener {
        void onLoadingStateChanged(boolean loading);
    }

    public final ConversationGroupApi groupApi = new ConversationGroupApi();
    /**
     * Used only to reach nameChangeListener for IM group events; destroy clears it.
     */
    private GroupListAdapter adapter;
    private GroupListener groupListener;
    private LoadingListener loadingListener;
    private V2TIMConversationListener conversationListener;

    public void setAdapter(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Set both together: updateGroupList calls the loading listener whenever the group listener is
     * set.
     */
    public void setGroupListener(GroupListener groupListener, LoadingListener loadingListener) {
        this.groupListener = groupListener;
        this.loadingListener = loadingListener;
    }

    public void setConversationListener() {
        // This guard stops a second call from registering a second SDK listener, which would
        // double every reload and event.
        if (conversationListener != null) {
            return;
        }
        conversationListener = new V2TIMConversationListener() {
            @Override
            public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
                // A null callback here: the reload starts with no caller waiting on it.
                loadGroupList(null);
                if (adapter != null && adapter.nameChangeListener != null) {
                    adapter.nameChangeListener.onGroupAdded(groupName);
                }
            }

            @Override
            public void onConversationGroupDeleted(String groupName) {
                loadGroupList(null);
                if (adapter != null && adapter.nameChangeListener != null) {
                    adapter.nameChangeListener.onGroupDeleted(groupName);
                }
            }

            @Override
            public void onConversationGroupNameChanged(String oldName, String newName) {
                // The bean keeps its weight and hidden flag under the new title.
                Map<String, ConversationGroupBean> beanMap = TUIConversationGroupService.instance.groupPlugin.groupBeanMap;
                // Removing first drops the old key even when it has no bean. A found bean is
                // re-keyed so lookups by the new name find it.
                ConversationGroupBean bean = beanMap.remove(oldName);
                if (bean != null) {
                    bean.setTitle(newName);
                    beanMap.put(newName, bean);
                }
                // The reload runs after the re-key, so the reconcile finds the new title already
                // in the map and keeps its bean rather than adding a fresh one last.
                loadGroupList(null);
                if (adapter != null && adapter.nameChangeListener != null) {
                    adapter.nameChangeListener.onGroupRenamed(oldName, newName);
                }
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    public void destroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        // Clearing the field lets a later setConversationListener register again.
        conversationListener = null;
        adapter = null;
    }

    public void loadGroupList(IUIKitCallback<List<String>> callback) {
        // Loading turns on before the request. Only updateGroupList turns it off, and only while a
        // group listener is set.
        if (loadingListener != null) {
            loadingListener.onLoadingStateChanged(true);
        }
        // GroupListCallback and GroupListLoadCallback both receive this manager. callback may be
        // null, as it is in the SDK-event reloads.
        groupApi.getConversationGroupList(new GroupListCallback(this, new GroupListLoadCallback(this, callback)));
    }

    public void addGroup(String groupName, IUIKitCallback callback) {
        // The IM call is wrapped in DelegateCallback with this manager. The listener set by
        // setConversationListener reloads the list when the IM reports the new group.
        groupApi.createConversationGroup(groupName, new DelegateCallback(this, callback));
    }

    public void renameGroup(String oldName, String newName, IUIKitCallback callback) {
        groupApi.renameConversationGroup(oldName, newName, new DelegateCallback(this, callback));
    }

    public void getConversationList(String groupName, IUIKitCallback<List<ConversationInfo>> callback) {
        // The filter is built by ConversationGroupUtils from the group name. Results are converted
        // to ConversationInfo before they reach callback; errors pass on with their module.
        groupApi.getConversationListByFilter(ConversationGroupUtils.createFilter(groupName),
            new IUIKitCallback<List<V2TIMConversation>>() {
                @Override
                public void onSuccess(List<V2TIMConversation> data) {
                    TUIConversationUtils.callbackOnSuccess(callback, ConversationGroupUtils.convertToInfos(data));
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    TUIConversationUtils.callbackOnError(callback, module, errCode, errMsg);
                }
            });
    }

    public void getUnreadTotal(String groupName, IUIKitCallback<Long> callback) {
        groupApi.getUnreadMessageCountByFilter(ConversationGroupUtils.createFilter(groupName),
            new LongCallbackWrapper(this, callback));
    }

    /**
     * Static accessors give outside code the private listeners.
     */
    public static GroupListener getGroupListener(ConversationGroupManager manager) {
        return manager.groupListener;
    }

    public static LoadingListener getLoadingListener(ConversationGroupManager manager) {
        return manager.loadingListener;
    }

    /**
     * One bean per IM group, reserved names left out: a new group goes last, a gone one is dropped,
     * the others keep their weight and hidden flag.
     */
    public static void updateGroupList(ConversationGroupManager manager, List<String> groupList) {
        Map<String, ConversationGroupBean> beanMap = TUIConversationGroupService.instance.groupPlugin.groupBeanMap;
        List<String> titles = new ArrayList<>();
        if (groupList != null) {
            for (String title : groupList) {
                // Reserved names are dropped, except mark ones, which stay in the list.
                if (!ConversationGroupUtils.isReservedGroupExceptMark(title)) {
                    titles.add(title);
                }
            }
        }
        // retainAll on keySet removes beans from the map itself when the IM no longer reports
        // their group. A null groupList therefore empties the map.
        beanMap.keySet().retainAll(titles);
        // The running maximum starts at 0, so with an empty map the first new group gets weight 1.
        int maxWeight = 0;
        for (ConversationGroupBean bean : beanMap.values()) {
            maxWeight = Math.max(maxWeight, bean.getWeight());
        }
        for (String title : titles) {
            if (!beanMap.containsKey(title)) {
                ConversationGroupBean bean = new ConversationGroupBean();
                bean.setTitle(title);
                // New groups take weights after the current highest, in list order: with kept
                // weights 0 and 3 and new groups X and Y, X gets 4 and Y gets 5.
                bean.setWeight(++maxWeight);
                beanMap.put(title, bean);
            }
        }
        // Listeners receive the filtered titles in the IM's order, not in weight order.
        if (manager.groupListener != null) {
            manager.groupListener.onGroupListChanged(titles);
            manager.loadingListener.onLoadingStateChanged(false);
        }
    }
}
