/*
 * Checks turning teen mode on and off through its two screens, with the state kept in SPUtils
 * under model and pwd. The mode screen's button names the action and opens the password screen.
 * Turning on shows a second field and needs two equal non-empty passwords; turning off hides it
 * and needs the saved one. Either way a confirm dialog finishes both screens and starts the main
 * activity again.
 */
package com.tencent.qcloud.tim.demo.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuicore.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {

    /**
     * The button label tells which way the switch goes; the started intent is then replayed into a
     * real password screen.
     */
    private static PasswordActivity openPasswordScreen(AdolescentModelActivity adolescent, String buttonText) {
        Button open = adolescent.findViewById(R.id.btn_open);
        assertEquals(buttonText, open.getText().toString());
        open.performClick();
        Intent intent = shadowOf(adolescent).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields, clicks once and expects the given toast; the second field is set even
     * while the screen hides it.
     */
    private static void tryPasswords(PasswordActivity screen, String password, String again, String toast) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password2)).setText(again);
        screen.findViewById(R.id.btn_open).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void confirm(PasswordActivity screen, AdolescentModelActivity adolescent) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the finish and restart that follow the dialog button have happened.
        Async.settle(0);
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The password screen and the mode screen behind it must both finish.
        assertTrue(screen.isFinishing());
        assertTrue(adolescent.isFinishing());
    }

    @Test
    public void turningOnNeedsTwoEqualPasswords() {
        AdolescentModelActivity adolescent = Robolectric.buildActivity(AdolescentModelActivity.class).setup().get();
        PasswordActivity screen = openPasswordScreen(adolescent, "开启");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl2).getVisibility());
        // The checks fire in order: empty password, then empty repeat, then a mismatch.
        tryPasswords(screen, "", "", "请输入密码");
        tryPasswords(screen, "1234", "", "请再次输入密码");
        tryPasswords(screen, "1234", "4321", "两次输入的密码不一致");
        ((EditText) screen.findViewById(R.id.et_password2)).setText("1234");
        // The first field still holds the earlier value, so only the repeat needed changing.
        screen.findViewById(R.id.btn_open).performClick();
        confirm(screen, adolescent);
        assertEquals("1", SPUtils.getInstance().getString("model"));
        assertEquals("1234", SPUtils.getInstance().getString("pwd"));
    }

    @Test
    public void turningOffNeedsTheSavedPassword() {
        // Stores the on state and its password before the screens start.
        SPUtils.getInstance().put("model", "1");
        SPUtils.getInstance().put("pwd", "1234");
        AdolescentModelActivity adolescent = Robolectric.buildActivity(AdolescentModelActivity.class).setup().get();
        PasswordActivity screen = openPasswordScreen(adolescent, "关闭");
        // cl2 is hidden, so only one password is asked for when turning off.
        assertEquals(View.GONE, screen.findViewById(R.id.cl2).getVisibility());
        tryPasswords(screen, "0000", "", "密码错误");
        ((EditText) screen.findViewById(R.id.et_password)).setText("1234");
        screen.findViewById(R.id.btn_open).performClick();
        confirm(screen, adolescent);
        assertEquals("0", SPUtils.getInstance().getString("model"));
    }
}
