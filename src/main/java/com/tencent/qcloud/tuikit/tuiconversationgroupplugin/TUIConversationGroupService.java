package com.tencent.qcloud.tuikit.tuiconversationgroupplugin;

import android.content.Context;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.model.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.CommercialAbilityCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ExperimentalApiCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.TagLog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin's service. It stays off until a login finds both its abilities bought; it then loads
 * the IM's conversation groups and answers the kit's questions about a group.
 */
public class TUIConversationGroupService implements ITUIService, ITUINotification {
    public static final String TAG = "TUIConversationGroupService";
    // The conversation group ability; CommercialAbilityCallback then checks the plugin's own.
    private static final long CONVERSATION_GROUP_ABILITY = 68719476736L;

    /**
     * Set by init and null before it. MainActivity reads supportAbility through it, so init must
     * run at app start.
     */
    public static TUIConversationGroupService instance;
    public ConversationGroupPlugin groupPlugin;
    public ConversationGroupManager groupManager;
    /**
     * Set to true by a successful ability check and never reset here.
     */
    public boolean supportAbility;

    public void init(Context context) {
        instance = this;
        groupPlugin = new ConversationGroupPlugin();
        groupManager = new ConversationGroupManager();
        TUICore.registerService(TAG, this);
        // Listens only for a successful login.
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", this);
    }

    /**
     * The titles of the groups that are not hidden, by weight.
     */
    public List<String> getGroupTitles() {
        List<ConversationGroupBean> shownBeans = new ArrayList<>();
        for (ConversationGroupBean bean : groupPlugin.groupBeanMap.values()) {
            // Hidden groups are never offered to the kit.
            if (!bean.getIsHide()) {
                shownBeans.add(bean);
            }
        }
        // Collections.sort is stable, so equal weights keep the map's order.
        Collections.sort(shownBeans, new WeightComparator());
        List<String> titles = new ArrayList<>();
        for (ConversationGroupBean bean : shownBeans) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    /**
     * Tells the kit the shown group titles, after the IM's group list loads or the settings page
     * saves.
     */
    public void notifyGroupChanged() {
        Map<String, Object> groupParam = new HashMap<>();
        groupParam.put("conversationGroupTitles", getGroupTitles());
        TUICore.notifyEvent("conversationGroupChangedKey", "conversationGroupChangedSubKey", groupParam);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if ("eventLoginStateChanged".equals(key) && "eventSubKeyUserLoginSuccess".equals(subKey)) {
            // Runs on every successful login, and each time the listeners are set again and the
            // group list reloads. Only success is handled, so a failed check leaves supportAbility
            // as it was.
            V2TIMManager.getInstance().callExperimentalAPI("isCommercialAbilityEnabled", CONVERSATION_GROUP_ABILITY,
                new ExperimentalApiCallback(new CommercialAbilityCallback(new IUIKitCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        supportAbility = true;
                        // Each loaded group list is pushed to the kit as titles.
                        groupManager.setGroupListener(groupList -> notifyGroupChanged(),
                            loading -> IMLog.d(TagLog.buildTag(TAG), "group list loading = " + loading));
                        groupManager.setConversationListener();
                        groupManager.loadGroupList(null);
                    }
                })));
        }
    }

    /**
     * "getConversationListByGroup" (a List of ConversationInfo) and "getUnreadCountByGroup" (a
     * Long) answer the callback in the param, for the group named there.
     */
    @Override
    public Object onCall(String method, Map<String, Object> param) {
        // Before the ability check succeeds, or without a param, the callback is never answered.
        if (!supportAbility || param == null) {
            return null;
        }
        String groupName = (String) param.get("conversationGroupName");
        IUIKitCallback callback = (IUIKitCallback) param.get("conversationGroupCallback");
        if ("getConversationListByGroup".equals(method)) {
            groupManager.getConversationList(groupName, callback);
        } else if ("getUnreadCountByGroup".equals(method)) {
            groupManager.getUnreadTotal(groupName, callback);
        }
        // Always null. Answers go only through the callback.
        return null;
    }
}
