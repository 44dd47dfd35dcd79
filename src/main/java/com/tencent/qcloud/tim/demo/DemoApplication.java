package com.tencent.qcloud.tim.demo;

import android.app.Application;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.TUIConversationMarkService;

/**
 * Starts the chat kit and the two conversation plugins with the app.
 */
public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The plugins start after TUICore.init. The group plugin's init registers its service and
        // its login listener with TUICore.
        TUICore.init(this);
        new TUIConversationGroupService().init(this);
        new TUIConversationMarkService().init(this);
    }
}
