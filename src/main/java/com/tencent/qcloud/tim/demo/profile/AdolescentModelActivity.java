/*
 * Shows the toggle screen for the flag stored under the "model" preference. The button label
 * depends on whether that flag is "1", and tapping the button always opens PasswordActivity, which
 * makes the actual change. A static weak reference to the latest instance lets PasswordActivity
 * close this screen after the change without keeping it alive.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import java.lang.ref.WeakReference;

public class AdolescentModelActivity extends BaseLightActivity {
    /**
     * Overwritten on each onCreate, so finishAdolescentModelActivity can only close the most
     * recently created instance.
     */
    private static WeakReference<AdolescentModelActivity> instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adolescent_model);
        instance = new WeakReference<AdolescentModelActivity>(this);
        initView();
    }

    private void initView() {
        TextView titleView = findViewById(R.id.titleView);
        titleView.setText("青少年模式");
        Button btn_open = findViewById(R.id.btn_open);
        String model = SPUtils.getInstance().getString("model", "");
        if (model.equals("1")) {
            btn_open.setText("关闭");
        } else {
            btn_open.setText("开启");
        }
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdolescentModelActivity.this, PasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    public void backClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Called from PasswordActivity after the flag is toggled. Does nothing if no instance was
     * created or it has already been garbage-collected.
     */
    public static void finishAdolescentModelActivity(){
        if (instance != null && instance.get() != null){
            instance.get().finish();
        }
    }
}
