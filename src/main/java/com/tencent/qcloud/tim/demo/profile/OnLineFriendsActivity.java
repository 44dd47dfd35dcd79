/*
 * Fetches a friends list from a remote endpoint and shows it in a single-column RecyclerView.
 * onCreate builds the list and adapter before starting the request, so the adapter already holds
 * rspList when results arrive. The HTTP call runs on a plain background thread, and parsing and
 * list updates are posted back with runOnUiThread because views and the adapter belong to the main
 * thread. A 200 code appends the decoded entries; any other code or a network failure shows a
 * toast.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.adapter.FriendsListAdapter;
import com.tencent.qcloud.tim.demo.bean.FriendsBean;
import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.util.DESUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OnLineFriendsActivity extends BaseLightActivity {
    private RecyclerView rv_friends_list;
    /**
     * Shared by reference with friendsAdapter: items are added to this same list and the adapter
     * is only notified, never handed a new list.
     */
    private List<FriendsBean.ResultBean> rspList = new ArrayList<>();
    private FriendsListAdapter friendsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_friends);

        initView();
        getFriends();
    }

    private void initView() {
        TextView titleView = findViewById(R.id.titleView);
        titleView.setText("在线好友");

        rv_friends_list = findViewById(R.id.rv_friend_list);
        friendsAdapter = new FriendsListAdapter(this, rspList);
        // A span count of 1 makes the grid lay out as a plain vertical list.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 1);
        rv_friends_list.setLayoutManager(gridLayout);
        rv_friends_list.setAdapter(friendsAdapter);
        rv_friends_list.setItemAnimator(new DefaultItemAnimator());

    }

    public void backClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    private void getFriends() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The stored user token goes in the X-Access-Token header of this GET request.
                Request request = new Request.Builder()
                        .url("https://api.example/jeecg-boot/system/tAppCustomerService/selectFrindIsInLive")
                        .get()
                        .addHeader("X-Access-Token", UserInfo.getInstance().getToken())
                        .build();
                try {
                    // execute() blocks until the response arrives, which is why the call runs on
                    // this worker thread; Android rejects network calls made on the main thread.
                    Response response = okHttpClient.newCall(request).execute();
                    String string = response.body().string();
                    System.out.println("String:" + string);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The outer JSON carries a status code, a message and a result field.
                            // Only code 200 passes the result to DESUtils.decode; other codes show
                            // the message instead.
                            FriendsBean friendsBean = gson.fromJson(string, FriendsBean.class);
                            if (friendsBean.getCode() == 200) {
                                String decode = DESUtils.decode(friendsBean.getResult());
                                // A null decode returns early, leaving the list unchanged without
                                // any toast.
                                if (decode == null) {
                                    return;
                                }
                                //result是解码之后返回来的好友列表
                                Type type = new TypeToken<List<FriendsBean.ResultBean>>() {
                                }.getType();
                                // The TypeToken keeps the generic element type, which Gson cannot
                                // get from List.class because of type erasure.
                                List<FriendsBean.ResultBean> result = gson.fromJson(decode, type);
                                friendsBean.setInfo(result);
                                // Entries are appended to whatever the list already holds rather
                                // than replacing it.
                                rspList.addAll(friendsBean.getInfo());
                                friendsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(friendsBean.getMessage(), false, Gravity.CENTER);
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // The toast is posted to the UI thread because this catch block runs on the
                    // worker thread.
                    runOnUiThread(() -> ToastUtil.show("网络异常，请稍后重试", false, Gravity.CENTER));
                }

            }
        }.start();
    }
}
