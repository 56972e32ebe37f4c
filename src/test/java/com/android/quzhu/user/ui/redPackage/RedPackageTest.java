/*
 * Tests red packets from sending to opening, with each packet paid from the sender's balance by
 * pay password or by a WeChat order that the server settles later. Each user() call signs up a new
 * phone number, and data() gives that user's server record, on which rich() sets a 100-yuan
 * balance and the pay password 123456. payFromBalance() fills the send screen and taps the balance
 * payment; sendFrom() then types the password on the pay keyboard and passes the send screen's
 * result back to the screen that started it, as the chat and circle screens expect. Opening is
 * checked both through the screens and by posting straight to the server, and refused() turns a
 * server refusal into its message text. Amounts on the server are whole hundredths of a yuan.
 */
package com.android.quzhu.user.ui.redPackage;

import static com.android.quzhu.user.ui.ChatActivityTest.chatWith;
import static com.android.quzhu.user.ui.ChatActivityTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.ChatActivity;
import com.android.quzhu.user.ui.ChatActivityTest;
import com.android.quzhu.user.ui.friend.fragment.QYCommentFragment;
import com.android.quzhu.user.ui.fragments.FriendsFragment;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.ui.mine.SettingPayPwdActivity;
import com.android.quzhu.user.widgets.PayKeyboardFragment;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lib.common.utils.SPUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Money;
import server.StubServer;


