/*
 * Runs the owner's entrust flow on a phone-sized screen with native graphics so that a screenshot
 * can be taken. The form is opened from the trust home screen, and its checks are hit in order,
 * name first and then location. A second province is added to the stub server's "areaTree" before
 * the area dialog opens. The saved "hostings" record and the records screen are then checked
 * against what was typed.
 */
package com.android.quzhu.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.beans.TrustRecodeBean;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entrusting my house as its owner: the form with its checks and area picker, then my records. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrustHomeActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void entrustedHouseIsCheckedStoredAndListed() throws Exception {
        // "1398" plus the last seven digits of the time in milliseconds, zero-padded, gives an
        // 11-digit phone that also fills the form's phone field.
        String phone = String.format("1398%07d", System.currentTimeMillis() % 10000000);
        String me = TestSupport.signUp(phone, "secret1").id;
        TrustHomeActivity home = Screens.open(TrustHomeActivity.class, TrustHomeActivity::show);
        TestSupport.click(home.findViewById(R.id.online_trust_tv));
        TrustInfoActivity form = Screens.next(home, TrustInfoActivity.class);
        TestSupport.click(form.findViewById(R.id.sure_tv));
        // With nothing filled in, the name check is the first to fail.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.name_edit, R.id.phone_edit, R.id.estate_name_edit, R.id.build_edit, R.id.unit_edit, R.id.floor_edit,
                R.id.number_edit, R.id.parlor_edit, R.id.room_edit, R.id.wc_edit, R.id.kitchen_edit, R.id.rent_edit, R.id.area_edit};
        String[] values = {"张三", phone, "林城小区", "3", "2", "6", "601", "1", "2", "1", "1", "2500", "80"};
        // fields and values are parallel arrays, so values[i] goes into fields[i].
        for (int i = 0; i < fields.length; i++) ((TextView) form.findViewById(fields[i])).setText(values[i]);
        // rent is whole yuan: the field refuses a decimal point as it is typed; the sex choice is one of two
        View screen = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.rent_edit)).getText().append(".");
        // Appending "." still leaves "2500", so the input refuses a decimal point.
        assertEquals("2500", Screens.text(screen, R.id.rent_edit));
        TestSupport.click(Screens.find(screen, "男"));
        // Clicking both sex choices leaves the second one chosen; the stored sex of 0 at the end
        // follows from this.
        TestSupport.click(Screens.find(screen, "女"));
        ((ScrollView) form.findViewById(R.id.sure_tv).getParent().getParent()).scrollTo(0, 5000);
        // Ends pressed-state and ripple animations so that the screenshot shows settled drawables.
        screen.jumpDrawablesToCurrentState();
        TestSupport.shot(form, "trust_info");
        // This house type is stored as "HARDCOVER".
        TestSupport.click(form.findViewById(R.id.home_type_rl3));
        TestSupport.click(form.findViewById(R.id.sure_tv));
        assertEquals("请选择房源位置", ShadowToast.getTextOfLatestToast());
        // A failed check must send nothing, so no hosting exists for this user yet.
        assertNull(AppRunner.server().db.first("hostings", h -> h.get("userId").getAsString().equals(me)));

        // a second province: choosing it after a county of the first takes its own first city and county
        AppRunner.server().db.add("areaTree", JsonParser.parseString("{\"id\":\"51\",\"name\":\"四川省\",\"pid\":\"0\",\"city\":[{\"id\":\"5101\","
                + "\"name\":\"成都市\",\"pid\":\"51\",\"city\":[{\"id\":\"510104\",\"name\":\"锦江区\",\"pid\":\"5101\"}]}]}").getAsJsonObject());
        TestSupport.click(form.findViewById(R.id.area_tv));
        // The dialog is picked out by type among all shown dialogs.
        Dialog areas = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AreaChooseDialog).findFirst().get();
        // Waiting for a county of the first province ensures the area tree has loaded.
        TestSupport.await(() -> Screens.find(areas.getWindow().getDecorView(), "南明区") != null);
        TestSupport.click(Screens.find(areas.getWindow().getDecorView(), "观山湖区"));
        // Clicking the new province after choosing one of the first province's counties must reset
        // the city and county to the new province's first ones.
        TestSupport.click(Screens.find(areas.getWindow().getDecorView(), "四川省"));
        TestSupport.click(areas.findViewById(R.id.sure_tv));
        // The field shows the province, city and county joined with hyphens.
        assertEquals("四川省-成都市-锦江区", ((TextView) form.findViewById(R.id.area_tv)).getText().toString());
        TestSupport.click(form.findViewById(R.id.sure_tv));
        // Saving finishes the form after a delay, so the main clock is advanced while waiting.
        Screens.later(form::isFinishing);
        JsonObject hosting = AppRunner.server().db.first("hostings", h -> h.get("userId").getAsString().equals(me));
        // The county id is the stored area code.
        assertEquals("510104", hosting.get("areaCode").getAsString());
        assertEquals("HARDCOVER", hosting.get("hostingType").getAsString());
        // Rent is stored ×100, so 2500 becomes 250000.
        assertEquals(250000, hosting.get("expectMoney").getAsInt());
        assertEquals(0, hosting.get("sex").getAsInt());

        TestSupport.click(home.findViewById(R.id.recode_trust_tv));
        TrustRecodeActivity records = Screens.next(home, TrustRecodeActivity.class);
        TestSupport.await(() -> records.adapter.getItemCount() == 1);
        TrustRecodeBean record = records.adapter.getDatas().get(0);
        // The record name joins the estate, the building number with 栋 and the unit number with
        // 单元.
        assertEquals("林城小区3栋2单元", record.name);
        View row = Screens.row(records.recyclerView, 0);
        // The row shows the rent back in whole yuan.
        assertEquals("2500", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
    }
}
