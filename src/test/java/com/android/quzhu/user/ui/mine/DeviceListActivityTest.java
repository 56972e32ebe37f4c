/*
 * Signs up, logs in a second time through the API as a "Pad" device, and opens the device list
 * from the Mine tab of the main activity. The list is expected to hold three items: this phone, a
 * header, and the Pad login. Deleting the Pad login through the confirm dialog leaves two items
 * and one device record for the user, and a further API call still answers 200.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.ui.fragments.MineFragment;
import com.android.quzhu.user.widgets.VPTHActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The login devices: this phone first, then the server's login records, one of which the user deletes. */
@RunWith(AppRunner.class)
public class DeviceListActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void listsTheLoginsAndDeletesOne() {
        String phone = freshPhone();
        UserBean me = TestSupport.signUp(phone, "secret1");
        // The second login, with deviceType "Pad", creates the record that appears as the list's
        // last row.
        TestSupport.post("system/api/v1/login", "{\"account\":\"" + phone + "\",\"password\":\"secret1\",\"deviceType\":\"Pad\"}");

        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        click(mine.getView().findViewById(R.id.device_rl));
        // The tap on device_rl must have started DeviceListActivity.
        DeviceListActivity devices = next(main);
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        // Three adapter items: this phone, the "最近登录记录" header, and the Pad login.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("本机", ((TextView) row(list, 0).findViewById(R.id.text1)).getText().toString());
        assertEquals("最近登录记录", ((TextView) row(list, 1).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Pad", ((TextView) row(list, 2).findViewById(R.id.device_tv)).getText().toString());
        // The row's right-hand area asks for confirmation; the positive button deletes the login.
        click(row(list, 2).findViewById(R.id.right_rl));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // One device record is left for this user after the deletion.
        assertEquals(1, AppRunner.server().db.where("devices", d -> me.id.equals(d.get("userId").getAsString())).size());
        // The account's own API calls still succeed after another login is deleted.
        assertEquals(200, TestSupport.post("system/admin/api/v1/userStore/baseInfo", "{}").get("code").getAsInt());
    }
}
