/*
 * Robolectric tests drive the tenant's bill, payment-record and home screens against an in-process
 * stub server, whose database they seed and read directly. setUp signs up a new phone number for
 * each test, marks the user as renting, and seeds a living lease with two unpaid monthly bills.
 * The tests act through views, wait for asynchronous loads with TestSupport.await, and check both
 * the rendered rows and the records the app writes to the stub database. The start and list
 * helpers are package-visible, and CommentListActivityTest imports them.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.home.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.obj;
import static server.StubServer.str;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.Steps;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.mine.fragment.BillList1Fragment;
import com.android.quzhu.user.ui.mine.fragment.BillList2Fragment;
import com.android.quzhu.user.ui.mine.fragment.PayRecodeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Money;
import server.StubServer;

/** A tenant's bills, paying one, the income/expense records it shows in, and the rental contract. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillListActivityTest {
    /**
     * Static, so it keeps counting across the fresh instance JUnit creates for each test; each
     * test gets a different phone number.
     */
    private static int count;
    private final StubServer.Db db = AppRunner.server().db;
    private JsonObject user;
    private JsonObject lease;

    /** A tenant as a paid lease leaves one: living in a room, with the rent bills still to pay. */
    @Before
    public void setUp() {
        TestSupport.prepare();
        // With "%04d" padding, the first test uses 13910200001, the second 13910200002, and so on.
        String phone = "1391020" + String.format("%04d", ++count);
        TestSupport.signUp(phone, "abc123");
        // Sign-up goes through the stub server, so the new record is looked up by phone to get its
        // id for seeding.
        user = db.first("users", u -> phone.equals(str(u, "phone")));
        user.addProperty("isRent", 1);
        // The bills shown later come from this lease. The tests expect the total of 150000 to be
        // shown as ￥1500 in the paid list and as -1500.0 in the records.
        lease = db.add("leases", obj("userId", str(user, "id"), "homeName", "阳光小区 1-101", "monthPrice", 150000,
                "startTime", "2099-01-01", "endTime", "2099-12-31", "term", "12个月", "status", "LIVING"));
        // Two bills: the first test pays 2099-02 and expects 2099-03 to remain unpaid.
        for (String month : new String[]{"2099-02", "2099-03"}) {
            JsonArray detail = new JsonArray();
            detail.add(obj("name", "房租：", "value", "1500元"));
            db.add("bills", obj("userId", str(user, "id"), "leaseId", str(lease, "id"), "name", month, "maturityTime", month + "-01",
                    "payStatus", 0, "total", 150000, "billsDetail", detail));
        }
    }

    /**
     * putExtras with an empty Bundle makes getIntent().getExtras() non-null. setup() takes the
     * activity through create, start and resume, so its fragments have views before any lookup.
     */
    static <T extends Activity> T start(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(new Bundle());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the recyclerView of the first attached fragment of the given class. If none is
     * attached, it fails with the class name. The fragment's view must already exist.
     */
    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void paidBillLeavesTheUnpaidListAndShowsInTheRecords() {
        Steps.weChatPayInstalled();
        BillListActivity bills = start(BillListActivity.class);
        RecyclerView unpaid = list(bills, BillList1Fragment.class);
        // Both seeded bills must load before rows can be read by index.
        TestSupport.await(() -> unpaid.getChildCount() == 2);
        assertEquals("租房账单2099-02", text(unpaid.getChildAt(0), R.id.type_tv));
        assertEquals("本期金额 1500元", text(unpaid.getChildAt(0), R.id.price1_tv));

        // The pay button on the first row opens a dialog, and the pay button inside that dialog
        // places the order.
        click(unpaid.getChildAt(0).findViewById(R.id.pay_tv));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.pay_tv));
        // Order creation is asynchronous, so the test waits for the stub server to record an order
        // for this user.
        TestSupport.await(() -> db.first("orders", o -> StubServer.eq(o, "userId", str(user, "id"))) != null);
        TestSupport.settle(); // the app takes the order's id from the answer
        JsonObject order = db.first("orders", o -> StubServer.eq(o, "userId", str(user, "id")));
        assertEquals("WECHAT_PAY", str(order, "payType"));
        assertEquals("WAIT_PAY", str(order, "status"));
        // the test plays WeChat Pay: it tells the backend, then the app hears from WeChat
        Money.paid(db, order);
        // Posting the event makes the unpaid list reload; the paid bill drops out and leaves one
        // row.
        EventBus.getDefault().post(new PayStatusEvent());
        TestSupport.await(() -> unpaid.getChildCount() == 1);
        assertEquals("租房账单2099-03", text(unpaid.getChildAt(0), R.id.type_tv));

        // A fresh activity is started so the paid tab loads after the payment has been recorded.
        BillListActivity again = start(BillListActivity.class);
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView paid = list(again, BillList2Fragment.class);
        TestSupport.await(() -> paid.getChildCount() == 1);
        assertEquals("租房账单2099-02", text(paid.getChildAt(0), R.id.type_tv));
        assertEquals("￥1500", text(paid.getChildAt(0), R.id.total_money_tv));

        PayRecodeActivity records = start(PayRecodeActivity.class);
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Both record tabs use PayRecodeFragment, so the tab index picks the expense tab.
        RecyclerView out = list(records, PayRecodeFragment.class, 1);
        TestSupport.await(() -> out.getChildCount() == 2);
        // The bill payment is the second of the two expense rows.
        assertEquals("租房账单2099-02", text(out.getChildAt(1), R.id.name_tv));
        assertEquals("-1500.0", text(out.getChildAt(1), R.id.price_tv));
        // The payment produces no income row.
        assertEquals(0, list(records, PayRecodeFragment.class, 0).getChildCount());
    }

    /** The PayRecodeFragment of a tab (0 income, 1 expense). */
    static RecyclerView list(PayRecodeActivity a, Class<PayRecodeFragment> type, int tab) {
        // Tabs are told apart by the "type" argument. get() throws if no fragment has that tab,
        // which fails the test.
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .filter(x -> x.getArguments().getInt("type") == tab).findFirst().get();
        return f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void recordsArePickedByMonth() {
        // Balance and payment password are set directly on the user record so the withdrawal below
        // can pass its checks.
        user.addProperty("balance", "10000");
        user.addProperty("payPwd", "123456");
        // Adds a bank card and keeps the account id from the answer's "data" field for the
        // withdrawal.
        String account = str(TestSupport.post("system/admin/api/v1/userStore/addUserBalance",
                "{\"account\":\"6222000011112222\",\"accountType\":\"BANKS\",\"bankName\":\"工商银行\",\"cardholder\":\"张三\"}"), "data");
        // A withdrawal of amount 2000 from that account; the month total below is expected to read
        // 20.0.
        TestSupport.post("system/admin/api/v1/userStore/updateUserCashAmontById", "{\"amount\":2000,\"id\":\"" + account + "\",\"pwd\":\"123456\"}");
        PayRecodeActivity records = start(PayRecodeActivity.class);
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView out = list(records, PayRecodeFragment.class, 1);
        TestSupport.await(() -> out.getChildCount() == 2);
        // The trade's monthTime is read as year-dash-month: substring(0, 4) is the year, and
        // substring(5) parsed as an int turns "03" into 3.
        String month = str(db.first("trades", t -> StubServer.eq(t, "userId", str(user, "id"))), "monthTime");

        Dialog months = pick(records, month.substring(0, 4), Integer.parseInt(month.substring(5)));
        TestSupport.await(() -> "20.0".contentEquals(((TextView) records.findViewById(R.id.price_tv)).getText()));
        assertEquals(month, ((TextView) records.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("月总支出：", ((TextView) records.findViewById(R.id.intro_tv)).getText().toString());
        // The withdrawal row names the bank and shows only the card's last four digits, 2222.
        assertEquals("提现到工商银行 **** **** **** 2222", text(out.getChildAt(1), R.id.name_tv));

        // January of the previous year has no trades, so the list empties and the total reads "0".
        pick(records, String.valueOf(Integer.parseInt(month.substring(0, 4)) - 1), 1);
        TestSupport.settle();
        assertEquals(0, out.getChildCount());
        assertEquals("0", ((TextView) records.findViewById(R.id.price_tv)).getText().toString());
    }

    /** Chooses a month in the screen's month dialog. */
    private static Dialog pick(PayRecodeActivity records, String year, int month) {
        // Tapping the calendar icon opens the month dialog, taken as the latest dialog shown.
        click(records.findViewById(R.id.time_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Walks the dialog's own layout: child 0 of content holds a header row at index 0 and the
        // year and month pickers at index 1. Any layout change breaks these indexes.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) pickers).getChildAt(1);
        ((NumberPicker) row.getChildAt(0)).setValue(Integer.parseInt(year));
        ((NumberPicker) row.getChildAt(1)).setValue(month);
        // The second view in the header row confirms the choice.
        click(((ViewGroup) pickers.getChildAt(0)).getChildAt(1));
        return dialog;
    }

    @Test
    public void contractOpensFromMyHome() throws Exception {
        MyHomeActivity home = start(MyHomeActivity.class);
        click(home.findViewById(R.id.rent_contract_rl));
        // Starting the contract screen is asynchronous, so the test waits until an activity start
        // is queued.
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getExtras().getString("url");
        // The contract page is served by the local stub server.
        assertTrue(url, url.startsWith("http://127.0.0.1:7600/"));
        // Fetches the page over HTTP and checks that it carries the seeded home name and the
        // tenant line.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("阳光小区 1-101"));
            // a tenant without a verified name is named as the app names them
            assertTrue(page, page.contains("承租方：" + str(user, "nickname") + " " + str(user, "phone")));
        }
    }
}
