/*
 * Follows an agent entrusting an owner's house. The first step is posted directly, and its
 * returned id drives the facilities and photos screens. Photos go up only once the server accepts
 * the submission. A rejected record is edited from the records list through the first-step screen
 * and goes back to review. A last test checks that the date picked in the calendar dialog is the
 * one written into the form.
 */
package com.android.quzhu.user.ui.undertake;

import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** An agent entrusts an owner's house in three steps: base info, facilities, photos; then the records. */
@RunWith(AppRunner.class)
public class ZBTrustTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void threeStepsThenTheRecord() {
        String me = ZBJoinTest.agent();
        ZBTrustOneActivity one = Screens.open(ZBTrustOneActivity.class, a -> ZBTrustOneActivity.show(a, "CAREFUL_HOSTING"));
        // An empty form is refused on the client with a toast.
        click(one.findViewById(R.id.sure_tv));
        assertEquals("请填写完再提交", ShadowToast.getTextOfLatestToast());
        // the saved first step as the form posts it (its dates come from calendar dialogs)
        String id = TestSupport.post("crowd/api/shiro/chosting/hostingOne", "{\"hostingType\":\"CAREFUL_HOSTING\",\"ownerName\":\"李四\","
                + "\"ownerTel\":\"13900001111\",\"areaCode\":\"520102\",\"estate\":\"林城小区\",\"building\":\"3\",\"unit\":\"2\",\"rental\":250000,"
                + "\"rentStartTime\":\"2025-1-1\",\"rentEndTime\":\"2026-1-1\",\"rentDetails\":[]}").getAsJsonObject("data").get("id").getAsString();

        // The id from the first-step post keys the facilities screen, the stored hosting and the
        // uploaded files; its rental of 250000 is in hundredths, like the 2800 to 280000 edit in
        // the next test.
        ZBTrustTwoActivity two = Screens.open(ZBTrustTwoActivity.class, a -> ZBTrustTwoActivity.show(a, id));
        // Waits for the facilities list to load; submitting it unchanged is accepted.
        TestSupport.await(() -> two.adapter.getItemCount() > 0);
        click(two.findViewById(R.id.sure_tv));
        awaitToast("设施信息提交成功");
        // A successful facilities submission starts the photos screen.
        ZBTrustThreeActivity three = Screens.next(two, ZBTrustThreeActivity.class);
        // Eight photo choosers; submitting with none picked names the first missing photo.
        int[] choosers = {R.id.cert_pscv, R.id.positive_pscv, R.id.reverse_pscv, R.id.id_pscv, R.id.estate_pscv, R.id.room_pscv1, R.id.room_pscv2, R.id.room_pscv3};
        click(three.findViewById(R.id.sure_tv));
        assertEquals("请上传产权证照片", ShadowToast.getTextOfLatestToast());
        // pickPhoto fills each chooser in turn.
        for (int c : choosers) pickPhoto(three, three.findViewById(c));
        // The stub's live hosting row; giving it another agentId makes the server refuse this
        // agent.
        JsonObject hosting = AppRunner.server().db.get("crowdHostings", id);
        // while the server refuses the submission, no photo goes up
        hosting.addProperty("agentId", "another agent");
        click(three.findViewById(R.id.sure_tv));
        awaitToast("没有权限");
        // Lets pending work finish, so an upload started by the refused submission would have
        // reached the stub before the check that no file carries the hosting's id.
        TestSupport.settle();
        assertEquals(null, AppRunner.server().db.first("files", f -> id.equals(f.get("tfKeyId").getAsString())));
        // With the agent restored, the same submission is accepted and the hosting moves to
        // AUDITING.
        hosting.addProperty("agentId", me);
        click(three.findViewById(R.id.sure_tv));
        awaitToast("上传成功");
        assertEquals("AUDITING", hosting.get("auditState").getAsString());
        // Each of the four file kinds must arrive for this hosting; kind is a fresh variable on
        // each iteration, so the lambda can capture it.
        for (String kind : new String[]{"PRODUCTION", "IDCARD", "ESTATEIMAGES", "ROOM_SOURCE"})
            TestSupport.await(() -> AppRunner.server().db.first("files", f -> id.equals(f.get("tfKeyId").getAsString())
                    && kind.equals(f.get("tfClassTypeName").getAsString())) != null);

