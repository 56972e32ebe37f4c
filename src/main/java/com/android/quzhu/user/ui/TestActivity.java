/*
 * Shows two MineFragment pages in a ViewPager, with tabs titled from mTitles, and opens
 * CouponListActivity when title_tv is tapped. The fragment list and the title list go into one
 * TabVPAdapter, so their order must match.
 */
package com.android.quzhu.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.ui.fragments.MineFragment;
import com.android.quzhu.user.ui.mine.CouponListActivity;
import com.google.android.material.tabs.TabLayout;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    protected ArrayList<String> mTitles = new ArrayList<>();
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected TabVPAdapter adapter;

    public static void show(Activity mActivity) {
        Intent intent = new Intent(mActivity, TestActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fragments.add(new MineFragment());
        fragments.add(new MineFragment());

        mTitles.add("左边");
        mTitles.add("右边");

        // The adapter must be attached to the pager before setupWithViewPager, so that the
        // TabLayout builds its tabs from it.
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is destroyed while the other is
        // shown.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_test;
    }

    @OnClick(R.id.title_tv)
    public void onClick(View view) {
        CouponListActivity.show(this);
    }
}
