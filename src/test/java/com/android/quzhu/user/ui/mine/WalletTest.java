/*
 * Tests the wallet screens (balance, payout accounts, setting and resetting the pay password, and
 * withdrawal) against the server. Each test signs up a fresh phone number and keeps that user's
 * server record in user; the tests set balance and payPwd on this record directly before opening a
 * screen, and read it back to see what the app changed. Amounts on the server are whole hundredths
 * of a yuan kept as strings, so a balance of 12345 shows as 123.45. type() enters a pay password
 * by clicking the keys that carry each digit, and keyboard() finds the pay keyboard dialog that a
 * withdrawal opens.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.home.Screens.next;
import static com.android.quzhu.user.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.ui.mine.beans.AccountBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** The wallet: balance, payout accounts, payment password, withdrawal. */
@RunWith(AppRunner.class)
public class WalletTest {
    /**
     * Static so it keeps counting across the tests of one run, giving each test its own phone
     * number.
     */
    private static int count;
    /**
     * The signed-up user's server record; writes to it set up state and reads from it check
     * results.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        TestSupport.prepare();
        // For the first test count becomes 1 and the number is 13910100001; the format pads to
        // four digits.
        String phone = "1391010" + String.format("%04d", ++count);
        TestSupport.signUp(phone, "abc123");
        // The record is found by phone because signUp's result is not kept here.
        user = AppRunner.server().db.first("users", u -> phone.equals(StubServer.str(u, "phone")));
    }

    /** Taps the given keys on a pay keyboard shown somewhere under root. */
    static void type(View root, String keys) {
        // Each character is matched to the key view showing it, so keys must hold only characters
        // the keyboard displays.
        for (char c : keys.toCharArray()) click(Screens.find(root, String.valueOf(c)));
    }

    private void account(String type, String account) {
        // Adds a payout account straight through the server API, skipping the add-account screens;
        // bank name and cardholder are fixed.
        TestSupport.post("system/admin/api/v1/userStore/addUserBalance", "{\"account\":\"" + account + "\",\"accountType\":\"" + type
                + "\",\"bankName\":\"工商银行\",\"cardholder\":\"张三\"}");
    }

