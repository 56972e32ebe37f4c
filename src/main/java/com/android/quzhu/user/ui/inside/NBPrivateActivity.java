/*
 * Shows two tabs, one for the user's own houses and one for their own customers, in a ViewPager
 * driven by a SlidingTabLayout. mTitles and fragments are filled in parallel, so index 0 is the
 * house list and index 1 the customer list. The search box calls refresh(key) on whichever
 * fragment is on screen, picked by the pager's current item. The three views marked @BindView are
 * assigned by the binding class before initView uses them.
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
import com.android.quzhu.user.ui.inside.fragments.NBPrivateCFragment;
import com.android.quzhu.user.ui.inside.fragments.NBPrivateHFragment;
import com.android.quzhu.user.widgets.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

public class NBPrivateActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.clear_edit)
    ClearEditText searchEdit;
    /**
     * These two lists must stay the same length and order, because TabVPAdapter pairs them by
     * index.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabVPAdapter adapter;

    public static void show(Activity activity){
        Intent intent = new Intent(activity, NBPrivateActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mTitles.add("我的房源");
        mTitles.add("我的客源");

        // Fragments are added in the same order as the titles above: houses first, then customers.
        fragments.add(NBPrivateHFragment.getInstance());
        fragments.add(NBPrivateCFragment.getInstance());
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // The limit equals the tab count (2), so neither fragment is destroyed while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        // The adapter has to be set on the pager before this call, because the tab layout builds
        // its tabs from the pager's adapter.
        tabLayout.setViewPager(viewpager);

        // The tips icon from the shared layout is hidden on this screen.
        findViewById(R.id.tips_iv).setVisibility(View.GONE);
        searchEdit.setOnSearchListener(key -> {
            // Page 0 is the house fragment; any other page is treated as the customer fragment.
            // The casts rely on the order used when the list was filled.
            if (viewpager.getCurrentItem() == 0) {
                NBPrivateHFragment privateHFragment = (NBPrivateHFragment) fragments.get(0);
                privateHFragment.refresh(key);
            } else {
                NBPrivateCFragment customerFragment = (NBPrivateCFragment) fragments.get(1);
                customerFragment.refresh(key);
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
