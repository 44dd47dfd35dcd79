/*
 * Static helpers for conversation groups: de-duplicating lists in place, telling reserved group
 * names (all, unread, at-info, one-to-one, group type) and the mark name apart from user groups,
 * building an SDK list filter for a group name, and converting SDK conversations into UI
 * conversation info. The reserved checks ask the mark service for its name on each call.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class ConversationGroupUtils {

    public static final String TAG = "ConversationGroupUtils";

    /**
     * Keeps the first occurrence of each element in its original order, e.g. [a, b, a, c] becomes
     * [a, b, c]; null or empty lists are left alone. The list must support clear and addAll.
     */
    public static void removeDuplicates(List<?> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(arrayList);
        arrayList.clear();
        arrayList.addAll(linkedHashSet);
    }

    /**
     * True for the five plugin names or for the name returned by the mark service; if that service
     * returns anything but a String, only the five names count.
     */
    public static boolean isMarkOrReservedGroup(String groupName) {
        if (ConversationGroupPlugin.allGroupName.equals(groupName) || ConversationGroupPlugin.unreadGroupName.equals(groupName) || ConversationGroupPlugin.groupAtInfoGroupName.equals(groupName) || ConversationGroupPlugin.c2cGroupName.equals(groupName) || ConversationGroupPlugin.groupTypeGroupName.equals(groupName)) {
            return true;
        }
        Object call = TUICore.callService("TUIConversationMarkService", "conversationMarkNameKey", null);
        if (call instanceof String) {
            return ((String) call).equals(groupName);
        }
        return false;
    }

    /**
     * Same test as above without the all-group name, which yields false here.
     */
    public static boolean isReservedGroupExceptMark(String groupName) {
        if (ConversationGroupPlugin.unreadGroupName.equals(groupName) || ConversationGroupPlugin.groupAtInfoGroupName.equals(groupName) || ConversationGroupPlugin.c2cGroupName.equals(groupName) || ConversationGroupPlugin.groupTypeGroupName.equals(groupName)) {
            return true;
        }
        Object call = TUICore.callService("TUIConversationMarkService", "conversationMarkNameKey", null);
        if (call instanceof String) {
            return ((String) call).equals(groupName);
        }
        return false;
    }

    /**
     * Each reserved name sets one filter flag; any other name, including the all-group name, is
     * used as a custom conversation group name.
     */
    public static V2TIMConversationListFilter createFilter(String groupName) {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        if (ConversationGroupPlugin.unreadGroupName.equals(groupName)) {
            filter.setHasUnreadCount(true);
        } else if (ConversationGroupPlugin.groupAtInfoGroupName.equals(groupName)) {
            filter.setHasGroupAtInfo(true);
        } else if (ConversationGroupPlugin.c2cGroupName.equals(groupName)) {
            filter.setConversationType(V2TIMConversation.V2TIM_C2C);
        } else if (ConversationGroupPlugin.groupTypeGroupName.equals(groupName)) {
            filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        } else {
            filter.setConversationGroup(groupName);
        }
        return filter;
    }

    /**
     * A null input gives an empty list. Null entries and failed conversions are added as null, so
     * the output keeps the input's size and order; each converted item has its mark fold set to
     * false.
     */
    public static List<ConversationInfo> convertToInfos(List<V2TIMConversation> v2TIMConversationList) {
        ArrayList<ConversationInfo> arrayList = new ArrayList<ConversationInfo>();
        if (v2TIMConversationList != null) {
            Iterator<V2TIMConversation> iterator = v2TIMConversationList.iterator();
            while (iterator.hasNext()) {
                ConversationInfo conversationInfo = null;
                V2TIMConversation next = iterator.next();
                if (next != null) {
                    conversationInfo = ConversationUtils.convertV2TIMConversation(next);
                    if (conversationInfo != null) {
                        conversationInfo.setMarkFold(false);
                    }
                }
                arrayList.add(conversationInfo);
            }
        }
        return arrayList;
    }
}
