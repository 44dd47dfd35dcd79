package examples;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupPlugin;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.MarkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat kit's part with the two conversation plugins, which the app starts: a login, then what
 * the kit's conversation list asks of them. Neither ability is bought here, so both plugins stay
 * off. Run it with mvn -q test -Dtest=PluginsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsExample {

    @Test
    public void run() {
        // One C2C conversation with Bob is put in place before the login event, so the plugins
        // have something to count and a conversation to build a menu for.
        V2TIMManager.getConversationManager().receiveMessage("c2c_bob", "Bob", V2TIMConversation.V2TIM_C2C, false);
        // The queries below come after the login event, in the order the kit's conversation list
        // makes them.
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", null);
        System.out.println("mark name: " + TUICore.callService("TUIConversationMarkService", "conversationMarkNameKey", null));
        System.out.println("conversation groups: " + TUIConversationGroupService.instance.getGroupTitles());
        Map<String, Object> groupParam = new HashMap<>();
        groupParam.put("conversationGroupName", ConversationGroupPlugin.c2cGroupName);
        // The group is picked by its name, so the key must be conversationGroupName with the
        // plugin's C2C group name as the value.
        System.out.println("unread of 单聊: " + TUICore.callService("TUIConversationGroupService", "getUnreadCountByGroup", groupParam));

        ConversationInfo bob = new ConversationInfo();
        bob.setConversationId("c2c_bob");
        Map<String, Object> param = new HashMap<>();
        param.put("context", RuntimeEnvironment.getApplication());
        param.put("keyConversationInfo", bob);
        // The menu needs a context for its views and the conversation, identified by its id. With
        // both plugins off, the printed size shows what the menu holds without them.
        List<TUIExtensionInfo> menu = TUICore.getExtensionList("ConversationPopMenuExtensionClassicID", param);
        System.out.println("pop menu items of Bob: " + menu.size());
        // This list takes no parameters, so null is passed.
        System.out.println("mark beans: " + TUICore.getExtensionList("ConversationMarkBeanExtensionClassicID", null).size());

        Map<String, Object> pageParam = new HashMap<>();
        pageParam.put("conversationMarkNameKey", MarkConfig.starMarkType);
        // Asks for the mark page of the star mark type.
        System.out.println("mark page: " + TUICore.createObject("objectConversationMark", "objectConversationMarkFragment", pageParam));
    }
}
