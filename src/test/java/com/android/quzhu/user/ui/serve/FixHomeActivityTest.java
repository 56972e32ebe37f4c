/*
 * Robolectric tests that drive the tenant's repair screens end to end against the in-process stub
 * server, then read its db to check what the screens sent. Most requests are seeded without
 * screens, through SPHomeActivityTest's apply, grab and complete helpers, which post straight to
 * the backend as tenant or staff. Each test then opens the tenant's screens and walks them with
 * click, type, next and awaitToast. UserInfo holds one current user for the whole app, so every
 * switch between tenant and staff has to set it before the next request or screen is built.
 */
package com.android.quzhu.user.ui.serve;

import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static com.android.quzhu.user.ui.serve.SPHomeActivityTest.apply;
import static com.android.quzhu.user.ui.serve.SPHomeActivityTest.complete;
import static com.android.quzhu.user.ui.serve.SPHomeActivityTest.grab;
import static com.android.quzhu.user.ui.serve.SPHomeActivityTest.list;
import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.ui.serve.SPHomeActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.str;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.views.FivePigsView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Money;
import server.StubServer;

/** Repairs for tenants: applying with photos, following the requests, paying the fee and rating the work. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FixHomeActivityTest {
    /**
     * The stub server's store from the runner; tests read records back from it to check what the
     * app sent and what state the server moved them to.
     */
    private final StubServer.Db db = AppRunner.server().db;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** The tenant's requests, from the repair home as the app opens them. */
    private static FixRecodeActivity records(UserBean tenant) {
        // Sets the tenant as current user before the home is built, so the records screen it opens
        // loads that tenant's requests; next then hands back the activity the click started.
        UserInfo.set(tenant);
        FixHomeActivity home = Robolectric.buildActivity(FixHomeActivity.class).setup().get();
        click(home.findViewById(R.id.recode_ll));
        return next(home);
    }

    @Test
    public void tenantAppliesForARepairWithAPhoto() {
        UserBean me = user(false);
        FixHomeActivity home = Robolectric.buildActivity(FixHomeActivity.class).setup().get();
        click(home.findViewById(R.id.apply_ll));
        FixApplyActivity apply = next(home);
        type(apply, R.id.title_edit, "热水器");
        type(apply, R.id.content_edit, "不出热水");
        click(apply.findViewById(R.id.sure_tv));
        // A first submit with title and content but no photo must be refused; the toast is read at
        // once because the check happens before any request.
        assertEquals("请上传图片，更有助于师傅判断故障", ShadowToast.getTextOfLatestToast());
        // Fills the first cell of the photo chooser; the single file is checked later through its
        // link to the repair.
        pickPhoto(apply, row(apply.findViewById(R.id.photoChooseView).findViewById(R.id.recyclerView), 0));
        // Choosing the room option is what makes the stored serviceType ROOM_FACILITY.
        click(apply.findViewById(R.id.room_tv));
        click(apply.findViewById(R.id.sure_tv));
        awaitToast("申请成功");
        // Finds the request by the tenant's id; it stays AUDITING because no staff has grabbed it
        // yet.
        JsonObject s = db.first("repairs", x -> me.id.equals(str(x, "userId")));
        assertEquals("热水器", str(s, "itemName"));
        assertEquals("不出热水", str(s, "userRemark"));
        assertEquals("ROOM_FACILITY", str(s, "serviceType"));
        assertEquals("AUDITING", str(s, "status"));
        // Exactly one file record must point at the repair through tfKeyId, the one photo picked
        // above.
        assertEquals(1, db.where("files", f -> str(s, "id").equals(str(f, "tfKeyId"))).size());
    }

    @Test
    public void tenantFollowsRequestsThroughGrabbingAndPricing() {
        UserBean tenant = user(false), staff = user(true);
        // Three requests in three states: untouched, grabbed but unpriced, and grabbed and priced
        // with a tenant-paid TAP item.
        String waiting = apply(tenant, "窗户"), grabbed = apply(tenant, "插座"), priced = apply(tenant, "水管");
        grab(staff, grabbed, null, null);
        grab(staff, priced, "TAP", "RENTER");
        FixRecodeActivity records = records(tenant);
        RecyclerView auditing = list(records, "type", "AUDITING");
        // The first tab holds both unpriced requests, waiting and grabbed, while the priced one
        // has moved on, so the count is 2.
        TestSupport.await(() -> auditing.getChildCount() == 2);
        assertEquals("已派单", text(auditing.getChildAt(0), R.id.status_tv));
        assertEquals("审核中", text(auditing.getChildAt(1), R.id.status_tv));
        assertEquals("类型：房间设施", text(auditing.getChildAt(1), R.id.title_tv));
        View item = ((RecyclerView) auditing.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("维修项目：", text(item, R.id.name_tv));
        assertEquals("窗户", text(item, R.id.value_tv));
        // The grabbed row has nothing for the tenant to act on, so its action button is hidden.
        assertEquals(View.GONE, auditing.getChildAt(0).findViewById(R.id.type_tv).getVisibility());

        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second tab holds only the priced request, and because the tenant is the payer it
        // offers the pay button.
        RecyclerView passed = list(records, "type", "PENDING_PAYMENT");
        TestSupport.await(() -> passed.getChildCount() == 1);
        assertEquals("待付款", text(passed.getChildAt(0), R.id.status_tv));
        assertEquals("去付款", text(passed.getChildAt(0), R.id.type_tv));
    }

    @Test
    public void tenantPaysTheRepairFee() {
        UserBean tenant = user(false), staff = user(true);
        String id = apply(tenant, "门锁");
        grab(staff, id, "LOCK", "RENTER");
        // Set before the records screen is built, so the pay screen can offer WeChat Pay.
        weChatPayInstalled();
        FixRecodeActivity records = records(tenant);
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView passed = list(records, "type", "PENDING_PAYMENT");
        TestSupport.await(() -> passed.getChildCount() == 1);
        click(passed.getChildAt(0).findViewById(R.id.type_tv));
        FixPayDetailActivity detail = next(records);
        TestSupport.await(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildCount() == 1);
        // The fee shown comes from the stub's price for one LOCK item with the tenant as payer;
        // the single duty row names the tenant.
        assertEquals("租客维修费：120元", text(detail.getWindow().getDecorView(), R.id.rent_price_tv));
        assertEquals("物品定责：租客", text(((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(0), R.id.duty_tv));
        click(detail.findViewById(R.id.pay_tv));
        FixPayActivity pay = next(detail);
        TestSupport.await(() -> "120元".equals(text(pay.getWindow().getDecorView(), R.id.price_tv)));
        click(pay.findViewById(R.id.pay_tv));
        // The order appears only once the app has created it with WECHAT_PAY, so this waits for
        // that request rather than a screen change.
        TestSupport.await(() -> db.first("orders", o -> id.equals(str(o, "repairId")) && "WECHAT_PAY".equals(str(o, "payType"))) != null);
        JsonObject order = db.first("orders", o -> id.equals(str(o, "repairId")));
        // Creating the order does not pay it: the order waits and the repair stays PENDING_PAYMENT
        // until Money.paid runs.
        assertEquals("WAIT_PAY", str(order, "status"));
        assertEquals("PENDING_PAYMENT", str(db.get("repairs", id), "status"));
        // the test plays WeChat Pay: it tells the backend, then the app hears from WeChat
        Money.paid(db, order);
        // Posted after the backend is marked paid, so the app's check finds the order paid and
        // shows success.
        EventBus.getDefault().post(new PayStatusEvent());
        awaitToast("支付成功");
        // Both pay screens close on success, and the row kept from the list later shows an empty
        // status.
        assertTrue(pay.isFinishing());
        assertTrue(detail.isFinishing());
        assertEquals("PAID", str(db.get("repairs", id), "status"));
        TestSupport.await(() -> "".equals(text(passed.getChildAt(0), R.id.status_tv)));
    }

    @Test
    public void tenantRatesTheFinishedWork() {
        UserBean tenant = user(false), staff = user(true);
        String id = apply(tenant, "油烟机");
        grab(staff, id, "VISIT", "FLATS_HOST");
        FixRecodeActivity records = records(tenant);
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView passed = list(records, "type", "PENDING_PAYMENT");
        TestSupport.await(() -> passed.getChildCount() == 1);
        assertEquals(View.GONE, passed.getChildAt(0).findViewById(R.id.type_tv).getVisibility());

        complete(staff, id);
        // The records screen is rebuilt so its lists load the request after complete.
        records = records(tenant);
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The finished request is still found under the fragment whose type argument is
        // PENDING_PAYMENT, now showing that it awaits a rating.
        RecyclerView finished = list(records, "type", "PENDING_PAYMENT");
        TestSupport.await(() -> finished.getChildCount() == 1);
        assertEquals("待评价", text(finished.getChildAt(0), R.id.status_tv));
        click(finished.getChildAt(0).findViewById(R.id.type_tv));
        FixCommentActivity rate = next(records);
        // The fifth star already has a drawable before any click; clicking the fourth sets the
        // rating that row 3 shows as 4 at the end.
        assertNotNull(((ImageView) rate.findViewById(R.id.fgv1).findViewById(R.id.s_image_5)).getDrawable());
        click(rate.findViewById(R.id.fgv1).findViewById(R.id.s_image_4));
        type(rate, R.id.feedback_edit, "师傅很专业");
        click(rate.findViewById(R.id.sure_tv));
        awaitToast("评价成功");
        // The appraisal is linked by repairId and carries the staff who grabbed the request; the
        // repair moves to EVALUATED.
        JsonObject a = db.first("appraisals", x -> id.equals(str(x, "repairId")));
        assertEquals("师傅很专业", str(a, "remark"));
        assertEquals(staff.id, str(a, "staffId"));
        assertEquals("EVALUATED", str(db.get("repairs", id), "status"));

        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third tab's fragment lists the rated request together with its remark and score
        // rows.
        RecyclerView rated = list(records, "type", "EVALUATED");
        TestSupport.await(() -> rated.getChildCount() == 1);
        assertNotNull(Screens.find(rated.getChildAt(0), "师傅很专业"));
        RecyclerView rows = rated.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(4, ((FivePigsView) rows.getChildAt(3).findViewById(R.id.fivePigsView)).getValue());
    }
}
