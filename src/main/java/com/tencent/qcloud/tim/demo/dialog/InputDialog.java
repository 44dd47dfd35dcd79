/*
 * Shows a phone-number entry dialog whose window is sized to three quarters of the screen width
 * and a quarter of its height. Callers configure it through chained setters and then show it.
 * onCreate inflates the layout, applies the stored cancel, touch-outside and gravity flags, looks
 * up the views and wires the two buttons. The confirm button passes the entered text to the
 * registered OnClickListener, and the cancel button dismisses the dialog.
 */
package com.tencent.qcloud.tim.demo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.qcloud.tim.demo.R;

public class InputDialog extends Dialog {
    private LinearLayout ll_cancel;
    private LinearLayout ll_determine;
    private Context mContext;
    private EditText et_phone;


    public InputDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_dialog);
        initSetting();
        initView();
        initEvent();
    }

    /**
     * Reads touchout, cancel and gravity only once, so the matching setters take effect only if
     * they are called before the dialog is first shown.
     */
    private void initSetting() {
        //设置点击外部是否取消窗体
        setCanceledOnTouchOutside(touchout);
        //设置是否可以取消窗体
        setCancelable(cancel);

        Window window = getWindow();
        window.setGravity(gravity);
        //去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes come from the current screen. For example, a 1080 by 2340 pixel screen gives an
        // 810 by 585 pixel window.
        lp.width = (int) (0.75 * ScreenUtils.getScreenWidth());
        lp.height = (int) (0.25 * ScreenUtils.getScreenHeight());
        window.setAttributes(lp);
    }

    private void initEvent() {
        // With no listener set, confirm does nothing, and with an empty field it only shows a
        // toast. Confirm never dismisses, so the listener must close the dialog itself.
        ll_determine.setOnClickListener(view -> {
            if (onClickListener != null) {
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else {
                    onClickListener.onClick(et_phone.getText().toString());
                }
            }
        });
        ll_cancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initView() {
        ll_determine = findViewById(R.id.ll_determine);
        ll_cancel = findViewById(R.id.ll_cancel);
        et_phone = findViewById(R.id.et_phone);
    }

    public interface OnClickListener {
        void onClick(String phone);
    }

    public OnClickListener onClickListener;

    public InputDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    private boolean touchout = true;

    public InputDialog setTouchOut(boolean touchOut) {
        touchout = touchOut;
        return this;
    }

    private boolean cancel = true;

    public InputDialog setCancel(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    private int gravity = Gravity.CENTER;

    public InputDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

}
