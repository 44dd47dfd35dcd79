/*
 * onCreate wires one button to each screen or dialog, then starts loadAppUrls. loadAppUrls fetches
 * the app's URL settings on a background thread. Back on the UI thread it stores the agreement and
 * privacy addresses in SPUtils and calls showPolicyDialog. That dialog appears until the user
 * agrees once, which saves "agreePolicy" as "1". A static weak reference lets finishMainActivity
 * close the launcher from elsewhere without keeping a destroyed activity in memory.
 */
package com.tencent.qcloud.tim.demo.main;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.UrlBean;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.dialog.InputDialog;
import com.tencent.qcloud.tim.demo.fragment.ApplyForDialogFragment;
import com.tencent.qcloud.tim.demo.fragment.PolicyDialogFragment;
import com.tencent.qcloud.tim.demo.fragment.SignDialogFragment;
import com.tencent.qcloud.tim.demo.profile.AdolescentModelActivity;
import com.tencent.qcloud.tim.demo.profile.OnLineFriendsActivity;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launcher: one entry for each screen of the app, and the policy dialog until the user agrees.
 */
public class MainActivity extends BaseLightActivity {
    /**
     * Weak, so holding it here doesn't stop a finished activity from being collected.
     */
    private static WeakReference<MainActivity> instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reset on every creation, so finishMainActivity always targets the newest instance.
        instance = new WeakReference<MainActivity>(this);
        findViewById(R.id.btn_adolescent).setOnClickListener(v -> startActivity(new Intent(this, AdolescentModelActivity.class)));
        findViewById(R.id.btn_online_friends).setOnClickListener(v -> startActivity(new Intent(this, OnLineFriendsActivity.class)));
        findViewById(R.id.btn_sign).setOnClickListener(v -> {
            SignDialogFragment signDialog = new SignDialogFragment();
            signDialog.setActionListener(() -> {
            });
            signDialog.show(getFragmentManager(), "SignDialogFragment");
        });
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            ApplyForDialogFragment applyDialog = new ApplyForDialogFragment();
            applyDialog.setActionListener(new ApplyForDialogFragment.ActionListener() {
                @Override
                public void negtive() {
                }

                @Override
                public void positive(String name, String phone_number) {
                    ToastUtil.toastShortMessage(name + " " + phone_number);
                }
            });
            applyDialog.show(getFragmentManager(), "ApplyForDialogFragment");
        });
        findViewById(R.id.btn_phone).setOnClickListener(v -> {
            InputDialog inputDialog = new InputDialog(this);
            inputDialog.setOnClickListener(phone -> {
                ToastUtil.toastShortMessage(phone);
                inputDialog.dismiss();
            });
            inputDialog.show();
        });
        // The group settings belong to the conversation group plugin, which is on only when bought.
        findViewById(R.id.btn_conversation_group).setOnClickListener(v -> {
            // supportAbility is set only by the service after a login finds the ability bought.
            // Until then this branch always shows the toast.
            if (TUIConversationGroupService.instance.supportAbility) {
                startActivity(new Intent(this, ConversationGroupSettingActivity.class));
            } else {
                ToastUtil.toastShortMessage("会话分组功能未开通");
            }
        });
        // Started last, so every button already works while the request runs.
        loadAppUrls();
    }

    // The policy dialog links to the addresses of the app's URL settings, so it waits for them.
    private void loadAppUrls() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://api.example/jeecg-boot/app/tAppConfig/getAppUrl")
                        .get()
                        .addHeader("X-Access-Token", UserInfo.getInstance().getToken())
                        .build();
                // Stays null when the request throws. The UI step then skips parsing but still
                // shows the policy dialog.
                String string = null;
                try {
                    Response response = client.newCall(request).execute();
                    string = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a local that never changes, because the lambda below can only
                // capture effectively final variables.
                String reply = string;
                // Parsing, saving and showing the dialog all happen on the UI thread, where a
                // fragment must be shown.
                runOnUiThread(() -> {
                    JsonObject json = reply == null ? null : JsonParser.parseString(reply).getAsJsonObject();
                    // Only a code of 200 replaces the stored addresses. On any other reply, the
                    // values saved by an earlier launch stay.
                    if (json != null && json.get("code").getAsInt() == 200) {
                        UrlBean urlBean = new Gson().fromJson(json.get("result"), UrlBean.class);
                        SPUtils.getInstance().put("agreementUrl", urlBean.getAgreementUrl());
                        SPUtils.getInstance().put("privacyUrl", urlBean.getPrivacyUrl());
                    }
                    // Runs whatever the request returned, so a failed fetch doesn't skip asking
                    // for agreement.
                    showPolicyDialog();
                });
            }
        }.start();
    }

    private void showPolicyDialog() {
        // The reply can come back after the activity is destroyed, and then no dialog is shown.
        // "1" means the user agreed on an earlier launch.
        if (isDestroyed() || "1".equals(SPUtils.getInstance().getString("agreePolicy"))) {
            return;
        }
        PolicyDialogFragment policyDialog = new PolicyDialogFragment();
        policyDialog.setActionListener(new PolicyDialogFragment.ActionListener() {
            @Override
            public void negtive() {
                // Declining closes the launcher without saving anything, so the dialog returns on
                // the next launch.
                finish();
            }

            @Override
            public void positive() {
                // The "1" stored here is the value showPolicyDialog checks to stay silent.
                SPUtils.getInstance().put("agreePolicy", "1");
            }
        });
        policyDialog.show(getFragmentManager(), "PolicyDialogFragment");
    }

    public static void finishMainActivity() {
        // Does nothing when no launcher was created yet or the old one has been collected.
        if (instance != null && instance.get() != null) {
            instance.get().finish();
        }
    }
}
