package com.android.quzhu.user.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.widgets.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Friends: searching by phone, requests, contacts, a person's profile. */
@RunWith(AppRunner.class)
public class FriendsTest {
    private static int seq;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    static String phone() {
        return String.format("1397%07d", (System.nanoTime() / 1000 + seq++) % 10000000);
    }

    @Test
    public void phoneSearchSendsARequestTheOtherAccepts() {
        UserBean b = TestSupport.signUp(phone(), "pass1234");
        String bPhone = UserInfo.getPhone();
        UserBean a = TestSupport.signUp(phone(), "pass1234");
        QYSPhoneActivity search = Robolectric.buildActivity(QYSPhoneActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        ClearEditText edit = search.findViewById(R.id.clear_edit);
        edit.setText(bPhone);
        edit.getEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> org.robolectric.Shadows.shadowOf(search).peekNextStartedActivity() != null);
        Intent info = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        QYFInfoActivity profile = Robolectric.buildActivity(QYFInfoActivity.class, info).setup().get();
        TextView sure = profile.findViewById(R.id.sure_tv);
        assertEquals("添加好友", sure.getText().toString());
        sure.performClick();
        TestSupport.await(() -> "已发送".equals(sure.getText().toString()));
    }

    /** A asks B by the server's api, as the search screens do. */
    static String ask(UserBean a, UserBean b) {
        UserInfo.set(a);
        return TestSupport.post("mesg/api/admin/v1/funFriend/addFriendById", "{\"addCircleType\":\"NEARBY\",\"addUserId\":\""
                + b.id + "\",\"funfUserId\":\"" + a.id + "\"}").get("data").getAsString();
    }

    /** Two users who are friends; B stays logged in. */
    static UserBean[] friends() {
        UserBean a = TestSupport.signUp(phone(), "pass1234"), b = TestSupport.signUp(phone(), "pass1234");
        String msg = ask(a, b);
        UserInfo.set(b);
        TestSupport.post("mesg/api/admin/v1/funFriend/sysMsgprocessSysMessageById", "{\"manner\":\"ASSENT\",\"sysMessageId\":\"" + msg + "\"}");
        return new UserBean[]{a, b};
    }

    @Test
    public void acceptingARequestMakesFriendsAndRefusingDoesNot() {
        UserBean a = TestSupport.signUp(phone(), "pass1234"), c = TestSupport.signUp(phone(), "pass1234");
        UserBean b = TestSupport.signUp(phone(), "pass1234");
        ask(a, b);
        ask(c, b);
        UserInfo.set(b);
        QYMsgActivity msgs = Robolectric.buildActivity(QYMsgActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        RecyclerView list = msgs.findViewById(R.id.recyclerView);
        TestSupport.await(() -> msgs.adapter.getItemCount() == 2);
        assertEquals(c.nickname, msgs.adapter.getDatas().get(0).receiverName);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_tv).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.right_tv).performClick();
        TestSupport.await(() -> "ASSENT".equals(msgs.adapter.getDatas().get(1).manner) && "REFUSAL".equals(msgs.adapter.getDatas().get(0).manner));
        assertEquals(1, AppRunner.server().db.where("friends", f -> f.get("userId").getAsString().equals(a.id)).size());
        assertEquals(0, AppRunner.server().db.where("friends", f -> f.get("userId").getAsString().equals(c.id)).size());
        assertEquals(0, TestSupport.post("mesg/api/admin/v1/funFriend/sysMsgCount", "{}").get("data").getAsInt());
    }
}
