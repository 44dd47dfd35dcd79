/*
 * Loads the page named by the "url" extra into a WebView. A WebViewClient copies each finished
 * page's title into the title bar. With no extra, or an empty one, nothing loads and the title
 * stays as the layout set it.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

/**
 * Shows the page at the extra "url", titled with the page's title.
 */
public class WebViewActivity extends BaseLightActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView titleView = findViewById(R.id.titleView);
        WebView webView = findViewById(R.id.web_view);
        // Setting any WebViewClient keeps link clicks inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including pages reached by links, so the title
                // follows navigation.
                titleView.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("url");
        // isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void backClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