/** Red packets: sent in a chat and to the circle, paid from the balance with the pay password, opened once each. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPackageTest {
    /**
     * Static so it keeps counting across the tests of one run; each call to user() takes the next
     * value.
     */
    private static int phone = 1000;

    @Before
    public void setUp() {
        TestSupport.prepare();
        // The IS_AGREEMENT_SHOW flag is stored as true before any screen starts.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
    }

    private static UserBean user() {
        // The first call signs up 13960081000, the next 13960081001, and so on.
        return TestSupport.signUp("1396008" + phone++, "secret1");
    }

    private static JsonObject data(UserBean user) {
        // The live server record; writes to it set up a user and reads check what the app changed.
        return AppRunner.server().db.get("users", user.id);
    }

    /** A user with 100 yuan and the pay password 123456. */
    private static UserBean rich() {
        UserBean u = user();
        // 10000 hundredths is 100 yuan, the amount payFromBalance waits for on screen.
        data(u).addProperty("balance", "10000");
        data(u).addProperty("payPwd", "123456");
        return u;
    }

    /** Starts the send screen, waits for the 100 yuan balance, fills it in and taps the balance payment. */
    private static SendRedPackageActivity payFromBalance(Intent intent, String money, String num, String pwd) {
        SendRedPackageActivity send = Robolectric.buildActivity(SendRedPackageActivity.class, intent).setup().get();
        // The fields are filled only once the balance has loaded, since the balance tap checks the
        // amount against it.
        TestSupport.await(() -> ((TextView) send.findViewById(R.id.tv_balance)).getText().toString().contains("100.00"));
        ((TextView) send.findViewById(R.id.et_money)).setText(money);
        ((TextView) send.findViewById(R.id.et_num)).setText(num);
        ((TextView) send.findViewById(R.id.et_pwd)).setText(pwd);
        TestSupport.click(send.findViewById(R.id.tv_type_balance));
        return send;
    }

    /** Fills in the send screen the host started, pays from the balance with the keyboard and hands the result back. */
    private static void sendFrom(Activity host, String money, String num, String pwd) {
        // The host must just have started the send screen; its intent is reused so the result can
        // be matched to it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SendRedPackageActivity send = payFromBalance(intent, money, num, pwd);
        PayKeyboardFragment keyboard = (PayKeyboardFragment) send.getFragmentManager().findFragmentByTag("payKeyboardDialog");
        // Splitting on the empty string gives the six single digits, each clicked on the keyboard
        // dialog's keys.
        for (String key : "123456".split("")) TestSupport.click(Screens.find(keyboard.getDialog().getWindow().getDecorView(), key));
        TestSupport.await(send::isFinishing);
        // The send screen's result code and intent are handed to the host as its activity result,
        // which is how the host learns of the new packet.
        shadowOf(host).receiveResult(intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
    }

    /** B is paid at once from A's balance; a dollar goes as a red packet message into the chat, with the default blessing as none was typed. */
    @Test
    public void sendsARedPacketInAChat() {
        // b is signed up first, then a with money; a is the sender.
        UserBean b = user(), a = rich();
        ChatActivityTest.become(a);
        ChatActivity chat = chatWith(b, 0);
        RongExtension bar = ChatActivityTest.plugins(chat);
        TestSupport.click(Screens.find(bar, "红包"));
        // 5 yuan for one receiver with no blessing typed, so the default blessing is expected.
        sendFrom(chat, "5", "1", "");
        TestSupport.await(() -> messages(chat).getCount() == 1);

        // 5 yuan is 500 hundredths, so A's balance falls from 10000 to 9500.
        assertEquals("9500", data(a).get("balance").getAsString());
        JsonObject p = AppRunner.server().db.first("redPackages", x -> a.id.equals(x.get("senderId").getAsString()));
        assertEquals("ACTIVE", p.get("status").getAsString());
        assertEquals(500, p.get("money").getAsInt());
        assertEquals(b.id, p.get("receiver").getAsString());
        assertEquals("恭喜发财，大吉大利", p.get("blessings").getAsString());
        JsonObject m = AppRunner.server().db.first("imMessages", x -> a.id.equals(x.get("from").getAsString()));
        assertEquals("QZ:redPackage", m.get("objectName").getAsString());
        // The chat message is of the red packet type and its content names the packet's id.
        assertTrue(m.get("content").getAsString().contains(p.get("id").getAsString()));
    }

    /** Without a pay password the balance payment first sets one; then it asks for it. */
    @Test
    public void balancePaymentAsksToSetThePayPasswordFirst() {
        UserBean b = user(), a = user();
        // The balance is set but no pay password, so the balance tap must first send the user to
        // set one.
        data(a).addProperty("balance", "10000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPackageActivity.class).putExtra("targetId", b.id);
        SendRedPackageActivity send = payFromBalance(intent, "5", "1", "");
        Intent setIntent = shadowOf(send).getNextStartedActivity();
        SettingPayPwdActivity set = Robolectric.buildActivity(SettingPayPwdActivity.class, setIntent).setup().get();
        // Twelve taps: the new password 654321 and its confirmation.
        for (String key : "654321654321".split("")) TestSupport.click(Screens.find(set.getWindow().getDecorView(), key));
        TestSupport.await(() -> shadowOf(set).getResultCode() == Activity.RESULT_OK);
        assertEquals("654321", StubServer.str(data(a), "payPwd"));
        // The set screen's OK result is passed back to the send screen, which now knows a password
        // exists.
        shadowOf(send).receiveResult(setIntent, shadowOf(set).getResultCode(), null);
        TestSupport.settle();
        // Tapping the balance payment again now opens the pay keyboard.
        TestSupport.click(send.findViewById(R.id.tv_type_balance));
        TestSupport.await(() -> send.getFragmentManager().findFragmentByTag("payKeyboardDialog") != null);
    }

    /** 200 yuan against a balance of 100 yuan is refused on the screen: no pay keyboard, nothing paid. */
    @Test
    public void aShortBalanceIsRefusedBeforeTheKeyboard() {
        UserBean b = user(), a = rich();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPackageActivity.class).putExtra("targetId", b.id);
        // 200 yuan is more than the 100-yuan balance, so the screen refuses it.
        SendRedPackageActivity send = payFromBalance(intent, "200", "1", "");
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(send.getFragmentManager().findFragmentByTag("payKeyboardDialog"));
        // The balance is untouched, so nothing reached the server.
        assertEquals("10000", data(a).get("balance").getAsString());
    }

    /** B opens the packet A sent: the money goes to B's balance, the details list B; a second open is refused. */
    @Test
    public void opensARedPacketOnce() {
        UserBean b = user(), a = rich();
        // The packet is sent through the API, not the screens: 500 hundredths, one receiver, a
        // fixed share, paid from A's balance.
        String id = TestSupport.post("mesg/api/admin/v1/funFriend/sendRedPackage", "{\"payType\":\"BALANCE\",\"paymentPwd\":\"123456\","
                + "\"type\":\"FRIEND\",\"allotType\":\"QUOTA\",\"money\":500,\"num\":1,\"blessings\":\"恭喜发财\",\"receiver\":\"" + b.id + "\"}")
                .getAsJsonObject("data").get("redPackageId").getAsString();
        // The chat message is sent as A by hand; its content is a JSON string with the packet id
        // and isGet false, escaped once more inside the request body.
        TestSupport.post("rongim/send", "{\"token\":\"" + a.rongyunToken + "\",\"targetId\":\"" + b.id + "\",\"objectName\":\"QZ:redPackage\","
                + "\"flag\":3,\"content\":\"{\\\"isGet\\\":false,\\\"redPackageId\\\":\\\"" + id + "\\\",\\\"text\\\":\\\"[趣友红包]恭喜发财\\\"}\"}");
        ChatActivityTest.become(b);
        ChatActivity chat = chatWith(a, 1);
        // The first child of the first message row is taken as the packet's bubble.
        View packet = ((ViewGroup) messages(chat).getChildAt(0)).getChildAt(0);
        TestSupport.click(packet);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发了一个趣友红包", ((TextView) dialog.findViewById(R.id.tv_type)).getText().toString());
        TestSupport.click(dialog.findViewById(R.id.iv_open));
        // The dialog shows the opened amount: 500 hundredths as 5.0.
        TestSupport.await(() -> "5.0元".equals(((TextView) dialog.findViewById(R.id.tv_blessings)).getText().toString()));
        assertEquals("500", data(b).get("balance").getAsString());

        TestSupport.click(dialog.findViewById(R.id.tv_history));
        RedPackageInfoActivity info = Screens.next(chat, RedPackageInfoActivity.class);
        RecyclerView list = info.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        View row = Screens.row(list, 0);
        assertEquals(b.nickname, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5.0元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // The summary counts one of one shares and 5.0 of 5.0 yuan taken.
        assertEquals("已经领取1/1个,共5.0/5.0元", ((TextView) info.findViewById(R.id.tv_msg)).getText().toString());

        // the packet now leads to its details, and the server takes no second open
        TestSupport.click(packet);
        // After the open, tapping the same bubble goes straight to the details screen.
        TestSupport.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(RedPackageInfoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // A second open posted directly is refused by the server, and B's balance stays at 500.
        assertEquals("你已经领过这个红包了", refused(id, null));
        assertEquals("500", data(b).get("balance").getAsString());
        // reopened, the chat draws the packet opened: the message's extra is kept
        chat.finish();
        ChatActivity again = chatWith(a, 1);
        // In a newly opened chat the message content still reports isGet true, so the opened state
        // was saved with the message.
        assertTrue(((RedPackageMessage) ((UIMessage) messages(again).getAdapter().getItem(0)).getContent()).isGet());
    }

    /** The server's refusal of the logged-in user's open. */
    private static String refused(String id, String pwd) {
        try {
            // A null password is sent as the JSON null literal; any other value is quoted.
            TestSupport.post("mesg/api/admin/v1/funFriend/getRedPackage", "{\"id\":\"" + id + "\",\"pwd\":" + (pwd == null ? "null" : "\"" + pwd + "\"") + "}");
        } catch (IllegalStateException e) {
            // A refused post surfaces here as an IllegalStateException; the regex keeps only the
            // value of the message field in its text.
            return e.getMessage().replaceAll(".*\"message\":\"([^\"]*)\".*", "$1");
        }
        // Reaching this line means the open succeeded, so the test fails; the return only
        // satisfies the compiler.
        fail("opened");
        return null;
    }

    private static QYCommentFragment circle(VPTHActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.click(main.findViewById(R.id.comment_ll));
        // The circle fragment is a child of FriendsFragment, so it is searched for one level down.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof QYCommentFragment) return (QYCommentFragment) c;
                }
            }
        }
        throw new AssertionError("no circle");
    }

    /** A one-yuan packet for three with a password goes to the circle, whose list then shows it. */
    @Test
    public void sendsAPasswordRedPacketToTheCircle() {
        UserBean a = rich();
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().visible().get();
        QYCommentFragment circle = circle(main);
        TestSupport.click(circle.getView().findViewById(R.id.iv_red));
        sendFrom(main, "1", "3", "芝麻开门");
        RecyclerView list = circle.getView().findViewById(R.id.recyclerView);
        // The first row must be of view type 2, the row kind that shows a red packet.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) == 2);
        assertTrue(Screens.row(list, 0).findViewById(R.id.iv_red_package).isShown());

        JsonObject p = AppRunner.server().db.first("redPackages", x -> a.id.equals(x.get("senderId").getAsString()));
        // With a password the circle packet takes the password type, and a packet for several
        // receivers is split at random.
        assertEquals("FUNF_CIRCLE_PWD", p.get("type").getAsString());
        assertEquals("芝麻开门", p.get("pwd").getAsString());
        assertEquals("RANDOM", p.get("allotType").getAsString());
        assertEquals(100, p.get("money").getAsInt());
        assertEquals(3, p.get("num").getAsInt());
        // 1 yuan is 100 hundredths, so the balance falls from 10000 to 9900.
        assertEquals("9900", data(a).get("balance").getAsString());
    }

    /** A packet paid by WeChat waits for the payment: it cannot be opened and is not in the circle until the gateway pays. */
    @Test
    public void weChatPaidPacketWaitsForThePayment() {
        UserBean a = rich();
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().visible().get();
        TestSupport.click(circle(main).getView().findViewById(R.id.iv_red));
        SendRedPackageActivity send = Screens.next(main, SendRedPackageActivity.class);
        ((TextView) send.findViewById(R.id.et_money)).setText("2");
        ((TextView) send.findViewById(R.id.et_num)).setText("2");
        TestSupport.click(send.findViewById(R.id.ll_type_wechat));
        // Choosing WeChat makes the server create a WECHAT_PAY order for A; the wait ends when
        // that order exists.
        TestSupport.await(() -> AppRunner.server().db.first("orders", o -> a.id.equals(o.get("userId").getAsString())
                && "WECHAT_PAY".equals(StubServer.str(o, "payType"))) != null);
        JsonObject order = AppRunner.server().db.first("orders", o -> a.id.equals(o.get("userId").getAsString()));
        String id = order.get("redPackageId").getAsString();
        TestSupport.settle();
        // Until the payment is made the send screen stays open and A's balance is not touched.
        assertTrue(!send.isFinishing());
        assertEquals("10000", data(a).get("balance").getAsString());
        // A further user is signed up before the open is tried.
        user();
        // An unpaid packet is refused as not paid, and no circle post refers to it.
        assertEquals("红包未支付", refused(id, null));
        assertNull(AppRunner.server().db.first("articles", x -> id.equals(StubServer.str(x, "typeEntityId"))));

        // Settling the order changes the packet's type to FUNF_CIRCLE, adds its circle post, and
        // lets the same open succeed with code 200.
        Money.paid(AppRunner.server().db, order);
        assertEquals("FUNF_CIRCLE", AppRunner.server().db.get("redPackages", id).get("type").getAsString());
        assertNotNull(AppRunner.server().db.first("articles", x -> id.equals(StubServer.str(x, "typeEntityId"))));
        assertEquals(200, TestSupport.post("mesg/api/admin/v1/funFriend/getRedPackage", "{\"id\":\"" + id + "\"}").get("code").getAsInt());
    }

    /** The current user's circle with its newest post's red packet tapped: the dialog it opens. */
    private static Dialog packetInCircle() {
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().visible().get();
        RecyclerView list = circle(main).getView().findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        // The dialog shown before the tap is kept so the wait below cannot end on an older
        // RedPackageDialog, such as the one from an earlier call in the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.click(Screens.row(list, 0).findViewById(R.id.iv_red_package));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof RedPackageDialog && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Shares of a random packet add up to its amount; the password is checked; an emptied packet says so and is refused. */
    @Test
    public void randomSharesAddUpAndAnEmptyPacketIsRefused() {
        rich();
        // A 100-hundredths packet for three receivers with a password, split at random, sent
        // straight through the API.
        String id = TestSupport.post("mesg/api/admin/v1/funFriend/sendRedPackage", "{\"payType\":\"BALANCE\",\"paymentPwd\":\"123456\","
                + "\"type\":\"FUNF_CIRCLE_PWD\",\"pwd\":\"芝麻开门\",\"allotType\":\"RANDOM\",\"money\":100,\"num\":3}")
                .getAsJsonObject("data").get("redPackageId").getAsString();
        UserBean first = user();
        Dialog dialog = packetInCircle();
        assertEquals("发了一个口令红包", ((TextView) dialog.findViewById(R.id.tv_type)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_pwd)).setText("开门");
        TestSupport.click(dialog.findViewById(R.id.iv_open));
        TestSupport.await(() -> "口令错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) dialog.findViewById(R.id.et_pwd)).setText("芝麻开门");
        TestSupport.click(dialog.findViewById(R.id.iv_open));
        // The open button disappears once the packet is opened.
        TestSupport.await(() -> dialog.findViewById(R.id.iv_open).getVisibility() == View.GONE);
        // New users start with a balance of 0, so the first user's balance now equals their share.
        long sum = data(first).get("balance").getAsLong();
        // A share of 37 would read 0.37元: the share in hundredths divided by 100 and shown as a
        // double.
        assertEquals(sum / 100.0 + "元", ((TextView) dialog.findViewById(R.id.tv_blessings)).getText().toString());
        for (int i = 0; i < 2; i++) {
            user();
            // Two more users each open through the API with the password, and each share is at
            // least one hundredth.
            long money = TestSupport.post("mesg/api/admin/v1/funFriend/getRedPackage", "{\"id\":\"" + id + "\",\"pwd\":\"芝麻开门\"}")
                    .getAsJsonObject("data").get("money").getAsLong();
            assertTrue(money >= 1);
            sum += money;
        }
        // The three shares add up to exactly the packet's 100 hundredths.
        assertEquals(100, sum);

        UserBean late = user();
        // A fourth user is refused because all shares are taken.
        assertEquals("红包已领完", refused(id, "芝麻开门"));
        Dialog over = packetInCircle();
        assertEquals("手慢了红包已经抢完了", ((TextView) over.findViewById(R.id.tv_blessings)).getText().toString());
        assertEquals(View.GONE, over.findViewById(R.id.iv_open).getVisibility());
        // The dialog reports the packet as gone with no open button, and the late user's balance
        // stays 0.
        assertEquals("0", data(late).get("balance").getAsString());
    }
}
