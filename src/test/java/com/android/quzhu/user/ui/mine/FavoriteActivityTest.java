/*
 * Tests the favourites screen against the stub server. Two houses are favourited through the API,
 * and the list must show them newest first. Tapping the heart on the first row unfavourites it on
 * the server while the row stays in the list, and tapping a row's picture opens
 * HouseDetailActivity with that house's id. A user with no favourites sees the empty view.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.Steps.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.ui.home.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.stream.Collectors;

/** My favourites: the houses I favourited, newest first; the heart takes one off, the picture opens it. */
@RunWith(AppRunner.class)
public class FavoriteActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void favouritesListTheHousesAndUnfavouriteOne() {
        String me = TestSupport.signUp(freshPhone(), "secret1").id;
        // h1 is favourited before h3, so newest-first puts h3 at the top.
        TestSupport.post("system/admin/api/v1/userStore/collectRoomSource", "{\"id\":\"h1\"}");
        TestSupport.post("system/admin/api/v1/userStore/collectRoomSource", "{\"id\":\"h3\"}");
        FavoriteActivity favourites = Screens.open(FavoriteActivity.class, FavoriteActivity::show);
        // Loading is asynchronous, so the test waits for both houses in the adapter's data.
        TestSupport.await(() -> favourites.adapter.getDatas().size() == 2);
        assertEquals("[h3, h1]", favourites.adapter.getDatas().stream().map(h -> h.id).collect(Collectors.toList()).toString());

        View row = Screens.row(favourites.recyclerView, 0);
        // The heart on row 0 unfavourites h3.
        TestSupport.click(row.findViewById(R.id.status_iv));
        // The row stays in the list, and only its isHouseCollect flag turns false.
        TestSupport.await(() -> !favourites.adapter.getDatas().get(0).isHouseCollect);
        assertEquals("[h1]", AppRunner.server().db.where("favourites", f -> f.get("userId").getAsString().equals(me))
                .stream().map(f -> f.get("houseId").getAsString()).collect(Collectors.toList()).toString());

        // Row 1 is still h1, so its picture opens h1's detail under the "houseID" extra.
        TestSupport.click(Screens.row(favourites.recyclerView, 1).findViewById(R.id.image));
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h1", detail.getStringExtra("houseID"));
    }

    @Test
    public void noFavouritesShowsTheEmptyView() {
        TestSupport.signUp(freshPhone(), "secret1");
        FavoriteActivity favourites = Screens.open(FavoriteActivity.class, FavoriteActivity::show);
        // The empty layout becomes visible once the empty answer arrives, and the adapter holds no
        // items.
        TestSupport.await(() -> favourites.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertFalse(favourites.adapter.getItemCount() > 0);
    }
}
