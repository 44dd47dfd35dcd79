/*
 * First stage of a two-step ability check: a true result starts a second experimental SDK query,
 * whose answer reaches ExperimentalResultCallback, which reports true to the callback held here.
 * Errors are only logged and a false result stops the chain, so the held callback hears only
 * success.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

public final class CommercialAbilityCallback extends IUIKitCallback<Boolean> {

    public final IUIKitCallback callback;

    public CommercialAbilityCallback(IUIKitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        IMLog.e(TagLog.buildTag(ConversationGroupUtils.TAG), "CONVERSATION_GROUP_ABILITY error code = " + errCode + ", errMsg" + errMsg);
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            // The group ability is enabled, now check the group plugin ability as well
            V2TIMManager.getInstance().callExperimentalAPI("isCommercialAbilityEnabled", 137438953472L, new ExperimentalApiCallback(new ExperimentalResultCallback(CommercialAbilityCallback.this)));
        }
    }
}
