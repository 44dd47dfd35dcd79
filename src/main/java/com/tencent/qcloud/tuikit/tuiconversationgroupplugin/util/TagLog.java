package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import com.tencent.imsdk.common.IMLog;

/**
 * Prefixes every log tag with the plugin name, for example "ConversationGroupUtils" becomes
 * "TUIConversationGroup-ConversationGroupUtils".
 */
public class TagLog extends IMLog {

    private static final String PRE_TAG = "TUIConversationGroup-";

    public static String buildTag(String tag) {
        return PRE_TAG + tag;
    }
}
