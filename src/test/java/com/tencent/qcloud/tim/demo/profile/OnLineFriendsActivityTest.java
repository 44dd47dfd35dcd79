/*
 * Opens the online friends screen against the local ApiServer and checks its list. With one token
 * the server's two live friends fill the rows, each showing name, room name, phone and time in
 * that column order. With an unknown token the server's error text is shown as a toast and the
 * list stays empty.
 */
package com.tencent.qcloud.tim.demo.profile;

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
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OnLineFriendsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void listsTheFriendsWhoAreLive() {
        UserInfo.getInstance().setToken("token-zhangsan");
        OnLineFriendsActivity activity = Robolectric.buildActivity(OnLineFriendsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_friend_list);
        // The list loads asynchronously; poll for both rows, then lay out so view holders exist.
        Async.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Async.layout(list);
        String[][] rows = {{"李四", "李四的直播间", "13800000002", "2026-12-12 19:30"}, {"赵六", "赵六聊天室", "13800000004", "2026-12-12 20:00"}};
        int[] ids = {R.id.tv_name, R.id.tv_live_name, R.id.tv_phone_number, R.id.tv_date};
        // rows is indexed by adapter position, ids by column, so rows[row][i] is the text expected
        // in view ids[i].
        for (int row = 0; row < rows.length; row++) {
            for (int i = 0; i < ids.length; i++) {
                TextView text = list.findViewHolderForAdapterPosition(row).itemView.findViewById(ids[i]);
                assertEquals(rows[row][i], text.getText().toString());
            }
        }
    }

    @Test
    public void aRefusedTokenShowsTheServersMessage() {
        UserInfo.getInstance().setToken("unknown-token");
        OnLineFriendsActivity activity = Robolectric.buildActivity(OnLineFriendsActivity.class).setup().get();
        // Waits for any toast, then checks that it carries the server's message.
        Async.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Token失效，请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_friend_list)).getAdapter().getItemCount());
    }
}
