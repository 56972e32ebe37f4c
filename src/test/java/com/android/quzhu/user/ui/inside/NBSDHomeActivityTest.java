/*
 * Drives a staff account's smart-apartment flow end to end against the stub server. A staff user
 * enters an authorisation code on the workbench, walks from the apartment tabs to a house's or a
 * room's device screen, then binds, operates and unbinds devices there. Each test chains the
 * helpers: devices calls code, then pages through the tabs until a row carries the house name.
 * Locks come from the Bluetooth client's single in-range device, which tearDown clears so no lock
 * is carried into the next test. Meters are bound from a QR image drawn here and fed to the
 * capture screen's album picker. Assertions read both the views and the stub server's database.
 */
package com.android.quzhu.user.ui.inside;

import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lib.common.zxing.activity.CaptureActivity;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.api.TTLockClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/** Smart apartments: the operator's authorisation code, locks bound by Bluetooth, meters by QR code, and what staff do with them. */
@RunWith(AppRunner.class)
public class NBSDHomeActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
        // The default Bluetooth adapter's shadow reports itself enabled for every test, before any
        // screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Signs in with the staff account set up by the workbench test's helper.
        NBHomeActivityTest.staff();
    }

    @After
    public void tearDown() {
        // Clears the in-range lock so a later test starts with nothing for the lock scan to find.
        TTLockClient.getDefault().setLockInRange(null);
    }

    /** The code dialog of the workbench, answered with the code. */
    static NBHomeActivity code(String code) {
        NBHomeActivity home = NBHomeActivityTest.home();
        // Tapping smart_tv opens the code dialog, which is then the latest dialog.
        click(home.findViewById(R.id.smart_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.code_edit)).setText(code);
        // Returns at once; the check of the code answers later, so callers wait for the toast or
        // the started screen themselves.
        click(dialog.findViewById(R.id.sure_tv));
        return home;
    }

    /** The device screen of a house (room null) or of one of its rooms, entered with the code 880001. */
    static NBSDAddActivity devices(String houseName, String room) {
        // 880001 is the accepted code here; 123456 is refused in
        // wrongCodeIsRefusedAndTheRightOneListsTheHostsHouses.
        NBHomeActivity home = code("880001");
        // The apartment screen starts only after the server accepts the code, so the helper waits
        // for it before taking it.
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        NBSDHomeActivity apartments = Screens.next(home, NBSDHomeActivity.class);
        NBSDManageActivity manage = null;
        // The loop has no upper bound on tab. If no tab lists houseName, get(tab) eventually runs
        // past the fragment list and throws IndexOutOfBoundsException.
        for (int tab = 0; manage == null; tab++) {
            apartments.viewpager.setCurrentItem(tab);
            // Takes the fragment at the same index as the tab, so the fragment list must hold the
            // tabs' pages in tab order.
            RecyclerView rows = apartments.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerView);
            TestSupport.await(() -> rows.getAdapter().getItemCount() > 0);
            for (int i = 0; i < rows.getAdapter().getItemCount() && manage == null; i++) {
                View row = row(rows, i);
                // The house name must equal the row's name_tv text exactly.
                if (!houseName.equals(text(row, R.id.name_tv))) continue;
                click(row.findViewById(R.id.right_tv));
                manage = Screens.next(apartments, NBSDManageActivity.class);
            }
        }
        // Copied into a final local so the lambda below can capture it, since manage is reassigned
        // in the loop.
        NBSDManageActivity m = manage;
        RecyclerView rooms = m.findViewById(R.id.recyclerView);
        TestSupport.await(() -> rooms.getAdapter().getItemCount() > 0);
        // A null room means the whole house, reached through sure_tv; otherwise the named room's
        // right_tv opens that room's device screen.
        if (room == null) click(m.findViewById(R.id.sure_tv));
        else click(rowOf(rooms, room).findViewById(R.id.right_tv));
        return Screens.next(m, NBSDAddActivity.class);
    }

    /**
     * Returns the first row whose name_tv text equals name, or fails the test with an
     * AssertionError naming the row.
     */
    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(list, i), R.id.name_tv))) return row(list, i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Builds a MAC from the fresh phone number: it drops the first three characters and splits the
     * next eight into pairs. For a number like 13900001234, d is 00001234 and the result is
     * C0:00:00:12:34:01. freshPhone must return at least eleven characters.
     */
    static String mac() {
        String d = freshPhone().substring(3);
        return "C0:" + d.substring(0, 2) + ":" + d.substring(2, 4) + ":" + d.substring(4, 6) + ":" + d.substring(6, 8) + ":01";
    }

    static void confirm() {
        // The latest dialog must be an AlertDialog; any other kind throws ClassCastException on
        // the cast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneListsTheHostsHouses() {
        NBHomeActivity home = code("123456");
        awaitToast("授权码错误");
        // A refused code starts no screen.
        assertNull(shadowOf(home).peekNextStartedActivity());
        NBSDAddActivity house = devices("花果园 两室一厅", null);
        assertEquals("h1", house.getIntent().getStringExtra("houseId"));
        // the other host's houses stay out of reach of this code
        try {
            // The helper is expected to throw IllegalStateException carrying the server's refusal.
            // If the request succeeds, fail() throws an AssertionError, which this catch does not
            // take.
            TestSupport.post("host/api/v1/shiro/landlord/apartmentInfo", "{\"id\":\"h2\"}");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("该房源不在授权范围内"));
        }
    }

    @Test
    public void lockIsBoundOpenedGivenAPasswordAndUnbound() {
        NBSDAddActivity house = devices("花果园 两室一厅", null);
        String mac = mac();
        // The lock's name takes characters 3 to 7 of the MAC; for C0:00:00:12:34:01 that gives
        // LOCK_00:00.
        ExtendedBluetoothDevice lock = new ExtendedBluetoothDevice("LOCK_" + mac.substring(3, 8), mac, true);
        TTLockClient.getDefault().setLockInRange(lock);
        click(house.findViewById(R.id.add_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lock_rl));
        NBSDListActivity scan = Screens.next(house, NBSDListActivity.class);
        RecyclerView found = scan.findViewById(R.id.recyclerView);
        // The scan must list exactly the one lock put in range.
        TestSupport.await(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0).findViewById(R.id.add_ll));
        awaitToast("绑定成功");
        JsonObject d = AppRunner.server().db.first("smartDevices", x -> mac.equals(x.get("mac").getAsString()));
        assertEquals("h1", d.get("houseId").getAsString());
        // A successful bind leaves the lock out of setting mode.
        assertFalse(lock.isSettingMode());

        RecyclerView list = house.findViewById(R.id.recyclerView);
        // Waits for the adapter to fill and for a row carrying the lock's name.
        TestSupport.await(() -> house.adapter.getItemCount() > 0 && Screens.find(list, lock.getName()) != null);
        View row = rowOf(list, lock.getName());
        assertFalse(row.findViewById(R.id.etc_off_tv).isShown()); // a lock's row has no meter buttons
        click(row.findViewById(R.id.unlock_tv));
        TestSupport.await(() -> ShadowToast.showedToast("开门成功"));

        click(row.findViewById(R.id.once_tv));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.name_edit)).setText("访客");
        ((TextView) ask.findViewById(R.id.phone_edit)).setText("13900000004");
        click(ask.findViewById(R.id.sure_tv));
        awaitToast("一次性密码已发送，请注意查收");
        // The first password stored on the device record must equal the last SMS code the stub
        // sent to the visitor's phone.
        assertEquals(StubServer.lastSmsCode("13900000004"), d.getAsJsonArray("passwords").get(0).getAsJsonObject().get("password").getAsString());

        click(row.findViewById(R.id.unbind_tv));
        confirm();
        // Unbinding removes the server record first; the row then leaves the list.
        TestSupport.await(() -> AppRunner.server().db.get("smartDevices", d.get("id").getAsString()) == null);
        TestSupport.await(() -> Screens.find(list, lock.getName()) == null);
    }

    @Test
    public void lockRefusedByTheServerIsResetToSettingMode() {
        String mac = mac();
        NBSDAddActivity room = devices("喷水池 三室合租", "A室");
        TTLockClient.getDefault().setLockInRange(new ExtendedBluetoothDevice("LOCK", mac, true));
        click(room.findViewById(R.id.add_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lock_rl));
        NBSDListActivity scan = Screens.next(room, NBSDListActivity.class);
        RecyclerView found = scan.findViewById(R.id.recyclerView);
        TestSupport.await(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0).findViewById(R.id.add_ll));
        awaitToast("绑定成功");
        // The A室 room of this house is r31, so a room-level bind records the room, not only the
        // house.
        assertEquals("r31", AppRunner.server().db.first("smartDevices", x -> mac.equals(x.get("mac").getAsString())).get("roomId").getAsString());

        // the same lock, reset by hand, cannot be bound a second time: the app resets it again
        ExtendedBluetoothDevice again = new ExtendedBluetoothDevice("LOCK", mac, true);
        TTLockClient.getDefault().setLockInRange(again);
        // Opens the scan screen directly for house h1 with an empty room and the valid code, the
        // same arguments a second bind would carry.
        NBSDListActivity scan2 = Screens.open(NBSDListActivity.class, a -> NBSDListActivity.show(a, "h1", "", "880001"));
        RecyclerView found2 = scan2.findViewById(R.id.recyclerView);
        TestSupport.await(() -> found2.getAdapter().getItemCount() == 1);
        click(row(found2, 0).findViewById(R.id.add_ll));
        awaitToast("该设备已绑定");
        // A refused bind puts the lock back into setting mode.
        TestSupport.await(again::isSettingMode);
        // The refused attempt adds no second record for the MAC.
        assertEquals(1, AppRunner.server().db.where("smartDevices", x -> mac.equals(x.get("mac").getAsString())).size());

        // nor with a wrong authorisation code: the screen says so, stops loading and resets the lock
        NBSDListActivity scan3 = Screens.open(NBSDListActivity.class, a -> NBSDListActivity.show(a, "h1", "", "123456"));
        RecyclerView found3 = scan3.findViewById(R.id.recyclerView);
        TestSupport.await(() -> found3.getAdapter().getItemCount() == 1);
        // This toast comes from the screen's own check of the code as it opens, before any row is
        // tapped.
        awaitToast("授权码错误"); // the screen's own request of the code, as it opens
        click(row(found3, 0).findViewById(R.id.add_ll));
        awaitToast("绑定失败");
        assertTrue(again.isSettingMode());
        // After the failure, none of the dialogs shown so far is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // its loading dialog too
        assertEquals(1, AppRunner.server().db.where("smartDevices", x -> mac.equals(x.get("mac").getAsString())).size());
    }

    @Test
    public void meterIsBoundByQrCodeSwitchedAndUnboundOfflineWithReadingAndPhoto() throws Exception {
        // B室 is r32, the room the meter must be recorded under.
        NBSDAddActivity room = devices("喷水池 三室合租", "B室");
        click(room.findViewById(R.id.add_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.meter_rl));
        NBSDBindActivity bind = Screens.next(room, NBSDBindActivity.class);
        // The etc_rg group is hidden on this bind screen.
        assertEquals(View.GONE, bind.findViewById(R.id.etc_rg).getVisibility());
        click(bind.findViewById(R.id.scan_iv));
        TestSupport.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        CaptureActivity capture = Screens.next(bind, CaptureActivity.class);
        // The meter's code is the MAC without colons, twelve characters.
        String mac = mac().replace(":", "");
        // The capture screen's album entry is found by its visible text.
        click(Screens.find(capture.getWindow().getDecorView(), "从相册选择二维码图片"));
        Intent picker = shadowOf(capture).getNextStartedActivityForResult().intent;
        // Encodes the code as a 200 by 200 QR matrix and paints set modules black and the rest
        // white into an ARGB bitmap.
        BitMatrix m = new QRCodeWriter().encode(mac, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) qr.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // Saved as PNG in the cache directory so its file Uri can be returned as the picker's
        // result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + mac + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Decoding the picked image finishes the capture screen and fills the code field of the
        // bind screen.
        assertTrue(capture.isFinishing());
        assertEquals(mac, ((TextView) bind.findViewById(R.id.code_edit)).getText().toString());
        click(bind.findViewById(R.id.sure_tv));
        awaitToast("设备绑定成功");
        JsonObject meter = AppRunner.server().db.first("smartDevices", x -> mac.equals(x.get("mac").getAsString()));
        assertEquals("r32", meter.get("roomId").getAsString());

        RecyclerView list = room.findViewById(R.id.recyclerView);
        TestSupport.await(() -> Screens.find(list, mac) != null);
        TestSupport.await(() -> text(rowOf(list, mac), R.id.status_tv).equals("状态：在线"));
        assertFalse(rowOf(list, mac).findViewById(R.id.unlock_tv).isShown()); // nor a meter's lock buttons
        click(rowOf(list, mac).findViewById(R.id.etc_off_tv));
        awaitToast("操作成功");
        assertEquals("OFF", meter.get("power").getAsString());
        // The count is taken before the tap, so the wait below passes only on a toast shown after
        // it.
        int shown = ShadowToast.shownToastCount();
        click(rowOf(list, mac).findViewById(R.id.etc_on_tv));
        TestSupport.await(() -> ShadowToast.shownToastCount() > shown); // the answer's own toast, not a later one's
        assertEquals("ON", meter.get("power").getAsString());

        // the meter drops off the network: no switching, and unbinding asks for the reading and a photo
        meter.addProperty("onLine", false);
        room.autoRefresh();
        TestSupport.await(() -> text(rowOf(list, mac), R.id.status_tv).equals("状态：离线"));
        click(rowOf(list, mac).findViewById(R.id.etc_off_tv));
        // Offline meters refuse switching with a toast; the power value is left alone.
        awaitToast("电表已离线，无法进行操作");
        click(rowOf(list, mac).findViewById(R.id.etc_unbind_tv));
        confirm();
        // Waits for the follow-up prompt, a dialog with sure_tv that is not the AlertDialog just
        // confirmed.
        TestSupport.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv) != null && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        NBSDUnBindEtcActivity reading = Screens.next(room, NBSDUnBindEtcActivity.class);
        // A lone "." counts as no reading and is refused with a toast.
        type(reading, R.id.etc_edit, ".");
        click(reading.findViewById(R.id.sure_tv));
        assertEquals("请先输入电表度数", ShadowToast.getTextOfLatestToast());
        // After pending work settles, the refused submit has not removed the meter.
        TestSupport.settle();
        assertNotNull(AppRunner.server().db.get("smartDevices", meter.get("id").getAsString()));
        type(reading, R.id.etc_edit, "321.5");
        // A reading and one photo are both sent; the stored reading below has exactly one photo.
        pickPhoto(reading, reading.findViewById(R.id.etc_pscv));
        click(reading.findViewById(R.id.sure_tv));
        TestSupport.await(() -> AppRunner.server().db.get("smartDevices", meter.get("id").getAsString()) == null);
        JsonObject read = AppRunner.server().db.first("meterReadings", x -> mac.equals(x.get("mac").getAsString()));
        assertEquals("321.5", read.get("degree").getAsString());
        assertEquals(1, read.getAsJsonArray("photos").size());
        // The reading screen finishes once the unbind succeeds.
        Screens.later(reading::isFinishing);
        TestSupport.await(() -> Screens.find(list, mac) == null);
    }
}
