/*
 * Tests the orders screens and the backend's order endpoints around a holding deposit on room r21.
 * The deposit is ordered through payRoomDeposit and then paid, extended, cancelled or left to
 * expire. The UI tests read the unpaid, paid and failed tabs through tab() and rows().
 * payByBalance posts straight to the backend with the balance pay type and the payment password
 * that wallet() stores. vacant() runs both before and after each test, so r21 starts and ends
 * VACANT.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.ui.home.SignTest.orders;
import static com.android.quzhu.user.ui.home.SignTest.start;
import static com.android.quzhu.user.ui.home.SignTest.text;
import static com.android.quzhu.user.ui.home.SignTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.Steps;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.SplitActivity;
import com.android.quzhu.user.ui.mine.beans.OrderBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Money;
import server.StubServer;

/** My orders: unpaid, paid and failed, extending a reservation, and paying from the balance. */
@RunWith(AppRunner.class)
public class OrderActivityTest {
    /**
     * Every deposit in these tests is for this room.
     */
    public static final String ROOM = "r21";

    @Before
    public void setUp() {
        TestSupport.prepare();
        vacant();
    }

    @After
    public void vacant() {
        // Scans every room of every house, because the house holding r21 is not fixed here.
        for (JsonObject h : AppRunner.server().db.all("houses"))
            for (JsonElement r : h.getAsJsonArray("rooms"))
                if (ROOM.equals(r.getAsJsonObject().get("roomId").getAsString())) r.getAsJsonObject().addProperty("roomStatus", "VACANT");
    }

    /** A holding deposit ordered for the room and left to Alipay: an unpaid order. */
    public static JsonObject unpaidDeposit() {
        // With Alipay as the pay type and nothing paying it, the order stays waiting. The orderId
        // from the response is then looked up in the db.
        String id = TestSupport.post("finance/api/order/payRoomDeposit", "{\"roomId\":\"" + ROOM
                + "\",\"tradeType\":\"APP\",\"payType\":\"ALIPAY\"}").getAsJsonObject("data").get("orderId").getAsString();
        return AppRunner.server().db.get("orders", id);
    }

    /** The user's balance (cents) and payment password, as the wallet screens would leave them. */
    public static void wallet(UserBean me, long cents) {
        JsonObject u = AppRunner.server().db.get("users", me.id);
        // The balance is stored as a string of cents, for example 60000 for 600 yuan.
        u.addProperty("balance", String.valueOf(cents));
        // The same password that payByBalance sends.
        u.addProperty("payPwd", "123456");
    }

    /** Pays from the balance through the backend's ledger; returns the refusal's message, or null. */
    public static String payByBalance(String path, String json) {
        try {
            // Every closing brace gets the balance fields put before it, so json must be a flat
            // object. For example, {"id":"o1"} becomes
            // {"id":"o1","payType":"BALANCE","paymentPwd":"123456"}.
            TestSupport.post(path, json.replace("}", ",\"payType\":\"BALANCE\",\"paymentPwd\":\"123456\"}"));
            return null;
        } catch (IllegalStateException e) {
            // Pulls out the value of the message field, so text containing "message":"余额不足"
            // returns 余额不足. If there is no message field, the whole text comes back unchanged.
            return e.getMessage().replaceAll(".*\"message\":\"([^\"]*)\".*", "$1");
        }
    }

    private static BaseListFragment<OrderBean> tab(OrderActivity orders, int index) {
        // Switching tabs and settling creates the tab's fragment before the search.
        orders.viewpager.setCurrentItem(index);
        TestSupport.settle();
        // Finds the fragment by class rather than by position: index 0 is unpaid, 1 is paid and 2
        // is failed. Any other index fails on the array.
        for (Fragment f : orders.getSupportFragmentManager().getFragments())
            if (f.getClass() == new Class<?>[]{com.android.quzhu.user.ui.mine.fragment.UnpaidFragment.class,
                    com.android.quzhu.user.ui.mine.fragment.PaidFragment.class,
                    com.android.quzhu.user.ui.mine.fragment.FailureFragment.class}[index]) {
                @SuppressWarnings("unchecked") BaseListFragment<OrderBean> list = (BaseListFragment<OrderBean>) f;
                return list;
            }
        // No fragment of that class means the tab was never created.
        throw new AssertionError("no tab " + index);
    }

    private static List<OrderBean> rows(BaseListFragment<OrderBean> list) {
        // Reads the adapter's data list rather than its views, so items can be counted without
        // layout.
        return ((CommonAdapter<OrderBean>) list.recyclerView.getAdapter()).getDatas();
    }

