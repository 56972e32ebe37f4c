/*
 * Exercises HouseDetailActivity against the server's seeded houses h1 to h4, and the screens it
 * opens. open launches the detail through Screens and waits until location_tv matches the house's
 * address in the db, so later assertions see loaded data; text reads a view's text by id from the
 * decor view. Tests that need a user call TestSupport.signUp first, and several check side effects
 * in server tables such as favourites, complaints, questions and questionLikes. weChatInstalled
 * registers a package-manager activity with an ACTION_SEND text/plain filter for the share path.
 */
package com.android.quzhu.user.ui.home;

import static com.android.quzhu.user.ui.Steps.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.ChatActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.views.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A house's detail and what starts from it: favourite, share, chat, report, questions. */
@RunWith(AppRunner.class)
public class HouseDetailActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** The detail as a list row opens it, once the server's answer is on the screen. */
    static HouseDetailActivity open(String id) {
        // HouseDetailActivity.show gets the launching activity, the id and null; Screens.open
        // returns the detail it started.
        HouseDetailActivity detail = Screens.open(HouseDetailActivity.class, a -> HouseDetailActivity.show(a, id, null));
        // The expected address comes from the server's houses record, so open only suits ids that
        // exist there; unknownHouseClosesTheScreen calls Screens.open directly instead.
        String address = AppRunner.server().db.get("houses", id).get("address").getAsString();
        TestSupport.await(() -> text(detail, R.id.location_tv).equals(address));
        return detail;
    }

    static String text(HouseDetailActivity screen, int id) {
        return Screens.text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void detailShowsTheHouseItsFirstRoomAndTheWayThere() throws Exception {
        HouseDetailActivity detail = open("h1");
        // With a single room, both ends of the price range are 2600.
        assertEquals("￥2600 ~ 2600", text(detail, R.id.price_tv));
        assertEquals("￥2600元/月", text(detail, R.id.home_price_tv));
        assertEquals("[6个月,12个月]", text(detail, R.id.home_contract_tv));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.room_rv)).getAdapter().getItemCount());
        RecyclerView liked = detail.findViewById(R.id.like_view).findViewById(R.id.recyclerView);
        View first = Screens.row(liked, 0);
        // Checks only that the first recommended house's min price is below 10000, not which house
        // it is.
        assertTrue(Integer.parseInt(Screens.text(first, R.id.min_price_tv)) < 10000);

        // With no map app installed, the click only shows a toast.
        TestSupport.click(detail.findViewById(R.id.map_view));
        assertEquals("手机上没有其它地图", ShadowToast.getTextOfLatestToast());
        // Registering a package under this name makes the second click find a map app and start a
        // route intent.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        TestSupport.click(detail.findViewById(R.id.map_view));
        String route = shadowOf(detail).getNextStartedActivity().getDataString();
        // The route URI must use the androidamap scheme and carry the house's destination
        // coordinates.
        assertTrue(route, route.startsWith("androidamap://route?") && route.contains("dlat=26.567&dlon=106.6885"));
    }

    @Test
    public void unknownHouseClosesTheScreen() {
        HouseDetailActivity detail = Screens.open(HouseDetailActivity.class, a -> HouseDetailActivity.show(a, "nope", null));
        // Waits for the screen to finish before the toast text is checked.
        Screens.later(detail::isFinishing);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteNeedsLoginThenToggles() {
        HouseDetailActivity detail = open("h2");
        // The first click while logged out only toasts; icon and table stay unchanged.
        TestSupport.click(detail.findViewById(R.id.fav_iv));
        TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // The same detail screen is reused, so its next click must succeed with the user signed up
        // after it opened.
        String me = TestSupport.signUp(freshPhone(), "secret1").id;
        TestSupport.click(detail.findViewById(R.id.fav_iv));
        // Polls the drawable's source resource until it is the faved icon, then the favourites
        // record for this user and h2 must exist.
        TestSupport.await(() -> shadowOf(((ImageView) detail.findViewById(R.id.fav_iv)).getDrawable()).getCreatedFromResId()
                == R.mipmap.icon_house_faved);
        assertNotNull(AppRunner.server().db.first("favourites", f -> f.get("userId").getAsString().equals(me)
                && f.get("houseId").getAsString().equals("h2")));
        // A second click toggles back, and every favourite of this user is removed.
        TestSupport.click(detail.findViewById(R.id.fav_iv));
        TestSupport.await(() -> AppRunner.server().db.where("favourites", f -> f.get("userId").getAsString().equals(me)).isEmpty());
    }

    /** Puts an app on the phone that takes what WeChat is sent. */
    public static void weChatInstalled() throws Exception {
        // An activity, an ACTION_SEND intent filter, the DEFAULT category and the text/plain type
        // are all needed for a plain-text share intent to resolve to it.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, send);
    }

    @Test
    public void shareSendsTheHouseLinkToTheChosenApp() throws Exception {
        HouseDetailActivity detail = open("h1");
        TestSupport.click(detail.findViewById(R.id.share_iv));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // Screens.find locates the option by its visible label inside the dialog.
        TestSupport.click(Screens.find(share.getWindow().getDecorView(), "微信"));
        // Before any receiver is installed, choosing WeChat only toasts.
        assertEquals("未安装该应用，分享失败", ShadowToast.getTextOfLatestToast());

        weChatInstalled();
        // Opens share again and picks WeChat now that a receiver exists.
        TestSupport.click(detail.findViewById(R.id.share_iv));
        TestSupport.click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text ends with Constants.shareUrl, then hostDetail?roomId= and the house id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.shareUrl + "hostDetail?roomId=h1"));
    }

    @Test
    public void chatWithServiceNeedsLoginThenOpensTheAgentsChat() {
        HouseDetailActivity detail = open("h1");
        // Logged out, the chat click shows an AlertDialog and starts nothing.
        TestSupport.click(detail.findViewById(R.id.text_iv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(detail).getNextStartedActivity());

        TestSupport.signUp(freshPhone(), "secret1");
        // After sign-up a new detail is opened rather than reusing the first one.
        detail = open("h1");
        TestSupport.click(detail.findViewById(R.id.text_iv));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // targetId in the chat intent's URI is the agent's user id, which must have role SERVICE;
        // the intent must resolve to ChatActivity through the package manager.
        JsonObject agent = AppRunner.server().db.get("users", chat.getData().getQueryParameter("targetId"));
        assertEquals("SERVICE", agent.get("role").getAsString());
        assertEquals(ChatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
    }

    @Test
    public void reportChecksItsLengthAndReachesTheServer() {
        String me = TestSupport.signUp(freshPhone(), "secret1").id;
        HouseDetailActivity detail = open("h3");
        TestSupport.click(detail.findViewById(R.id.report_iv));
        ComplaintActivity report = Screens.next(detail, ComplaintActivity.class);
        TextView content = report.findViewById(R.id.content_edit);
        // Empty content is rejected with a toast.
        TestSupport.click(report.findViewById(R.id.sure_tv));
        assertEquals("请输入需要举报的内容", ShadowToast.getTextOfLatestToast());
        // Replaces each NUL of a 200-char array to get 200 copies of one character; a text of that
        // length is rejected too.
        content.setText(new String(new char[200]).replace('\0', '假'));
        TestSupport.click(report.findViewById(R.id.sure_tv));
        assertEquals("举报内容在200字以内", ShadowToast.getTextOfLatestToast());
        // settle drains pending work, so the missing complaint shows that nothing reached the
        // server.
        TestSupport.settle();
        assertNull(AppRunner.server().db.first("complaints", c -> c.get("userId").getAsString().equals(me)));

        // A short text is accepted: the screen finishes, and the complaint stores the house id as
        // roomSourceId.
        content.setText("照片与实物不符");
        TestSupport.click(report.findViewById(R.id.sure_tv));
        Screens.later(report::isFinishing);
        JsonObject complaint = AppRunner.server().db.first("complaints", c -> c.get("userId").getAsString().equals(me));
        assertEquals("h3", complaint.get("roomSourceId").getAsString());
        assertEquals("照片与实物不符", complaint.get("content").getAsString());
    }

    @Test
    public void askedQuestionShowsOnTheDetail() {
        TestSupport.signUp(freshPhone(), "secret1");
        HouseDetailActivity detail = open("h4");
        TestSupport.click(detail.findViewById(R.id.question_layout));
        QuestionActivity ask = Screens.next(detail, QuestionActivity.class);
        // An empty question is rejected with a toast.
        TestSupport.click(ask.findViewById(R.id.issue_tv));
        assertEquals("请输入问题先", ShadowToast.getTextOfLatestToast());
        // A fresh phone number makes the text unique to this run; its embedded double quotes must
        // come back unchanged for the equality checks below.
        String question = "可以养猫吗 \"" + freshPhone() + "\"";
        ((TextView) ask.findViewById(R.id.input_edit)).setText(question);
        TestSupport.click(ask.findViewById(R.id.issue_tv));
        Screens.later(ask::isFinishing);
        assertNotNull(AppRunner.server().db.first("questions", q -> q.get("problem").getAsString().equals(question)
                && q.get("roomSourceId").getAsString().equals("h4")));

        // A new detail shows the question in question_view, with the current user's name beside
        // it.
        HouseDetailActivity again = open("h4");
        assertEquals(question, Screens.text(again.findViewById(R.id.question_view), R.id.content_tv));
        assertEquals(UserInfo.getUserName(), Screens.text(again.findViewById(R.id.question_view), R.id.name_tv));
    }

    @Test
    public void questionsListAndLikesCountPerUser() {
        TestSupport.signUp(freshPhone(), "secret1");
        String question = "离地铁多远 " + freshPhone();
        // Posts the question straight to the server route, skipping QuestionActivity, and keeps
        // the returned data.id for the likes lookup.
        String id = TestSupport.post("host/api/shiro/v1/room/source/userQuestion",
                "{\"problem\":\"" + question + "\",\"roomSourceId\":\"h2\"}").getAsJsonObject("data").get("id").getAsString();
        HouseDetailActivity detail = open("h2");
        View asked = detail.findViewById(R.id.question_view);
        // Liking from the detail raises praise_tv to 1.
        TestSupport.click(asked.findViewById(R.id.praise_iv));
        TestSupport.await(() -> Screens.text(asked, R.id.praise_tv).equals("1"));

        TestSupport.click(asked.findViewById(R.id.more_tv));
        QuestionListActivity list = Screens.next(detail, QuestionListActivity.class);
        // The list is read through its adapter; isLike is 1 for the user who liked it.
        TestSupport.await(() -> !list.adapter.getDatas().isEmpty());
        assertEquals(question, list.adapter.getDatas().get(0).problem);
        assertEquals(1, list.adapter.getDatas().get(0).isLike);
        View row = Screens.row(list.recyclerView, 0);
        // Clicking praise again as the same user undoes the like: likeNumber drops to 0 and
        // questionLikes has no record for the question.
        TestSupport.click(row.findViewById(R.id.praise_layout));
        TestSupport.await(() -> list.adapter.getDatas().get(0).likeNumber == 0);
        assertTrue(AppRunner.server().db.where("questionLikes", l -> l.get("questionId").getAsString().equals(id)).isEmpty());

        // A second new user likes it and the count returns to 1, so likes are counted per user.
        TestSupport.signUp(freshPhone(), "secret1");
        TestSupport.click(Screens.row(list.recyclerView, 0).findViewById(R.id.praise_layout));
        TestSupport.await(() -> list.adapter.getDatas().get(0).likeNumber == 1);
        assertEquals("1", Screens.text(Screens.row(list.recyclerView, 0), R.id.praise_tv));
    }
}
