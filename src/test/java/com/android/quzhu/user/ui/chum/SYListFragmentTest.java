/*
 * Drives the roommates tab of VPTHActivity against the stub server. twoPosts signs up a new user
 * and posts one have-house and one no-house entry through the API. roommatesTab selects tab 3,
 * chum finds the visible ChumFragment, and category finds the SYListFragment for a type argument.
 * rows and titles read a list's adapter data, so checks see what was loaded whether or not the
 * rows are laid out. Tests cover filtering by category, sex and area, likes, search, a post's page
 * and its share, and listing, deleting and paging the current user's own posts.
 */
package com.android.quzhu.user.ui.chum;

import static com.android.quzhu.user.ui.home.Screens.row;
import static com.android.quzhu.user.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.Steps;
import com.android.quzhu.user.ui.home.HouseDetailActivityTest;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.ChumBean;
import com.android.quzhu.user.beans.ChumTopicBean;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.android.quzhu.user.ui.fragments.ChumFragment;
import com.google.android.material.tabs.TabLayout;
import com.lib.common.utils.SPUtils;
import com.android.quzhu.user.widgets.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The roommates tab: categories, filters and likes, search, a post's page and its share, and my posts. */
@RunWith(AppRunner.class)
public class SYListFragmentTest {
    /**
     * Added to 13900000000 on each signUp, so the first number is 13913980000 and each later call
     * takes the next.
     */
    private static int phone = 13980000;

    @Before
    public void setUp() {
        TestSupport.prepare();
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
    }

    /** A fresh user with two posts (titles start with key); returns the ids, "have house" first. */
    private static String[] twoPosts(String key) {
        // The new user becomes the current one, so both posts below belong to it, as the my-posts
        // tests rely on.
        TestSupport.signUp(String.valueOf(13900000000L + phone++), "pass1234");
        // HAVE_HOUSE with roommateSex 1 and areaCode 520102. It is the only post with that area,
        // so the area filter later keeps it alone, and the sex filter drops it.
        String a = TestSupport.post("news/api/shiro/roommate/ynHouse", "{\"type\":\"HAVE_HOUSE\",\"title\":\"" + key
                + "有房\",\"claimDescription\":\"两室一厅\",\"areaCode\":\"520102\",\"minMoney\":0,\"maxMoney\":50000,\"roommateSex\":1}")
                .getAsJsonObject("data").get("id").getAsString();
        // NOT_HOUSE with roommateSex 0 and areaCode 520103.
        String b = TestSupport.post("news/api/shiro/roommate/ynHouse", "{\"type\":\"NOT_HOUSE\",\"title\":\"" + key
                + "没房\",\"claimDescription\":\"求合租\",\"areaCode\":\"520103\",\"minMoney\":0,\"maxMoney\":50000,\"roommateSex\":0}")
                .getAsJsonObject("data").get("id").getAsString();
        return new String[]{a, b};
    }

    /** The main screen on its roommates tab. */
    private static VPTHActivity roommatesTab() {
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Idles the main looper so the tab switch and the fragment it shows are complete before
        // chum looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The roommates tab's fragment. */
    private static Fragment chum(VPTHActivity main) {
        // Picks the ChumFragment that has a view containing the viewpager and is user-visible;
        // other fragments of that type are passed over.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ChumFragment && f.getView() != null && f.getView().findViewById(R.id.viewpager) != null
                    && f.getUserVisibleHint()) return f;
        throw new AssertionError("no roommates tab");
    }

