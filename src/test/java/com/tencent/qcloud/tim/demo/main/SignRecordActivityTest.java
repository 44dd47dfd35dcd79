/*
 * Checks paging in the sign records list served by the local ApiServer. Records arrive ten at a
 * time, the adapter keeps a footer row after them, and reaching the footer asks for the next page
 * until none is left. With this token the item counts go 11, 21, 24: the last page holds three
 * records and the footer then says all are loaded. The end counts server requests to show that
 * returning to a finished list shows the notice again without asking again.
 */
package com.tencent.qcloud.tim.demo.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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

import java.time.Duration;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignRecordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    // By layout position, which a row keeps on screen while the adapter's change waits for the
    // next layout.
    private static View view(RecyclerView list, int position, int id) {
        return list.findViewHolderForLayoutPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads a row's child by layout position and returns its text.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    @Test
    public void loadsTenRecordsAPageAndTheNextAtTheEndUntilAllAreIn() {
        UserInfo.getInstance().setToken("token-zhangsan");
        RecyclerView list = Robolectric.buildActivity(SignRecordActivity.class).setup().get().findViewById(R.id.rv_sign_list);
        // Ten records plus the footer row.
        Async.waitFor(() -> list.getAdapter().getItemCount() == 11);
        Async.layout(list);
        // Row 0 is an exchange record, shown with a minus sign and an exchange time label, so rows
        // differ by record type.
        assertEquals("积分兑换", text(list, 0, R.id.tv_name));
        assertEquals("-10", text(list, 0, R.id.tv_integral));
        assertEquals("兑换时间", text(list, 0, R.id.tv_time_tip));
        assertEquals("2026-11-12 09:00:00", text(list, 0, R.id.tv_time));

        // The footer sits at position 10; bringing it into view shows the loading text and asks
        // for page two.
        list.scrollToPosition(10);
        Async.layout(list);
        assertEquals("正在加载更多…", text(list, 10, R.id.tips));
        Async.waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        Async.layout(list);
        // Twenty records plus footer became 23 plus footer, so the third page returned only three
        // and paging stops there.
        Async.waitFor(() -> list.getAdapter().getItemCount() == 24);
        // A large scroll reaches the end whatever the row heights are.
        list.scrollBy(0, 10000);
        Async.layout(list);
        assertEquals("签到积分", text(list, 22, R.id.tv_name));
        assertEquals("+10", text(list, 22, R.id.tv_integral));
        assertEquals("2026-10-21 09:00:00", text(list, 22, R.id.tv_time));
        assertEquals("已加载全部内容", text(list, 23, R.id.tips));

        // Once the notice has faded, coming back to the end shows it again and asks for nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.scrollBy(0, -10000);
        Async.layout(list);
        // Read after scrolling back up, so only the return to the end is measured.
        int requests = ApiServer.requestCount();
        list.scrollBy(0, 10000);
        Async.layout(list);
        assertEquals(View.VISIBLE, view(list, 23, R.id.tips).getVisibility());
        assertEquals("已加载全部内容", text(list, 23, R.id.tips));
        // Gives any request the scroll might start time to reach the server before the counts are
        // compared.
        Async.settle(100);
        assertEquals(requests, ApiServer.requestCount());
    }
}
