/*
 * Tests the friend features: phone search, friend requests and their answers, the contacts page, a
 * friend's profile menu, the add-friends hub, the phone's address book and the friend-profile
 * settings. Static helpers are shared with CircleTest: friends() makes two mutual friends through
 * ask() and the accept endpoint, child() and contacts() reach pages inside the main screen's
 * Friends tab, edit() finds the first EditText in a view tree, and menu() drives the profile's
 * popup and confirm dialog. Setup goes through server API posts and direct table writes, and the
 * user UserInfo holds, switched by signUp or UserInfo.set, decides on whose behalf each post and
 * screen acts. Contacts serves a fake address book to the phone-book screen.
 */
package com.android.quzhu.user.ui.friend;

import static com.android.quzhu.user.ui.Steps.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.ui.friend.fragment.QYContactFragment;
import com.android.quzhu.user.widgets.ClearEditText;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.lib.common.utils.SPUtils;

import androidx.fragment.app.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.CheckBox;
import android.app.Dialog;
import com.android.quzhu.user.ui.friend.views.QYTradeDialog;
import com.google.gson.JsonObject;

import com.android.quzhu.user.ui.friend.adapter.SortModel;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.annotation.Config;

/** Friends: searching by phone, requests, contacts, a person's profile. */
@RunWith(AppRunner.class)
public class FriendsTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void phoneSearchSendsARequestTheOtherAccepts() {
        // Each signUp makes its user current, so B's phone is read before A signs up and takes
        // over.
        UserBean b = TestSupport.signUp(freshPhone(), "pass1234");
        String bPhone = UserInfo.getPhone();
        UserBean a = TestSupport.signUp(freshPhone(), "pass1234");
        QYSPhoneActivity search = Robolectric.buildActivity(QYSPhoneActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        ClearEditText edit = search.findViewById(R.id.clear_edit);
        edit.setText(bPhone);
        // Fires the search action as the keyboard would; a match opens the found user's profile,
        // so the test waits for a started intent.
        edit.getEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent info = shadowOf(search).getNextStartedActivity();
        // The search's intent is replayed into a built profile activity, which shows the add
        // button for a non-friend.
        QYFInfoActivity profile = Robolectric.buildActivity(QYFInfoActivity.class, info).setup().get();
        TextView sure = profile.findViewById(R.id.sure_tv);
        assertEquals("添加好友", sure.getText().toString());
        sure.performClick();
        // The button text changes once the request has reached the server.
        TestSupport.await(() -> "已发送".equals(sure.getText().toString()));
    }

    /** A asks B by the server's api, as the search screens do. */
    static String ask(UserBean a, UserBean b) {
        UserInfo.set(a);
        // The add type is always NEARBY here; the returned data is the id of B's new system
        // message, which friends() and the tests use to answer it.
        return TestSupport.post("mesg/api/admin/v1/funFriend/addFriendById", "{\"addCircleType\":\"NEARBY\",\"addUserId\":\""
                + b.id + "\",\"funfUserId\":\"" + a.id + "\"}").get("data").getAsString();
    }

    /** Two users who are friends; B stays logged in. */
    static UserBean[] friends() {
        UserBean a = TestSupport.signUp(freshPhone(), "pass1234"), b = TestSupport.signUp(freshPhone(), "pass1234");
        String msg = ask(a, b);
        // The request is accepted as B, the receiver of the message.
        UserInfo.set(b);
        TestSupport.post("mesg/api/admin/v1/funFriend/sysMsgprocessSysMessageById", "{\"manner\":\"ASSENT\",\"sysMessageId\":\"" + msg + "\"}");
        return new UserBean[]{a, b};
    }

