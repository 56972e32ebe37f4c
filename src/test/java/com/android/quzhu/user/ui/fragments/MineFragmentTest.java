/*
 * Drives the Mine tab of the main screen against the stub server reached through AppRunner. Each
 * test builds a fresh main activity through mine(), which selects the fifth tab and discards any
 * launches recorded during startup, so later getNextStartedActivity calls see only what the test's
 * own clicks start. The signed-in test writes the user's flags straight into the server's users
 * table before the tab loads, then checks the header and where each row leads. The logged-out test
 * checks the login prompt and the dial intent from the hotline row.
 */
package com.android.quzhu.user.ui.fragments;

import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.ui.mine.MyHomeActivity;
import com.android.quzhu.user.ui.mine.ProfileActivity;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lib.common.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab: the profile summary and the gates the server's flags open, the hotline. */
@RunWith(AppRunner.class)
public class MineFragmentTest {
    /**
     * Set by mine() so a test can read the activities started from the main screen after the
     * fragment is returned.
     */
    private VPTHActivity main;

    @Before
    public void setUp() {
        TestSupport.prepare();
        // Written once per test, before any main activity is built, so every activity built
        // afterwards starts with this preference already true.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
    }

    private MineFragment mine() {
        // setup() takes the activity through create, start and resume; tab index 4 is the fifth
        // tab, since TabLayout counts from zero.
        main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // Startup may itself record launches; clearing them leaves only intents caused by the
        // test's clicks.
        shadowOf(main).clearNextStartedActivities();
        // Only the activity's top-level fragments are searched; the test fails if none of them is
        // a MineFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void showsTheProfileAndOpensWhatTheFlagsAllow() {
        UserBean me = TestSupport.signUp(freshPhone(), "secret1");
        // The user row is edited in place in the stub database before the tab opens, so the
        // profile fetched when the fragment loads already carries both flags.
        JsonObject user = AppRunner.server().db.get("users", me.id);
        user.addProperty("isRent", 1);
        user.addProperty("isRealAuth", 1);
        MineFragment mine = mine();
        // userBean is filled once the profile request answers; waiting on it keeps the view checks
        // from reading the loading state.
        TestSupport.await(() -> mine.userBean != null);
        View view = mine.getView();
        assertEquals(me.nickname, ((TextView) view.findViewById(R.id.name_tv)).getText().toString());
        // Both the login and sign layouts being invisible is the signed-in state of the header.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.sign_layout).getVisibility());
        assertEquals("V 1.0.0", ((TextView) view.findViewById(R.id.device_tv)).getText().toString());

        click(view.findViewById(R.id.myhome_ll));
        assertEquals(MyHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Unlike the home row, this row starts no activity here; the user is not an insider, so
        // the test expects a toast.
        click(view.findViewById(R.id.inside_ll));
        awaitToast("你还不是内部人员");
        click(view.findViewById(R.id.profile_rl));
        ProfileActivity profile = next(main);
        assertEquals(me.nickname, ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());
        // isRealAuth set to 1 shows up on the profile screen as the verified label.
        assertEquals("已认证", ((TextView) profile.findViewById(R.id.verify_tv)).getText().toString());
    }

    @Test
    public void loggedOutUserIsAskedToLogInAndCanCallTheHotline() {
        // No signUp runs in this test, so no user is logged in when the tab opens.
        MineFragment mine = mine();
        View view = mine.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.login_layout).getVisibility());
        // Without a login, the profile row shows an AlertDialog instead of opening the profile.
        click(view.findViewById(R.id.profile_rl));
        assertEquals("请先登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // The call permission is granted beforehand so the hotline tap goes straight to its
        // confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(view.findViewById(R.id.hot_phone_rl));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets posted work run, so the dial intent has been recorded before it is read.
        TestSupport.settle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The hotline opens the dialer with ACTION_DIAL rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:012345678900", dial.getDataString());
    }
}
