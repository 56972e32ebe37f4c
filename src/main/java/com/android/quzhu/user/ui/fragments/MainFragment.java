/*
 * Home screen built on the base list fragment with no list rows of its own: everything sits in one
 * HomeHeader, and a pull to refresh tells that header to reload.
 */
package com.android.quzhu.user.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.beans.event.RefreshLoadEvent;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.HomeHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页：下拉刷新，内容全部在 HomeHeader（轮播、推荐区域、优选房源、发布资讯）
 */
public class MainFragment extends BaseListFragment<Object> {

    private HomeHeader homeHeader;

    public static Fragment getInstance() {
        return new MainFragment();
    }

    @Override
    protected View setHeader() {
        // Created here, so getData must not run before the base class has asked for the header.
        homeHeader = new HomeHeader(mActivity);
        homeHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return homeHeader;
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected void getData(int page) {
        // The page number is ignored; each refresh reloads the whole header.
        homeHeader.refreshData();
    }

    //优选房源加载完成后结束刷新
    @Subscribe
    public void onEvent(RefreshLoadEvent event) {
        // Rows never exist, so an empty list is all that is ever set.
        setData(new ArrayList<>());
    }

    @Override
    protected int itemLayout() {
        // Never inflated, since no row is ever added.
        return 0;
    }

    @Override
    protected void itemConvert(ViewHolder viewHolder, Object item, int position) {
    }
}
