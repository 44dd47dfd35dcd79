package com.tencent.qcloud.tuikit.tuiconversationmarkplugin;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util.MarkLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mark data: the group bean of the star mark (its title is the mark's name), loaded from the
 * IM conversations that carry the star.
 */
public class MarkConfig {
    private static final String TAG = "MarkConfig";
    public static final long starMarkType = V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_STAR;
    // The star mark's name in the app's language; also the title of its group bean.
    public static String markNameKey;

    /**
     * Keyed by the bean's title, which is always markNameKey. LinkedHashMap keeps the beans in the
     * order they were added.
     */
    public Map<String, ConversationGroupBean> groupBeanMap = new LinkedHashMap<>();
    // 0 not loaded, 1 loading, 2 loaded, 4 cleared by a logout.
    public int loadState;

    public MarkConfig() {
        // The field is static, so each new MarkConfig resets the name for every user of it.
        markNameKey = TUIConversationService.getAppContext().getString(R.string.conversation_mark_name);
    }

    public void loadMarkData() {
        loadState = 1;
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setMarkType(starMarkType);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversationList) {
                // An existing bean is reused so its other fields survive a reload.
                ConversationGroupBean markBean = groupBeanMap.get(markNameKey);
                if (markBean == null) {
                    markBean = new ConversationGroupBean();
                    markBean.setTitle(markNameKey);
                    markBean.setMarkType(starMarkType);
                    groupBeanMap.put(markNameKey, markBean);
                }
                long unreadCount = 0;
                // The unread counts of all starred conversations are summed into a long. For
                // example, 2 and 5 give 7.
                for (V2TIMConversation conversation : conversationList) {
                    unreadCount += conversation.getUnreadCount();
                }
                markBean.setUnReadCount(unreadCount);
                loadState = 2;
                // The mark becomes ready only after a successful load; an error leaves it as it
                // was.
                TUIConversationMarkService.setMarkReady(TUIConversationMarkService.instance, true);
                notifyMarkBeansChanged(getMarkBeans());
            }

            @Override
            public void onError(int code, String desc) {
                // The state goes back to 0 (not loaded) so a later load can run again.
                loadState = 0;
                IMLog.e(MarkLogUtils.buildTag(TAG), "loadMarkData error code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Loads the mark data again, keeping what is known of the bean (a logout may have cleared it).
     */
    public void refreshMarkData() {
        loadMarkData();
    }

    public List<ConversationGroupBean> getMarkBeans() {
        // Returns a copy, so callers can change the list without touching the map.
        return new ArrayList<>(groupBeanMap.values());
    }

    public void notifyMarkBeansChanged(List<ConversationGroupBean> markBeans) {
        Map<String, Object> param = new HashMap<>();
        param.put("conversationMarkBeanData", markBeans);
        // The beans reach TUICore subscribers under this key and subkey, in
        // "conversationMarkBeanData".
        TUICore.notifyEvent("conversationMarkDataChangedKey", "conversationMarkDataChangedSubKey", param);
    }

    /**
     * A new language: the mark and its bean (the only one) take the name.
     */
    public void updateMarkName(String markName) {
        markNameKey = markName;
        List<ConversationGroupBean> markBeans = getMarkBeans();
        // The map is keyed by the old name, so it is emptied and refilled under the new one.
        groupBeanMap.clear();
        for (ConversationGroupBean markBean : markBeans) {
            markBean.setTitle(markName);
            groupBeanMap.put(markName, markBean);
        }
        // No event is sent before any mark data has loaded.
        if (!markBeans.isEmpty()) {
            notifyMarkBeansChanged(markBeans);
        }
    }
}
