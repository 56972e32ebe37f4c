/*
 * Builds a four-tab screen where each tab holds an SYListFragment created with its own category
 * key, and a SlidingTabLayout is tied to a ViewPager through TabVPAdapter. init fills the titles
 * list and the fragments list in the same order, so index i of one pairs with index i of the other
 * and with pager position i. Taps on the search, issue and filter icons go through onClick. The
 * filter icon opens a popup whose callback refreshes only the list on the current page and then
 * closes the popup.
 */
package com.android.quzhu.user.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.chum.SYFilterView;
import com.android.quzhu.user.ui.chum.SYListFragment;
import com.android.quzhu.user.ui.chum.SYMyIssueActivity;
import com.android.quzhu.user.ui.chum.SYSearchActivity;
import com.android.quzhu.user.widgets.CommonPopupWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.base.BaseFragment;
import com.lib.common.views.TitleView;

import java.util.ArrayList;

/**
 * 内容摘要：找室友
 */

public class ChumFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.topview)
    TitleView topview;
    @BindView(R.id.filter_iv)
    ImageView filterIV;
    /**
     * A new popup is created on each filter-icon click. The filter callback reads this field to
     * dismiss it, and it is assigned before the popup is shown, so the callback always finds the
     * popup it belongs to.
     */
    private CommonPopupWindow filterPop;
    private ArrayList<String> mTitles = new ArrayList<>();
    private TabVPAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_chum;
    }

    @Override
    protected void init(View view) {
        mTitles.add("推荐");
        mTitles.add("有房");
        mTitles.add("没房");
        mTitles.add("转租");
        // The empty key gives the first, unfiltered tab. The other three keys follow the title
        // order above, and the pager position indexes both lists.
        fragments.add(SYListFragment.getInstance(""));
        fragments.add(SYListFragment.getInstance("HAVE_HOUSE"));
        fragments.add(SYListFragment.getInstance("NOT_HOUSE"));
        fragments.add(SYListFragment.getInstance("SUBLEASE"));
        topview.setTitle("找室友");
        topview.getBackImg().setVisibility(View.INVISIBLE);
        adapter = new TabVPAdapter(getChildFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(adapter);
        // A limit of mTitles.size(), here 4, keeps every page alive off screen, so switching tabs
        // does not tear down and rebuild a list.
        viewPager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        // Called after the adapter is set, because the tab layout builds its tabs from the pager's
        // adapter and needs one to be present.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.search_iv, R.id.issue_iv, R.id.filter_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                SYSearchActivity.show(mActivity);
                break;
            case R.id.issue_iv:
                // Issuing needs a logged-in user; otherwise only a toast appears and no screen
                // opens.
                if (UserInfo.isLogin()) {
                    SYMyIssueActivity.show(mActivity);
                } else {
                    showToast(getString(R.string.need_login));
                }
                break;
            case R.id.filter_iv:
                showFilterPop();
                break;
        }
    }

    private void showFilterPop() {
        SYFilterView filterView = new SYFilterView(mActivity);
        // Only callback type 1 refreshes a list; any other type just closes the popup. The list
        // refreshed is the one at the current pager position, e.g. page 2 refreshes the list built
        // with NOT_HOUSE.
        filterView.setOnFilterCallback((type, params) -> {
            if (type == 1) {
                SYListFragment fragment = (SYListFragment) fragments.get(viewPager.getCurrentItem());
                fragment.refresh(params);
            }
            filterPop.getPopupWindow().dismiss();
        });
        filterPop = new CommonPopupWindow(mActivity, filterView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(6);
        filterPop.showBashOfAnchor(filterIV, layoutGravity, 0, 80);
    }
}
