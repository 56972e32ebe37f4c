/*
 * Walks a user into the crowdsourcing agent role and checks both the screens and the stub server's
 * records. For a non-member, the Mine tab's entry button opens a confirm dialog, then the newcomer
 * screen and the exam. A passing exam leads on to the dashboard, while a member goes straight to
 * the dashboard. The server marks papers itself, so a failing paper sent directly is stored but
 * refused, and it keeps joining closed. agent() makes the same two posts without the screens and
 * is reused by the other agent tests to get a joined user.
 */
package com.android.quzhu.user.ui.undertake;

import static com.android.quzhu.user.TestSupport.click;
import static com.android.quzhu.user.ui.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.fragments.MineFragment;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;
import com.lib.common.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Becoming a crowdsourcing agent from the Mine tab: the exam the server marks, joining, the dashboard. */
@RunWith(AppRunner.class)
public class ZBJoinTest {
    /**
     * Set by mine(); tests read started activities from it, so mine() must run first.
     */
    private VPTHActivity main;

    @Before
    public void setUp() {
        TestSupport.prepare();
        // Marks the first-run agreement as accepted so its dialog does not cover the main screen.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
    }

    private View mine() {
        // Builds a fresh main activity on each call and selects the fifth tab, the Mine tab.
        main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // Clears anything the main screen started while opening, so the next started activity is
        // one the test's click caused.
        shadowOf(main).clearNextStartedActivities();
        // Returns the MineFragment's view, or fails if the fragment manager holds none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    /** A user who passed the exam and joined, through the server as the screens call it. */
    static String agent() {
        // Signs up with a fresh phone, which leaves this user as the one the next posts act for.
        String id = TestSupport.signUp(freshPhone(), "secret1").id;
        // This paper answers q2 with both q2a and q2b; the same paper with only q2a is refused
        // with one correct answer, as aFailedExamMakesNoMember shows.
        TestSupport.post("crowd/api/shiro/crowd/submitTestPaper", "{\"dto\":[{\"id\":\"q1\",\"answerId\":[\"q1a\"]},{\"id\":\"q2\",\"answerId\":[\"q2a\",\"q2b\"]}]}");
        // Joining succeeds only after a passing paper; the longitude sent here is what the passing
        // test later finds on the user.
        TestSupport.post("crowd/api/shiro/crowd/savePerson", "{\"latitude\":\"26.6\",\"longitude\":\"106.6\"}");
        return id;
    }

    /**
     * Picks options by position: the question's row in the exam list holds its own list of
     * options, and each given index is clicked there in order.
     */
    private static void choose(RecyclerView exam, int question, int... options) {
        RecyclerView answers = Screens.row(exam, question).findViewById(R.id.recyclerView);
        for (int o : options) click(Screens.row(answers, o));
    }

    @Test
    public void passingTheExamMakesAMemberAndOpensTheDashboard() {
        String me = TestSupport.signUp(freshPhone(), "secret1").id;
        View view = mine();
        click(view.findViewById(R.id.zb_iv));
        // A non-member tapping the entry gets an AlertDialog first; its positive button leads to
        // the newcomer screen.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ZBGreenHandActivity hand = Screens.next(main, ZBGreenHandActivity.class);
        click(hand.findViewById(R.id.exam_tv));
        click(hand.findViewById(R.id.image));
        ZBExamActivity exam = Screens.next(hand, ZBExamActivity.class);
        RecyclerView list = exam.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // The title counts the two questions the server sends.
        assertEquals("上岗考试【共2题】", ((TextView) exam.findViewById(R.id.title_tv)).getText().toString());
        choose(list, 0, 0);
        // Both options of the second question, matching the passing paper agent() posts.
        choose(list, 1, 0, 1);
        click(exam.findViewById(R.id.sure_tv));
        TestSupport.await(exam::isFinishing);
        assertEquals("恭喜你通过了考试", ShadowToast.getTextOfLatestToast());
        // The dashboard is started from main, and the newcomer screen has finished by then.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(true, hand.isFinishing());
        ZBHomeActivity home = Screens.next(main, ZBHomeActivity.class);
        assertEquals("青铜", ((TextView) home.findViewById(R.id.grade_tv)).getText().toString());
        // Only the first five characters are compared, so a stored longitude of 106.6 followed by
        // more digits still matches.
        assertEquals("106.6", String.valueOf(AppRunner.server().db.get("users", me).get("lastUseLongitude").getAsString()).substring(0, 5));
    }

    @Test
    public void aFailedExamMakesNoMember() {
        String me = TestSupport.signUp(freshPhone(), "secret1").id;
        // Opened directly rather than through the Mine tab.
        ZBGreenHandActivity hand = Screens.open(ZBGreenHandActivity.class, a -> ZBGreenHandActivity.show(a, false));
        click(hand.findViewById(R.id.exam_tv));
        click(hand.findViewById(R.id.image));
        ZBExamActivity exam = Screens.next(hand, ZBExamActivity.class);
        RecyclerView list = exam.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        choose(list, 0, 0);
        // Only one option for the second question: the screen refuses this itself with a toast
        // naming question 2 and stays open.
        choose(list, 1, 0);
        click(exam.findViewById(R.id.sure_tv));
        assertEquals("第2题没答或答错啦~", ShadowToast.getTextOfLatestToast());
        assertFalse(exam.isFinishing());

        // the server marks the paper itself: a wrong one is kept, refused, and joining stays closed
        try {
            // TestSupport.post throws IllegalStateException carrying the server's message when the
            // server refuses.
            TestSupport.post("crowd/api/shiro/crowd/submitTestPaper", "{\"dto\":[{\"id\":\"q1\",\"answerId\":[\"q1a\"]},{\"id\":\"q2\",\"answerId\":[\"q2a\"]}]}");
            throw new AssertionError("a wrong paper passed");
        } catch (IllegalStateException e) {
            assertEquals(true, e.getMessage().contains("考试未通过，答对1题"));
        }
        try {
            TestSupport.post("crowd/api/shiro/crowd/savePerson", "{\"latitude\":\"26.6\",\"longitude\":\"106.6\"}");
            throw new AssertionError("joined without passing");
        } catch (IllegalStateException e) {
            assertEquals(true, e.getMessage().contains("请先通过考试"));
        }
        // Exactly one paper is stored for the user, the one posted directly, so the screen's own
        // refusal sent nothing.
        assertEquals(1, AppRunner.server().db.where("crowdPapers", p -> p.get("userId").getAsString().equals(me)).size());
        assertNull(AppRunner.server().db.first("crowdPersons", p -> p.get("userId").getAsString().equals(me)));
    }

    @Test
    public void aMemberSeesTheDashboardWithTheTopThree() {
        // The signed-up agent is the member whose dashboard opens from the Mine tab.
        agent();
        View view = mine();
        click(view.findViewById(R.id.zb_iv));
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ZBHomeActivity home = Screens.next(main, ZBHomeActivity.class);
        // Values for a fresh member: 30.00% commission, 0 of 100 points, resting status.
        assertEquals("30.00%", ((TextView) home.findViewById(R.id.commission_tv)).getText().toString());
        assertEquals("0.00/100.00", ((TextView) home.findViewById(R.id.grade_score_tv)).getText().toString());
        assertEquals("休息中", ((TextView) home.findViewById(R.id.status_tv)).getText().toString());
        RecyclerView top = home.findViewById(R.id.rank_view).findViewById(R.id.recyclerView);
        // The top list shows at most three persons, or fewer if crowdPersons holds fewer.
        TestSupport.await(() -> top.getAdapter().getItemCount() == Math.min(3, AppRunner.server().db.all("crowdPersons").size()));
        click(home.findViewById(R.id.rank_view).findViewById(R.id.rank_tv));
        Screens.next(home, ZBRankActivity.class);
    }
}
