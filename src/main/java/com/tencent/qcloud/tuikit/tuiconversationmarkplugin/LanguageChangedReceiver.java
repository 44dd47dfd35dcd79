package com.tencent.qcloud.tuikit.tuiconversationmarkplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's "demoLanguageChangedAction" and re-reads what the plugin shows from the
 * resources of the new language.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {
    public final TUIConversationMarkService service;

    public LanguageChangedReceiver(TUIConversationMarkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.markManager.updateMarkName(context.getString(R.string.conversation_mark_name));
    }
}