    private BalanceActivity balance() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BalanceActivity.class);
        // The activity gets an empty Bundle of extras rather than none.
        return Robolectric.buildActivity(BalanceActivity.class, intent.putExtras(new android.os.Bundle())).setup().get();
    }

    @Test
    public void balanceShowsTheServersAmount() {
        // 12345 hundredths must be shown as 123.45.
        user.addProperty("balance", "12345");
        BalanceActivity screen = balance();
        TestSupport.await(() -> "123.45".contentEquals(((TextView) screen.findViewById(R.id.money_tv)).getText()));
        // A user without a pay password is offered the row to set one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_pwd_rl).getVisibility());
    }

    @Test
    public void addedAccountsAreListed() {
        BalanceActivity screen = balance();
        click(screen.findViewById(R.id.account_ll));
        CardAccountActivity accounts = next(screen, CardAccountActivity.class);
        // Round 0 picks the first type in the chooser and adds a bank card; round 1 picks the
        // second and adds a phone-number account with no bank name.
        for (int i = 0; i < 2; i++) {
            click(accounts.findViewById(R.id.sure_tv));
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
            AddAccountActivity add = next(accounts, AddAccountActivity.class);
            ((EditText) add.findViewById(R.id.name_edit)).setText("张三");
            ((EditText) add.findViewById(R.id.account_edit)).setText(i == 0 ? "6222000011112222" : "13800005678");
            ((EditText) add.findViewById(R.id.bank_name_edit)).setText(i == 0 ? "工商银行" : "");
            click(add.findViewById(R.id.sure_tv));
            // The add screen closes only after the server accepts the account, so the next round
            // starts from a saved state.
            TestSupport.await(add::isFinishing);
        }
        // The list is reopened fresh so it is loaded from the server rather than kept from before.
        click(screen.findViewById(R.id.account_ll));
        RecyclerView list = next(screen, CardAccountActivity.class).findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        List<AccountBean> rows = ((CommonAdapter<AccountBean>) list.getAdapter()).getDatas();
        // Rows come back in the order they were added: the bank card, then the Alipay account.
        assertEquals("BANKS", rows.get(0).accountType);
        assertEquals("ALIPAY", rows.get(1).accountType);
        // The rows must be laid out before getChildAt can return their views.
        TestSupport.settle();
        // Only the last four digits of a card stay visible; a phone-style account keeps its first
        // three and last four.
        assertEquals("**** **** **** 2222", ((TextView) list.getChildAt(0).findViewById(R.id.value_tv)).getText().toString());
        assertEquals("138****5678", ((TextView) list.getChildAt(1).findViewById(R.id.value_tv)).getText().toString());
    }

    @Test
    public void payPasswordIsSetThroughTheKeyboard() {
        BalanceActivity screen = balance();
        TestSupport.settle();
        click(screen.findViewById(R.id.setting_pwd_rl));
        SettingPayPwdActivity set = next(screen, SettingPayPwdActivity.class);
        View root = set.findViewById(R.id.keyboard_layout);
        type(root, "123456");
        // The second entry is the confirmation; a mismatch is refused on the screen.
        type(root, "654321");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // After the mismatch nothing is stored, so the refusal happened before any request.
        assertNull(StubServer.str(user, "payPwd"));
        type(root, "123456");
        type(root, "123456");
        TestSupport.await(() -> "123456".equals(StubServer.str(user, "payPwd")));
        // Once the password is set, the balance screen hides the row that offers to set one.
        TestSupport.await(() -> screen.findViewById(R.id.setting_pwd_rl).getVisibility() == View.GONE);
        // one tap too many while the screen is still open: nothing more is sent
        type(root, "1");
        TestSupport.settle();
        // The latest toast is still the success message, so the extra tap sent nothing and showed
        // nothing.
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheSmsCode() {
        user.addProperty("payPwd", "111111");
        BalanceActivity screen = balance();
        click(screen.findViewById(R.id.reset_pwd_rl));
        ResetPayPwdActivity reset = next(screen, ResetPayPwdActivity.class);
        String phone = StubServer.str(user, "phone");
        // Opening the reset screen sends an SMS code; the test waits until the server has recorded
        // one.
        TestSupport.await(() -> StubServer.lastSmsCode(phone) != null);
        View root = reset.findViewById(R.id.keyboard_layout);
        String code = StubServer.lastSmsCode(phone);
        // A code that surely differs from the real one: 000001 if the real code is 000000, else
        // 000000.
        type(root, code.equals("000000") ? "000001" : "000000");
        type(root, "222222");
        type(root, "222222");
        TestSupport.await(() -> ShadowToast.showedToast("验证码错误"));
        // The wrong code leaves the old pay password in place.
        assertEquals("111111", StubServer.str(user, "payPwd"));
        type(root, code);
        type(root, "222222");
        type(root, "222222");
        TestSupport.await(() -> "222222".equals(StubServer.str(user, "payPwd")));
    }

    private WithdrawDepositActivity withdraw(String amount) {
        BalanceActivity screen = balance();
        click(screen.findViewById(R.id.withdraw_deposit_ll));
        WithdrawDepositActivity w = next(screen, WithdrawDepositActivity.class);
        // The amount is entered only after the balance and the account list have loaded, since the
        // checks after sure_tv depend on both.
        TestSupport.await(() -> ((TextView) w.findViewById(R.id.money_tv)).getText().length() > 0
                && ((RecyclerView) w.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        ((EditText) w.findViewById(R.id.money_edit)).setText(amount);
        click(w.findViewById(R.id.sure_tv));
        return w;
    }

    private static View keyboard(Activity a) {
        // The keyboard is a framework DialogFragment in the activity's framework fragment manager,
        // found by its tag; its decor view holds the keys type() clicks.
        return ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("payKeyboardDialog")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void withdrawalTakesTheAmountWithThePayPassword() {
        user.addProperty("balance", "10000");
        user.addProperty("payPwd", "123456");
        account("BANKS", "6222000011112222");
        // 30.5 yuan is 3050 hundredths, so the balance should fall from 10000 to 6950.
        WithdrawDepositActivity w = withdraw("30.5");
        type(keyboard(w), "123456");
        TestSupport.await(() -> "提现申请已提交，正在处理中".equals(ShadowToast.getTextOfLatestToast()));
        // The main looper is moved on 500 ms so the screen's finish that follows the toast has run
        // before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(w.isFinishing());
        assertEquals("6950", StubServer.str(user, "balance"));
        // Exactly one trade of -3050 is recorded for this user: the withdrawal as a negative
        // amount in hundredths.
        assertEquals(1, AppRunner.server().db.where("trades", t -> StubServer.eq(t, "userId", StubServer.str(user, "id"))
                && StubServer.num(t, "amount", 0) == -3050).size());
    }

    @Test
    public void withdrawalIsRefusedOverTheBalanceOrWithAWrongPassword() {
        user.addProperty("balance", "10000");
        account("ALIPAY", "13800005678");
        // no password yet: sent to set one
        WithdrawDepositActivity w = withdraw("10");
        // Without a pay password the withdrawal opens the set-password screen instead of the
        // keyboard.
        assertEquals(SettingPayPwdActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        user.addProperty("payPwd", "123456");
        // A bare dot and zero both count as no amount: a toast, and no keyboard opened.
        for (String amount : new String[]{".", "0"}) {
            w = withdraw(amount);
            assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
            assertNull(w.getFragmentManager().findFragmentByTag("payKeyboardDialog"));
        }
        // 100.01 yuan is one hundredth over the 100-yuan balance, so it is refused before the
        // keyboard.
        w = withdraw("100.01");
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        assertNull(w.getFragmentManager().findFragmentByTag("payKeyboardDialog"));
        w = withdraw("100");
        // The right amount with a wrong password reaches the server, which refuses it.
        type(keyboard(w), "654321");
        TestSupport.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());
        assertEquals("10000", StubServer.str(user, "balance"));
        // After the refusal the balance is unchanged and no trade exists for this user.
        assertTrue(AppRunner.server().db.where("trades", t -> StubServer.eq(t, "userId", StubServer.str(user, "id"))).isEmpty());
    }
}
