/*
 * Tests the My home screens against the stub server. setUp gives each test a new user renting room
 * r11 of house h1 until 2099-12-31. Each test then drives one of: a request screen, the
 * applications tabs or the smart meter, and checks the db records afterwards. Applications can
 * also be posted straight to the backend with apply() and approved through the stub's approve
 * endpoint, which plays the operator's part. The lease, bill, room and meter objects a test holds
 * are read again after server calls, so the assertions see the server's later changes through
 * them.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.ui.home.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.Steps;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.ui.home.SignConfirmActivity;
import com.android.quzhu.user.ui.home.SignTest;
import com.android.quzhu.user.ui.mine.fragment.ApplyHomeFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Money;
import server.StubServer;

import java.net.URL;
import java.util.List;

/** My home: renew, exchange, check out, sublet (each a request the operator reviews), the applications and the meter. */
@RunWith(AppRunner.class)
public class MyHomeActivityTest {
    /**
     * A counter seeded from the clock and shared by all tests in a run, so phone numbers differ
     * between tests and between runs. A seed of 123456, for example, gives 13910123456 first.
     */
    private static int n = (int) (System.currentTimeMillis() % 1000000);
    private JsonObject lease;

    @Before
    public void setUp() {
        TestSupport.prepare();
        lease = rent("2099-12-31");
    }

    /** A fresh user who rents room r11 of house h1 (a lease signed and paid) until the given day. */
    static JsonObject rent(String endDay) {
        // The modulo keeps the suffix to seven digits, so the phone number always has eleven.
        String id = TestSupport.signUp("1391" + String.format("%07d", n++ % 10000000), "abc12345").id;
        StubServer.Db db = AppRunner.server().db;
        db.need("users", id).addProperty("isRent", 1);
        JsonObject l = new JsonObject();
        l.addProperty("userId", id);
        l.addProperty("roomId", "r11");
        l.addProperty("houseId", "h1");
        l.addProperty("homeName", "花果园 两室一厅 整套");
        // Prices are in cents: 260000 appears as 2600元/月 in request().
        l.addProperty("monthPrice", 260000);
        l.addProperty("startTime", "2020-01-01");
        l.addProperty("endTime", endDay);
        l.addProperty("term", "12个月");
        l.addProperty("status", "LIVING");
        // The returned record is the stored one, and callers read its id from it.
        return db.add("leases", l);
    }

    private static MyHomeActivity home() {
        return Robolectric.buildActivity(MyHomeActivity.class).setup().get();
    }

    private List<JsonObject> applications(String type) {
        // Matches on lease id and type. The list is queried again on each call, so await can poll
        // it.
        return AppRunner.server().db.where("applications", a -> a.get("leaseId").getAsString().equals(lease.get("id").getAsString())
                && a.get("type").getAsString().equals(type));
    }

    /** Opens a request screen from My home, waits for the tenancy it shows, types the reasons and sends it. */
    private <T extends Activity> T request(int entry, Class<T> type, String... reasons) {
        // click returns the same home activity, so next() finds the screen it started.
        T screen = next(click(home(), entry), type);
        // Waiting for the home name makes sure the tenancy has loaded before the price is checked
        // and the form is sent.
        TestSupport.await(() -> "花果园 两室一厅 整套".contentEquals(((TextView) screen.findViewById(R.id.home_tv)).getText()));
        assertEquals("2600元/月", ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
        // The first reason fills cause_edit and the second fills demand_edit. With no reasons the
        // form is sent empty, which tests its validation.
        if (reasons.length > 0) ((EditText) screen.findViewById(R.id.cause_edit)).setText(reasons[0]);
        if (reasons.length > 1) ((EditText) screen.findViewById(R.id.demand_edit)).setText(reasons[1]);
        TestSupport.click(screen.findViewById(R.id.sure_tv));
        return screen;
    }

    private static Activity click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
        return a;
    }

    @Test
    public void renewSendsAContinueApplication() {
        request(R.id.relet_rl, ReletHomeActivity.class);
        TestSupport.await(() -> applications("CONTINUE").size() == 1);
        // A newly sent request starts in AUDITING.
        assertEquals("AUDITING", applications("CONTINUE").get(0).get("status").getAsString());
    }

