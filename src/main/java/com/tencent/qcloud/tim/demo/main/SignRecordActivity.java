/*
 * onCreate sets up the list and asks for the first page. The scroll listener then calls
 * loadNextPage each time the last position comes into view. loadNextPage fetches page pageNo + 1
 * on a background thread. The reply is handled on the UI thread, which is where loading, hasMore
 * and pageNo are written. loading stops overlapping requests, and hasMore stops requests once the
 * server's current page reaches its page count.
 */
package com.tencent.qcloud.tim.demo.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.adapter.SignListAdapter;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.bean.getUserBean;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's sign-in and redeem records, a page of ten at a time; the next page loads when the
 * list reaches its end.
 */
public class SignRecordActivity extends BaseLightActivity {
    private static final int PAGE_SIZE = 10;
    private SignListAdapter signAdapter;
    /**
     * The last page loaded successfully, 0 before any. The next request asks for this plus one.
     */
    private int pageNo;
    /**
     * Starts true so the first call from onCreate makes a request.
     */
    private boolean hasMore = true;
    /**
     * True while a request is in flight. It is set and cleared on the UI thread.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record);
        TextView titleView = findViewById(R.id.titleView);
        titleView.setText("积分记录");
        RecyclerView rv_sign_list = findViewById(R.id.rv_sign_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_sign_list.setLayoutManager(layoutManager);
        signAdapter = new SignListAdapter(this, new ArrayList<>(), true);
        rv_sign_list.setAdapter(signAdapter);
        rv_sign_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll event while the end is visible. The loading flag
                // drops the repeats until the reply arrives.
                if (layoutManager.findLastVisibleItemPosition() >= signAdapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        // A request is already running. Its reply will update the list, so this call is dropped.
        if (loading) {
            return;
        }
        if (!hasMore) {
            // The adapter turns its footer back to load-more after the all-loaded notice fades.
            signAdapter.updateList(null, false);
            return;
        }
        loading = true;
        // Fixed before the thread starts, but pageNo only moves on a 200 reply. After page 2
        // loaded, a failed request for page 3 leaves pageNo at 2, so the next scroll asks for page
        // 3 again.
        int page = pageNo + 1;
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://api.example/jeecg-boot/app/tAppSignIn/getSignRecordList?pageNo=" + page + "&pageSize=" + PAGE_SIZE)
                        .get()
                        .addHeader("X-Access-Token", UserInfo.getInstance().getToken())
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    String string = response.body().string();
                    runOnUiThread(() -> {
                        // Cleared before the code is checked, so an error reply still lets the
                        // next scroll retry.
                        loading = false;
                        getUserBean userBean = new Gson().fromJson(string, getUserBean.class);
                        if (userBean.getCode() == 200) {
                            pageNo = page;
                            // current 3 with pages 3 gives false and ends further requests.
                            // current 1 with pages 3 gives true.
                            hasMore = userBean.getResult().getCurrent() < userBean.getResult().getPages();
                            signAdapter.updateList(userBean.getResult().getRecords(), hasMore);
                        } else {
                            ToastUtil.toastShortMessage(userBean.getMessage());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Cleared on the UI thread, like every other write of the flag, so a failed
                    // network call doesn't block later pages.
                    runOnUiThread(() -> loading = false);
                }
            }
        }.start();
    }

    public void backClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
