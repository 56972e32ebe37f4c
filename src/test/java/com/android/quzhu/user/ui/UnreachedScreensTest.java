/*
 * Builds each listed activity through setup(), checking only that each one starts without
 * throwing. It also switches HomeActivity's tab host from its first fragment to tab 4 and checks
 * that the content area becomes MineFragment. settle at the end lets the screens' pending work run
 * inside the test.
 */
package com.android.quzhu.user.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.fragments.MainFragment;
import com.android.quzhu.user.ui.fragments.MineFragment;
import com.android.quzhu.user.ui.hotel.JDHotelDetailActivity;
import com.android.quzhu.user.widgets.PreviewImgActivity;
import com.android.quzhu.user.widgets.TabFragmentHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Screens of the first commit that nothing opens: they start; the old main screen shows its tabs' pages. */
@RunWith(AppRunner.class)
public class UnreachedScreensTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void leftOverScreensStart() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fragment transactions are queued; executing them lets findFragmentById see the fragment
        // that is now showing.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof MainFragment);
        ((TabFragmentHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof MineFragment);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Robolectric.buildActivity(TestActivity.class).setup();
        Robolectric.buildActivity(JDHotelDetailActivity.class).setup();
        // WBShareActivity exists in two packages, and both are started.
        Robolectric.buildActivity(com.android.quzhu.user.WBShareActivity.class).setup();
        Robolectric.buildActivity(WBShareActivity.class).setup();
        // PreviewImgActivity is given a picList extra holding a single loopback URL.
        Robolectric.buildActivity(PreviewImgActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreviewImgActivity.class)
                .putStringArrayListExtra("picList", new ArrayList<>(Collections.singletonList("http://127.0.0.1:7600/none.png")))).setup();
        TestSupport.settle();
    }
}
