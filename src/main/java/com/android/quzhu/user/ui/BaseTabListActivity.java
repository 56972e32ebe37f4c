/*
 * Builds a tabbed screen from two parallel lists: `mTitles` for the tab labels and `fragments` for
 * the pages. The subclass fills both in `initTabsAndFragments`, before the pager adapter is
 * created from them.
 */
package com.android.quzhu.user.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

public abstract class BaseTabListActivity extends BaseActivity{

  protected ArrayList<String> mTitles = new ArrayList<>();
  protected ArrayList<Fragment> fragments = new ArrayList<>();
  @BindView(R.id.tabLayout)
  SlidingTabLayout tabLayout;
  @BindView(R.id.viewpager)
  public ViewPager viewpager;
  protected TabVPAdapter adapter;

  public abstract void initTabsAndFragments();

  @Override
  public int initLayout() {
    return R.layout.activity_tablayout_list_common;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // This must run first, because the adapter and the offscreen limit read the lists immediately
    // afterwards.
    initTabsAndFragments();
    adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
    viewpager.setAdapter(adapter);
    // The offscreen limit equals the number of tabs, so every page stays alive while the user
    // switches tabs.
    viewpager.setOffscreenPageLimit(mTitles.size());
    adapter.notifyDataSetChanged();
    // The tab strip is attached after the pager has its adapter, so it can read the page titles.
    tabLayout.setViewPager(viewpager);
  }
}
