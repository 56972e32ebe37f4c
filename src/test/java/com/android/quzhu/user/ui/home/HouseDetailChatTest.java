/*
 * Follows the customer-service button on a house detail into chat and checks the server side of
 * the exchange, plus the login prompt when nobody is signed in. detail builds HouseDetailActivity
 * straight from an intent with houseID h1 and rentStyle DOZEN_RENT, then settles it so its data
 * loads before any click. The chat test uses ChatActivityTest.become and QYMsgFragment1Test.find
 * to drive the chat screen's EditText and Button.
 */
package com.android.quzhu.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.ChatActivity;
import com.android.quzhu.user.ui.ChatActivityTest;
import com.android.quzhu.user.ui.LoginActivity;
import com.android.quzhu.user.ui.friend.fragment.QYMsgFragment1Test;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Asking customer service about a house from its detail screen. */
@RunWith(AppRunner.class)
public class HouseDetailChatTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    private static HouseDetailActivity detail() {
        // The extras are set by key rather than through HouseDetailActivity.show, so these names
        // must match what the activity reads.
        Intent intent = new Intent().putExtra("houseID", "h1").putExtra("rentStyle", "DOZEN_RENT");
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    @Test
    public void chatsWithACustomerServiceAgent() {
        UserBean me = TestSupport.signUp("13960030001", "secret1");
        ChatActivityTest.become(me);
        HouseDetailActivity detail = detail();
        detail.findViewById(R.id.text_iv).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The chat intent's data URI carries both title and targetId, and targetId must be a user
        // with role SERVICE.
        assertEquals("客服", intent.getData().getQueryParameter("title"));
        String agent = intent.getData().getQueryParameter("targetId");
        assertEquals("SERVICE", AppRunner.server().db.get("users", agent).get("role").getAsString());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // find returns the first EditText and the first Button in layout order, so the message
        // goes through whichever come first on the chat screen.
        QYMsgFragment1Test.find(chat.getWindow().getDecorView(), EditText.class).setText("这套房还在吗");
        QYMsgFragment1Test.find(chat.getWindow().getDecorView(), Button.class).performClick();
        // Sending is asynchronous; this waits for any message from this user in imMessages, then
        // takes the first.
        TestSupport.await(() -> !AppRunner.server().db.where("imMessages", m -> m.get("from").getAsString().equals(me.id)).isEmpty());
        JsonObject sent = AppRunner.server().db.where("imMessages", m -> m.get("from").getAsString().equals(me.id)).get(0);
        assertEquals(agent, sent.get("to").getAsString());
        assertTrue(sent.get("content").getAsString().contains("这套房还在吗"));
        // The send also gives the agent a conversation targeting this user, with an unread count
        // of 1.
        List<JsonObject> theirs = AppRunner.server().db.where("imConversations",
                c -> c.get("owner").getAsString().equals(agent) && c.get("targetId").getAsString().equals(me.id));
        assertEquals(1, theirs.get(0).get("unread").getAsInt());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        // Logging out before the detail is built means the button sees no user.
        UserInfo.loginOut();
        HouseDetailActivity detail = detail();
        detail.findViewById(R.id.text_iv).performClick();
        TestSupport.settle();
        // The first click starts no activity and only shows the AlertDialog.
        assertNull(shadowOf(detail).getNextStartedActivity());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Confirming the prompt starts LoginActivity, checked by the component's class name.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
