/*
 * Checks two input dialogs under Robolectric: the apply dialog fragment, which needs a name and
 * then a phone number before it hands both to its listener, and the phone dialog, which needs a
 * number. Each listener call is logged as a string in the calls list. The tests compare the
 * printed list to prove what reached the listener and in what order. A refused click shows a toast
 * and adds nothing.
 */
package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.tencent.qcloud.tim.demo.dialog.InputDialog;
import com.tencent.qcloud.tim.demo.fragment.ApplyForDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {
    /**
     * Filled only by the listeners. JUnit makes a new test object for each test method, so entries
     * from one test never show in another.
     */
    private final List<String> calls = new ArrayList<>();

    private static void enter(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Builds a set-up host activity, shows a fresh fragment in it and runs the pending fragment
     * transactions, so the dialog exists before getDialog is read.
     */
    private Dialog showApplyDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyForDialogFragment fragment = new ApplyForDialogFragment();
        fragment.setActionListener(new ApplyForDialogFragment.ActionListener() {
            @Override
            public void negtive() {
                calls.add("negtive");
            }

            @Override
            public void positive(String name, String phone_number) {
                // Logged as name/phone, so one entry proves both values arrived together.
                calls.add(name + "/" + phone_number);
            }
        });
        fragment.show(host.getFragmentManager(), "apply");
        host.getFragmentManager().executePendingTransactions();
        return fragment.getDialog();
    }

    @Test
    public void applyNeedsANameAndAPhone() {
        Dialog dialog = showApplyDialog();
        // Both fields are empty here; the name is checked first, so its toast is the one shown.
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        enter(dialog, R.id.et_name, "张三");
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        enter(dialog, R.id.et_phone_number, "13800000001");
        dialog.findViewById(R.id.positive).performClick();
        // Only the third click reaches positive, and that click also closes the dialog.
        assertEquals("[张三/13800000001]", calls.toString());
        assertFalse(dialog.isShowing());

        // A second fragment covers the cancel path; the list still holds the first entry, so
        // negtive must land after it.
        Dialog cancelled = showApplyDialog();
        cancelled.findViewById(R.id.negtive).performClick();
        assertEquals("[张三/13800000001, negtive]", calls.toString());
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void phoneDialogNeedsANumber() {
        InputDialog dialog = new InputDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // calls::add records whatever string the dialog passes on confirm, which the asserts show
        // is the entered number.
        dialog.setOnClickListener(calls::add);
        dialog.show();
        dialog.findViewById(R.id.ll_determine).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An empty field stops the click before the listener is called.
        assertTrue(calls.isEmpty());
        enter(dialog, R.id.et_phone, "13800000001");
        dialog.findViewById(R.id.ll_determine).performClick();
        assertEquals("[13800000001]", calls.toString());
        dialog.findViewById(R.id.ll_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
