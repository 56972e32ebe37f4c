/*
 * Shows the task records screen as two swipeable tabs, each a ZBTaskListFragment created with a
 * different integer argument. Titles and fragments are added in matching order and passed to
 * TabVPAdapter, which backs the ViewPager that the sliding tab strip then follows.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.ui.undertake.fragments.ZBTaskListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

public class ZBTaskListActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabVPAdapter adapter;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBTaskListActivity.class);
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
        setTitleName("任务记录");
        mTitles.add("进行中");
        mTitles.add("已中止");
        // The in-progress tab gets argument 1 and the stopped tab gets 0; each fragment's index
        // must line up with its title in mTitles.
        fragments.add(ZBTaskListFragment.getInstance(1));
        fragments.add(ZBTaskListFragment.getInstance(0));
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // With the limit equal to the tab count of 2, both pages stay created while the user
        // swipes between them.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        // Linked only after the adapter is set, so that the tab strip can read the page titles.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void initData() {

    }
}
