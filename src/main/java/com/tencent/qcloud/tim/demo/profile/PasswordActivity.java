/*
 * Sets or checks a separate password and toggles the "model" preference. The stored "model" value
 * picks the case. Empty means no password yet, so the confirmation field is shown and both entries
 * must match. "1" or any other value hides that field, and the entry must equal the stored "pwd".
 * Every passing case opens a confirm dialog. Confirming saves the password, flips "model", closes
 * this screen, AdolescentModelActivity and MainActivity through their static finish helpers, and
 * starts a fresh MainActivity.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

import java.lang.ref.WeakReference;

public class PasswordActivity extends BaseLightActivity {
    private EditText et_password, et_password2;
    private static WeakReference<PasswordActivity> instance;
    /**
     * Read once in initView; the click handler and the dialog both use this snapshot rather than
     * re-reading the preference.
     */
    private String model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        instance = new WeakReference<PasswordActivity>(this);
        initView();
    }

    private void initView() {
        TextView titleView = findViewById(R.id.titleView);
        et_password = findViewById(R.id.et_password);
        et_password2 = findViewById(R.id.et_password2);
        titleView.setText("设立独立密码");
        Button btn_open = findViewById(R.id.btn_open);
        ConstraintLayout cl2 = findViewById(R.id.cl2);
        model = SPUtils.getInstance().getString("model", "");
        if (TextUtils.isEmpty(model)) {
            btn_open.setText("开启");
            cl2.setVisibility(View.VISIBLE);
        } else if (model.equals("1")) {
            btn_open.setText("关闭");
            cl2.setVisibility(View.GONE);
        } else {
            btn_open.setText("开启");
            cl2.setVisibility(View.GONE);
        }
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_password.getText().toString())) {
                    String pwd = SPUtils.getInstance().getString("pwd","");
                    // First-time setup: the stored password is not checked, and only the two
                    // fields must be non-empty and equal.
                    if (TextUtils.isEmpty(model)) {
                        if (!TextUtils.isEmpty(et_password2.getText().toString())) {
                            if (!et_password.getText().toString().equals(et_password2.getText().toString())) {
                                ToastUtil.toastShortMessage("两次输入的密码不一致");
                            } else {
                                ShowDialog("您确定开启青少年模式吗？");
                            }
                        } else {
                            ToastUtil.toastShortMessage("请再次输入密码");
                        }
                    } else {
                        // A value of "1" selects one dialog title, and any other non-empty value
                        // (such as "0" written by the dialog) selects the other; both require the
                        // stored password to match.
                        if (model.equals("1")){
                            if (pwd.equals(et_password.getText().toString())){
                                ShowDialog("您确定关闭青少年模式吗？");
                            }else {
                                ToastUtil.toastShortMessage("密码错误");
                            }
                        }else {
                            if (pwd.equals(et_password.getText().toString())){
                                ShowDialog("您确定开启青少年模式吗？");
                            }else {
                                ToastUtil.toastShortMessage("密码错误");
                            }
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("请输入密码");
                }
            }
        });
    }

    /**
     * Only reached after the input checks in initView pass. Cancelling or tapping outside
     * dismisses the dialog without changing any preference.
     */
    private void ShowDialog(String title) {
        new TUIKitDialog(PasswordActivity.this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(title)
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure), v -> {
                    // Saves the first field on every confirmation. In the check cases it already
                    // equals the stored password, so only first-time setup actually changes it.
                    SPUtils.getInstance().put("pwd", et_password.getText().toString());
                    // Toggle: "" or "0" becomes "1", and "1" becomes "0". An empty value always
                    // goes to "1", so the empty state exists only before the first confirmation.
                    if (!model.equals("1")) {
                        SPUtils.getInstance().put("model", "1");
                    } else {
                        SPUtils.getInstance().put("model", "0");
                    }
                    // The old MainActivity and the mode screen are finished before the new
                    // MainActivity starts, so neither stays behind it.
                    AdolescentModelActivity.finishAdolescentModelActivity();
                    MainActivity.finishMainActivity();
                    Intent intent = new Intent(PasswordActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Uses the static helper, which finishes the latest PasswordActivity instance,
                    // normally this one.
                    finishPasswordActivity();
                })
                .setNegativeButton(getString(R.string.cancel), v -> {
                })
                .show();
    }

    public void backClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Does nothing if no instance was created or it has already been garbage-collected. Only the
     * most recent instance is reachable, since onCreate overwrites the reference.
     */
    public static void finishPasswordActivity() {
        if (instance != null && instance.get() != null) {
            instance.get().finish();
        }
    }
}