    @Test
    public void exchangeSendsReasonAndRequirement() {
        ExchangeHomeActivity screen = request(R.id.exchange_rl, ExchangeHomeActivity.class, "太吵");
        // With only a reason and no requirement, the check fails and no application is stored.
        assertEquals("请填写换房需求", ShadowToast.getTextOfLatestToast());
        assertTrue(applications("EXCHANGE_HOUSE").isEmpty());
        ((EditText) screen.findViewById(R.id.demand_edit)).setText("两室");
        TestSupport.click(screen.findViewById(R.id.sure_tv));
        TestSupport.await(() -> applications("EXCHANGE_HOUSE").size() == 1);
        assertEquals("两室", applications("EXCHANGE_HOUSE").get(0).get("requirement").getAsString());
    }

    @Test
    public void checkOutNeedsAReasonAndThenBlocksOtherRequests() {
        QuitHomeActivity screen = request(R.id.quit_rl, QuitHomeActivity.class);
        assertEquals("请填写退房原因", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.cause_edit)).setText("工作调动");
        TestSupport.click(screen.findViewById(R.id.sure_tv));
        TestSupport.await(() -> applications("CANCEL_HOUSE").size() == 1);
        assertEquals("工作调动", applications("CANCEL_HOUSE").get(0).get("reasons").getAsString());
        // while that one is reviewed, My home opens no other request screen
        MyHomeActivity home = home();
        click(home, R.id.relet_rl);
        // settle lets the home screen's check finish before the test asserts that nothing was
        // started.
        TestSupport.settle();
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void subletSendsItsReason() {
        request(R.id.sublet_rl, SubletHomeActivity.class, "出差一年");
        TestSupport.await(() -> applications("SUBLET").size() == 1);
        assertEquals("出差一年", applications("SUBLET").get(0).get("reasons").getAsString());
    }

    // applications: the reviewed list (审核中) and the approved one (已通过), waiting for the tenant's answer