    @Test
    public void acceptingARequestMakesFriendsAndRefusingDoesNot() {
        // Three users: A and C each ask B, and B answers them differently.
        UserBean a = TestSupport.signUp(freshPhone(), "pass1234"), c = TestSupport.signUp(freshPhone(), "pass1234");
        UserBean b = TestSupport.signUp(freshPhone(), "pass1234");
        ask(a, b);
        ask(c, b);
        UserInfo.set(b);
        QYMsgActivity msgs = Robolectric.buildActivity(QYMsgActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        RecyclerView list = msgs.findViewById(R.id.recyclerView);
        // Waits for both requests, A's and then C's, to load.
        TestSupport.await(() -> msgs.adapter.getItemCount() == 2);
        list.measure(0, 0);
        // Laying out at 720 by 1280 makes view holders for both rows.
        list.layout(0, 0, 720, 1280);
        // the newest request shows the one who asked
        assertEquals(c.nickname, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
        // Row 0 is refused with its cancel control and row 1, A's, is accepted with its right
        // control.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_tv).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.right_tv).performClick();
        // Each message's manner becomes ASSENT or REFUSAL once its answer lands.
        TestSupport.await(() -> "ASSENT".equals(msgs.adapter.getDatas().get(1).manner) && "REFUSAL".equals(msgs.adapter.getDatas().get(0).manner));
        // Only the accepted request creates a friends row: one for A, none for C.
        assertEquals(1, AppRunner.server().db.where("friends", f -> f.get("userId").getAsString().equals(a.id)).size());
        assertEquals(0, AppRunner.server().db.where("friends", f -> f.get("userId").getAsString().equals(c.id)).size());
        // After both answers, B has no unhandled system messages left.
        assertEquals(0, TestSupport.post("mesg/api/admin/v1/funFriend/sysMsgCount", "{}").get("data").getAsInt());
    }

    /** A page of the Friends tab. */
    static <T extends Fragment> T child(VPTHActivity main, Class<T> type) {
        // Looks for FriendsFragment among the top-level fragments, then returns the first of its
        // child fragments that is of the asked type; the test fails if none is.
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
        // Each friend in turn sees the other as the one contact.
        for (UserBean me : ab) {
            UserBean other = me == ab[0] ? ab[1] : ab[0];
            UserInfo.set(me);
            QYContactFragment contacts = contacts(1);
            RecyclerView list = contacts.getView().findViewById(R.id.recyclerView);
            QYContactBean row = ((CommonAdapter<QYContactBean>) list.getAdapter()).getDatas().get(0);
            assertEquals(other.id, row.funUserId);
            ClearEditText search = contacts.getView().findViewById(R.id.clear_et);
            search.setText("no such name");
            // The filter applies as the text changes, so the count is read right after setText
            // with no wait.
            assertEquals(0, list.getAdapter().getItemCount());
            // Dropping the name's first character still leaves one match, so the search matches on
            // part of a name.
            search.setText(row.name.substring(1));
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    /** The contacts page of the Friends tab, once it lists count friends. */
    static QYContactFragment contacts(int count) {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // This control switches the Friends tab to its contacts page.
        main.findViewById(R.id.contact_ll).performClick();
        QYContactFragment contacts = child(main, QYContactFragment.class);
        RecyclerView list = contacts.getView().findViewById(R.id.recyclerView);
        // The wait is for an exact count, so it does not end while more or fewer rows are shown.
        TestSupport.await(() -> list.getAdapter().getItemCount() == count);
        return contacts;
    }

    @Test
    public void contactsComeInIndexLetterRuns() {
        UserBean me = TestSupport.signUp(freshPhone(), "pass1234");
        // Names led by Chinese characters, a Latin letter and a digit, in no sorted order.
        for (String name : new String[]{"张三", "Bob", "9号", "李四", "阿明", "白云"}) {
            UserBean other = TestSupport.signUp(freshPhone(), "pass1234");
            // Friend rows are written straight into the table with the given remark, skipping the
            // request flow.
            AppRunner.server().db.add("friends", server.StubServer.obj("userId", me.id, "friendId", other.id, "friendRemarks", name));
        }
        UserInfo.set(me);
        RecyclerView list = contacts(6).getView().findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (QYContactBean c : ((CommonAdapter<QYContactBean>) list.getAdapter()).getDatas()) rows.add(c.letter + c.name);
        // Rows are grouped by initial letter A, B, L, Z, and digit-led names go under # at the
        // end; only the first row of a run carries its letter, so the second B row reads just its
        // name.
        assertEquals(java.util.Arrays.asList("A阿明", "BBob", "白云", "L李四", "Z张三", "#9号"), rows);
    }

    /**
     * Opens a profile by user id and waits until the name view shows text, which marks the profile
     * as loaded.
     */
    static QYFInfoActivity profile(String id, boolean isFriend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QYFInfoActivity.class);
        intent.putExtra("id", id).putExtra("isFriend", isFriend);
        QYFInfoActivity info = Robolectric.buildActivity(QYFInfoActivity.class, intent).setup().get();
        TestSupport.await(() -> ((TextView) info.findViewById(R.id.name_tv)).length() > 0);
        return info;
    }

    /** Clicks a row of the friend menu and confirms its dialog (the input one with the given text). */
    static void menu(QYFInfoActivity info, int row, String input) {
        // The menu is a popup window; the row is found in its content view and its dialog
        // confirmed, with text typed first only when input is not null.
        info.findViewById(R.id.right_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) edit(dialog.getWindow().getDecorView()).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search of the view tree; returns the first EditText met, or null.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        // The loop's ViewGroup check makes a plain non-EditText view return null at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void friendProfileRemarksReportsAndDeletes() {
        UserBean[] ab = friends();
        // B is still current after friends(), so this opens A's profile as A's friend.
        QYFInfoActivity info = profile(ab[0].id, true);
        assertEquals("发送消息", ((TextView) info.findViewById(R.id.sure_tv)).getText().toString());
        TextView nick = info.findViewById(R.id.nickname_tv);
        assertEquals(ab[0].nickname, nick.getText().toString());

        // A 21-character remark leaves the nickname unchanged; settle lets any request finish
        // before the check.
        menu(info, R.id.nickname_ll, "123456789012345678901");
        TestSupport.settle();
        assertEquals(ab[0].nickname, nick.getText().toString());
        menu(info, R.id.nickname_ll, "Roomie");
        TestSupport.await(() -> "Roomie".equals(nick.getText().toString()));
        // The remark also comes back as the contact's name in the phone-book list.
        assertEquals("Roomie", TestSupport.post("mesg/api/admin/v1/funFriend/phoneBookList", "{}").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("name").getAsString());

        menu(info, R.id.report_ll, null);
        TestSupport.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The complaint row stores B, who reported, as userId and A as complainUserId.
        assertEquals(ab[1].id, AppRunner.server().db.first("complaints", x -> x.get("complainUserId").getAsString().equals(ab[0].id))
                .get("userId").getAsString());

        menu(info, R.id.delete_ll, null);
        // Deleting the friend finishes the profile screen.
        TestSupport.await(info::isFinishing);
        assertEquals(0, AppRunner.server().db.where("friends", f -> f.get("userId").getAsString().equals(ab[0].id)).size());
        // Reopened with isFriend still true, the profile shows the add button, so the button
        // follows the server's state rather than the extra.
        assertEquals("添加好友", ((TextView) profile(ab[0].id, true).findViewById(R.id.sure_tv)).getText().toString());
    }

    @Test
    public void strangerProfileAsksOnce() {
        UserBean b = TestSupport.signUp(freshPhone(), "pass1234");
        // The second sign-up becomes current and asks B.
        TestSupport.signUp(freshPhone(), "pass1234");
        // The same stranger is asked twice: the first request succeeds and the second gets the
        // failure toast.
        for (String expected : new String[]{"添加好友请求发送成功", "添加好友失败"}) {
            QYFInfoActivity info = profile(b.id, false);
            TextView sure = info.findViewById(R.id.sure_tv);
            assertEquals("添加好友", sure.getText().toString());
            sure.performClick();
            TestSupport.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Opens the add-friends hub (which reports where the user is) and the screen one of its rows leads to. */
    static Intent hub(int row) {
        QYAddFriendActivity hub = Robolectric.buildActivity(QYAddFriendActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        // The hub reports where the user is on opening; settle lets that finish before the row is
        // clicked.
        TestSupport.settle();
        hub.findViewById(row).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubFindsPeopleNearbyInTheIndustryAndWithAHobby() {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // Coordinates vary with the clock so each run stores its own position; for instance a
        // remainder of 17 gives "-17.5".
        sp.putString("LOCATION_LATITUDE", "-" + (System.nanoTime() % 60) + ".5");
        sp.putString("LOCATION_LONGITUDE", "-" + (System.nanoTime() % 170) + ".5");
        UserBean x = TestSupport.signUp(freshPhone(), "pass1234");
        TestSupport.post("mesg/api/admin/v1/funFriend/funfUserUpdateById", "{\"id\":\"" + x.id + "\",\"industryId\":\"i21\"}");
        // X's industry and tag are set by two separate updates.
        TestSupport.post("mesg/api/admin/v1/funFriend/funfUserUpdateById", "{\"id\":\"" + x.id + "\",\"tagsNameId\":[\"t3\"]}");
        // Opening the hub as X reports X's position.
        hub(R.id.phone_rl);
        UserBean a = TestSupport.signUp(freshPhone(), "pass1234");
        // A becomes current and shares X's industry and tag t3, plus tag t1.
        TestSupport.post("mesg/api/admin/v1/funFriend/funfUserUpdateById", "{\"id\":\"" + a.id + "\",\"industryId\":\"i21\",\"tagsNameId\":[\"t3\",\"t1\"]}");
        int[] rows = {R.id.nearby_rl, R.id.industry_rl, R.id.hobby_rl, R.id.chum_rl};
        // Expected text per row: the distance, industry name and tags of X; null marks the row
        // expected to list nobody, which also ends the loop.
        String[] descs = {"0.0km", "教师", "旅行", null};
        for (int i = 0; i < rows.length; i++) {
            QYFriendActivity people = Robolectric.buildActivity(QYFriendActivity.class, hub(rows[i])).setup().get();
            if (descs[i] == null) {
                TestSupport.settle();
                assertEquals(0, people.adapter.getItemCount());
                break;
            }
            // A's screens open through hub(), which reports A's position from the same stored
            // coordinates, so X shows at 0.0km.
            TestSupport.await(() -> people.adapter.getItemCount() > 0);
            QYFriendBean first = people.adapter.getDatas().stream().filter(p -> p.id.equals(x.id)).findFirst().get();
            // Which field is compared depends on i: the distance for 0, the industry name for 1,
            // the tags joined with commas for 2.
            assertEquals(descs[i], i == 0 ? first.funfdistance : i == 1 ? first.industryName : String.join(",", first.tagsNameList));
            if (i == 0) {
                RecyclerView rv = people.findViewById(R.id.recyclerView);
                rv.measure(0, 0);
                rv.layout(0, 0, 720, 1280);
                // The add control on X's row sends a request, and the row leaves the list once it
                // is sent.
                rv.findViewHolderForAdapterPosition(people.adapter.getDatas().indexOf(first)).itemView.findViewById(R.id.right_tv).performClick();
                TestSupport.await(() -> !people.adapter.getDatas().contains(first));
                // The system message to X records NEARBY as the way it was added.
                assertEquals("NEARBY", AppRunner.server().db.first("sysMsgs", m -> m.get("receiverId").getAsString().equals(x.id))
                        .get("addMode").getAsString());
            }
        }
    }

    /** The phone's address book: contacts named with their numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * Each entry is {name, phone}; the list is static so a test fills it before the provider
         * is registered.
         */
        static final List<String[]> PEOPLE = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c;
            // Contact ids are list indexes, and has_phone_number is 1 for every contact.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                for (int i = 0; i < PEOPLE.size(); i++) c.addRow(new Object[]{i, PEOPLE.get(i)[0], 1});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                c = new MatrixCursor(new String[]{"data1"});
                for (int i = 0; i < PEOPLE.size(); i++) {
                    // With no selection every number is returned; otherwise only the number of the
                    // contact whose index follows "= " at the end of the selection.
                    if (selection == null || selection.endsWith("= " + i)) c.addRow(new Object[]{PEOPLE.get(i)[1]});
                }
            } else {
                // Any other URI gets an empty cursor with one column.
                c = new MatrixCursor(new String[]{"data15"});
            }
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Writes are stubbed: insert hands back the URI with id 1 appended and changes
            // nothing.
            return ContentUris.withAppendedId(uri, 1);
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneBookAddsMembersAndInvitesOthers() throws Exception {
        // Grants the contacts permissions up front, so the phone-book screen loads without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        UserBean x = TestSupport.signUp(freshPhone(), "pass1234");
        Contacts.PEOPLE.clear();
        Contacts.PEOPLE.add(new String[]{"张三", "138 0000 1111"});
        Contacts.PEOPLE.add(new String[]{"张三", "139 0000 2222"});
        // The third contact holds X's own phone with a space after the first three digits, so
        // matching a member has to ignore the spacing.
        Contacts.PEOPLE.add(new String[]{"Bob", UserInfo.getPhone().substring(0, 3) + " " + UserInfo.getPhone().substring(3)});
        // Registers the provider under the contacts authority so the screen's queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // A different user becomes current and opens the book.
        TestSupport.signUp(freshPhone(), "pass1234");
        QYAddFriendActivity hub = Robolectric.buildActivity(QYAddFriendActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        hub.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.next_tv).performClick();
        // visible() attaches the window so the ListView lays out its child rows.
        QYContactActivity book = Robolectric.buildActivity(QYContactActivity.class, shadowOf(hub).getNextStartedActivity()).setup().visible().get();
        ListView list = book.findViewById(R.id.sortlist);
        // Waits until the first row carries an id, then until more than one row is laid out.
        TestSupport.await(() -> list.getAdapter() != null && ((SortModel) list.getAdapter().getItem(0)).id != null);
        TestSupport.await(() -> list.getChildCount() > 1);
        // Three rows: one for the member and one for each of the two same-named contacts.
        assertEquals(3, list.getChildCount());
        View bob = list.getAdapter().getView(0, null, list), zhang = list.getAdapter().getView(1, null, list);
        assertEquals("B", ((TextView) bob.findViewById(R.id.catalog)).getText().toString());
        assertEquals("Z", ((TextView) zhang.findViewById(R.id.catalog)).getText().toString());
        // the namesake is kept as a row of its own
        assertEquals("138 0000 1111", ((TextView) zhang.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals("139 0000 2222", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.phone_tv)).getText().toString());
        View letters = book.findViewById(R.id.sidrbar);
        // Touches 25.5/27 of the way down the side bar, the middle of entry 26 of 27, which the
        // checks below expect to be Z.
        letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, letters.getHeight() * 25.5f / 27, 0));
        // Touching Z moves the list to position 1, the first Z row, and shows Z in the overlay.
        assertEquals(1, list.getSelectedItemPosition());
        assertEquals("Z", ((TextView) book.findViewById(R.id.dialog)).getText().toString());
        TextView add = bob.findViewById(R.id.right_tv), invite = zhang.findViewById(R.id.right_tv);
        assertEquals("+好友", add.getText().toString());
        // A member gets the add label and a non-member gets the invite label.
        assertEquals("邀请", invite.getText().toString());
        add.performClick();
        TestSupport.await(() -> "添加好友请求发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The request reaches X marked as added through the phone book.
        assertEquals("PHONE_BOOK", AppRunner.server().db.first("sysMsgs", m -> m.get("receiverId").getAsString().equals(x.id))
                .get("addMode").getAsString());
        invite.performClick();
        // With no share target installed the invite fails with a toast, and the row keeps its
        // invite label.
        assertEquals("未安装该应用，分享失败", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertEquals("邀请", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.right_tv)).getText().toString());
        // with WeChat there, the invitation handed to it is recorded
        com.android.quzhu.user.ui.home.HouseDetailActivityTest.weChatInstalled();
        invite.performClick();
        // The invite is stored under the number with its spaces removed.
        TestSupport.await(() -> AppRunner.server().db.first("invites", i -> i.get("mobile").getAsString().equals("13800001111")) != null);
        // After a recorded invite the row's label changes to the invited text.
        assertEquals("已邀请", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.right_tv)).getText().toString());
    }

    @Test
    public void profileSetsPrivacyIndustryAndHobbies() {
        UserBean me = TestSupport.signUp(freshPhone(), "pass1234");
        QYProfileActivity profile = Robolectric.buildActivity(QYProfileActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        CheckBox nearby = profile.findViewById(R.id.add_nearby_cb);
        // The nearby-add box loads checked; one click clears it and the server stores 0.
        TestSupport.await(nearby::isChecked);
        nearby.performClick();
        JsonObject user = AppRunner.server().db.get("users", me.id);
        TestSupport.await(() -> user.has("isAllowNearbyAdd") && user.get("isAllowNearbyAdd").getAsInt() == 0);

        profile.findViewById(R.id.trade_tv).performClick();
        // Picks the trade dialog from all dialogs shown, not just the latest one.
        Dialog trade = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QYTradeDialog).findFirst().get();
        ViewGroup trades = (ViewGroup) ((ViewGroup) trade.findViewById(R.id.options1)).getChildAt(0);
        // Waits for the first column's two entries, picks the second, then the first entry of the
        // second column.
        TestSupport.await(() -> trades.getChildCount() == 2);
        trades.getChildAt(1).performClick();
        ((ViewGroup) ((ViewGroup) trade.findViewById(R.id.options2)).getChildAt(0)).getChildAt(0).performClick();
        trade.findViewById(R.id.sure_tv).performClick();
        TestSupport.await(() -> user.has("industryName"));
        // That pick saves the industry name on the server and shows it on the profile.
        assertEquals("教师", user.get("industryName").getAsString());
        assertEquals("教师", ((TextView) profile.findViewById(R.id.trade_tv)).getText().toString());

        profile.findViewById(R.id.hobby_tv).performClick();
        QYHobbyActivity hobbies = Robolectric.buildActivity(QYHobbyActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ViewGroup tags = hobbies.findViewById(R.id.flow_layout);
        // Waits for four tags; picking the second and fourth gives two names joined by " | " on
        // screen and by a comma on the server.
        TestSupport.await(() -> tags.getChildCount() == 4);
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        hobbies.findViewById(R.id.sure_tv).performClick();
        // Confirming finishes the hobby screen, and the profile shows the chosen tags.
        TestSupport.await(hobbies::isFinishing);
        assertEquals("摄影 | 美食", ((TextView) profile.findViewById(R.id.hobby_tv)).getText().toString());
        assertEquals("摄影,美食", TestSupport.post("mesg/api/admin/v1/funFriend/funfUserById", "{\"funtUserId\":\"" + me.id + "\"}")
                .getAsJsonObject("data").get("funfTagsName").getAsString());
    }
}
