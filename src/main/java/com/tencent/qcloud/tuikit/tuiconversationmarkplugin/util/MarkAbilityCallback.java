/*
 * Wraps an optional Boolean callback: a success is passed on only when a callback was given, and a
 * failure ends in one error log line whose tag gets the plugin prefix from MarkLogUtils.buildTag.
 */
package com.tencent.qcloud.tuikit.tuiconversationmarkplugin.util;

import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

/**
 * The mark ability's answer: passed on to the service's callback; errors are only logged.
 */
public class MarkAbilityCallback extends IUIKitCallback<Boolean> {
    public final IUIKitCallback<Boolean> callback;

    public MarkAbilityCallback(IUIKitCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean data) {
        // A null callback is allowed, and the success value is then dropped without error.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        IMLog.e(MarkLogUtils.buildTag("MarkAbilityCallback"), "CONVERSATION_MARK_ABILITY error code = " + errCode + ", errMsg" + errMsg);
    }
}
