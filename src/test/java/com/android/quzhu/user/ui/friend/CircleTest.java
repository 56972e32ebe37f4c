/*
 * Covers the friend-circle feed, a post's detail screen and a user's own timeline. Posts are made
 * by post(), which calls the stub server's endpoints as whichever user UserInfo holds at that
 * moment, so tests switch UserInfo between the two friends from FriendsTest.friends() to act as
 * author and then as viewer. row() waits for a post to reach a feed's adapter and lays the
 * RecyclerView out so the post's item view exists for clicks and text checks. Results are checked
 * both on screen and in the stub server's tables.
 */
package com.android.quzhu.user.ui.friend;

import static com.android.quzhu.user.ui.home.Screens.text;
import static com.android.quzhu.user.ui.Steps.freshPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.ui.home.Screens;
import com.android.quzhu.user.adapter.ArticleAdapter;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.friend.fragment.QYCommentFragment;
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

/** The fun-friend circle: the feed, a post and its comments, a timeline. */
@RunWith(AppRunner.class)
public class CircleTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** A post by the logged-in user (as the publish screen saves it), with one photo; returns its id. */
    static String post(String content) {
        // The id is fetched before any content exists, so the photo record and the saved article
        // share it.
        String id = TestSupport.post("mesg/api/admin/v1/funArticle/newsArticleId", "{}").getAsJsonObject("data").get("id").getAsString();
        // The file row is keyed by the article id through tfKeyId; this is what gives every post
        // made here one photo.
        AppRunner.server().db.add("files", server.StubServer.obj("tfKeyId", id, "tfFilePath", "group1/seed/banner2.png"));
        TestSupport.post("mesg/api/admin/v1/funArticle/saveArticle", "{\"id\":\"" + id + "\",\"content\":\"" + content
                + "\",\"funUserId\":\"" + UserInfo.getUserID() + "\"}");
        return id;
    }

    /** The row of a post on a feed, laid out. */
    static View row(QYCommentFragment feed, String id) {
        // Callers pass a fragment whose view exists; the list is looked up anew on each call.
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        ArticleAdapter adapter = (ArticleAdapter) list.getAdapter();
        // Waits until the adapter holds the post; laying out earlier could find no row to return.
        TestSupport.await(() -> adapter.getData().stream().anyMatch(r -> r.id.equals(id)));
        // RecyclerView only creates view holders during layout; a 720-wide area up to 20000 tall
        // lets the wanted row be laid out rather than left off-screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 20000);
        // The index into the adapter's data is used as the adapter position, so data order and
        // list order are taken to match.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).id.equals(id)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError(id);
    }

    @Test
    public void friendsFeedLikesAndShowsPhotos() {
        // friends() returns {A, B} with B logged in; A is made current here so the first post is
        // A's.
        UserBean[] ab = FriendsTest.friends();
        UserInfo.set(ab[0]);
        String mine = post("hello circle");
        // The third user becomes current on sign-up, so the next post belongs to someone who is
        // not B's friend.
        TestSupport.signUp(freshPhone(), "pass1234");
        String stranger = post("not for you");
        UserInfo.set(ab[1]);
        // The agreement preference is set before the main activity is built, as in the other tests
        // that open it.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("IS_AGREEMENT_SHOW", true);
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // On the second tab, this control switches the Friends tab to its feed page.
        main.findViewById(R.id.comment_ll).performClick();
        QYCommentFragment feed = FriendsTest.child(main, QYCommentFragment.class);
        View row = row(feed, mine);
        assertEquals("hello circle", text(row, R.id.tv_content));
        // The stranger's post is absent from B's feed, while the friend's post is present.
        assertFalse(((ArticleAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).getAdapter()).getData().stream()
                .anyMatch(r -> r.id.equals(stranger)));
        // B sees no delete control on a friend's post.
        assertTrue(row.findViewById(R.id.delete_tv).getVisibility() != View.VISIBLE);

        row.findViewById(R.id.iv_like).performClick();
        // row() is called again inside the wait because the like refreshes the list and the
        // earlier item view may no longer show the current count.
        TestSupport.await(() -> "1".equals(text(row(feed, mine), R.id.tv_like_count)));
        // Exactly one like row targets the post on the server, so one tap stores one like.
        assertEquals(1, AppRunner.server().db.where("likes", l -> l.get("targetId").getAsString().equals(mine)).size());

        RecyclerView photos = row(feed, mine).findViewById(R.id.rv_photo);
        // measure(0, 0) passes UNSPECIFIED specs of size zero; the following layout at 720 by 400
        // is what makes the photo's view holder exist.
        photos.measure(0, 0);
        photos.layout(0, 0, 720, 400);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // Tapping the photo shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postDetailTakesCommentsAndLikesTheAuthorSees() {
        UserBean[] ab = FriendsTest.friends();
        UserInfo.set(ab[0]);
        String id = post("comment on me");
        UserInfo.set(ab[1]);
        // B opens A's timeline; the empty name extra is what separates this from the own-timeline
        // opens later in this file, which pass a title.
        QYPYQActivity friend = Robolectric.buildActivity(QYPYQActivity.class, new android.content.Intent()
                .putExtra("id", ab[0].id).putExtra("name", "")).setup().get();
        QYCommentFragment feed = (QYCommentFragment) friend.getSupportFragmentManager().findFragmentById(R.id.pyq_fragment);
        row(feed, id).performClick();
        // The row click only records an intent, so the detail activity is built from that intent
        // by hand.
        QYDetailActivity detail = Robolectric.buildActivity(QYDetailActivity.class, shadowOf(friend).getNextStartedActivity()).setup().get();
        assertEquals("comment on me", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());

        detail.findViewById(R.id.comment_tv).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        // A whitespace-only comment is refused with a toast; the comment list stays empty.
        FriendsTest.edit(input.getWindow().getDecorView()).setText("  ");
        send(input);
        assertEquals("请先输入评论", ShadowToast.getTextOfLatestToast());
        // The second tap reopens the comment box; the new text is typed into the dialog object
        // kept in input.
        detail.findViewById(R.id.comment_tv).performClick();
        FriendsTest.edit(input.getWindow().getDecorView()).setText("nice one");
        send(input);
        // The wait ends once the detail's adapter holds the one comment from the server.
        TestSupport.await(() -> detail.adapter.getItemCount() == 1);
        assertEquals("nice one", detail.adapter.getDatas().get(0).content);
        // the commenter's avatar opens the commenter
        Screens.row(detail.findViewById(R.id.recyclerView), 1).findViewById(R.id.head_iv).performClick();
        assertEquals(ab[1].id, shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
        detail.findViewById(R.id.praise_iv).performClick();
        TestSupport.await(() -> "1".equals(((TextView) detail.findViewById(R.id.praise_tv)).getText().toString()));

        // Back as A, A's own timeline shows the like and the comment B left.
        UserInfo.set(ab[0]);
        QYPYQActivity own = Robolectric.buildActivity(QYPYQActivity.class, new android.content.Intent()
                .putExtra("id", ab[0].id).putExtra("name", "趣友圈")).setup().get();
        View row = row((QYCommentFragment) own.getSupportFragmentManager().findFragmentById(R.id.pyq_fragment), id);
        assertEquals("1", text(row, R.id.tv_like_count));
        RecyclerView comments = row.findViewById(R.id.rv_comment);
        comments.measure(0, 0);
        comments.layout(0, 0, 720, 400);
        // A comment line reads as the commenter's nickname, a full-width colon, then the comment
        // text.
        assertEquals(ab[1].nickname + "：nice one", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.text));
    }

    /** Clicks the comment box's 发送. */
    static void send(android.app.Dialog input) {
        // The send button is taken to be the second child of the layout that holds the box's
        // EditText.
        android.widget.LinearLayout box = (android.widget.LinearLayout) FriendsTest.edit(input.getWindow().getDecorView()).getParent();
        box.getChildAt(1).performClick();
    }

    @Test
    public void ownTimelineDeletesMyPostOnly() {
        // friends() leaves B current, so this first post is B's; A is then made current for the
        // second.
        UserBean[] ab = FriendsTest.friends();
        String theirs = post("by b");
        UserInfo.set(ab[0]);
        String mine = post("by a");
        QYPYQActivity own = Robolectric.buildActivity(QYPYQActivity.class, new android.content.Intent()
                .putExtra("id", ab[0].id).putExtra("name", "趣友圈")).setup().get();
        QYCommentFragment feed = (QYCommentFragment) own.getSupportFragmentManager().findFragmentById(R.id.pyq_fragment);
        View row = row(feed, mine);
        row.findViewById(R.id.delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> ((ArticleAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).getAdapter()).getData()
                .stream().noneMatch(r -> r.id.equals(mine)));
        // The article is gone from the server's table, not only from the list.
        assertEquals(null, AppRunner.server().db.get("articles", mine));
        // The catch expects TestSupport.post to raise IllegalStateException carrying the server's
        // refusal text when A removes B's post.
        try {
            TestSupport.post("mesg/api/admin/v1/funArticle/removeArticle", "{\"id\":\"" + theirs + "\"}");
            throw new AssertionError("removed another's post");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("只能删除自己的动态"));
        }
    }
}