        ZBTrustRecodeActivity records = Screens.open(ZBTrustRecodeActivity.class, ZBTrustRecodeActivity::show);
        TestSupport.await(() -> records.adapter.getItemCount() == 1);
        // The record's name joins the estate, building and unit from the first step.
        assertEquals("林城小区3栋2单元", records.adapter.getDatas().get(0).name);
        assertEquals(me, hosting.get("agentId").getAsString());
    }

    @Test
    public void rejectedRecordEditedGoesBackForReview() {
        String me = ZBJoinTest.agent();
        // A complete first step, including one rent row of 260000, so the edit screen has every
        // field filled.
        String id = TestSupport.post("crowd/api/shiro/chosting/hostingOne", "{\"hostingType\":\"CAREFUL_HOSTING\",\"ownerName\":\"李四\","
                + "\"ownerTel\":\"13900001111\",\"areaCode\":\"520102\",\"estate\":\"林城小区\",\"building\":\"3\",\"unit\":\"2\",\"floor\":\"5\","
                + "\"chamber\":\"501\",\"hall\":\"1\",\"houseChamber\":\"2\",\"toilet\":\"1\",\"kitchen\":\"1\",\"propertyRightsNo\":\"黔001\","
                + "\"propertyRightsPeople\":\"李四\",\"useArea\":80,\"acreage\":90,\"rental\":250000,\"deposit\":250000,\"rentStartTime\":\"2025-1-1\","
                + "\"rentEndTime\":\"2026-1-1\",\"freeStartTime\":\"2025-1-1\",\"freeEndTime\":\"2025-1-15\",\"rentDetails\":[{\"startTime\":\"2025-1-1\",\"endTime\":\"2025-6-1\",\"rental\":260000}]}")
                .getAsJsonObject("data").get("id").getAsString();
        // Marking the record as failed with failure cause CONTENT gives its row a button that
        // opens the first-step screen for editing.
        JsonObject hosting = AppRunner.server().db.get("crowdHostings", id);
        hosting.addProperty("auditState", "AUDIT_FIAL"); // the operator refuses its content
        hosting.addProperty("auditStateText", "审核失败");
        hosting.addProperty("failureCause", "CONTENT");

        ZBTrustRecodeActivity records = Screens.open(ZBTrustRecodeActivity.class, ZBTrustRecodeActivity::show);
        TestSupport.await(() -> records.adapter.getItemCount() == 1);
        click(Screens.row(records.recyclerView, 0).findViewById(R.id.sure_tv));
        ZBTrustOneActivity one = Screens.next(records, ZBTrustOneActivity.class);
        // Waits for the edit screen to load the stored owner name.
        TestSupport.await(() -> "李四".equals(Screens.text(one.findViewById(android.R.id.content), R.id.name_edit)));
        type(one, R.id.name_edit, "李五");
        // The first row of the rent list holds the rent amount field.
        EditText rent = Screens.row(one.findViewById(R.id.recyclerView), 0).findViewById(R.id.price_edit);
        rent.setText(""); // the amount of its rent row deleted
        click(one.findViewById(R.id.sure_tv));
        // An emptied amount is refused like an empty form.
        assertEquals("请填写完再提交", ShadowToast.getTextOfLatestToast());
        // 2800 entered is stored as 280000.
        rent.setText("2800");
        click(one.findViewById(R.id.sure_tv));
        awaitToast("基本信息修改成功");
        assertEquals(280000, hosting.getAsJsonArray("rentDetails").get(0).getAsJsonObject().get("rental").getAsInt());
        assertEquals("李五", hosting.get("ownerName").getAsString());
        // After saving, the hosting is back under review and is still this agent's only one, so
        // the edit updated the record rather than adding one.
        assertEquals("AUDITING", hosting.get("auditState").getAsString());
        assertEquals(1, AppRunner.server().db.where("crowdHostings", h -> me.equals(h.get("agentId").getAsString())).size());
    }

    @Test
    public void pickedDateIsTheDateTapped() {
        ZBTrustOneActivity one = Screens.open(ZBTrustOneActivity.class, a -> ZBTrustOneActivity.show(a, "CAREFUL_HOSTING"));
        // Opens the calendar dialog for the rent start date.
        click(one.findViewById(R.id.rent_start_tv));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Taps the view whose text is 10, a day of the month shown.
        click(Screens.find(picker.getWindow().getDecorView(), "10"));
        CalendarDay day = ((MaterialCalendarView) picker.findViewById(R.id.calendarView)).getSelectedDate();
        // The field shows the selected day as year-month-day without leading zeros, the form the
        // posted dates use.
        assertEquals(new SimpleDateFormat("yyyy-M-d").format(day.getDate()), ((TextView) one.findViewById(R.id.rent_start_tv)).getText().toString());
    }
}
