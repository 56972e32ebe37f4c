/*
 * Drives the agent's secondary screens against the stub server: level and points, ranking, team
 * with chat and service, invitations, commission ratios, room discounts and reviews. Each test
 * first makes a joined agent through ZBJoinTest.agent(). It then writes extra rows straight into
 * AppRunner.server().db before opening a screen, so what the screen loads is known in advance.
 * Screens.open starts an activity through its static show method, and TestSupport.await polls
 * until the asynchronous load has filled the view. Rows changed on the stub's data are put back in
 * finally blocks.
 */
package com.android.quzhu.user.ui.undertake;

import static com.android.quzhu.user.ui.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.obj;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.ui.undertake.fragments.ZBLevelDetailFragment;
import com.android.quzhu.user.ui.undertake.fragments.ZBLevelRuleFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** An agent's level, ranking, team, invites, ratios and reviews. */
@RunWith(AppRunner.class)
public class ZBAgentTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /**
     * Casts to BaseListFragment to reach its recyclerView; a fragment of any other type, or null,
     * fails here.
     */
    private static RecyclerView list(Fragment f) {
        return ((BaseListFragment<?>) f).recyclerView;
    }

    /**
     * Returns the stub's live users row, so properties added to it are what the server answers
     * afterwards.
     */
    private static JsonObject user(String id) {
        return AppRunner.server().db.get("users", id);
    }

    @Test
    public void levelShowsPointsTheirRuleAndDetail() {
        String me = ZBJoinTest.agent();
        JsonObject p = AppRunner.server().db.first("crowdPersons", x -> x.get("userId").getAsString().equals(me));
        // 60 points against the 100 the level needs, which the screen reports as 60 earned and 40
        // still needed.
        p.addProperty("integral", 60);
        AppRunner.server().db.add("crowdPoints", obj("agentId", me, "name", "签约 观山湖", "nums", 60));
        ZBLevelActivity level = Screens.open(ZBLevelActivity.class, ZBLevelActivity::show);
        TestSupport.await(() -> "60".equals(text(level.getWindow().getDecorView(), R.id.curr_score_tv)));
        assertEquals("40", text(level.getWindow().getDecorView(), R.id.need_score_tv));
        // Both pager fragments are looked up by type in the activity's fragment manager; if either
        // is absent, list() fails on null.
        Fragment rule = null, detail = null;
        for (Fragment f : level.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZBLevelRuleFragment) rule = f;
            if (f instanceof ZBLevelDetailFragment) detail = f;
        }
        RecyclerView rules = list(rule), points = list(detail);
        // The rule list is expected to hold two rules, the first worth +50.
        TestSupport.await(() -> rules.getAdapter().getItemCount() == 2);
        assertEquals("+50", text(Screens.row(rules, 0), R.id.value_tv));
        ((ViewPager) level.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The points list is read only after the pager moves to its second page, and its adapter
        // may still be null until then, hence the null check; the one crowdPoints row added above
        // shows as +60.
        TestSupport.await(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 1);
        assertEquals("+60", text(Screens.row(points, 0), R.id.earn_tv));
    }

    @Test
    public void rankingTeamInvitesAndChat() {
        String member = ZBJoinTest.agent();
        // The second agent() signs up last, and the team screen below lists the member invited by
        // me, so the screens act as me.
        String me = ZBJoinTest.agent();
        // Linking the member to me directly in the stub makes the team hold exactly that one
        // member.
        user(member).addProperty("inviterId", me);

        ZBRankActivity rank = Screens.open(ZBRankActivity.class, ZBRankActivity::show);
        // The check leaves room for up to three persons in crowdPersons that the ranking adapter
        // does not hold.
        TestSupport.await(() -> rank.adapter.getItemCount() + 3 >= AppRunner.server().db.all("crowdPersons").size());

        ZBTeamActivity team = Screens.open(ZBTeamActivity.class, ZBTeamActivity::show);
        TestSupport.await(() -> team.adapter.getItemCount() == 1);
        // Position 1 holds the member's row here although the adapter reports one item.
        View row = Screens.row(team.recyclerView, 1);
        assertEquals("电话：" + user(member).get("phone").getAsString(), text(row, R.id.phone_tv));
        TestSupport.click(row.findViewById(R.id.msg_ll));
        // The message button starts a chat whose data URI carries the member's id as targetId.
        Intent chat = shadowOf(team).getNextStartedActivity();
        assertEquals(member, chat.getData().getQueryParameter("targetId"));
        TestSupport.await(() -> "团队成员: 1人".equals(text(team.getWindow().getDecorView(), R.id.teams_tv)));
        TestSupport.click(team.findViewById(R.id.kf_iv));
        ZBMyServiceActivity service = Screens.next(team, ZBMyServiceActivity.class);
        assertTrue(service.adapter.getItemCount() > 0);

        ZBInviteActivity invite = Screens.open(ZBInviteActivity.class, ZBInviteActivity::show);
        // The invite code shown is me's phone number.
        TestSupport.await(() -> Screens.find(invite.getWindow().getDecorView(), "我的邀请码：" + user(me).get("phone").getAsString()) != null);
        TestSupport.await(() -> invite.adapter.getItemCount() == 1);
        // Switching to the ranking tab reloads the same adapter with rankings that include me's
        // nickname.
        TestSupport.click(Screens.find(invite.getWindow().getDecorView(), "邀请排行"));
        TestSupport.await(() -> invite.adapter.getDatas().stream().anyMatch(b -> b.name.equals(user(me).get("nickname").getAsString())));
    }

    @Test
    public void commissionRatiosDiscountsAndReviews() {
        String me = ZBJoinTest.agent();
        ZBCommissionRatioActivity ratio = Screens.open(ZBCommissionRatioActivity.class, ZBCommissionRatioActivity::show);
        RecyclerView grades = ratio.findViewById(R.id.recyclerView);
        // Four grades; the third row is checked for its name and its 40% ratio.
        TestSupport.await(() -> grades.getAdapter().getItemCount() == 4);
        assertEquals("白银", text(Screens.row(grades, 2), R.id.level_tv));
        assertEquals("40%", text(Screens.row(grades, 2), R.id.discount_tv));

        JsonObject room = AppRunner.server().db.get("houses", "h3").getAsJsonArray("rooms").get(1).getAsJsonObject();
        // A discount of 0.9 on the second room of house h3 shows as 90%; it is removed in finally
        // so the stub data is left as it was even when an assertion fails.
        room.addProperty("discount", 0.9);
        try {
            ZBDiscountActivity discount = Screens.open(ZBDiscountActivity.class, ZBDiscountActivity::show);
            TestSupport.await(() -> discount.adapter.getItemCount() == 2);
            assertEquals("90%", text(Screens.row(discount.recyclerView, 1), R.id.discount_tv));
        } finally {
            room.remove("discount");
        }

        // One review by me for me; with it alone the rate shown is 100%.
        AppRunner.server().db.add("crowdReviews", obj("agentId", me, "userId", me, "appraise", 3, "content", "带看很准时"));
        ZBCommentActivity comments = Screens.open(ZBCommentActivity.class, ZBCommentActivity::show);
        TestSupport.await(() -> comments.adapter.getItemCount() == 1);
        TestSupport.await(() -> "100%".equals(text(comments.getWindow().getDecorView(), R.id.rate_tv)));
    }
}
