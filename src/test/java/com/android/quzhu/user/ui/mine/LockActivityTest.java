/*
 * Tests the room-door screen reached from My home. tenant() stores a lease with a lock bound to
 * its own room, and open() waits until the screen has loaded the lease dates. Whether opening and
 * setting a code succeed depends on Bluetooth being on and on the TTLock client having the lock in
 * range. setUp switches the default adapter on and clears the in-range device, so a test must call
 * inRange() for the lock to answer. Codes the lock takes end up in the lock record's passwords
 * array, which the tests read straight from the object they stored.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.friend.fragment.QYMsgFragment1Test.find;
import static com.android.quzhu.user.ui.home.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.api.TTLockClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Opening my room's door: the key from the server, the lock over Bluetooth (a stand-in device), one-time and own passwords. */
@RunWith(AppRunner.class)
public class LockActivityTest {
    /**
     * Both are set by tenant(). The assertions read the server's later changes to these objects,
     * such as recorded passwords, directly through them.
     */
    private JsonObject lease, lock;

    @Before
    public void setUp() {
        TestSupport.prepare();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Passing null leaves no lock in range, so any test that needs the lock to answer calls
        // inRange() after setUp.
        TTLockClient.getDefault().setLockInRange(null);
    }

    /** A tenant until endDay, whose room (in a house of its own) has a lock the landlord bound; the house door has none. */
    private void tenant(String endDay) {
        // rent() signs up a new user, so each test gets a new lease id. The ids built from it bind
        // the lock to this lease only: lease id 7, for example, gives room rl7, house hl7 and mac
        // AA:BB:7.
        lease = MyHomeActivityTest.rent(endDay);
        lease.addProperty("roomId", "rl" + lease.get("id").getAsString());
        lease.addProperty("houseId", "hl" + lease.get("id").getAsString());
        lock = new JsonObject();
        lock.addProperty("type", "smartsuo");
        lock.addProperty("mac", "AA:BB:" + lease.get("id").getAsString());
        lock.addProperty("houseId", lease.get("houseId").getAsString());
        lock.addProperty("roomId", lease.get("roomId").getAsString());
        // lockData embeds the same mac that inRange() later gives the device.
        lock.addProperty("lockData", "{\"lockMac\":\"" + lock.get("mac").getAsString() + "\"}");
        lock.add("passwords", new JsonArray());
        lock.add("records", new JsonArray());
        AppRunner.server().db.add("smartDevices", lock);
    }

