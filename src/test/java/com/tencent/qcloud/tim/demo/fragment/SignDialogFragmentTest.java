/*
 * Drives the sign-in dialog fragment against the local ApiServer. A click on the sign button sends
 * a request, and the button text changes only when the server accepts it. The accepted path opens
 * the sign records screen and checks its first row, confirms the dialog through its listener, and
 * shows that a fresh dialog reads the signed state back. The refused path uses an empty token and
 * counts toasts, also after the dialog is dismissed.
 */
package com.tencent.qcloud.tim.demo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.main.SignRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignDialogFragmentTest {
    /**
     * Set by the listener given in show and stays false until the confirm button calls it.
     */
    private boolean confirmed;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * Shows a new fragment under the tag the app uses, then runs pending transactions so getDialog
     * is ready for view().
     */
    private SignDialogFragment show(Activity host) {
        SignDialogFragment dialog = new SignDialogFragment();
        dialog.setActionListener(() -> confirmed = true);
        dialog.show(host.getFragmentManager(), "SignDialogFragment");
        host.getFragmentManager().executePendingTransactions();
        return dialog;
    }

    private static TextView view(SignDialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void signingInMarksTheDayAndAddsASignRecord() {
        UserInfo.getInstance().setToken("token-wangwu");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignDialogFragment dialog = show(host);
        // The date field shows today's date in the form LocalDate.toString prints.
        assertEquals(LocalDate.now().toString(), view(dialog, R.id.tv_date).getText().toString());
        assertEquals("签到", view(dialog, R.id.tv_sign).getText().toString());
        view(dialog, R.id.tv_sign).performClick();
        // The text changes only after the server's reply arrives, so the test polls instead of
        // asserting at once.
        Async.waitFor(() -> "已签到".equals(view(dialog, R.id.tv_sign).getText().toString()));

        // The points field starts the records screen through the host activity.
        view(dialog, R.id.tv_jifen).performClick();
        Intent records = shadowOf(host).getNextStartedActivity();
        assertEquals(SignRecordActivity.class.getName(), records.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(SignRecordActivity.class, records).setup().get().findViewById(R.id.rv_sign_list);
        // The records load asynchronously; two rows are expected for this token.
        Async.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lays the list out so view holders exist before findViewHolderForAdapterPosition.
        Async.layout(list);
        TextView integral = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_integral);
        assertEquals("+10", integral.getText().toString());

        view(dialog, R.id.btn_confirm).performClick();
        assertTrue(confirmed);
        // A new dialog shares no fields with the first, so it must fetch the signed state from the
        // server itself.
        SignDialogFragment again = show(host);
        Async.waitFor(() -> "已签到".equals(view(again, R.id.tv_sign).getText().toString()));
    }

    @Test
    public void aRefusedTokenLeavesTheDayUnsigned() {
        // An empty token, which the server refuses.
        UserInfo.getInstance().setToken("");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignDialogFragment dialog = show(host);
        view(dialog, R.id.tv_sign).performClick();
        // One refused click leads to two toasts; polling on the count waits for both, not just the
        // first.
        Async.waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The toast of the utilcode library carries its text in its own view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Token失效，请重新登录!", toast.getText().toString());
        // The button keeps its unsigned label after the refusal.
        assertEquals("签到", view(dialog, R.id.tv_sign).getText().toString());

        // Both replies still reach the host when the dialog is closed before they come.
        SignDialogFragment closed = show(host);
        view(closed, R.id.tv_sign).performClick();
        // Dismissed right after the click, before any reply arrives; the toast count must still
        // rise from two to four.
        closed.dismissAllowingStateLoss();
        host.getFragmentManager().executePendingTransactions();
        Async.waitFor(() -> ShadowToast.shownToastCount() == 4);
    }
}
