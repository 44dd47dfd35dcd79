package com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util;

import com.tencent.imsdk.common.IMLog;

/**
 * Prefixes every log tag with the plugin name.
 */
public class MarkLogUtils extends IMLog {

    private static final String PRE_TAG = "TUIConversationMark-";

    /**
     * Example: "MarkAbilityCallback" becomes "TUIConversationMark-MarkAbilityCallback".
     */
    public static String buildTag(String tag) {
        return PRE_TAG + tag;
    }
}
