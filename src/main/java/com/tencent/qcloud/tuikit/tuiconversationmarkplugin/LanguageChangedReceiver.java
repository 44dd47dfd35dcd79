package com.tencent.qcloud.tuikit.tuiconversationmarkplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;

/**
 * Receives the app's "demoLanguageChangedAction" and re-reads what the plugin shows from the app's
 * resources in the new language, as MarkConfig reads it.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {
    public final TUIConversationMarkService service;

    public LanguageChangedReceiver(TUIConversationMarkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The name is read from the app context, as the MarkConfig constructor does, so it follows
        // the resources in effect now. updateMarkName then renames the existing bean.
        service.markManager.updateMarkName(TUIConversationService.getAppContext().getString(R.string.conversation_mark_name));
    }
}
