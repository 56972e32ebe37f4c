/*
 * Tests of the review list's pending and reviewed tabs, the two rating screens reached from it,
 * and the coupon and VIP score screens with no data. They reuse start and list from
 * BillListActivityTest. Each test seeds the stub database directly with orders, crowd signings,
 * repairs or appraisals, opens a screen, acts on it, and checks both the rows shown and the
 * records the app writes back.
 */
package com.android.quzhu.user.ui.mine;

import static com.android.quzhu.user.ui.mine.BillListActivityTest.list;
import static com.android.quzhu.user.ui.mine.BillListActivityTest.start;
import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.home.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.StubServer.obj;
import static server.StubServer.str;

import android.graphics.Color;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.Steps;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.ui.mine.fragment.CouponFragment;
import com.android.quzhu.user.ui.mine.fragment.DiscussedFragment;
import com.android.quzhu.user.ui.mine.fragment.UnDiscussFragment;
import com.android.quzhu.user.views.FivePigsView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Reviews of services used; the coupon and VIP screens, which have no data of their own. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentListActivityTest {
    /**
     * A per-run counter for unique phone numbers; only the first test uses it.
     */
    private static int count;
    private final StubServer.Db db = AppRunner.server().db;

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void servicesAreReviewedAndListedAsReviewed() {
        // The agent's 1391031 prefix and the user's 1391030 prefix keep the two numbers from
        // colliding under the same suffix.
        String n = String.format("%04d", ++count);
        // The agent is only seeded, not signed up; the rating screen shows its nickname.
        JsonObject agent = db.add("users", obj("phone", "1391031" + n, "nickname", "经纪人小王"));
        TestSupport.signUp("1391030" + n, "abc123");
        String me = str(db.first("users", u -> StubServer.eq(u, "phone", "1391030" + n)), "id");
        // Any house serves as the order's house, so the first one is taken.
        JsonObject house = db.all("houses").get(0);
        JsonObject order = db.add("orders", obj("userId", me, "type", "ROOM_RENT", "houseId", str(house, "id"), "status", "SUCCESS"));
        // This WAIT signing is the single pending row the test reviews.
        JsonObject signing = db.add("crowdSignings", obj("agentId", str(agent, "id"), "orderId", str(order, "id"), "userId", me,
                "name", "阳光小区 1-101", "status", "WAIT"));
        // a repair already rated through its own screen
        JsonObject repair = db.add("repairs", obj("userId", me, "status", "EVALUATED", "itemName", "空调", "serviceType", "ROOM_FACILITY"));
        // Scores 4 and 5 and remark "及时" are checked later in the reviewed tab's repair row.
        db.add("appraisals", obj("repairId", str(repair, "id"), "userId", me, "serviceAttitude", 4, "serviceSituation", 5, "remark", "及时"));

        CommentListActivity comments = start(CommentListActivity.class);
        SlidingTabLayout tabs = comments.findViewById(R.id.tabLayout);
        assertNotEquals(Color.WHITE, tabs.getTitleView(0).getCurrentTextColor()); // the chosen tab, on a white page
        RecyclerView pending = list(comments, UnDiscussFragment.class);
        // Only the signing is pending; the EVALUATED repair is not listed here.
        TestSupport.await(() -> pending.getChildCount() == 1);
        assertEquals("众包服务", text(pending.getChildAt(0), R.id.type_value_tv));
        assertEquals("阳光小区 1-101", text(pending.getChildAt(0), R.id.name_tv));
        click(pending.getChildAt(0).findViewById(R.id.comment_tv));
        CommentZBActivity rate = next(comments, CommentZBActivity.class);
        TestSupport.await(() -> "经纪人小王".contentEquals(((TextView) rate.findViewById(R.id.name_tv)).getText()));
        // Confirming with no flower chosen is refused with a toast.
        click(rate.findViewById(R.id.sure_tv));
        assertEquals("请给朵小花吧~", ShadowToast.getTextOfLatestToast());
        // Choosing layout2 gives a rating of 2, which the stored review's appraise field must
        // hold.
        click(rate.findViewById(R.id.layout2));
        click(rate.findViewById(R.id.sure_tv));
        TestSupport.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject review = db.first("crowdReviews", r -> StubServer.eq(r, "signingId", str(signing, "id")));
        assertEquals(2, review.get("appraise").getAsInt());
        // The pending list drops the signing once it is reviewed.
        TestSupport.await(() -> pending.getChildCount() == 0);

        CommentListActivity again = start(CommentListActivity.class);
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView done = list(again, DiscussedFragment.class);
        // The reviewed tab lists the repair first and the crowd review second.
        TestSupport.await(() -> done.getChildCount() == 2);
        View repairRow = done.getChildAt(0), zbRow = done.getChildAt(1);
        assertEquals("反馈内容：及时", text(repairRow, R.id.feedback_tv));
        RecyclerView scores = repairRow.findViewById(R.id.recyclerView);
        assertEquals(4, ((FivePigsView) scores.getChildAt(0).findViewById(R.id.fp_view)).getValue());
        // The rating of 2 is expected to read as "过得去".
        assertEquals("服务状态：过得去", text(zbRow, R.id.status_tv));
        // The detail dialog must show the repair's item name.
        click(repairRow.findViewById(R.id.detail_tv));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertNotNull(Screens.find(detail.getWindow().getDecorView(), "维修项目：空调"));
    }

    @Test
    public void repairIsRatedFromThePendingList() {
        String me = TestSupport.signUp(Steps.freshPhone(), "abc123").id;
        // A COMPLETED repair appears as pending under "维修服务".
        JsonObject repair = db.add("repairs", obj("userId", me, "status", "COMPLETED", "itemName", "热水器", "serviceType", "ROOM_FACILITY"));
        CommentListActivity comments = start(CommentListActivity.class);
        RecyclerView pending = list(comments, UnDiscussFragment.class);
        TestSupport.await(() -> pending.getChildCount() == 1);
        assertEquals("维修服务", text(pending.getChildAt(0), R.id.type_value_tv));
        click(pending.getChildAt(0).findViewById(R.id.comment_tv));
        CommentActivity rate = next(comments, CommentActivity.class);
        // The fourth icon sets attitude to 4 and the third sets efficiency to 3. Situation is
        // untouched and is expected to be stored as 5, giving "4 5 3".
        click(rate.findViewById(R.id.attitude_fpv).findViewById(R.id.s_image_4));
        click(rate.findViewById(R.id.efficient_fpv).findViewById(R.id.s_image_3));
        click(rate.findViewById(R.id.sure_tv));
        TestSupport.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject scores = db.first("appraisals", a -> StubServer.eq(a, "repairId", str(repair, "id")));
        assertEquals("4 5 3", scores.get("serviceAttitude").getAsInt() + " " + scores.get("serviceSituation").getAsInt()
                + " " + scores.get("serviceEfficiency").getAsInt());
        Screens.later(() -> pending.getChildCount() == 0);
    }

    @Test
    public void couponsAndVipShowTheirEmptyScreens() {
        CouponListActivity coupons = start(CouponListActivity.class);
        // The coupon pager has three pages, and none of them has rows for a new user.
        assertEquals(3, ((ViewPager) coupons.findViewById(R.id.viewpager)).getAdapter().getCount());
        TestSupport.settle();
        assertEquals(0, list(coupons, CouponFragment.class).getChildCount());

        VipActivity vip = start(VipActivity.class);
        // The score entry opens VipScoreActivity, whose list stays empty.
        click(vip.findViewById(R.id.score_ll));
        VipScoreActivity score = next(vip, VipScoreActivity.class);
        TestSupport.settle();
        assertEquals(0, ((RecyclerView) score.findViewById(R.id.recyclerView)).getChildCount());
    }
}
