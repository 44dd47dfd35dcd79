package com.tencent.qcloud.tuikit.tuiconversationmarkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;
import com.tencent.qcloud.tuikit.tuiconversationmarkplugin.ui.page.ConversationMarkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shown TUICore stub keeps its registries in static maps, and V2TIMManager hands out one
 * shared instance. Each test therefore depends on starting from fresh state.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMarkPluginTest {
    private final List<Object> beanEvents = new ArrayList<>();
    private TUIConversationMarkService service;

    /**
     * Each test starts with Bob and the team group as conversations that each have one unread
     * message. The unread counts asserted below build on that.
     */
    @Before
    public void conversations() {
        service = TUIConversationMarkService.instance;
        V2TIMManager.getConversationManager().receiveMessage("c2c_bob", "Bob", V2TIMConversation.V2TIM_C2C, false);
        V2TIMManager.getConversationManager().receiveMessage("group_team", "项目组", V2TIMConversation.V2TIM_GROUP, false);
        // Every mark data change adds one entry here. The tests count these entries to prove that
        // each change reloads the mark data exactly once.
        TUICore.registerEvent("conversationMarkDataChangedKey", "conversationMarkDataChangedSubKey",
                (key, subKey, param) -> beanEvents.add(param.get("conversationMarkBeanData")));
    }

    /**
     * setCommercialAbility only adds bits. So login(0) keeps any bits bought earlier in the same
     * state, and unpaidLoginKeepsMarkingOff relies on none having been bought.
     */
    private static void login(long boughtAbilities) {
        V2TIMManager.getInstance().setCommercialAbility(boughtAbilities);
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", null);
    }

    private static ConversationInfo info(String conversationID, boolean starred) {
        ConversationInfo info = new ConversationInfo();
        info.setConversationId(conversationID);
        info.setMarkStar(starred);
        return info;
    }

    private static List<TUIExtensionInfo> menu(String extensionID, ConversationInfo info) {
        Map<String, Object> param = new HashMap<>();
        param.put("context", RuntimeEnvironment.getApplication());
        param.put("keyConversationInfo", info);
        return TUICore.getExtensionList(extensionID, param);
    }

    private static Object markPage(long markType) {
        Map<String, Object> param = new HashMap<>();
        param.put("conversationMarkNameKey", markType);
        return TUICore.createObject("objectConversationMark", "objectConversationMarkFragment", param);
    }

    /**
     * This clicks the first classic pop menu entry for an unstarred conversation. That entry is
     * the one checked as "标记" below.
     */
    private static void star(String conversationID) {
        menu("ConversationPopMenuExtensionClassicID", info(conversationID, false)).get(0).getExtensionListener().onClicked(null);
    }

    @Test
    public void theMarkNameIsReservedForGroups() {
        assertEquals("星标", TUICore.callService("TUIConversationMarkService", "conversationMarkNameKey", null));
        // A method the service does not know gives no mark name.
        assertFalse(TUICore.callService("TUIConversationMarkService", "other", null) instanceof String);
        assertTrue(ConversationGroupUtils.isMarkOrReservedGroup("星标"));
        assertFalse(ConversationGroupUtils.isMarkOrReservedGroup("朋友"));
    }

    @Test
    public void unpaidLoginKeepsMarkingOff() {
        login(0);
        assertFalse(service.supportAbility);
        assertTrue(menu("ConversationPopMenuExtensionClassicID", info("c2c_bob", false)).isEmpty());
        assertNull(markPage(MarkConfig.starMarkType));
        // Without the bought ability, the mark bean extension lists nothing.
        assertTrue(TUICore.getExtensionList("ConversationMarkBeanExtensionClassicID", null).isEmpty());
    }

    @Test
    public void theFirstStarKeepsTheFlagAndEachChangeReloadsTheMarkData() {
        login(512);
        assertTrue(service.supportAbility);
        // Even with the ability, no mark bean exists before the first star.
        assertTrue(TUICore.getExtensionList("ConversationMarkBeanExtensionClassicID", null).isEmpty());
        List<TUIExtensionInfo> items = menu("ConversationPopMenuExtensionClassicID", info("c2c_bob", false));
        assertEquals("标记", items.get(0).getText());
        items.get(0).getExtensionListener().onClicked(null);

        Context context = RuntimeEnvironment.getApplication();
        // Only the first star stores this flag.
        assertTrue(context.getSharedPreferences("conversationMarkPreference", Context.MODE_PRIVATE)
                .getBoolean("conversationMarkAddFlag", false));
        assertTrue(service.markReady);
        ConversationGroupBean markBean = service.markManager.groupBeanMap.get("星标");
        assertEquals(MarkConfig.starMarkType, markBean.getMarkType());
        // The mark's unread count is Bob's single unread message from the setup.
        assertEquals(1, markBean.getUnReadCount());
        assertEquals(1, beanEvents.size());
        // One more message to a starred conversation raises the count to 2 and sends exactly one
        // more data change.
        V2TIMManager.getConversationManager().receiveMessage("c2c_bob", "Bob", V2TIMConversation.V2TIM_C2C, false);
        assertEquals(2, markBean.getUnReadCount());
        assertEquals(2, beanEvents.size());
        Map<String, Object> data = TUICore.getExtensionList("ConversationMarkBeanExtensionClassicID", null).get(0).getData();
        assertEquals(service.markManager.getMarkBeans(), data.get("conversationMarkBeanData"));

        List<Object> popMenu = new ArrayList<>();
        // The recorder takes the place of the real pop menu. For a starred conversation, the entry
        // must pass enable = false.
        service.popMenuRef = new SoftReference<>((conversation, markType, enable) -> popMenu.add(enable));
        items = menu("ConversationMarkPopMenuExtensionClassicID", info("c2c_bob", true));
        assertEquals("取消标记", items.get(0).getText());
        items.get(0).getExtensionListener().onClicked(null);
        assertEquals("[false]", popMenu.toString());
    }

    @Test
    public void theMarkPageListsStarredConversationsAndFollowsChanges() {
        login(512);
        star("c2c_bob");
        ConversationMarkFragment page = (ConversationMarkFragment) markPage(MarkConfig.starMarkType);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the page at once, so getView is not null on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = (ListView) page.getView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", list.getAdapter().getItem(0));
        // The list follows a new star without the page being created again.
        star("group_team");
        assertEquals(2, list.getAdapter().getCount());

        // An unknown mark type still gives an object, but not a mark page.
        Object none = markPage(-1L);
        assertFalse(none instanceof ConversationMarkFragment);
        assertTrue(none != null);
    }

    @Test
    public void logoutClearsTheMarkDataAndRefreshCopiesOntoKnownBeans() {
        login(512);
        star("c2c_bob");
        ConversationGroupBean refresh = new ConversationGroupBean();
        refresh.setTitle("星标");
        refresh.setIsHide(true);
        refresh.setWeight(5);
        Map<String, Object> param = new HashMap<>();
        param.put("conversationMarkDataRefreshValue", refresh);
        // A refresh whose title matches a known mark copies its hide flag and weight. It also
        // counts as one data change, giving 2 with the star.
        TUICore.notifyEvent("conversationMarkDataRefreshKey", "conversationMarkDataRefreshSubKey", param);
        ConversationGroupBean markBean = service.markManager.groupBeanMap.get("星标");
        assertTrue(markBean.getIsHide());
        assertEquals(5, markBean.getWeight());
        assertEquals(2, beanEvents.size());
        refresh.setTitle("unknown");
        refresh.setWeight(9);
        // A refresh with an unknown title changes nothing and sends no event.
        TUICore.notifyEvent("conversationMarkDataRefreshKey", "conversationMarkDataRefreshSubKey", param);
        assertEquals(5, markBean.getWeight());
        assertEquals(2, beanEvents.size());

        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLogoutSuccess", null);
        assertTrue(service.markManager.groupBeanMap.isEmpty());
        assertEquals(4, service.markManager.loadState);
        // The mark is still set in the SDK, so logging in again rebuilds the mark bean without a
        // new star.
        login(512);
        assertEquals(2, service.markManager.loadState);
        assertTrue(service.markManager.groupBeanMap.containsKey("星标"));
    }

    @Test
    public void aLanguageChangeGivesTheMarkTheNewLanguagesName() {
        login(512);
        star("c2c_bob");
        RuntimeEnvironment.setQualifiers("en");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("demoLanguageChangedAction"));
        // The checks below depend on the language change having been handled by this point.
        Async.settle(0);
        assertEquals("Starred", MarkConfig.markNameKey);
        assertEquals("Starred", service.markManager.getMarkBeans().get(0).getTitle());
        // Menu texts also follow the new language. A starred conversation offers "Unstar".
        assertEquals("Unstar", menu("ConversationPopMenuExtensionClassicID", info("c2c_bob", true)).get(0).getText());
    }
}
