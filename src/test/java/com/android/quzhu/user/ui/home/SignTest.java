/*
 * Walks the rent flow for room r21 against the stub server with a freshly signed-up user.
 * SignOneActivity shows the room, the payment plans from "rentPays" and a terms dialog, and passes
 * the room, plan and cycle ids on to SignConfirmActivity. That screen and SubscriptionActivity
 * take payment. Screens are started directly from intents built by start. Orders are read back
 * from the server's "orders" table by user id to see whether a payment attempt created one.
 */
package com.android.quzhu.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.ui.SplitActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** Renting a room: the order screen, signing and the first rent, the holding deposit. */
@RunWith(AppRunner.class)
public class SignTest {
    private static final String ROOM = "r21";

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    public static UserBean user() {
        // The phone is "1395" plus the last seven digits of nanoTime, zero-padded; a remainder of
        // 42 gives "13950000042", so each call gets a fresh 11-digit number.
        return TestSupport.signUp(String.format("1395%07d", System.nanoTime() % 10000000), "pwd123");
    }

    public static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent();
        // Extras are given as key, value pairs; an odd count makes extras[i + 1] run past the end.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the screen's own view of that id (list rows may reuse the id). */
    public static String text(Activity a, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Checking the direct children of the layout root first keeps a list row with the same id
        // from answering; otherwise findViewById's first match is used.
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).getId() == id) return ((TextView) root.getChildAt(i)).getText().toString();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static List<JsonObject> orders(UserBean user) {
        return AppRunner.server().db.where("orders", o -> StubServer.eq(o, "userId", user.id));
    }

    @Test
    public void placeOrderChoosesPlanAndPeriodAndNeedsTheTerms() {
        user();
        SignOneActivity one = start(SignOneActivity.class, "roomID", ROOM);
        // The name arrives with the room's data, so an empty name means the request has not
        // finished.
        TestSupport.await(() -> !text(one, R.id.name_tv).isEmpty());
        assertEquals("观山湖 一室一厅 整套", text(one, R.id.name_tv));
        assertEquals("￥1800", text(one, R.id.rent_tv));
        RecyclerView plans = one.findViewById(R.id.recyclerView);
        // There is one plan row per "rentPays" record.
        assertEquals(AppRunner.server().db.all("rentPays").size(), ((CommonAdapter<?>) plans.getAdapter()).getDatas().size());

        TestSupport.click(one.findViewById(R.id.sign_tv));
        // Signing is refused with this toast until the terms dialog has been confirmed.
        assertEquals("请同意租赁条款", ShadowToast.getTextOfLatestToast());

        TestSupport.click(one.findViewById(R.id.contract_tv));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) terms.findViewById(R.id.content_tv)).getText().length() > 0);
        TestSupport.click(terms.findViewById(R.id.sure_tv));

        // Measuring and laying out the list makes it create its row views, so the second plan can
        // be clicked.
        plans.measure(0, 0);
        plans.layout(0, 0, 720, 1280);
        TestSupport.click(plans.getChildAt(1).findViewById(R.id.layout));
        TestSupport.click(one.findViewById(R.id.sign_tv));
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(SignConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROOM, next.getStringExtra("roomID"));
        // The second plan is the one clicked; no cycle was chosen, and the first "rentCycles"
        // record is the one sent.
        assertEquals(AppRunner.server().db.all("rentPays").get(1).get("id").getAsString(), next.getStringExtra("rentID"));
        assertEquals(AppRunner.server().db.all("rentCycles").get(0).get("id").getAsString(), next.getStringExtra("contractID"));
    }

    @Test
    public void signConfirmShowsTheFirstRentAndPaysOnlyThroughAPaymentApp() {
        UserBean me = user();
        String plan = AppRunner.server().db.all("rentPays").get(0).get("id").getAsString();
        String cycle = AppRunner.server().db.all("rentCycles").get(0).get("id").getAsString();
        SignConfirmActivity confirm = start(SignConfirmActivity.class, "roomID", ROOM, "rentID", plan, "contractID", cycle, "coupon", "");
        TestSupport.await(() -> !text(confirm, R.id.price_tv).isEmpty());
        // Waiting on the price text lets the room and the plan load first.
        assertEquals("应付首次款：3600元", text(confirm, R.id.price_tv));

        TestSupport.click(confirm.findViewById(R.id.pay_tv));
        // The screen starts on the WeChat choice, and with no such app installed, paying only
        // shows this toast.
        assertEquals("请安装微信后再操作", ShadowToast.getTextOfLatestToast());
        TestSupport.click(confirm.findViewById(R.id.zfb_rl));
        TestSupport.click(confirm.findViewById(R.id.pay_tv));
        assertEquals("请安装支付宝后再操作", ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish, so an empty order list really means no order was made.
        TestSupport.settle();
        assertTrue(orders(me).isEmpty());

        TestSupport.click(confirm.findViewById(R.id.split_rl));
        TestSupport.click(confirm.findViewById(R.id.pay_tv));
        // The split payment creates the order before starting the next screen, so once a screen
        // has been started the order can be read.
        TestSupport.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        JsonObject order = orders(me).get(0);
        assertEquals("WAIT_PAY", order.get("status").getAsString());
        // The order amount is stored ×100, so 3600元 is 360000.
        assertEquals(360000, order.get("amount").getAsLong());
        Intent split = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SplitActivity.class.getName(), split.getComponent().getClassName());
        // The started screen receives the new order's id.
        assertEquals(order.get("id").getAsString(), split.getStringExtra("orderID"));
    }

    @Test
    public void depositShowsTheTermsAndPaysOnlyThroughAPaymentApp() {
        UserBean me = user();
        SubscriptionActivity deposit = start(SubscriptionActivity.class, "roomID", ROOM, "coupon", "");
        TestSupport.await(() -> !text(deposit, R.id.pledge_tv).isEmpty());
        // The deposit is shown with one decimal place and the unit.
        assertEquals("500.0元", text(deposit, R.id.pledge_tv));
        assertEquals("观山湖区林城路66号", text(deposit, R.id.address_tv));
        TestSupport.click(deposit.findViewById(R.id.pay_tv));
        assertEquals("请安装微信后再操作", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // As on the sign screen, a missing payment app leaves no order behind.
        assertTrue(orders(me).isEmpty());
    }
}
