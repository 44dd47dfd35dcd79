/*
 * Checks the main screen's six entry buttons, how the policy dialog's answer is kept, and that
 * refusing it finishes the activity. Each test sets the same token and waits for the policy
 * dialog, which the activity adds asynchronously. The conversation group button only shows a toast
 * until the IM manager gets the ability mask and a login success event is sent through TUICore.
 * After that it opens its settings screen like the other screen entries, while sign and apply open
 * dialog fragments and the phone entry shows an InputDialog.
 */
package com.tencent.qcloud.tim.demo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.Button;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.dialog.InputDialog;
import com.tencent.qcloud.tim.demo.profile.AdolescentModelActivity;
import com.tencent.qcloud.tim.demo.profile.OnLineFriendsActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every test opens MainActivity, which talks to it.
        ApiServer.start();
    }

    @Before
    public void signIn() {
        // Runs before each test, so every activity start carries the same token.
        UserInfo.getInstance().setToken("token-zhangsan");
    }

    /**
     * Polls for the policy dialog so later clicks and lookups find it.
     */
    private static MainActivity startWithPolicy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Async.waitFor(() -> activity.getFragmentManager().findFragmentByTag("PolicyDialogFragment") != null);
        return activity;
    }

    /**
     * Clicks a view inside the fragment's dialog, not in the activity's own layout.
     */
    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity activity = startWithPolicy();
        String[] texts = {"青少年模式", "在线好友", "签到", "申请", "手机号", "会话分组"};
        int[] ids = {R.id.btn_adolescent, R.id.btn_online_friends, R.id.btn_sign, R.id.btn_apply, R.id.btn_phone,
                R.id.btn_conversation_group};
        // Labels are checked in the same order as the ids array.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        activity.findViewById(R.id.btn_conversation_group).performClick();
        // Before the mask is set no screen starts; only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("会话分组功能未开通", ShadowToast.getTextOfLatestToast());
        // The two values are OR-ed into one mask, and the login event is sent after it; the next
        // clicks show that the group entry then works.
        V2TIMManager.getInstance().setCommercialAbility(68719476736L | 137438953472L);
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", null);

        Class<?>[] screens = {AdolescentModelActivity.class, OnLineFriendsActivity.class, ConversationGroupSettingActivity.class};
        int[] screenIds = {R.id.btn_adolescent, R.id.btn_online_friends, R.id.btn_conversation_group};
        // getNextStartedActivity takes each intent off the recorded list, so each click is checked
        // against its own screen.
        for (int i = 0; i < screens.length; i++) {
            activity.findViewById(screenIds[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.btn_sign).performClick();
        activity.findViewById(R.id.btn_apply).performClick();
        // Sign and apply only queue fragment transactions; running them lets both be found by tag.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("SignDialogFragment"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("ApplyForDialogFragment"));
        activity.findViewById(R.id.btn_phone).performClick();
        // The phone entry shows a plain dialog rather than a fragment, so it is found through
        // ShadowDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputDialog);
    }

    @Test
    public void agreeingToThePolicyIsKeptForTheNextStart() {
        MainActivity activity = startWithPolicy();
        click((DialogFragment) activity.getFragmentManager().findFragmentByTag("PolicyDialogFragment"), R.id.positive);
        // Agreeing stores 1 under agreePolicy in SPUtils, which lasts beyond this activity.
        assertEquals("1", SPUtils.getInstance().getString("agreePolicy"));
        activity.finish();

        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second start with the flag stored must not add the dialog; settle gives any async add
        // time to happen before the null check.
        Async.settle(500);
        assertNull(again.getFragmentManager().findFragmentByTag("PolicyDialogFragment"));
    }

    @Test
    public void disagreeingClosesTheApp() {
        MainActivity activity = startWithPolicy();
        click((DialogFragment) activity.getFragmentManager().findFragmentByTag("PolicyDialogFragment"), R.id.negtive);
        assertTrue(activity.isFinishing());
    }
}