    @Test
    public void unpaidOrderStaysUnpaidUntilCancelledThenIsFailed() {
        user();
        JsonObject order = unpaidDeposit();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        BaseListFragment<OrderBean> unpaid = tab(orders, 0);
        TestSupport.await(() -> rows(unpaid).size() == 1);
        assertEquals(order.get("orderNo").getAsString(), ((TextView) row(unpaid.recyclerView, 0).findViewById(R.id.order_id_tv)).getText().toString());

        TestSupport.click(row(unpaid.recyclerView, 0).findViewById(R.id.pay_tv));
        // The payment dialog opened by the row's pay button.
        Dialog pay = ShadowDialog.getLatestDialog();
        TestSupport.click(pay.findViewById(R.id.pay_tv));
        // WeChat Pay is not marked installed in this test, so paying stops at a toast and the
        // order stays WAIT_PAY.
        assertEquals("请安装微信后再操作", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertEquals("WAIT_PAY", order.get("status").getAsString());
        assertEquals(1, rows(unpaid).size());

        TestSupport.click(row(unpaid.recyclerView, 0).findViewById(R.id.pay_tv));
        // Choosing split payment opens SplitActivity for this order instead.
        TestSupport.click(pay.findViewById(R.id.split_rl));
        TestSupport.click(pay.findViewById(R.id.pay_tv));
        Intent split = shadowOf(orders).getNextStartedActivity();
        assertEquals(SplitActivity.class.getName(), split.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), split.getStringExtra("orderID"));

        // Cancelling moves the order to DISABLE, and the failed tab then lists it.
        TestSupport.click(row(unpaid.recyclerView, 0).findViewById(R.id.cancel_tv));
        TestSupport.await(() -> rows(unpaid).isEmpty());
        assertEquals("DISABLE", order.get("status").getAsString());
        BaseListFragment<OrderBean> failed = tab(orders, 2);
        TestSupport.await(() -> rows(failed).size() == 1);
        assertEquals(order.get("orderNo").getAsString(), rows(failed).get(0).orderNo);
    }

