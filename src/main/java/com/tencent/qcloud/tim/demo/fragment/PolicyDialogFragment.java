/*
 * Shows the policy text in a dialog fragment and turns two phrases inside it into links that open
 * WebViewActivity. It reports the accept or decline choice to an ActionListener. onActivityCreated
 * builds a SpannableString from R.string.policy_content, finds each phrase by indexOf, attaches a
 * ClickableSpan over it and enables link clicks on the TextView. The two link targets are read
 * from SPUtils under the keys agreementUrl and privacyUrl each time the views are set up. Both
 * buttons notify the listener and then dismiss.
 */
package com.tencent.qcloud.tim.demo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.util.SPUtils;

public class PolicyDialogFragment extends AbsDialogFragment {

    private ActionListener mActionListener;
    private TextView tv_content;
    private Button negtive, positive;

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
        String content = getString(R.string.policy_content);
        SpannableString spannableString = new SpannableString(content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        negtive = (Button) findViewById(R.id.negtive);
        positive = (Button) findViewById(R.id.positive);
        // These values are read once here and captured by the spans, so a value stored later is
        // picked up only when the dialog is created again.
        String privacyUrl = SPUtils.getInstance().getString("privacyUrl");
        String agreementUrl = SPUtils.getInstance().getString("agreementUrl");
        // Opens WebViewActivity with the agreement URL and the pos extra set to dialog. The span
        // is drawn in a fixed opaque colour without an underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff60a4ff);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url",agreementUrl);
                intent.putExtra("pos","dialog");
                startActivity(intent);
            }
        };
        String agreement = getString(R.string.agreement);
        // The phrase must occur in content, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start. For content "Read A and B" with phrase "A", the span covers
        // index 5 up to 6, end exclusive. Only the first occurrence is linked.
        int startIndex = content.indexOf(agreement);
        spannableString.setSpan(clickableSpan, startIndex, startIndex + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same styling as the first span, but it opens the privacy URL over the R.string.protocol
        // phrase.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff60a4ff);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url",privacyUrl);
                intent.putExtra("pos","dialog");
                startActivity(intent);
            }
        };
        String protocol = getString(R.string.protocol);
        int startIndex2 = content.indexOf(protocol);
        spannableString.setSpan(clickableSpan2, startIndex2, startIndex2 + protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // LinkMovementMethod is what lets taps reach the ClickableSpans. The transparent highlight
        // hides the background that would otherwise be drawn over a pressed link.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(Color.TRANSPARENT);
        // Neither handler checks mActionListener for null, so setActionListener must be called
        // before the buttons can be pressed.
        negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionListener.negtive();
                dismissAllowingStateLoss();
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionListener.positive();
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
        return R.layout.dialog_policy_msg;
    }

    public interface ActionListener {
        void negtive();

        void positive();

    }
}
