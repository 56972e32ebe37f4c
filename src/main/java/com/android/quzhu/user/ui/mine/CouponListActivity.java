/*
 * Shows coupons in a three-tab pager (未使用, 已使用 and 已过期) inside a CoordinatorTabLayout. That layout
 * supplies the translucent header, the back button, a divider and the tab strip. initView builds
 * the title and fragment lists, configures the header through chained setters, and then gives the
 * pager a TabVPAdapter. initData does nothing.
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
import com.android.quzhu.user.ui.mine.fragment.CouponFragment;
import com.lib.common.base.BaseActivity;
import com.lib.common.views.ctl.CoordinatorTabLayout;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity {
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabVPAdapter adapter;
    private CoordinatorTabLayout mCoordinatorTabLayout;
    /**
     * Header images and colours, passed together to setImageArray on the coordinator layout.
     */
    private int[] mImageArray, mColorArray;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    public static void show(Activity activity) {
        Intent intent = new Intent(activity, CouponListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitles.add("未使用");
        mTitles.add("已使用");
        mTitles.add("已过期");
        // getInstance takes no argument, so the three pages are set up identically here and differ
        // only in their tab titles.
        fragments.add(CouponFragment.getInstance());
        fragments.add(CouponFragment.getInstance());
        fragments.add(CouponFragment.getInstance());
        mImageArray = new int[]{R.mipmap.icon_coupon_bg, R.mipmap.icon_coupon_bg,
                R.mipmap.icon_coupon_bg, R.mipmap.icon_coupon_bg};
        mColorArray = new int[]{R.color.color_title_alpha_bg, R.color.color_title_alpha_bg,
                R.color.color_title_alpha_bg, R.color.color_title_alpha_bg};

        // This view is looked up directly because it is not a BindView field. Each chained setter
        // returns the layout, so the next call continues on it.
        mCoordinatorTabLayout = findViewById(R.id.coordinatortablayout);
        // An empty title leaves the header without text. setupWithViewPager links the tab strip to
        // the same pager that receives the adapter just below.
        mCoordinatorTabLayout.setTranslucentStatusBar(this)
                .setTitle("")
                .setBackEnable(true)
                .showDivider()
                .setImageArray(mImageArray, mColorArray)
                .setupWithViewPager(viewpager);
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // An off-screen limit equal to the tab count keeps all three pages alive when switching
        // tabs.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }
}
