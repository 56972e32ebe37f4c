/*
 * Drives the Friends tab's conversation list end to end under Robolectric. Each test calls
 * aWritesToB first, which signs up two fresh accounts, posts a text from A to B over the
 * rongim/send route and makes B the app's user; friendsTab must come after it, since it builds the
 * main screen and waits for a row. list digs the RecyclerView out of QYMsgFragment1, the child of
 * FriendsFragment, and find walks a view tree for views built in code. Assertions read both the
 * screen and the server db's imConversations records, which carry owner, targetId and unread.
 */
package com.android.quzhu.user.ui.friend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.ui.ChatActivity;
import com.android.quzhu.user.ui.fragments.FriendsFragment;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lib.common.utils.SPUtils;
import com.lib.common.views.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Friends tab's conversation list: what another user sent, its unread count, opening and removing it. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QYMsgFragment1Test {
    /**
     * Static counter appended to a fixed prefix, so every signUp in the run gets a distinct phone
     * number; the first aWritesToB call uses 13960011000 for B and 13960011001 for A.
     */
    private static int phone = 1000;

    @Before
    public void setUp() {
        TestSupport.prepare();
        // Stores IS_AGREEMENT_SHOW as true before any screen is built, so VPTHActivity starts with
        // that flag already set.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
    }

    /** A signs up and sends B a text over the IM routes; B signs up first and stays the app's user. */
    private static UserBean[] aWritesToB(String text) {
        // The returned array holds A at index 0 and B at index 1, and the tests index it that way.
        UserBean b = TestSupport.signUp("1396001" + phone++, "secret1");
        UserBean a = TestSupport.signUp("1396001" + phone++, "secret1");
        // The content field is itself a JSON string, so its inner quotes are escaped twice in the
        // Java literal; text is spliced in as is, so it must not contain quotes or backslashes.
        TestSupport.post("rongim/send", "{\"token\":\"" + a.rongyunToken + "\",\"targetId\":\"" + b.id
                + "\",\"objectName\":\"RC:TxtMsg\",\"flag\":3,\"content\":\"{\\\"content\\\":\\\"" + text + "\\\"}\"}");
        // Sets B as the app's user after both sign-ups, whichever account signUp left active.
        UserInfo.set(b);
        return new UserBean[]{a, b};
    }

    /** B's main screen on the Friends tab, once the conversation list holds a row. */
    private static VPTHActivity friendsTab() {
        // Tab index 1 is the Friends tab; its custom view is also where the tests find the unread
        // badge.
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The list fills after the tab is selected, so this polls until the adapter has at least
        // one item before callers read getChildAt(0).
        TestSupport.await(() -> list(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView list(VPTHActivity main) {
        // The view is resolved afresh on every call, so lambdas passed to await always read the
        // current list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof QYMsgFragment1) return c.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        // Reached when no FriendsFragment holds a QYMsgFragment1 child at the time of the call.
        throw new AssertionError("no conversation list");
    }

    /** The first view of a type under root (the chat stand-in builds its views in code). */
    public static <T extends View> T find(View root, Class<T> type) {
        // Pre-order depth-first search: root is checked first, then each child subtree in index
        // order, so the earliest match in layout order wins; null when nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void seesTheConversationWithItsUnreadCountAndOpensIt() {
        UserBean[] ab = aWritesToB("明天看房吗");
        VPTHActivity main = friendsTab();
        TextView badge = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().findViewById(R.id.msg_count_tv);
        // One message from A gives an unread count of 1 on the tab badge.
        assertEquals("1", badge.getText().toString());
        // Waits for the first row's name to equal A's nickname, not just for a row to exist.
        TestSupport.await(() -> ab[0].nickname.equals(((TextView) list(main).getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));
        View row = list(main).getChildAt(0);
        assertEquals("1", ((TextView) row.findViewById(R.id.count_tv)).getText().toString());

        // The click only records the start intent under Robolectric; the test builds ChatActivity
        // itself from that intent.
        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ListView messages = find(screen.getWindow().getDecorView(), ListView.class);
        // Exactly one message is expected, the single text A sent.
        TestSupport.await(() -> messages.getCount() == 1);
        assertEquals(ab[0].nickname, ((TextView) ((TitleView) screen.findViewById(R.id.topview)).getTitleTV()).getText().toString());
        assertEquals("明天看房吗", ((TextView) find(messages.getChildAt(0), TextView.class)).getText().toString());
        // Opening the chat must reset the unread count on B's record for the pair owner B, target
        // A, and the badge then hides.
        JsonObject conversation = AppRunner.server().db.first("imConversations",
                c -> c.get("owner").getAsString().equals(ab[1].id) && c.get("targetId").getAsString().equals(ab[0].id));
        assertEquals(0, conversation.get("unread").getAsInt());
        TestSupport.await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void removingAConversationDropsItForThisUserOnly() {
        UserBean[] ab = aWritesToB("还在吗");
        VPTHActivity main = friendsTab();
        // A long press opens a confirmation AlertDialog; its positive button confirms the removal.
        list(main).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> list(main).getAdapter().getItemCount() == 0);
        TextView badge = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().findViewById(R.id.msg_count_tv);
        TestSupport.await(() -> badge.getVisibility() == View.GONE);
        // Only B's record goes; A's own record for the same exchange stays, so exactly one record
        // with owner A is left.
        assertTrue(AppRunner.server().db.where("imConversations", c -> c.get("owner").getAsString().equals(ab[1].id)).isEmpty());
        assertEquals(1, AppRunner.server().db.where("imConversations", c -> c.get("owner").getAsString().equals(ab[0].id)).size());
    }

    @Test
    public void loggingOutClearsTheListAndTheBadge() {
        aWritesToB("在吗");
        VPTHActivity main = friendsTab();
        TextView badge = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().findViewById(R.id.msg_count_tv);
        // Waits for the badge to show first, so the later GONE check proves logout hid it rather
        // than it never showing.
        TestSupport.await(() -> badge.getVisibility() == View.VISIBLE);
        UserInfo.loginOut();
        // The list and badge react to LOG_OUT_EVENT on the default EventBus, and settle lets that
        // run before the assertions.
        EventBus.getDefault().post(new CommonEvent("LOG_OUT_EVENT"));
        TestSupport.settle();
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals(View.GONE, badge.getVisibility());
    }
}
