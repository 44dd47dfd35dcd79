/*
 * Starts the main activity against the local ApiServer and checks that the policy dialog links its
 * two titles to the addresses the server returned. Those addresses are first checked in SPUtils
 * under agreementUrl and privacyUrl. Each clickable span must cover its title and start
 * WebViewActivity with that address and pos set to dialog. The opened page must load the address
 * and finish on its back button.
 */
package com.tencent.qcloud.tim.demo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, since the test depends on the server's replies.
        ApiServer.start();
    }

    @Test
    public void policyLinksOpenTheServersAddresses() {
        // Sets the token the activity's requests carry before the activity starts.
        UserInfo.getInstance().setToken("token-zhangsan");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is added asynchronously, so the test polls until the fragment manager finds
        // it.
        Async.waitFor(() -> activity.getFragmentManager().findFragmentByTag("PolicyDialogFragment") != null);
        assertEquals("https://api.example/agreement.html", SPUtils.getInstance().getString("agreementUrl"));
        assertEquals("https://api.example/privacy.html", SPUtils.getInstance().getString("privacyUrl"));

        PolicyDialogFragment dialog = (PolicyDialogFragment) activity.getFragmentManager().findFragmentByTag("PolicyDialogFragment");
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {"https://api.example/agreement.html", "https://api.example/privacy.html"};
        String[] titles = {"《用户协议》", "《隐私政策》"};
        // Index i pairs the i-th span with the i-th title and address, so the spans must come back
        // in that order.
        for (int i = 0; i < links.length; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            // The span starts the activity through the host, where Robolectric records the intent
            // for this check.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
            assertEquals("dialog", intent.getStringExtra("pos"));

            // The recorded intent is replayed into a real WebViewActivity to check what its web
            // view loads.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            page.findViewById(R.id.btn_back).performClick();
            assertEquals(true, page.isFinishing());
        }
        // Checked after the loop, which would pass with no spans at all; this makes zero or a
        // third span fail.
        assertEquals(2, links.length);
    }
}
