/*
 * Hosts a two-tab pager under the 评价 title: 待评价 is backed by UnDiscussFragment and 已评价 by
 * DiscussedFragment. initView fills the title and fragment lists in the same order and hands both
 * to TabVPAdapter. It then links the SlidingTabLayout to the pager, which already has its adapter
 * at that point. initData does nothing.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.ui.mine.fragment.DiscussedFragment;
import com.android.quzhu.user.ui.mine.fragment.UnDiscussFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 评论页面
 */
public class CommentListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private TabVPAdapter adapter;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_tablayout_list_common;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("评价");
        // Titles and fragments are matched by index, so adding a tab needs an entry in both lists
        // at the same position.
        mTitles.add("待评价");
        mTitles.add("已评价");
        // The 0 and 1 passed to getInstance equal each fragment's tab position in the pager.
        fragments.add(UnDiscussFragment.getInstance(0));
        fragments.add(DiscussedFragment.getInstance(1));
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // An off-screen limit equal to the number of titles keeps both pages alive while switching
        // tabs, so they are not recreated.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        // The tab strip is linked last, so it reads the adapter's titles after the adapter is set.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void initData() {

    }
}