    /** My home's room-door entry, the key loaded. */
    private LockActivity open() {
        // The withdraw_deposit_ll entry leads to the room door. account_ll, used in
        // doorWithoutLockClosesTheScreen, leads to the house door, which has no lock bound.
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.withdraw_deposit_ll));
        LockActivity screen = next(home, LockActivity.class);
        // The end date is filled only once the key has loaded, so waiting for it keeps later taps
        // from running before the load.
        TestSupport.await(() -> ((TextView) screen.findViewById(R.id.tv_end_time)).getText().length() > 0);
        return screen;
    }

    private ExtendedBluetoothDevice inRange() {
        // The device address is the lock record's mac, which ties this device to the stored lock.
        ExtendedBluetoothDevice device = new ExtendedBluetoothDevice("lock", lock.get("mac").getAsString(), false);
        TTLockClient.getDefault().setLockInRange(device);
        return device;
    }

    @Test
    public void lockInRangeOpens() {
        tenant("2099-12-31");
        LockActivity screen = open();
        assertEquals("2020-01-01", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("2099-12-31", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
        ExtendedBluetoothDevice device = inRange();
        TestSupport.click(screen.findViewById(R.id.rl_open));
        // showedToast checks every toast shown, not only the latest, so a later toast cannot hide
        // this one.
        assertTrue(ShadowToast.showedToast("开门成功"));
        assertTrue(device.isUnlocked());
    }

    @Test
    public void lockOutOfRangeNeitherOpensNorTakesAPassword() {
        tenant("2099-12-31");
        LockActivity screen = open();
        TestSupport.click(screen.findViewById(R.id.tv_set_passwrord));
        assertEquals("锁没有连接上", ShadowToast.getTextOfLatestToast());
        TestSupport.click(screen.findViewById(R.id.rl_open));
        // Advancing the main looper by ten seconds lets the connection attempt run out, and its
        // failure toast then becomes the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("连接门锁失败，请靠近门锁重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneTimePasswordIsShown() {
        tenant("2099-12-31");
        LockActivity screen = open();
        TestSupport.click(screen.findViewById(R.id.tv_get_passwrord));
        // The dialog appears only after the server answers, so the test polls for both the dialog
        // and its code view.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pwd) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pwd)).getText().toString();
        // The first stored password is the one issued for this request. Its type and value must
        // match what the dialog shows.
        JsonObject kept = lock.getAsJsonArray("passwords").get(0).getAsJsonObject();
        assertEquals("ONCE", kept.get("type").getAsString());
        assertEquals(kept.get("password").getAsString(), shown);
    }

    /** Taps 设置密码; the location permission is checked off the main thread, then the dialog asks for the code. */
    private static Dialog askPin(LockActivity screen) {
        TestSupport.click(screen.findViewById(R.id.tv_set_passwrord));
        return awaitPin();
    }

    private static Dialog awaitPin() {
        // The location check runs off the main thread, so the test polls until the latest dialog
        // is showing and contains an input field.
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void enterPin(String pin) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, EditText.class).setText(pin);
        // Finds the confirm button by its label inside the dialog's decor view.
        TestSupport.click(Screens.find(root, "确定"));
    }

    @Test
    public void ownPinIsSetOnTheLockAndKept() {
        tenant("2099-12-31");
        inRange();
        LockActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_set_passwrord).getVisibility());
        // with Bluetooth off, the code is asked for once Bluetooth reports that it is on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        TestSupport.click(screen.findViewById(R.id.tv_set_passwrord));
        TestSupport.await(() -> Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "蓝牙功能尚未打开，是否打开蓝牙?") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Even after the prompt is confirmed, the latest dialog still has no input field: the code
        // dialog waits for the state broadcast.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class));
        // Sending ACTION_STATE_CHANGED with STATE_ON is what lets the code dialog appear.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        awaitPin();
        enterPin("12345");
        // Five digits is below the six-to-nine range, so nothing reaches the lock and the same
        // dialog takes the next try.
        assertEquals("密码长度限制为6~9位", ShadowToast.getTextOfLatestToast());
        // a lock gone out of range takes no code, and none is recorded
        TTLockClient.getDefault().setLockInRange(null);
        // Seven digits passes the length check, so the failure now comes from the lock being out
        // of range.
        enterPin("1234567");
        assertEquals("设置失败，请靠近门锁重试", ShadowToast.getTextOfLatestToast());
        // settle lets any pending server call finish before the test checks that no password was
        // recorded.
        TestSupport.settle();
        assertEquals(0, lock.getAsJsonArray("passwords").size());
        ExtendedBluetoothDevice device = inRange();
        // A new tap brings the dialog back, this time with the lock in range.
        Dialog dialog = askPin(screen);
        enterPin("1234567");
        // The test waits for the server to record the code. By then the dialog has closed and the
        // device holds the same digits.
        TestSupport.await(() -> lock.getAsJsonArray("passwords").size() == 1);
        assertTrue(!dialog.isShowing());
        assertEquals("1234567", device.getPasscode());
        JsonObject kept = lock.getAsJsonArray("passwords").get(0).getAsJsonObject();
        assertEquals("CUSTOM", kept.get("type").getAsString());
        assertEquals("1234567", kept.get("password").getAsString());
        // the next visit shows the code the tenant set
        LockActivity again = open();
        assertEquals("1234567", ((TextView) again.findViewById(R.id.tv_password)).getText().toString());
    }

    @Test
    public void endedAuthorisationHidesSettingThePin() {
        // A lease that ended on 2020-06-30 hides both controls for setting a code.
        tenant("2020-06-30");
        LockActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_set_passwrord).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.set_pwd_tv).getVisibility());
    }

    @Test
    public void doorWithoutLockClosesTheScreen() {
        tenant("2099-12-31");
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        // account_ll opens the house door, and tenant() bound no lock to the house.
        TestSupport.click(home.findViewById(R.id.account_ll));
        LockActivity screen = next(home, LockActivity.class);
        TestSupport.await(() -> "该门未安装智能锁".equals(ShadowToast.getTextOfLatestToast()));
        // Half a second of looper time lets the screen's delayed finish run after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }
}
