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
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.ui.fragments.FriendsFragment;
import com.android.quzhu.user.ui.friend.beans.QYContactBean;
import com.android.quzhu.user.ui.friend.fragment.QYContactFragment;
import com.android.quzhu.user.widgets.ClearEditText;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.lib.common.utils.SPUtils;

import androidx.fragment.app.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** A page of the Friends tab. */
    static <T extends Fragment> T child(VPTHActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void contactsListBothFriendsAndSearchFilters() {
        UserBean[] ab = friends();
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
        for (UserBean me : ab) {
            UserBean other = me == ab[0] ? ab[1] : ab[0];
            UserInfo.set(me);
            VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
            ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
            main.findViewById(R.id.contact_ll).performClick();
            QYContactFragment contacts = child(main, QYContactFragment.class);
            RecyclerView list = contacts.getView().findViewById(R.id.recyclerView);
            TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
            QYContactBean row = ((CommonAdapter<QYContactBean>) list.getAdapter()).getDatas().get(0);
            assertEquals(other.id, row.funUserId);
            ClearEditText search = contacts.getView().findViewById(R.id.clear_et);
            search.setText("no such name");
            assertEquals(0, list.getAdapter().getItemCount());
            search.setText(row.name.substring(1));
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    static QYFInfoActivity profile(String id, boolean isFriend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QYFInfoActivity.class);
        intent.putExtra("id", id).putExtra("isFriend", isFriend);
        QYFInfoActivity info = Robolectric.buildActivity(QYFInfoActivity.class, intent).setup().get();
        TestSupport.await(() -> ((TextView) info.findViewById(R.id.name_tv)).length() > 0);
        return info;
    }

    /** Clicks a row of the friend menu and confirms its dialog (the input one with the given text). */
    static void menu(QYFInfoActivity info, int row, String input) {
        info.findViewById(R.id.right_img).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) edit(dialog.getWindow().getDecorView()).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void friendProfileRemarksReportsAndDeletes() {
        UserBean[] ab = friends();
        QYFInfoActivity info = profile(ab[0].id, true);
        assertEquals("发送消息", ((TextView) info.findViewById(R.id.sure_tv)).getText().toString());
        TextView nick = info.findViewById(R.id.nickname_tv);
        assertEquals(ab[0].nickname, nick.getText().toString());

        menu(info, R.id.nickname_ll, "123456789012345678901");
        TestSupport.settle();
        assertEquals(ab[0].nickname, nick.getText().toString());
        menu(info, R.id.nickname_ll, "Roomie");
        TestSupport.await(() -> "Roomie".equals(nick.getText().toString()));
        assertEquals("Roomie", TestSupport.post("mesg/api/admin/v1/funFriend/phoneBookList", "{}").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("name").getAsString());

        menu(info, R.id.report_ll, null);
        TestSupport.await(() -> AppRunner.server().db.first("complaints", x -> x.get("complainUserId").getAsString().equals(ab[0].id)) != null);

        menu(info, R.id.delete_ll, null);
        TestSupport.await(info::isFinishing);
        assertEquals(0, AppRunner.server().db.where("friends", f -> f.get("userId").getAsString().equals(ab[0].id)).size());
        assertEquals("添加好友", ((TextView) profile(ab[0].id, true).findViewById(R.id.sure_tv)).getText().toString());
    }

    @Test
    public void strangerProfileAsksOnce() {
        UserBean b = TestSupport.signUp(phone(), "pass1234");
        TestSupport.signUp(phone(), "pass1234");
        for (String expected : new String[]{"添加好友请求发送成功", "添加好友失败"}) {
            QYFInfoActivity info = profile(b.id, false);
            TextView sure = info.findViewById(R.id.sure_tv);
            assertEquals("添加好友", sure.getText().toString());
            sure.performClick();
            TestSupport.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
