/*
 * A screen of two tabs, public houses and public customers, each shown by its own fragment in a
 * ViewPager. The fragments and titles fill a TabVPAdapter, and the sliding tab strip is attached
 * to that pager. The search field sends each query to the fragment on the visible page, which
 * reloads with that text. The layout resource comes from initLayout, and initData does nothing.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.ui.inside.fragments.NBPublicCFragment;
import com.android.quzhu.user.ui.inside.fragments.NBPublicHFragment;
import com.android.quzhu.user.widgets.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 名称：公开房源、客源信息
 */
public class NBPublicActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.clear_edit)
    ClearEditText searchEdit;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabVPAdapter adapter;
    /**
     * Starts the screen with an empty extras bundle, so no id or flag is passed and each tab
     * builds its own content.
     */
    public static void show(Activity context) {
        Intent level = new Intent(context, NBPublicActivity.class);
        level.putExtras(new Bundle());
        context.startActivity(level);
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // Titles and fragments are added in the same order, so index 0 is the house tab and index
        // 1 the customer tab. The casts in the search listener below rely on these positions.
        mTitles.add("公开房源");
        mTitles.add("公开客源");
        fragments.add(NBPublicHFragment.getInstance());
        fragments.add(NBPublicCFragment.getInstance());
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // The limit equals the tab count (2), so both fragments stay alive while the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        // setViewPager reads the titles from the pager's adapter, so it comes after setAdapter.
        tabLayout.setViewPager(viewpager);
        // Hides the tips icon from the shared layout on this screen.
        findViewById(R.id.tips_iv).setVisibility(View.GONE);
        searchEdit.setOnSearchListener(text-> {
            // Page 0 sends the query to the house fragment, and any other page sends it to the
            // customer fragment.
            if (viewpager.getCurrentItem() == 0) {
                ((NBPublicHFragment) fragments.get(0)).refresh(text);
            } else {
                ((NBPublicCFragment) fragments.get(1)).refresh(text);
            }
        });
    }
    @Override
    public void initData() {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_public;
    }
}