    /** The list of one category ("" is the recommended one). */
    private static View category(Fragment chum, String type) {
        // getArguments() is read without a null check, so every SYListFragment child must carry
        // arguments.
        for (Fragment c : chum.getChildFragmentManager().getFragments())
            if (c instanceof SYListFragment && type.equals(c.getArguments().getString("type"))) return c.getView();
        throw new AssertionError("no list " + type);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View list) {
        // Unchecked cast where the caller chooses T; titles reads the rows as ChumBean or
        // ChumTopicBean.
        return ((CommonAdapter<T>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getDatas();
    }

    private static List<String> titles(View list) {
        List<String> out = new ArrayList<>();
        // Any row that is not a ChumBean is cast to ChumTopicBean, so a row of any third type
        // would throw.
        for (Object r : rows(list)) out.add(r instanceof ChumBean ? ((ChumBean) r).title : ((ChumTopicBean) r).title);
        return out;
    }

    @Test
    public void categoriesFilterAndLike() {
        twoPosts("分类");
        // A third post with roommateSex 3, which the 女 filter must keep.
        TestSupport.post("news/api/shiro/roommate/ynHouse", "{\"type\":\"NOT_HOUSE\",\"title\":\"分类不限\",\"claimDescription\":\"男女不限\","
                + "\"areaCode\":\"520103\",\"minMoney\":0,\"maxMoney\":50000,\"roommateSex\":3}");
        VPTHActivity main = roommatesTab();
        Fragment chum = chum(main);
        View all = category(chum, "");
        TestSupport.await(() -> titles(all).contains("分类有房") && titles(all).contains("分类没房"));

        ((SlidingTabLayout) chum.getView().findViewById(R.id.tabLayout)).setCurrentTab(1);
        // Category tab 1 is HAVE_HOUSE and shows only the have-house post.
        View have = category(chum, "HAVE_HOUSE");
        TestSupport.await(() -> titles(have).contains("分类有房"));
        assertFalse(titles(have).contains("分类没房"));

        ((SlidingTabLayout) chum.getView().findViewById(R.id.tabLayout)).setCurrentTab(0);
        // one sex at a time: 女 leaves out the post that asks for a man, not the one for either
        click(chum.getView().findViewById(R.id.filter_iv));
        // The filter icon opens a popup window, which Robolectric records as the latest one.
        View sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sex.findViewById(R.id.boy_rb));
        click(Screens.find(sex, "女"));
        // Choosing 女 after boy_rb unchecks boy_rb, so only one sex is applied.
        assertFalse(((RadioButton) sex.findViewById(R.id.boy_rb)).isChecked());
        click(sex.findViewById(R.id.sure_tv));
        TestSupport.await(() -> titles(all).contains("分类没房") && titles(all).contains("分类不限") && !titles(all).contains("分类有房"));

        click(chum.getView().findViewById(R.id.filter_iv));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(filter.findViewById(R.id.area_ll));
        // Lets the area dialog finish its pending work before its confirm button is pressed.
        TestSupport.settle();
        // Only the AreaChooseDialog's confirm is pressed; the area it confirms appears in
        // area_spinner as province, city and district joined by dashes.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AreaChooseDialog) click(d.findViewById(R.id.sure_tv));
        assertEquals("贵州省-贵阳市-南明区", ((TextView) filter.findViewById(R.id.area_spinner)).getText().toString());
        click(filter.findViewById(R.id.sure_tv));
        // With the area applied, 分类有房 stays and 分类没房 drops out.
        TestSupport.await(() -> titles(all).contains("分类有房") && !titles(all).contains("分类没房"));

        // row is the adapter position of the post, used both to find its view and to read its
        // data.
        int row = titles(all).indexOf("分类有房");
        click(row(all.findViewById(R.id.recyclerView), row).findViewById(R.id.praise_iv));
        // likeNum is read from the reloaded data, and the next line checks the shown count
        // matches.
        TestSupport.await(() -> ((ChumBean) rows(all).get(row)).likeNum == 1);
        assertEquals("1", ((TextView) row(all.findViewById(R.id.recyclerView), row).findViewById(R.id.praise_tv)).getText().toString());
    }

    /** Taps one of the roommates tab's top icons; returns the screen it opens. */
    private static <T extends Activity> T fromTab(int icon, Class<T> screen) {
        VPTHActivity main = roommatesTab();
        click(chum(main).getView().findViewById(icon));
        // The icon's intent is recorded rather than started. Its target class is checked, and then
        // the intent is built into the returned screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void searchFindsPostsByWordsOfTitleOrText() {
        twoPosts("搜索");
        SYSearchActivity search = fromTab(R.id.search_iv, SYSearchActivity.class);
        ClearEditText box = search.findViewById(R.id.search_cet);
        View page = search.findViewById(android.R.id.content);
        TestSupport.settle(); // the first page's answer comes before the search's
        // 搜索没 matches only the no-house title.
        box.getEditText().setText("搜索没");
        // Firing the IME search action submits the query the way the keyboard's search key would.
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> titles(page).size() == 1 && titles(page).contains("搜索没房"));

        // This is the have-house post's description, not its title, so search must also match post
        // text.
        box.getEditText().setText("两室一厅");
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> titles(page).contains("搜索有房"));
        click(row(page.findViewById(R.id.recyclerView), titles(page).indexOf("搜索有房")).findViewById(R.id.content_rl));
        assertEquals(SYDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postPageShowsThePostCountsTheVisitAndTakesALikeAndIsShared() throws Exception {
        String id = twoPosts("详情")[0];
        // Built directly with the post's id extra, without going through the list.
        SYDetailActivity detail = Robolectric.buildActivity(SYDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        TextView title = detail.findViewById(R.id.title_tv);
        TestSupport.await(() -> "详情有房".equals(title.getText().toString()));
        assertEquals("两室一厅", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
        // location_tv joins city and district with no separator, unlike the filter's dashed form.
        assertEquals("贵阳市南明区", ((TextView) detail.findViewById(R.id.location_tv)).getText().toString());
        // Opening this page is the new post's first visit, so the count reads 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.review_tv)).getText().toString());
        click(detail.findViewById(R.id.praise_iv));
        TextView likes = detail.findViewById(R.id.praise_tv);
        TestSupport.await(() -> "1".equals(likes.getText().toString()));
        // A second tap takes the like back, returning the count to 0.
        click(detail.findViewById(R.id.praise_iv));
        TestSupport.await(() -> "0".equals(likes.getText().toString()));

        // Makes the share target appear installed so the share dialog's option can send to it.
        HouseDetailActivityTest.weChatInstalled();
        click(detail.findViewById(R.id.share_iv));
        click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        Intent sent = shadowOf(detail).getNextStartedActivity();
        // The share is a text intent addressed to that package; EXTRA_TEXT holds the title, the
        // description and the post's share link, one per line.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("详情有房\n两室一厅\n" + Constants.shareUrl + "roommateDetail?id=" + id, sent.getStringExtra(Intent.EXTRA_TEXT));
        // Fetches the share link and checks that the page contains the description, showing the
        // link leads to this post.
        try (java.io.InputStream page = new java.net.URL(Constants.shareUrl + "roommateDetail?id=" + id).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("两室一厅"));
        }
    }

    @Test
    public void myPostsListOnlyMineAndDeleteOne() {
        // Another user's posts are made first. The second twoPosts call signs up the new owner,
        // whose list must hold only its own two posts.
        twoPosts("别人");
        String[] ids = twoPosts("我的");
        SYMyIssueActivity mine = fromTab(R.id.issue_iv, SYMyIssueActivity.class);
        View page = mine.findViewById(android.R.id.content);
        TestSupport.await(() -> titles(page).size() == 2);
        // The no-house post, created second, is listed first.
        assertEquals("[我的没房, 我的有房]", titles(page).toString());

        // Row 1 is 我的有房, whose id is ids[0]; its right_iv asks for confirmation before deleting.
        click(row(page.findViewById(R.id.recyclerView), 1).findViewById(R.id.right_iv));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.await(() -> titles(page).size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server no longer holds a post under ids[0].
        assertNull(AppRunner.server().db.get("topics", ids[0]));
    }

    @Test
    public void myPostsPageOnPullUp() {
        twoPosts("翻页");
        // Ten more posts make twelve in all, while the first page holds ten.
        for (int i = 0; i < 10; i++) TestSupport.post("news/api/shiro/roommate/ynHouse", "{\"type\":\"NOT_HOUSE\",\"title\":\"翻页" + i
                + "\",\"claimDescription\":\"求合租\",\"areaCode\":\"520103\",\"minMoney\":0,\"maxMoney\":50000}");
        SYMyIssueActivity mine = fromTab(R.id.issue_iv, SYMyIssueActivity.class);
        View page = mine.findViewById(android.R.id.content);
        TestSupport.await(() -> titles(page).size() == 10);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TestSupport.await(() -> { // the refresh finishes and the list lies scrolled to its end, rows grown by their pictures
            Steps.later();
            // Scrolls far past the end on each round; when canScrollVertically(1) is false, the
            // bottom has been reached.
            list.scrollBy(0, 100_000);
            return !list.canScrollVertically(1);
        });
        View pull = page.findViewById(R.id.refreshLayout);
        // A down event at y 1000 followed by an up event at y 0 drags upward, which the refresh
        // layout takes as a pull-up to load the next page.
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
        TestSupport.await(() -> titles(page).size() == 12);
        // The second page brings the two oldest posts, the pair from twoPosts.
        assertEquals("[翻页没房, 翻页有房]", titles(page).subList(10, 12).toString());
    }
}
