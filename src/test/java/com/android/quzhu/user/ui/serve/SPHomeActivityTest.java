/*
 * Robolectric tests for the service staff's side, plus the helpers FixHomeActivityTest reuses.
 * user, apply, grab and complete push a request through the stub backend's lifecycle by posting
 * JSON straight to its endpoints, skipping the screens. Each of these helpers sets UserInfo to the
 * acting user and leaves it set, so a caller that next opens a screen as someone else must set
 * UserInfo again. list and choose reach into a tab's RecyclerView and a spinner's popup so the
 * tests can act on them. mine opens the main activity's Mine tab and waits until it has loaded the
 * user.
 */
package com.android.quzhu.user.ui.serve;

import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.obj;
import static server.StubServer.str;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.fragments.MineFragment;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.ui.serve.views.SPRobCaseDialog;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.android.quzhu.user.views.FivePigsView;
import com.google.gson.JsonObject;
import com.lib.common.utils.SPUtils;
import com.android.quzhu.user.widgets.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The service staff's workbench: grabbing tenants' repairs, pricing and finishing them, patrols and ratings. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPHomeActivityTest {
    private final StubServer.Db db = AppRunner.server().db;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** A fresh user, logged in; with the server's staff flag (and the app's, as the Mine tab reads it) if staff. */
    static UserBean user(boolean staff) {
        // Each call signs up a new phone number, so users never collide across tests.
        UserBean me = TestSupport.signUp(freshPhone(), "secret1");
        if (staff) {
            // The server reads the staff flag from its stored user record, while the app reads it
            // from the local bean, so both are set and the bean is stored again.
            AppRunner.server().db.get("users", me.id).addProperty("isRepair", 1);
            me.isRepair = 1;
            UserInfo.set(me);
        }
        return me;
    }

    /** A tenant's repair request as the apply screen sends it; returns its id. */
    static String apply(UserBean tenant, String item) {
        UserInfo.set(tenant);
        // The body is fixed apart from the item, so staff titles read as the item, a comma and the
        // fixed remark; the new request's id comes back in the response's data field.
        return TestSupport.post("system/admin/api/v1/userStore/residentialSave", "{\"itemName\":\"" + item
                + "\",\"userRemark\":\"坏了\",\"isPresent\":0,\"serviceType\":\"ROOM_FACILITY\"}").get("data").getAsString();
    }

    /** The staff grabs the request and, given a material and who pays, prices it with that one item. */
    static void grab(UserBean staff, String id, String payItem, String payer) {
        UserInfo.set(staff);
        TestSupport.post("residential/api/admin/v1/serviceEvaluate/grabSheet", "{\"id\":\"" + id + "\"}");
        // With a null payItem the request stays grabbed but unpriced, which the staff list later
        // refuses to finish; otherwise exactly one item is saved with quantity 1.
        if (payItem != null) TestSupport.post("residential/api/admin/v1/serviceEvaluate/savePayDetail", "[{\"applyServiceId\":\"" + id
                + "\",\"payItem\":\"" + payItem + "\",\"payer\":\"" + payer + "\",\"quantity\":1}]");
    }

    static void complete(UserBean staff, String id) {
        UserInfo.set(staff);
        TestSupport.post("residential/api/admin/v1/serviceEvaluate/completeRepair", "{\"id\":\"" + id + "\"}");
    }

    /** The list of the tab's fragment whose arguments hold that value. */
    static RecyclerView list(FragmentActivity a, String key, Object value) {
        // Matches with equals on the fragment's argument, so the value's type must match what was
        // stored: Integer 0 for the staff index tabs, a String for the tenant type tabs. The first
        // match wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && value.equals(f.getArguments().get(key))) return f.getView().findViewById(R.id.recyclerView);
        // Fails the test when no fragment carries that value.
        throw new AssertionError("no tab " + value);
    }

    private SPHomeActivity home() {
        return Robolectric.buildActivity(SPHomeActivity.class).setup().get();
    }

    /** Picks an entry of a NiceSpinner's popup list. */
    public static void choose(View spinner, int position) {
        click(spinner);
        // The popup is taken as the application's latest one, so it must be the one the click just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the ListView itself or a group whose first child is the
        // ListView.
        ListView items = (ListView) (popup.getContentView() instanceof ListView ? popup.getContentView() : ((ViewGroup) popup.getContentView()).getChildAt(0));
        // A row view is built from the adapter for the click, and the position is passed as the id
        // too.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** The Mine tab, once it has the user's flags from the server. */
    private static MineFragment mine() {
        // Stored before the main activity is built, so the flag is already in place when it
        // starts.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // The Mine tab is found by type among the fragments; get throws if tab 4 did not create
        // one.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        // The tab's user flags come from the server, so the test waits until userBean is loaded.
        TestSupport.await(() -> mine.userBean != null);
        // Clears the activities started so far, so the next call to next sees only what the
        // following click starts.
        shadowOf(main).clearNextStartedActivities();
        return mine;
    }

    @Test
    public void staffGrabsARequestFromTheMineTab() {
        String id = apply(user(false), "空调不制冷");
        // While the non-staff tenant is the user, the serve entry only shows a refusal toast and
        // opens nothing.
        click(mine().getView().findViewById(R.id.serve_people_ll));
        assertEquals("你还不是服务人员", ShadowToast.getTextOfLatestToast());
        UserBean staff = user(true);
        MineFragment mine = mine();
        click(mine.getView().findViewById(R.id.serve_people_ll));
        SPHomeActivity home = next(mine.getActivity());
        click(home.findViewById(R.id.rob_ll));
        SPRobCaseActivity rob = next(home);
        RecyclerView cases = rob.findViewById(R.id.recyclerView);
        TestSupport.await(() -> cases.getChildCount() > 0);
        assertEquals("内容：空调不制冷，坏了", text(cases.getChildAt(0), R.id.title_tv));
        click(cases.getChildAt(0).findViewById(R.id.rob_ll));
        // Grabbing goes through the server, so the test waits for the result dialog, which shows
        // the visit fee and on-site pricing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SPRobCaseDialog);
        Dialog grabbed = ShadowDialog.getLatestDialog();
        assertEquals("上门费：30元", text(grabbed.getWindow().getDecorView(), R.id.price_tv));
        assertEquals("维修费：现场定价", text(grabbed.getWindow().getDecorView(), R.id.type_tv));
        JsonObject s = db.get("repairs", id);
        assertEquals(staff.id, str(s, "staffId"));
        assertEquals("ACCEPTED", str(s, "status"));
        // Passes once the grabbed request is no longer the first row, whether the list is now
        // empty or shows another request.
        TestSupport.await(() -> cases.getChildCount() == 0 || !text(cases.getChildAt(0), R.id.title_tv).contains("空调不制冷"));
    }

    @Test
    public void aRequestOneStaffGrabbedCannotBeGrabbedAgain() {
        apply(user(false), "门锁卡住");
        UserBean first = user(true), second = user(true);
        // Built while the second staff is current, the last user(true) call, so the list loads
        // with the request still open.
        SPRobCaseActivity rob = Robolectric.buildActivity(SPRobCaseActivity.class).setup().get();
        RecyclerView cases = rob.findViewById(R.id.recyclerView);
        TestSupport.await(() -> cases.getChildCount() > 0);
        String id = str(db.first("repairs", s -> "门锁卡住".equals(str(s, "itemName"))), "id");
        grab(first, id, null, null);
        // grab left the first staff as current user, so the second is set back before trying the
        // same request from the stale row.
        UserInfo.set(second);
        click(cases.getChildAt(0).findViewById(R.id.rob_ll));
        awaitToast("该工单已被抢");
        // The refused grab leaves the first staff on the record.
        assertEquals(first.id, str(db.get("repairs", id), "staffId"));
    }

    @Test
    public void staffFinishesAPricedRequestWhichMovesToDone() {
        UserBean tenant = user(false), staff = user(true);
        String open = apply(tenant, "灯不亮"), priced = apply(tenant, "水龙头漏水");
        grab(staff, open, null, null);
        grab(staff, priced, "TAP", "RENTER");
        SPHomeActivity home = home();
        click(home.findViewById(R.id.recode_ll));
        SPCaseListActivity records = next(home);
        // Index tabs are keyed by an Integer, so 0 must be passed as an int, not a String.
        RecyclerView todo = list(records, "index", 0);
        TestSupport.await(() -> todo.getChildCount() == 2);
        // The priced request is row 0, and the second row of its inner list shows the stub's fee
        // for the TAP item.
        assertEquals("内容：水龙头漏水，坏了", text(todo.getChildAt(0), R.id.title_tv));
        assertEquals("45元", text(((RecyclerView) todo.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(1), R.id.value_tv));
        // The unpriced row cannot be finished before on-site pricing; only the priced one
        // completes and leaves the to-do list.
        click(todo.getChildAt(1).findViewById(R.id.fix_tv));
        awaitToast("请先现场定价");
        click(todo.getChildAt(0).findViewById(R.id.fix_tv));
        awaitToast("完成维修成功");
        TestSupport.await(() -> todo.getChildCount() == 1);
        assertEquals(1, db.get("repairs", priced).get("finished").getAsInt());
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The finished request reappears under the index 1 tab.
        RecyclerView done = list(records, "index", 1);
        TestSupport.await(() -> done.getChildCount() == 1);
        assertEquals("内容：水龙头漏水，坏了", text(done.getChildAt(0), R.id.title_tv));
    }

    @Test
    public void staffPricesOnSiteWithTheTenantPayingForAPart() {
        UserBean tenant = user(false), staff = user(true);
        String id = apply(tenant, "灯管闪");
        grab(staff, id, null, null);
        // Built directly with the staff still current from grab, so the to-do list holds that
        // staff's request.
        SPCaseListActivity records = Robolectric.buildActivity(SPCaseListActivity.class).setup().get();
        RecyclerView todo = list(records, "index", 0);
        TestSupport.await(() -> todo.getChildCount() == 1);
        click(todo.getChildAt(0).findViewById(R.id.price_tv));
        SPScenePriceActivity price = next(records);
        RecyclerView items = price.findViewById(R.id.recyclerView);
        // The price screen starts with one item row, counted through the adapter; right_img then
        // adds the row at index 1 that the rest of the test fills in.
        TestSupport.await(() -> items.getAdapter().getItemCount() == 1);
        click(price.findViewById(R.id.right_img));
        View lamp = Screens.row(items, 1);
        choose(lamp.findViewById(R.id.name_spinner), 2);
        // Rows are looked up again after each choice because the list may rebind its views.
        choose(Screens.row(items, 1).findViewById(R.id.duty_spinner), 1);
        click(Screens.row(items, 1).findViewById(R.id.add_tv));
        // The added row then reads ￥40元, and that item is stored with itemPrice 4000, 100 times
        // the shown amount.
        assertEquals("￥40元", text(Screens.row(items, 1), R.id.price_tv));
        click(price.findViewById(R.id.sure_tv));
        awaitToast("定价成功");
        JsonObject s = db.get("repairs", id);
        assertEquals("PENDING_PAYMENT", str(s, "status"));
        // The saved request has the starting item plus the added one, and the added one is paid by
        // the tenant.
        assertEquals(2, s.getAsJsonArray("payItems").size());
        JsonObject lampItem = s.getAsJsonArray("payItems").get(1).getAsJsonObject();
        assertEquals("RENTER", str(lampItem, "payer"));
        assertEquals(4000, lampItem.get("itemPrice").getAsInt());
    }

    @Test
    public void staffRecordsAPatrolOfAHouseWithPhotos() {
        UserBean staff = user(true);
        SPHomeActivity home = home();
        click(home.findViewById(R.id.gather_tv));
        SPGatherActivity gather = next(home);
        click(gather.findViewById(R.id.sure_tv));
        // Submitting before a house is chosen is refused at once, with no request made.
        assertEquals("请先选择房源位置", ShadowToast.getTextOfLatestToast());
        click(gather.findViewById(R.id.address_tv));
        SPSearchActivity search = next(gather);
        ClearEditText box = search.findViewById(R.id.search_cet);
        TestSupport.settle(); // the first page's answer comes before the search's
        box.getEditText().setText("喷水池");
        // Fires the keyboard's search action, which is what starts the search, after the text is
        // set.
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        TestSupport.await(() -> found.getChildCount() == 1);
        // Picking a result closes the search screen and writes the chosen house's address into the
        // patrol form.
        click(found.getChildAt(0));
        assertTrue(search.isFinishing());
        assertEquals("云岩区中华北路100号", ((TextView) gather.findViewById(R.id.address_tv)).getText().toString());
        type(gather, R.id.content_edit, "楼道灯坏了两盏");
        View photos = gather.findViewById(R.id.photoChooseView);
        pickPhoto(gather, row(photos.findViewById(R.id.recyclerView), 0));
        click(gather.findViewById(R.id.sure_tv));
        awaitToast("数据保存成功");
        JsonObject p = db.first("patrols", x -> staff.id.equals(str(x, "staffId")));
        // The patrol is stored against the house picked from the search results.
        assertEquals("h3", str(p, "entityId"));
        assertEquals("楼道灯坏了两盏", str(p, "content"));
    }

    @Test
    public void staffSeesTheirPatrolRecords() {
        UserBean staff = user(true);
        // The patrol is seeded straight into the db, then read back to get the id the db gave it,
        // so a file can be linked by tfKeyId.
        db.add("patrols", obj("staffId", staff.id, "entityId", "h1", "entityAddress", "南明区花果园大街8号 花果园 两室一厅", "content", "门禁正常"));
        JsonObject p = db.first("patrols", x -> staff.id.equals(str(x, "staffId")));
        db.add("files", obj("tfKeyId", str(p, "id"), "tfFilePath", "group1/M00/x.png"));
        SPHomeActivity home = home();
        click(home.findViewById(R.id.tour_tv));
        SPTourRecodeActivity tours = next(home);
        RecyclerView list = tours.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getChildCount() == 1);
        assertEquals("门禁正常", text(list.getChildAt(0), R.id.content_tv));
        assertEquals("南明区花果园大街8号 花果园 两室一厅", text(list.getChildAt(0), R.id.address_tv));
    }

    @Test
    public void staffReadsTheTenantsRatings() {
        UserBean tenant = user(false), staff = user(true);
        String id = apply(tenant, "马桶堵了");
        grab(staff, id, "VISIT", "FLATS_HOST");
        complete(staff, id);
        UserInfo.set(tenant);
        // The rating is posted directly as the tenant, with attitude 5 and situation 3.
        TestSupport.post("system/admin/api/v1/userStore/userAppraise", "{\"id\":\"" + id
                + "\",\"type\":\"REPAIR\",\"remark\":\"很快\",\"serviceAttitude\":5,\"serviceSituation\":3}");
        UserInfo.set(staff);
        SPHomeActivity home = home();
        click(home.findViewById(R.id.comment_ll));
        SPCommentActivity comments = next(home);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Waits for both the row and the total, as the two may arrive separately.
        TestSupport.await(() -> list.getChildCount() == 1 && "1".contentEquals(((TextView) comments.findViewById(R.id.total_tv)).getText()));
        assertEquals("1", ((TextView) comments.findViewById(R.id.good_tv)).getText().toString());
        // One good rating out of one total shows as 100%.
        assertEquals("100%", ((TextView) comments.findViewById(R.id.rate_tv)).getText().toString());
        assertEquals("维修内容：马桶堵了", text(list.getChildAt(0), R.id.title_tv));
        // The row's single score is 4, the mean of 5 and 3, while the detail dialog shows the two
        // scores apart.
        assertEquals(4, ((FivePigsView) list.getChildAt(0).findViewById(R.id.fp_view)).getValue());
        click(list.getChildAt(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        // The dialog fills its content after opening, so the test waits for the remark before
        // reading the scores.
        TestSupport.await(() -> "很快".contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        assertEquals(5, ((FivePigsView) detail.findViewById(R.id.fpv1)).getValue());
        assertEquals(3, ((FivePigsView) detail.findViewById(R.id.fpv2)).getValue());
    }
}
