/*
 * Shows the current user's name and avatar above a three-page ViewPager (QYMsgFragment1,
 * QYContactFragment, QYCommentFragment) that is switched by three custom tab rows rather than a
 * tab layout. setViewStatus moves the pager and restyles the rows, and onClick calls it when a row
 * other than the current page is tapped. Methods marked @Subscribe react to login, profile
 * changes, unread counts and circle deletions by updating the header and the child pages. The
 * message count is requested from the server on resume and whenever the fragment becomes visible,
 * but only for a logged-in user. A collapsing app bar fades the toolbar in as it scrolls.
 */
package com.android.quzhu.user.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.event.UnReadEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.QYAddFriendActivity;
import com.android.quzhu.user.ui.friend.QYMsgActivity;
import com.android.quzhu.user.ui.friend.QYPYQActivity;
import com.android.quzhu.user.ui.friend.QYProfileActivity;
import com.android.quzhu.user.ui.friend.fragment.QYCommentFragment;
import com.android.quzhu.user.ui.friend.fragment.QYContactFragment;
import com.android.quzhu.user.ui.friend.fragment.QYMsgFragment1;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BaseFragment;
import com.lzy.okgo.OkGo;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 内容摘要：趣友页面
 */
public class FriendsFragment extends BaseFragment {
    @BindView(R.id.head_iv)
    ImageView headIV;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.root_ll)
    Toolbar rootLL;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    /**
     * Tab-row views are looked up by id in findViews rather than bound by annotation, so they stay
     * null until init runs.
     */
    private ImageView msgIV;
    private TextView msgTV;
    private ImageView msgArrowIV;
    private TextView msgPointTV;
    private ImageView contactIV;
    private TextView contactTV;
    private ImageView contactArrowIV;
    private ImageView commentIV;
    private TextView commentTV;
    private ImageView commentArrowIV;
    private TextView commentPointTV;
    private TextView msgCountTV;
    /**
     * Kept apart from the list so that event handlers can reach the comment and message pages
     * without indexing into it.
     */
    private QYCommentFragment commentFragment;
    protected TabVPAdapter adapter;
    /**
     * Page order matters: refreshContact casts index 1 to QYContactFragment, and the statuses 0, 1
     * and 2 in setViewStatus are these same positions.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    private View rootView;
    private QYMsgFragment1 msgFragment;

    @Override
    protected int initLayout() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void init(View view) {
        // findViews searches rootView, so rootView must be set first. Both must run before
        // setViewStatus(0) below, which touches the tab-row views.
        rootView = getRootView();
        findViews();

        commentFragment = QYCommentFragment.getInstance(false);
        msgFragment = QYMsgFragment1.getInstance();
        fragments.add(msgFragment);
        fragments.add(QYContactFragment.getInstance());
        fragments.add(commentFragment);
        // No titles are passed; the pages are labelled by the custom rows in the layout.
        adapter = new TabVPAdapter(getChildFragmentManager(), fragments, null);
        viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        nameTV.setText(UserInfo.getUserName());
        VarietyUtil.setImage(mActivity, UserInfo.getHeadImg(), headIV);
        // Starts on page 0 with the message row styled as selected.
        setViewStatus(0);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha grows linearly with how far the bar has collapsed and caps at 1 from 300
                // px on: an offset of -150 gives 0.5, and -450 gives 1.
                int abs = Math.abs(verticalOffset);
                float alpha;
                if (abs <= 300) {
                    alpha = (float) abs / (float) 300;
                } else {
                    alpha = 1;
                }
                VarietyUtil.setViewAlpha(rootLL, alpha);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * When the fragment becomes visible, this reloads the message count, the contacts and the
     * message page. msgFragment is created in init, so this path expects init to have run already.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            getMsgCountTask();
            refreshContact();
            msgFragment.refresh();
        }
    }

    /**
     * Reloads the header avatar with a default placeholder, then sets RongIM's current user from
     * the stored id and name, with an avatar URL made of the image base URL plus the stored path.
     */
    public void refreshHeadImg() {
        VarietyUtil.setImage(mActivity, UserInfo.getHeadImg(), headIV, R.mipmap.icon_head_default);
        RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(com.android.quzhu.user.beans.UserInfo.getUserID(), com.android.quzhu.user.beans.UserInfo.getUserName(), Uri.parse(Constants.HTTP_IMAGE_URL + com.android.quzhu.user.beans.UserInfo.getHeadImg())));
    }

    @OnClick({R.id.msg_ll, R.id.contact_ll, R.id.comment_ll, R.id.add_iv, R.id.person_iv, R.id.notify_ll,
            R.id.head_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_ll:
                QYPYQActivity.show(mActivity, com.android.quzhu.user.beans.UserInfo.getUserID(), "趣友圈");
                break;
            case R.id.notify_ll:
                QYMsgActivity.show(mActivity);
                break;
            case R.id.person_iv:
                QYProfileActivity.show(mActivity);
                break;
            case R.id.add_iv:
                QYAddFriendActivity.show(mActivity);
                break;
            case R.id.comment_ll:
                // Tapping the row of the page already shown does nothing. Positions 2, 1 and 0
                // match the comment, contact and message pages.
                if (viewpager.getCurrentItem() == 2) {
                    return;
                }
                setViewStatus(2);
                break;
            case R.id.contact_ll:
                if (viewpager.getCurrentItem() == 1) {
                    return;
                }
                setViewStatus(1);
                // Switching to the contacts page also reloads the contact list.
                refreshContact();
                break;
            case R.id.msg_ll:
                if (viewpager.getCurrentItem() == 0) {
                    return;
                }
                setViewStatus(0);
                break;
        }
    }

    /**
     * Relies on page 1 being the QYContactFragment added in init; the cast depends on that order.
     */
    private void refreshContact() {
        QYContactFragment contactFragment = (QYContactFragment) fragments.get(1);
        contactFragment.getContactTask();
    }

    /**
     * Handles several CommonEvent names; LOG_OUT_EVENT and any unmatched name change nothing.
     * onDeleteCircleEvent also takes CommonEvent, so both methods receive every such event and
     * each filters by name.
     */
    @Subscribe
    public void logoutEvent(CommonEvent event) {
        if (event.name.equals("LOG_IN_EVENT")) {
            nameTV.setText(UserInfo.getUserName());
            refreshHeadImg();
            // After login, if the message page is showing, the pager jumps to page 2 and back to 0
            // after 500 ms. The Handler is created on the calling thread, so that thread needs a
            // Looper.
            if (viewpager.getCurrentItem() == 0) {
                setViewStatus(2);
                new Handler().postDelayed(() -> {
                    setViewStatus(0);
                }, 500);
            }
        } else if (event.name.equals("LOG_OUT_EVENT")) {

        } else if (event.name.equals("USER_CHANGE_HEAD")) {
            // The event value is used as the local file path of the new avatar.
            VarietyUtil.setImage(mActivity, new File(event.value), headIV, R.mipmap.icon_head_default);
        } else if (event.name.equals("USER_CHANGE_NAME")) {
            nameTV.setText(UserInfo.getUserName());
        }
    }

    @Subscribe
    public void onUnReadCountEvent(UnReadEvent event) {
        // Zero hides the badge; any other count is shown, capped at 99+, e.g. 150 shows 99+ and 7
        // shows 7. The same count goes to the comment page header, and the message page is
        // reloaded.
        if (event.count == 0) {
            msgPointTV.setVisibility(View.INVISIBLE);
        } else {
            msgPointTV.setVisibility(View.VISIBLE);
            msgPointTV.setText(event.count > 99 ? "99+" : event.count + "");
        }
        commentFragment.setHeaderCount(event.count);
        msgFragment.refresh();
    }

    /**
     * Receives every CommonEvent, as logoutEvent does, but acts only on QY_DELETE_CIRCLE_CONTENT.
     */
    @Subscribe
    public void onDeleteCircleEvent(CommonEvent event) {
        if (event.name.equals("QY_DELETE_CIRCLE_CONTENT")) {
            commentFragment.refresh();
        }
    }

    /**
     * The status is also the pager position. Status 0, status 1 and any other value (the comment
     * page, 2) each show one row's arrow, checked icon and highlight colour, and reset the other
     * two rows to unchecked and dark text.
     */
    private void setViewStatus(int status) {
        viewpager.setCurrentItem(status);
        if (status == 0) {
            msgArrowIV.setVisibility(View.VISIBLE);
            msgIV.setImageResource(R.mipmap.icon_qy_msg_checked);
            msgTV.setTextColor(mActivity.getResources().getColor(R.color.color_6FD4D2));
            contactArrowIV.setVisibility(View.INVISIBLE);
            contactIV.setImageResource(R.mipmap.icon_qy_contact_check);
            contactTV.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            commentArrowIV.setVisibility(View.INVISIBLE);
            commentIV.setImageResource(R.mipmap.icon_qy_comment_check);
            commentTV.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        } else if (status == 1) {
            contactArrowIV.setVisibility(View.VISIBLE);
            contactIV.setImageResource(R.mipmap.icon_qy_contact_checked);
            contactTV.setTextColor(mActivity.getResources().getColor(R.color.color_6FD4D2));
            msgArrowIV.setVisibility(View.INVISIBLE);
            msgIV.setImageResource(R.mipmap.icon_qy_msg_check);
            msgTV.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            commentArrowIV.setVisibility(View.INVISIBLE);
            commentIV.setImageResource(R.mipmap.icon_qy_comment_check);
            commentTV.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        } else {
            commentArrowIV.setVisibility(View.VISIBLE);
            commentIV.setImageResource(R.mipmap.icon_qy_comment_checked);
            commentTV.setTextColor(mActivity.getResources().getColor(R.color.color_6FD4D2));
            msgArrowIV.setVisibility(View.INVISIBLE);
            msgIV.setImageResource(R.mipmap.icon_qy_msg_check);
            msgTV.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            contactArrowIV.setVisibility(View.INVISIBLE);
            contactIV.setImageResource(R.mipmap.icon_qy_contact_check);
            contactTV.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Looks up the tab-row views by id in rootView. An id missing from the layout leaves its field
     * null.
     */
    private void findViews() {
        msgIV = rootView.findViewById(R.id.msg_iv);
        msgTV = rootView.findViewById(R.id.msg_tv);
        msgArrowIV = rootView.findViewById(R.id.msg_arrow_iv);
        msgPointTV = rootView.findViewById(R.id.msg_point_tv);
        contactIV = rootView.findViewById(R.id.contact_iv);
        contactTV = rootView.findViewById(R.id.contact_tv);
        contactArrowIV = rootView.findViewById(R.id.contact_arrow_iv);
        commentIV = rootView.findViewById(R.id.comment_iv);
        commentTV = rootView.findViewById(R.id.comment_tv);
        commentArrowIV = rootView.findViewById(R.id.comment_arrow_iv);
        commentPointTV = rootView.findViewById(R.id.comment_point_tv);
        msgCountTV = rootView.findViewById(R.id.msg_count_tv);
    }

    /**
     * Refreshes the count and the contacts each time the fragment resumes, alongside the
     * visibility-hint path.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMsgCountTask();
        refreshContact();
    }

    private void getMsgCountTask() {
        // When logged out, returns before any request and leaves the count view as it was.
        if (!com.android.quzhu.user.beans.UserInfo.isLogin()) return;
        // The request is tagged with this fragment, so OkGo can cancel it by that tag.
        OkGo.<Integer>post(MesgApi.getMsgCount()).tag(this).execute(new DialogCallback<Integer>(mActivity, false) {
            @Override
            public void handleSuccess(Integer data) {
                // Zero hides the count; otherwise the number is shown and replaced by 99+ when
                // above 99, e.g. 120 becomes 99+.
                if (data == 0) {
                    msgCountTV.setVisibility(View.GONE);
                } else {
                    msgCountTV.setVisibility(View.VISIBLE);
                    msgCountTV.setText("" + data);
                    if (data > 99) {
                        msgCountTV.setText("99+");
                    }
                }
            }
        });
    }
}
