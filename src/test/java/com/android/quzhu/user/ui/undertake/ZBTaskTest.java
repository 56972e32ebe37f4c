/*
 * Exercises an agent's tasks and earnings against the stub server. A task is claimed by pressing a
 * share button, either on a house in the task centre or on a room nested under a house in the
 * community search. The resulting claim row in crowdClaims is checked directly in the stub. The
 * earnings test adds a signing for a claim straight into the stub. It then follows that commission
 * through the task list, the earning detail, the earnings total and the settlement screen, where
 * it is settled once.
 */
package com.android.quzhu.user.ui.undertake;

import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.StubServer.obj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.ui.undertake.beans.ZBHouseBean;
import com.android.quzhu.user.ui.undertake.fragments.ZBTaskListFragment;
import com.android.quzhu.user.ui.undertake.views.ZBAreaDialog;
import com.android.quzhu.user.views.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An agent's tasks and earnings: claiming and sharing, vacant rooms by community, records, earnings, settling. */
@RunWith(AppRunner.class)
public class ZBTaskTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /**
     * Every crowdClaims row whose agentId is the given agent, read live from the stub.
     */
    private static List<JsonObject> claims(String agent) {
        return AppRunner.server().db.where("crowdClaims", c -> c.get("agentId").getAsString().equals(agent));
    }

    /** Claims the task of the house through the task centre's share button; returns the screen. */
    private static ZBTaskCenterActivity claim(String houseName) {
        ZBTaskCenterActivity center = Screens.open(ZBTaskCenterActivity.class, ZBTaskCenterActivity::show);
        // Waits for the task list to load before reading its data.
        TestSupport.await(() -> center.adapter.getItemCount() > 0);
        List<ZBHouseBean> tasks = center.adapter.getDatas();
        // Linear search for the row whose name matches; a name missing from the list ends in an
        // IndexOutOfBoundsException rather than an assertion.
        int i = 0;
        while (!tasks.get(i).name.equals(houseName)) i++;
        click(Screens.row(center.recyclerView, i).findViewById(R.id.share_iv));
        // Returns only once the share dialog is showing, by which time the claim has been stored.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return center;
    }

    @Test
    public void aTaskIsClaimedOnceAndShared() {
        String me = ZBJoinTest.agent();
        ZBTaskCenterActivity center = claim("观山湖 一室一厅");
        assertEquals(1, claims(me).size());
        // Dismissed so the second press is seen to show the dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        // The row is located again by name in the adapter's current data before share is pressed a
        // second time.
        int i = center.adapter.getDatas().indexOf(center.adapter.getDatas().stream().filter(t -> t.name.equals("观山湖 一室一厅")).findFirst().get());
        click(Screens.row(center.recyclerView, i).findViewById(R.id.share_iv));
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing());
        // A second share of the same task adds no second claim.
        assertEquals(1, claims(me).size());
        // The claim's code is the agent's phone number.
        assertEquals(AppRunner.server().db.get("users", me).get("phone").getAsString(),
                claims(me).get(0).get("code").getAsString());
    }

    @Test
    public void vacantRoomsAreFoundByCommunityAndShared() {
        String me = ZBJoinTest.agent();
        ZBSearchActivity search = Screens.open(ZBSearchActivity.class, ZBSearchActivity::show);
        click(search.findViewById(R.id.area_ll));
        // Picks the area dialog out of all dialogs shown so far rather than assuming it is the
        // latest.
        ZBAreaDialog areas = (ZBAreaDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ZBAreaDialog).findFirst().get();
        ViewGroup lists = (ViewGroup) areas.getWindow().getDecorView().findViewById(android.R.id.content);
        // The dialog's layout root, whose second child is the community list, so a change in that
        // layout breaks this lookup.
        lists = (ViewGroup) lists.getChildAt(0);
        ListView communities = (ListView) lists.getChildAt(1);
        TestSupport.await(() -> communities.getAdapter().getCount() > 0);
        assertEquals("花果园", communities.getAdapter().getItem(0));
        // Chooses the first community; the search then shows only houses whose address contains
        // it, and the dialog closes.
        communities.performItemClick(null, 0, 0);
        TestSupport.await(() -> search.adapter.getItemCount() > 0 && search.adapter.getDatas().stream().allMatch(h -> h.address.contains("花果园")));
        assertTrue(!areas.isShowing());
        // Sums the rooms nested under every result house.
        int rooms = search.adapter.getDatas().stream().mapToInt(h -> h.children.size()).sum();
        assertTrue(rooms > 0);
        // the rooms nested in the first house row, each with its own share button
        View house = Screens.row(search.recyclerView, 0);
        // The first house row holds its own RecyclerView of rooms; the first room's share button
        // claims it.
        View room = Screens.row(house.findViewById(R.id.recyclerView), 0);
        click(room.findViewById(R.id.share_iv));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // That share makes the agent's only claim.
        assertEquals(1, claims(me).size());
    }

    @Test
    public void recordsEarningsAndSettlement() {
        String me = ZBJoinTest.agent();
        claim("观山湖 一室一厅");
        JsonObject c = claims(me).get(0);
        // A waiting signing tied to the claim with a brokerage of 54000, which the screens show as
        // 540, so amounts are stored in hundredths of the shown unit.
        AppRunner.server().db.add("crowdSignings", obj("agentId", me, "claimId", c.get("id").getAsString(), "name", "观山湖 一室一厅 1号",
                "brokerage", 54000, "status", "WAIT"));

        ZBTaskListActivity tasks = Screens.open(ZBTaskListActivity.class, ZBTaskListActivity::show);
        ZBTaskListFragment going = null;
        // Takes the first fragment the manager holds and casts it; any later fragments are
        // skipped.
        for (Fragment f : tasks.getSupportFragmentManager().getFragments()) if (going == null) going = (ZBTaskListFragment) f;
        // Copied into a final local so the await lambda can capture it.
        ZBTaskListFragment list = going;
        TestSupport.await(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 1);
        View row = Screens.row(list.recyclerView, 0);
        // 54000 / 100 = 540 on the list row.
        assertEquals("540", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        click(row);
        ZBEarnDetailActivity detail = Screens.next(tasks, ZBEarnDetailActivity.class);
        // The detail screen formats the same amount as 540.0 and lists one entry.
        TestSupport.await(() -> "540.0".equals(((TextView) detail.findViewById(R.id.money_tv)).getText().toString()));
        TestSupport.await(() -> detail.adapter.getItemCount() == 1);

        ZBEarnTotalActivity total = Screens.open(ZBEarnTotalActivity.class, a -> ZBEarnTotalActivity.show(a, 0));
        TestSupport.await(() -> total.adapter.getItemCount() == 1);
        // The total shows the same amount with two decimals and a plus sign.
        assertEquals("+540.00", ((TextView) Screens.row(total.recyclerView, 0).findViewById(R.id.earn_tv)).getText().toString());

        ZBSignOrderActivity sign = Screens.open(ZBSignOrderActivity.class, ZBSignOrderActivity::show);
        TestSupport.await(() -> sign.adapter.getItemCount() == 1);
        assertEquals("可结算佣金：540元", ((TextView) sign.findViewById(R.id.un_money_tv)).getText().toString());
        click(sign.findViewById(R.id.commit_tv));
        // Settling takes the whole 540, after which nothing is left to settle and the signing row
        // reads as settled.
        awaitToast("结算成功，共540.0元");
        TestSupport.await(() -> "可结算佣金：0元".equals(((TextView) sign.findViewById(R.id.un_money_tv)).getText().toString()));
        assertEquals("已结算", ((TextView) Screens.row(sign.recyclerView, 0).findViewById(R.id.result_tv)).getText().toString());
        // A second settlement finds nothing pending and says so in a toast.
        click(sign.findViewById(R.id.commit_tv));
        awaitToast("暂无可结算佣金");
    }
}
