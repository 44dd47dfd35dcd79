package com.tencent.qcloud.tim.demo.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.Async;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignRecordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTenRecordsAPageAndTheNextAtTheEnd() {
        UserInfo.getInstance().setToken("token-zhangsan");
        RecyclerView list = Robolectric.buildActivity(SignRecordActivity.class).setup().get().findViewById(R.id.rv_sign_list);
        Async.waitFor(() -> list.getAdapter().getItemCount() == 11);
        Async.layout(list);
        assertEquals("积分兑换", text(list, 0, R.id.tv_name));
        assertEquals("-10", text(list, 0, R.id.tv_integral));
        assertEquals("兑换时间", text(list, 0, R.id.tv_time_tip));
        assertEquals("2026-11-12 09:00:00", text(list, 0, R.id.tv_time));

        list.scrollToPosition(10);
        Async.layout(list);
        assertEquals("正在加载更多…", text(list, 10, R.id.tips));
        Async.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        Async.layout(list);
        assertEquals("2026-11-01 09:00:00", text(list, 11, R.id.tv_time));
        assertEquals("已加载全部内容", text(list, 12, R.id.tips));
    }
}
