/*
 * Drives the house list screen against the stub server's "houses" table. open starts the screen
 * through its own show(...) with a rent style and waits for the first page. choose and search act
 * on the drop-down menu and the search box as a user would. shows then waits for the list to
 * settle and checks every row against its server record. Every read goes through the adapter's
 * current data, so each await polls until an asynchronous load has replaced that data.
 */
package com.android.quzhu.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.views.ChooseListView;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lib.common.views.dropmenu.SimpleDropMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The house list: rent style from the home header, the drop-down filters and the keyword, on the server's houses. */
@RunWith(AppRunner.class)
public class HouseListActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    private static HouseListActivity open(String rentStyle) {
        HouseListActivity list = Screens.open(HouseListActivity.class, a -> HouseListActivity.show(a, rentStyle));
        // Returning before the first page arrives would let callers read an empty adapter.
        TestSupport.await(() -> !ids(list).isEmpty());
        return list;
    }

    private static List<String> ids(HouseListActivity list) {
        // Row ids come from the adapter's data rather than from the views, so no layout is needed
        // here.
        return list.adapter.getDatas().stream().map(h -> h.id).collect(Collectors.toList());
    }

    private static JsonObject house(String id) {
        return AppRunner.server().db.get("houses", id);
    }

    /** Waits until the list shows the one house and not the other, then checks every row against the rule. */
    private static void shows(HouseListActivity list, String in, String out, Predicate<JsonObject> rule) {
        TestSupport.await(() -> ids(list).contains(in) && !ids(list).contains(out));
        // The id is the assertion message, so a failing row names its house.
        for (String id : ids(list)) assertTrue(id, rule.test(house(id)));
    }

    /** Opens the filter tab and picks the entry of that name, as a user does. */
    private static void choose(HouseListActivity list, int tab, String name) {
        SimpleDropMenu menu = list.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The list sits two levels down in the popup's content view, and its entries load
        // asynchronously, hence the wait.
        ChooseListView choices = (ChooseListView) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0);
        TestSupport.await(() -> choices.getData() != null && !choices.getData().isEmpty());
        int position = 0;
        while (!choices.getData().get(position).name.equals(name)) position++;
        Screens.row(choices.findViewById(R.id.recyclerView), position).performClick();
        // Picking an entry must close the popup.
        assertTrue(!popup.isShowing());
    }

    private static void search(HouseListActivity list, String keyWord) {
        ClearEditText box = list.findViewById(R.id.search_cet);
        box.getEditText().setText(keyWord);
        // Setting the text alone does not search; the search key action on the editor starts it.
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static boolean roomPricedIn(JsonObject house, long min, long max) {
        // True as soon as one room's monthly price lies in the inclusive range, so a house with no
        // rooms never matches.
        for (JsonElement room : house.getAsJsonArray("rooms")) {
            long price = room.getAsJsonObject().get("monthUnitPrice").getAsLong();
            if (price >= min && price <= max) return true;
        }
        return false;
    }

    @Test
    public void wholeRentListSearchesAndOpensAHouse() {
        HouseListActivity list = open("DOZEN_RENT");
        // h3 must drop out as not whole rent, while h1 and every remaining row must be
        // "DOZEN_RENT".
        shows(list, "h1", "h3", h -> h.get("rentStyle").getAsString().equals("DOZEN_RENT"));
        assertTrue(ids(list).contains("h2"));

        search(list, "花果园");
        // The keyword may sit in either the name or the address, so the rule tests their
        // concatenation; h2 must drop out.
        shows(list, "h1", "h2", h -> (h.get("name").getAsString() + h.get("address").getAsString()).contains("花果园"));

        HouseSimpleBean first = list.adapter.getDatas().get(0);
        // Clicking the first row must start the detail screen with that house's id as "houseID".
        Screens.row(list.recyclerView, 0).performClick();
        android.content.Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.id, detail.getStringExtra("houseID"));
    }

    @Test
    public void priceAndAreaNarrowTheListUntilItIsEmpty() {
        HouseListActivity list = open("JOINT_RENT");
        shows(list, "h4", "h1", h -> h.get("rentStyle").getAsString().equals("JOINT_RENT"));
        assertTrue(ids(list).contains("h3"));

        choose(list, 2, "500-1000元");
        // The filter reads in yuan but prices are stored ×100, so 500-1000元 becomes 50000..100000
        // and h3 has no room in that range.
        shows(list, "h4", "h3", h -> roomPricedIn(h, 50000, 100000));
        assertEquals(View.GONE, list.findViewById(R.id.empty_layout).getVisibility());

        choose(list, 3, "云岩区");
        // Adding a district that no remaining house lies in empties the list, which swaps in the
        // empty layout.
        TestSupport.await(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertTrue(ids(list).isEmpty());
    }

    @Test
    public void brandAndTypeFiltersCombine() {
        HouseListActivity list = open("DOZEN_RENT");
        choose(list, 0, "城市青年公寓");
        // The brand entry maps to flatsHostId "fh2", so h2 stays and h1 goes.
        shows(list, "h2", "h1", h -> h.get("flatsHostId").getAsString().equals("fh2"));

        choose(list, 1, "两室");
        // The room-type filter applies on top of the brand, and no remaining house matches both.
        TestSupport.await(() -> ids(list).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
    }
}
