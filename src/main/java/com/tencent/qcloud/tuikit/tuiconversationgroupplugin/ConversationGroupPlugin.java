package com.tencent.qcloud.tuikit.tuiconversationgroupplugin;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugin's groups: the names of the built-in ones, and a bean (title, weight, hidden) per
 * conversation group of the IM, by title.
 */
public class ConversationGroupPlugin {
    public static final String allGroupName = "全部";
    public static final String unreadGroupName = "未读";
    public static final String groupAtInfoGroupName = "@我";
    public static final String c2cGroupName = "单聊";
    public static final String groupTypeGroupName = "群聊";

    /**
     * Keeps insertion order. getGroupTitles sorts stably by weight, so groups of equal weight keep
     * this order.
     */
    public final Map<String, ConversationGroupBean> groupBeanMap = new LinkedHashMap<>();
}