    @Test
    public void paidDepositOffersTheExtension() {
        UserBean me = user();
        // 60000 cents covers the 50000 deposit plus three days of extension at 2000 each.
        wallet(me, 60000);
        JsonObject order = unpaidDeposit();
        String pay = "{\"id\":\"" + order.get("id").getAsString() + "\"}";
        // null means the backend accepted the payment.
        assertEquals(null, payByBalance("finance/api/order/againToPay", pay));
        assertEquals(null, payByBalance("finance/api/order/goPayOrderRefill", pay.replace("}", ",\"refillDay\":3}")));
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        BaseListFragment<OrderBean> paid = tab(orders, 1);
        TestSupport.await(() -> rows(paid).size() == 2);
        // The row order is not fixed, so the deposit's row is found by its type and the other row
        // is the extension.
        int deposit = rows(paid).get(0).type.equals("ROOM_DEPOSIT") ? 0 : 1;
        // only the deposit's row offers 续订/签约
        assertFalse(row(paid.recyclerView, 1 - deposit).findViewById(R.id.continue_tv).isShown());
        View row = row(paid.recyclerView, deposit);
        assertTrue(row.findViewById(R.id.continue_tv).isShown());
        TestSupport.click(row.findViewById(R.id.continue_tv));
        // continue_tv opens the renewal screen for the deposit order.
        Intent renewal = shadowOf(orders).getNextStartedActivity();
        assertEquals(RenewalActivity.class.getName(), renewal.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), renewal.getStringExtra("orderID"));
    }

    @Test
    public void extendingAReservationStaysInItsDaysNeedsTheTermsAndMovesTheEndOncePaid() {
        UserBean me = user();
        wallet(me, 50000);
        JsonObject order = unpaidDeposit();
        payByBalance("finance/api/order/againToPay", "{\"id\":\"" + order.get("id").getAsString() + "\"}");
        // A fixed lock end makes the validity dates below predictable.
        order.addProperty("lockEndTime", "2026-12-25");
        RenewalActivity renewal = start(RenewalActivity.class, "orderID", order.get("id").getAsString());
        TestSupport.await(() -> !text(renewal, R.id.price_tv).isEmpty());
        // 20 yuan a day. The count starts at the one-day minimum, so sub_tv is refused.
        assertEquals("20/天", text(renewal, R.id.price_tv));
        assertEquals("1", text(renewal, R.id.number_tv));
        TestSupport.click(renewal.findViewById(R.id.sub_tv));
        assertEquals("不能少于续定的最小天数", ShadowToast.getTextOfLatestToast());
        TestSupport.click(renewal.findViewById(R.id.add_tv));
        // Two days at 20 yuan gives 40.
        assertEquals("40", text(renewal, R.id.total_money_tv));
        TestSupport.click(renewal.findViewById(R.id.pay_tv));
        assertEquals("请先同意《续订协议》", ShadowToast.getTextOfLatestToast());
        // rule_iv ticks the terms, after which paying gets as far as the WeChat check.
        TestSupport.click(renewal.findViewById(R.id.rule_iv));
        TestSupport.click(renewal.findViewById(R.id.pay_tv));
        assertEquals("请安装微信后再操作", ShadowToast.getTextOfLatestToast());

        while (!"25".equals(text(renewal, R.id.number_tv))) TestSupport.click(renewal.findViewById(R.id.add_tv));
        // The validity date is the lock end plus the days: 2026-12-25 plus 25 days is 2027-01-19.
        assertEquals("2027-01-19", text(renewal, R.id.validity_time_tv));
        while (!"30".equals(text(renewal, R.id.number_tv))) TestSupport.click(renewal.findViewById(R.id.add_tv));
        // 2026-12-25 plus 30 days is 2027-01-24.
        assertEquals("2027-01-24", text(renewal, R.id.validity_time_tv));
        Steps.weChatPayInstalled();
        TestSupport.click(renewal.findViewById(R.id.pay_tv));
        // The renewal is a child order whose parentId is the deposit's id.
        TestSupport.await(() -> AppRunner.server().db.first("orders", o -> StubServer.eq(o, "parentId", order.get("id").getAsString())) != null);
        TestSupport.settle();
        JsonObject refill = AppRunner.server().db.first("orders", o -> StubServer.eq(o, "parentId", order.get("id").getAsString()));
        assertEquals(30, refill.get("refillDay").getAsInt());
        // the payment app answers failure: the screen asks about the deposit and stays, the renewal unpaid
        EventBus.getDefault().post(new PayStatusEvent());
        TestSupport.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(renewal.isFinishing());
        // Neither the child order nor the lock end has changed yet.
        assertEquals("WAIT_PAY", refill.get("status").getAsString());
        assertEquals("2026-12-25", order.get("lockEndTime").getAsString());
        // the test plays WeChat Pay telling the backend, then the app hears from WeChat
        Money.paid(AppRunner.server().db, refill);
        // With the db now showing the order paid, the same event closes the screen and moves the
        // lock end by the 30 days.
        EventBus.getDefault().post(new PayStatusEvent());
        TestSupport.await(renewal::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2027-01-24", order.get("lockEndTime").getAsString());
    }

    @Test
    public void balancePaysOnlyWhatItCovers() {
        UserBean me = user();
        // 10000 cents falls short of the 50000 deposit.
        wallet(me, 10000);
        JsonObject order = unpaidDeposit();
        String pay = "{\"id\":\"" + order.get("id").getAsString() + "\"}";
        assertEquals("余额不足", payByBalance("finance/api/order/againToPay", pay));
        assertEquals("WAIT_PAY", order.get("status").getAsString());
        // A refused payment leaves the balance untouched.
        assertEquals("10000", AppRunner.server().db.get("users", me.id).get("balance").getAsString());
        wallet(me, 60000);
        try {
            // The wrong password is posted directly, because payByBalance always sends the right
            // one.
            TestSupport.post("finance/api/order/againToPay", pay.replace("}", ",\"payType\":\"BALANCE\",\"paymentPwd\":\"654321\"}"));
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("支付密码错误"));
        }
        assertEquals(null, payByBalance("finance/api/order/againToPay", pay));
        assertEquals("SUCCESS", order.get("status").getAsString());
        // 60000 less the 50000 deposit leaves 10000.
        assertEquals("10000", AppRunner.server().db.get("users", me.id).get("balance").getAsString());
        // Paying the same order a second time is refused.
        assertTrue(payByBalance("finance/api/order/againToPay", pay) != null);

        // a reservation extended within the operator's days moves its end
        int days = order.get("ordainDay").getAsInt();
        // 31 days is refused and nothing is charged.
        assertEquals("续订天数有误", payByBalance("finance/api/order/goPayOrderRefill", pay.replace("}", ",\"refillDay\":31}")));
        assertEquals(null, payByBalance("finance/api/order/goPayOrderRefill", pay.replace("}", ",\"refillDay\":3}")));
        assertEquals(days + 3, order.get("ordainDay").getAsInt());
        // Three days cost 6000 cents: 10000 − 6000 = 4000, so each day costs 2000.
        assertEquals(4000, Long.parseLong(AppRunner.server().db.get("users", me.id).get("balance").getAsString()));
        // The deposit and its extension make two orders.
        assertEquals(2, orders(me).size());
    }

    @Test
    public void orderLeftUnpaidPastItsTimeFails() {
        user();
        JsonObject order = unpaidDeposit();
        // A fail time in the past makes the order expire.
        order.addProperty("failTime", "2000-01-01 00:00:00");
        // Once expired, the order leaves the unpaid list, shows in the failed list, and can no
        // longer be paid.
        assertTrue(TestSupport.post("finance/api/order/myWaitPayOrder", "{\"index\":1}").getAsJsonArray("data").isEmpty());
        assertEquals(order.get("id").getAsString(), TestSupport.post("finance/api/order/disableMyOrder", "{\"index\":1}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("订单状态不可支付", payByBalance("finance/api/order/againToPay", "{\"id\":\"" + order.get("id").getAsString() + "\"}"));
    }
}
