/*
 * Seeds two unread system messages on the stub server, one for the new user and one for another
 * receiver. It then checks the unread-count endpoint, the list, and that opening the user's row
 * shows its text in a dialog and marks it read both on the server and in the row.
 */
package com.android.quzhu.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.StubServer.obj;

import android.app.Dialog;
import android.view.View;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** System messages: the messages the server holds for me; opening an unread one marks it read. */
@RunWith(AppRunner.class)
public class SystemMsgActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /**
     * Asks the server for the current user's unread count, which comes back in data.
     */
    private static int unread() {
        return TestSupport.post("api/admin/v1/pushSysMessage/unReadMessageCount", "{}").get("data").getAsInt();
    }

    @Test
    public void openingAMessageMarksItRead() {
        String me = TestSupport.signUp(Steps.freshPhone(), "secret1").id;
        JsonObject msg = AppRunner.server().db.add("pushMsgs", obj("receiveUserId", me, "type", "ORDER", "typeName", "订单消息",
                "context", "您的订单已支付成功", "sendTime", "2024-05-01 10:00:00", "readRsg", false));
        // A message for a different receiver, which neither the count nor the list may include.
        AppRunner.server().db.add("pushMsgs", obj("receiveUserId", "someone-else", "typeName", "别人的消息", "readRsg", false));
        assertEquals(1, unread());

        SystemMsgActivity screen = Screens.open(SystemMsgActivity.class, SystemMsgActivity::show);
        TestSupport.await(() -> screen.adapter.getDatas().size() == 1);
        View row = Screens.row(screen.recyclerView, 0);
        assertNotNull(Screens.find(row, "订单消息"));
        // circle_tv is disabled while the row is unread and becomes enabled once it is read, as
        // the last line checks.
        assertFalse(row.findViewById(R.id.circle_tv).isEnabled());

        TestSupport.click(row.findViewById(R.id.layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "您的订单已支付成功"));
        // msg is the object the server stores, so its readRsg flag is watched until the screen's
        // read call reaches the server.
        TestSupport.await(() -> msg.get("readRsg").getAsBoolean());
        assertEquals(0, unread());
        assertTrue(Screens.row(screen.recyclerView, 0).findViewById(R.id.circle_tv).isEnabled());
    }
}
