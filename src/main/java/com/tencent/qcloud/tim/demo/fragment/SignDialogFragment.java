/*
 * Runs the daily sign-in dialog. It shows today's date, asks the server whether the user has
 * already signed in, and lets the user sign in by tapping the sign label. Both server calls are
 * blocking OkHttp GETs made on new background threads, with the token from UserInfo in the
 * X-Access-Token header. Their JSON replies are parsed with Gson on the UI thread through the host
 * activity. The label's text doubles as state: once it reads 已签到, further taps send nothing. The
 * points label opens SignRecordActivity, and the confirm button notifies the ActionListener and
 * dismisses.
 */
package com.tencent.qcloud.tim.demo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.CheckSignBean;
import com.tencent.qcloud.tim.demo.bean.SignBean;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.main.SignRecordActivity;
import com.tencent.qcloud.tuikit.timcommon.util.DESUtils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SignDialogFragment extends AbsDialogFragment {

    private ActionListener mActionListener;
    private Button positive;
    private TextView tv_date, tv_jifen;
    TextView tv_sign;


    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        positive = (Button) findViewById(R.id.btn_confirm);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        // The replies may come after the dialog is gone; they go through the host it was shown in.
        Activity activity = getActivity();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1. %02d then pads month and day, so month
        // index 2 and day 5 print as 03 and 05.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String result = String.format("%d-%02d-%02d", year, month, day);
        tv_date.setText(result);
        tv_jifen.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SignRecordActivity.class));

        });

        // Calls mActionListener without a null check, so setActionListener must come before the
        // button can be pressed.
        positive.setOnClickListener(view -> {
            mActionListener.positive();
            dismissAllowingStateLoss();

        });

        tv_sign.setOnClickListener(view -> {
            // Only the exact 签到 label sends a request. After a success the label changes, so later
            // taps are ignored. Taps made while a request is still pending each start another
            // request.
            if (tv_sign.getText().toString().equals("签到")){
                new Thread() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder()
                                .url("https://api.example/jeecg-boot/app/tAppSignIn/signToday")
                                .get()
                                .addHeader("X-Access-Token", UserInfo.getInstance().getToken())
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            // The body is read fully here, off the UI thread, and only the parsed
                            // result touches views.
                            String string = response.body().string();
                            System.out.println("String:" + string);
                            activity.runOnUiThread(() -> {
                                SignBean checkBeanCode = new Gson().fromJson(string, SignBean.class);
                                // Code 200 greys the label and switches its text. Any other code
                                // shows the server message and leaves the label tappable.
                                if (checkBeanCode.getCode() == 200) {
                                    ToastUtils.showShort("签到成功！");
                                    tv_sign.setBackground(activity.getResources().getDrawable(R.drawable.gray_circle));
                                    tv_sign.setText("已签到");
                                } else {
                                    ToastUtils.showShort(checkBeanCode.getMessage());
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A network failure only shows a toast. The label is unchanged, so the
                            // user can tap again.
                            activity.runOnUiThread(() -> ToastUtils.showShort("网络异常，请稍后重试"));
                        }

                    }
                }.start();
            }
        });


        // Runs on each onActivityCreated, in parallel with any tap, to set the label's initial
        // state.
        new Thread(){
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://api.example/jeecg-boot/app/tAppSignIn/getIsSignToday")
                        .get()
                        .addHeader("X-Access-Token", UserInfo.getInstance().getToken())
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    String string = response.body().string();
                    System.out.println("String:" + string);
                    activity.runOnUiThread(() -> {
                        CheckSignBean checkBeanCode = new Gson().fromJson(string, CheckSignBean.class);
                        // The result field arrives encoded and is replaced by its DESUtils.decode
                        // output before the comparison below.
                        checkBeanCode.setResult(DESUtils.decode(checkBeanCode.getResult()));
                        if (checkBeanCode.getCode() ==200){
                            // A decoded value of 1 means the user has already signed in. Any other
                            // value leaves the label unchanged.
                            if (checkBeanCode.getResult().equals("1")){
                                tv_sign.setBackground(activity.getResources().getDrawable(R.drawable.gray_circle));
                                tv_sign.setText("已签到");
                            }
                        }else {
                            ToastUtils.showShort(checkBeanCode.getMessage());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(() -> ToastUtils.showShort("网络异常，请稍后重试"));
                }

            }
        }.start();
    }


    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses with state loss allowed, so the call does not depend on whether the host's
        // state was already saved.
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
        return R.layout.dialog_sign;
    }

    public interface ActionListener {

        void positive();

    }
}