    private static ApplyHomeFragment tab(ApplyHomeActivity screen, int index) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Taken by position in the fragment manager's list, after setCurrentItem has switched to
        // that tab.
        Fragment f = screen.getSupportFragmentManager().getFragments().get(index);
        return (ApplyHomeFragment) f;
    }

    private static int rows(ApplyHomeFragment f) {
        // Counts the adapter's items, so 0 means the loaded list is empty.
        return f.recyclerView.getAdapter().getItemCount();
    }

    private static View rowView(ApplyHomeFragment f, int id) {
        // Always reads the first row, because these tests put at most one application in each
        // list.
        return row(f.recyclerView, 0).findViewById(id);
    }

    private String apply(String type) {
        // Posts to the endpoint that matches the type: CONTINUE goes to continueHouses,
        // EXCHANGE_HOUSE to exchangeHouses and any other type to exitHouses. The data field of the
        // response is the new application's id.
        return TestSupport.post("finance/api/admin/myHome/" + ("CONTINUE".equals(type) ? "continueHouses" : "EXCHANGE_HOUSE".equals(type)
                ? "exchangeHouses" : "exitHouses"), "{\"type\":\"" + type + "\",\"reasons\":\"r\"}").get("data").getAsString();
    }

    private static void approve(String id) throws Exception {
        // A GET to the stub's approve endpoint; opening and closing the stream is enough to send
        // it. Any text appended to the id goes through as extra query parameters.
        new URL("http://127.0.0.1:7600/_stub/approve?collection=applications&id=" + id).openStream().close();
    }

    private ApplyHomeActivity applications() {
        return next(click(home(), R.id.apply_rl), ApplyHomeActivity.class);
    }

    @Test
    public void pendingApplicationCanBeCancelled() {
        String id = apply("CANCEL_HOUSE");
        ApplyHomeFragment auditing = tab(applications(), 0);
        TestSupport.await(() -> rows(auditing) == 1);
        // A pending row hides cancel_tv. Here sure_tv is the cancel action, as the CANCELED status
        // below shows.
        assertEquals(View.GONE, rowView(auditing, R.id.cancel_tv).getVisibility());
        assertEquals("退租", ((TextView) rowView(auditing, R.id.type_tv)).getText().toString());
        // Each application row holds a nested list of fields, and the first field is the house.
        View home = row((RecyclerView) rowView(auditing, R.id.recyclerView), 0);
        assertEquals("房屋：", ((TextView) home.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("花果园 两室一厅 整套", ((TextView) home.findViewById(R.id.value_tv)).getText().toString());
        TestSupport.click(rowView(auditing, R.id.sure_tv));
        TestSupport.await(() -> rows(auditing) == 0);
        assertEquals("CANCELED", AppRunner.server().db.get("applications", id).get("status").getAsString());
    }

    @Test
    public void confirmedApplicationLeavesThePendingList() throws Exception {
        String id = apply("CONTINUE");
        approve(id);
        ApplyHomeActivity screen = applications();
        ApplyHomeFragment passed = tab(screen, 1);
        // Tab 1 is the approved list, where the item waits for the tenant's answer.
        TestSupport.await(() -> rows(passed) == 1);
        assertEquals("确认", ((TextView) rowView(passed, R.id.sure_tv)).getText().toString());
        TestSupport.click(rowView(passed, R.id.sure_tv));
        TestSupport.await(() -> rows(passed) == 0);
        assertEquals("CONFIRMED", AppRunner.server().db.get("applications", id).get("status").getAsString());
        // a renewal confirmed goes on to sign the house again
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h1", detail.getStringExtra("houseID"));
        assertEquals("DOZEN_RENT", detail.getStringExtra("rentStyle"));
        // the tenant's own room is signed again, with no second deposit; its rent paid, the lease runs on a cycle from its end
        JsonObject room = AppRunner.server().db.get("houses", "h1").getAsJsonArray("rooms").get(0).getAsJsonObject();
        // The room is marked RENTED so that signing treats it as the tenant's own room. The
        // finally block sets it back to VACANT for other tests.
        room.addProperty("roomStatus", "RENTED");
        try {
            SignConfirmActivity sign = SignTest.start(SignConfirmActivity.class, "roomID", "r11", "rentID", "p1", "contractID", "y12", "coupon", "");
            TestSupport.await(() -> !SignTest.text(sign, R.id.price_tv).isEmpty());
            // 2600 yuan is one month of the 260000-cent rent, with no deposit added.
            assertEquals("应付首次款：2600元", SignTest.text(sign, R.id.price_tv));
            TestSupport.click(sign.findViewById(R.id.split_rl));
            TestSupport.click(sign.findViewById(R.id.pay_tv));
            TestSupport.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
            // The order is found by the lease id and marked paid in the db, as a payment gateway
            // would report it.
            Money.paid(AppRunner.server().db, AppRunner.server().db.first("orders", o -> lease.get("id").equals(o.get("leaseId"))));
            // The end moves one year, from 2099-12-31 to 2100-12-31, and the user still has a
            // single lease.
            assertEquals("2100-12-31", lease.get("endTime").getAsString());
            assertEquals(1, AppRunner.server().db.where("leases", l -> l.get("userId").equals(lease.get("userId"))).size());
        } finally {
            room.addProperty("roomStatus", "VACANT");
        }
    }

    @Test
    public void confirmedCheckOutEndsTheLeaseAndClosesTheRentToCome() throws Exception {
        // Two bills: one already due in 2000 and one falling due in 2099, after the check-out.
        JsonObject due = bill("2000-01-01"), coming = bill("2099-06-01");
        approve(apply("CANCEL_HOUSE"));
        ApplyHomeFragment passed = tab(applications(), 1);
        TestSupport.await(() -> rows(passed) == 1);
        TestSupport.click(rowView(passed, R.id.sure_tv));
        TestSupport.await(() -> rows(passed) == 0);
        assertEquals("ENDED", lease.get("status").getAsString());
        assertEquals(0, due.get("payStatus").getAsInt()); // the rent of the time lived stays owed
        // The bill not yet due is closed with payStatus 2.
        assertEquals(2, coming.get("payStatus").getAsInt());
    }

    private JsonObject bill(String day) {
        JsonObject b = new JsonObject();
        b.add("userId", lease.get("userId"));
        b.add("leaseId", lease.get("id"));
        // The bill's name is the year and month of its day: 2099-06-01 gives 2099-06.
        b.addProperty("name", day.substring(0, 7));
        b.addProperty("maturityTime", day);
        b.addProperty("payStatus", 0);
        // One month's rent in cents, the same as the lease.
        b.addProperty("total", 260000);
        return AppRunner.server().db.add("bills", b);
    }

    @Test
    public void approvedExchangeRejectedOrConfirmed() throws Exception {
        String first = apply("EXCHANGE_HOUSE");
        approve(first);
        ApplyHomeActivity screen = applications();
        ApplyHomeFragment passed = tab(screen, 1);
        TestSupport.await(() -> rows(passed) == 1);
        // On an approved row, cancel_tv rejects the application.
        TestSupport.click(rowView(passed, R.id.cancel_tv));
        TestSupport.await(() -> rows(passed) == 0);
        assertEquals("REJECTED", AppRunner.server().db.get("applications", first).get("status").getAsString());

        String second = apply("EXCHANGE_HOUSE");
        // Appending to the id adds exchangeRoomId to the same approval request.
        approve(second + "&exchangeRoomId=r42"); // the operator finds the room
        // refresh reloads the approved tab so the second application shows.
        passed.refresh();
        TestSupport.await(() -> rows(passed) == 1);
        TestSupport.click(rowView(passed, R.id.sure_tv));
        // Confirming opens this lease's new contract in the web view.
        TestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent contract = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getExtras().toString().contains("/h5/contract?id=" + lease.get("id").getAsString()));
        // The room at index 1 of h4 is checked as rented, then reset to VACANT in the finally
        // block.
        JsonObject room = AppRunner.server().db.get("houses", "h4").getAsJsonArray("rooms").get(1).getAsJsonObject();
        try {
            assertEquals("r42", lease.get("roomId").getAsString());
            assertEquals("花果园 两室合租 B室", lease.get("homeName").getAsString());
            // 100000 cents, which is 1000 yuan a month.
            assertEquals(100000, lease.get("monthPrice").getAsLong());
            assertEquals("RENTED", room.get("roomStatus").getAsString());
        } finally {
            room.addProperty("roomStatus", "VACANT");
        }
    }

    // the smart meter

    /** The landlord's meter of the tenant's room (a room of its own in each test). */
    private JsonObject meter() {
        // Giving the lease a room id of its own keeps each test's meter apart from the others in
        // the shared db.
        lease.addProperty("roomId", "rm" + lease.get("id").getAsString());
        JsonObject m = new JsonObject();
        m.addProperty("type", "etcmeter");
        m.addProperty("mac", "EM" + lease.get("id").getAsString());
        m.addProperty("houseId", "h1");
        m.addProperty("roomId", lease.get("roomId").getAsString());
        m.addProperty("onLine", true);
        // These show as 120.5度 and 30度 on the meter screen.
        m.addProperty("degree", "120.5");
        m.addProperty("balance", 30);
        return AppRunner.server().db.add("smartDevices", m);
    }

    @Test
    public void rechargeRaisesTheMeterBalance() throws Exception {
        JsonObject meter = meter();
        Steps.weChatPayInstalled();
        SmartAmmeterActivity screen = next(click(home(), R.id.smart_rl), SmartAmmeterActivity.class);
        TestSupport.await(() -> "30度".contentEquals(((TextView) screen.findViewById(R.id.balance_tv)).getText()));
        assertEquals("120.5度", ((TextView) screen.findViewById(R.id.degree_tv)).getText().toString());
        RecyclerView amounts = screen.findViewById(R.id.recyclerView);
        // Row 1 of the amounts is 50 yuan, as the 5000-cent order below confirms.
        TestSupport.click(row(amounts, 1).findViewById(R.id.value_tv));
        TestSupport.click(screen.findViewById(R.id.pay_tv));
        // the order is made for 50 yuan and waits for WeChat Pay; the test then plays the gateway telling the backend
        TestSupport.await(() -> AppRunner.server().db.first("orders", o -> meter.get("id").getAsString().equals(StubServer.str(o, "meterId"))) != null);
        JsonObject order = AppRunner.server().db.first("orders", o -> meter.get("id").getAsString().equals(StubServer.str(o, "meterId")));
        assertEquals(5000, order.get("amount").getAsInt());
        // The balance stays at 30 until the payment is reported.
        assertEquals(30, meter.get("balance").getAsInt());
        TestSupport.settle();
        // Marking the order paid adds 50 to the balance: 30 + 50 = 80, which a newly built screen
        // then shows.
        Money.paid(AppRunner.server().db, order);
        SmartAmmeterActivity again = Robolectric.buildActivity(SmartAmmeterActivity.class).setup().get();
        TestSupport.await(() -> "80度".contentEquals(((TextView) again.findViewById(R.id.balance_tv)).getText()));
    }

    @Test
    public void roomWithoutMeterIsNotCharged() {
        // A room id that no meter record carries.
        lease.addProperty("roomId", "r-none");
        SmartAmmeterActivity screen = Robolectric.buildActivity(SmartAmmeterActivity.class).setup().get();
        // With no meter, the balance reads 0度.
        TestSupport.await(() -> "0度".contentEquals(((TextView) screen.findViewById(R.id.balance_tv)).getText()));
        TestSupport.click(screen.findViewById(R.id.pay_tv));
        assertEquals("房间未接入智能电表", ShadowToast.getTextOfLatestToast());
    }
}
