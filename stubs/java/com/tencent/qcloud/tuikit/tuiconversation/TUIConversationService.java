package com.tencent.qcloud.tuikit.tuiconversation;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import java.util.Map;

/**
 * Stand-in of the chat kit's conversation service. Like the kit's services, which are started as
 * content providers, its context is the app's from the start, before init runs.
 */
public class TUIConversationService implements ITUIService, ITUINotification {
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : TUICore.getAppContext();
    }

    public static Context getAppContext() {
        return TUICore.getAppContext();
    }

    @Override
    public Object onCall(String methodName, Map<String, Object> param) {
        return null;
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
    }
}
