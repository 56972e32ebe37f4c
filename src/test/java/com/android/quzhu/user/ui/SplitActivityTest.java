/*
 * Tests paying a deposit order in parts. setUp and tearDown call OrderActivityTest.vacant around
 * each test, a wallet balance is set, and part pays a number of cents by balance through the
 * split-pay endpoint. part returns null when a payment goes through and the server's message when
 * it is refused. The split screen is then opened to check the total, paid and unpaid amounts it
 * shows, and that its pay button needs a payment app.
 */
package com.android.quzhu.user.ui;

import static com.android.quzhu.user.ui.home.SignTest.start;
import static com.android.quzhu.user.ui.home.SignTest.text;
import static com.android.quzhu.user.ui.home.SignTest.user;
import static com.android.quzhu.user.ui.mine.OrderActivityTest.payByBalance;
import static com.android.quzhu.user.ui.mine.OrderActivityTest.unpaidDeposit;
import static com.android.quzhu.user.ui.mine.OrderActivityTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.mine.OrderActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Paying an order in parts. */
@RunWith(AppRunner.class)
public class SplitActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
        new OrderActivityTest().vacant();
    }

    @After
    public void tearDown() {
        new OrderActivityTest().vacant();
    }

    /**
     * Amounts are in cents, so 20000 shows on screen as 200.0.
     */
    private static String part(JsonObject order, long cents) {
        return payByBalance("finance/api/order/goPayOrdSplit", "{\"orderId\":\"" + order.get("id").getAsString() + "\",\"amount\":" + cents + "}");
    }

    @Test
    public void splitShowsWhatIsLeftAndPaysOnlyThroughAPaymentApp() {
        // 20000 cents of balance covers exactly the first part paid below.
        wallet(user(), 20000);
        JsonObject order = unpaidDeposit();
        // Paying 200.0 of the 500.0 order leaves 300.0, which is also the value the amount field
        // starts with.
        assertNull(part(order, 20000));
        SplitActivity split = start(SplitActivity.class, "orderID", order.get("id").getAsString());
        TestSupport.await(() -> text(split, R.id.total_price_tv).equals("500.0"));
        assertEquals("200.0", text(split, R.id.payed_price_tv));
        assertEquals("300.0", text(split, R.id.unpay_price_tv));
        EditText price = split.findViewById(R.id.price_edit);
        assertEquals("300.0", price.getText().toString());

        price.setText("");
        TestSupport.click(split.findViewById(R.id.pay_tv));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        price.setText("100");
        TestSupport.click(split.findViewById(R.id.pay_tv));
        // No payment app is installed in the sandbox, so even a valid amount is refused with this
        // toast and the order stays WAIT_PAY.
        assertEquals("请安装微信后再操作", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertEquals("WAIT_PAY", order.get("status").getAsString());
    }

    @Test
    public void partsPayTheOrderUpToItsAmountAndNoMore() {
        wallet(user(), 60000);
        JsonObject order = unpaidDeposit();
        // 30000 and 20000 cents add up to 500.0. Paying 20001 would exceed the 20000 still owed,
        // so it is refused and the status does not change.
        assertNull(part(order, 30000));
        assertEquals("金额输入有误", part(order, 20001));
        assertEquals("WAIT_PAY", order.get("status").getAsString());
        // Paying the exact remainder moves the order to SUCCESS.
        assertNull(part(order, 20000));
        assertEquals("SUCCESS", order.get("status").getAsString());
        // Once nothing is owed, even one more cent is refused.
        assertTrue(part(order, 1) != null);

        SplitActivity split = start(SplitActivity.class, "orderID", order.get("id").getAsString());
        // A fully paid order makes the screen finish on its own, still showing 0.0 unpaid.
        TestSupport.await(split::isFinishing);
        assertEquals("0.0", text(split, R.id.unpay_price_tv));
    }
}
