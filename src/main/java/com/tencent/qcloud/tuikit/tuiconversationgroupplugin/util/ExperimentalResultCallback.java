/*
 * Second stage of the ability check started by CommercialAbilityCallback: when the experimental
 * query answers true, it reports Boolean.TRUE to the callback that the first stage holds. A false
 * answer does nothing and errors are only logged, so that callback never hears of a failure.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

public class ExperimentalResultCallback extends IUIKitCallback<Boolean> {
    public final CommercialAbilityCallback callback;

    public ExperimentalResultCallback(CommercialAbilityCallback abilityCallback) {
        this.callback = abilityCallback;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        IMLog.e(TagLog.buildTag(ConversationGroupUtils.TAG), "CONVERSATION_GROUP_PLUGIN_ABILITY error code = " + errCode + ", errMsg" + errMsg);
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            IUIKitCallback isSupportAbility = callback.callback;
            if (isSupportAbility != null) {
                isSupportAbility.onSuccess(Boolean.TRUE);
            }
        }
    }
}
