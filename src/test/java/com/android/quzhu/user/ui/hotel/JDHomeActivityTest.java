/*
 * Opens the short-term rent screens through each screen's own show(...) or button. It checks that
 * each click starts the expected screen and that the list and detail screens build their views.
 */
package com.android.quzhu.user.ui.hotel;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Short-term rent: screens without endpoints, opened as the home header and each other open them. */
@RunWith(AppRunner.class)
public class JDHomeActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void shortRentScreensOpenOneAnother() {
        JDHomeActivity home = Screens.open(JDHomeActivity.class, JDHomeActivity::show);
        // Screens.next asserts the started screen's class, so each hop is checked without any
        // further assertion.
        TestSupport.click(home.findViewById(R.id.next_tv));
        JDListActivity list = Screens.next(home, JDListActivity.class);
        assertTrue(list.findViewById(R.id.dropDownMenu) != null);

        TestSupport.click(home.findViewById(R.id.vip_iv));
        JDVipIntroActivity intro = Screens.next(home, JDVipIntroActivity.class);
        TestSupport.click(intro.findViewById(R.id.recharge_tv));
        Screens.next(intro, JDVipActivity.class);

        JDHouseDetailActivity detail = Screens.open(JDHouseDetailActivity.class, JDHouseDetailActivity::show);
        RecyclerView furniture = detail.findViewById(R.id.furniture_rv);
        // There is no await here, so the detail screen must have filled its furniture list by the
        // time setup returns.
        assertTrue(furniture.getAdapter().getItemCount() > 0);
    }
}
