/*
 * Bottom-animated dialog fragment that collects a name and a phone number and hands them to an
 * ActionListener. The overridden hooks below supply its layout, style and cancel flag, and
 * setWindowAttributes stretches the window to full width with content height. onActivityCreated
 * looks up the views and wires the two buttons. Each button reports to the listener and then
 * dismisses the fragment.
 */
package com.tencent.qcloud.tim.demo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;

/**
 * 类描述：申请
 */
public class ApplyForDialogFragment extends AbsDialogFragment {


    private ActionListener mActionListener;
    private Button negtive, positive;
    private EditText et_name;
    private EditText et_phone_number;

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        negtive = (Button) findViewById(R.id.negtive);
        positive = (Button) findViewById(R.id.positive);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);

        // Both handlers call mActionListener without a null check, so setActionListener must be
        // called before either button can be pressed.
        negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionListener.negtive();
                dismissAllowingStateLoss();
            }
        });

        positive.setOnClickListener(view -> {
            // The name is checked before the phone, so with both fields empty only the name prompt
            // appears. The dialog stays open until both fields are non-empty.
            if (TextUtils.isEmpty(et_name.getText().toString())){
                ToastUtil.toastShortMessage("请输入姓名");
            }else if (TextUtils.isEmpty(et_phone_number.getText().toString())){
                ToastUtil.toastShortMessage("请输入手机号");
            }else {
                mActionListener.positive(et_name.getText().toString(),et_phone_number.getText().toString());
                dismissAllowingStateLoss();
            }

        });

    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses with state loss allowed, so the call does not depend on whether the host's
        // state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.MyDialogStyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apply_for;
    }

    public interface ActionListener {
        void negtive();

        void positive(String  name,String phone_number);
    }
}
