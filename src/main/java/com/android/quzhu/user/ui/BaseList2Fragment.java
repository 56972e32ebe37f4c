/*
 * Abstract fragment for a paged list inside a SmartRefreshLayout. Subclasses supply the item
 * layout, bind items and fetch a page in getData, then call setData or setEmptyStatus. pageNO is
 * reset to 1 on refresh, requested unchanged on load-more and advanced by setData after each page
 * of 10 or more. A refresh always starts in init, and setData does not check for an empty list, so
 * callers must call setEmptyStatus themselves.
 */
package com.android.quzhu.user.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 超过10条的多条目的列表
 * 带有刷新，空数据页面
 */
public abstract class BaseList2Fragment<T> extends BaseFragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    protected LinearLayout emptyLayout;
    protected RecyclerView.LayoutManager layoutManager;
    public CommonAdapter adapter;

    /**
     * Next page to request; onRefresh resets it and only setData increments it.
     */
    private int pageNO = 1;

    protected abstract int itemLayout();

    protected abstract void itemConvert(ViewHolder holder, T item, final int position);

    protected abstract void getData(int page);

    @Override
    protected void init(View mainView) {
        // Runs before the adapter is attached, so an override can install a different layout
        // manager.
        setLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<T>(mActivity, itemLayout(), new ArrayList<T>()) {
            @Override
            protected void convert(ViewHolder holder, T t, int position) {
                itemConvert(holder, t, position);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((view, holder, pos) -> onItemClicked(view, holder, pos));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(pageNO);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNO = 1;
                getData(pageNO);
            }
        });
        // This always fires onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
        VarietyUtil.setRefreshLoadType(refreshLayout, setLoadType());
    }

    public void autoRefresh() {
        // Turns refresh and load-more back on and hides the empty view before refreshing, undoing
        // setEmptyStatus or an earlier last page.
        setRefreshAlive();
        refreshLayout.autoRefresh();
    }

    protected void setLayoutManager() {
        layoutManager = new LinearLayoutManager(mActivity);
    }

    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.BOTH;
    }

    protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int pos) {
    }

    public void loadFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    protected boolean setEnableLoadMore() {
        return true;
    }

    public void setData(List<T> data) {
        if (pageNO == 1) {
            VarietyUtil.setRefreshLoadType(refreshLayout, setLoadType());
            adapter.setData(data);
        } else
            adapter.addData(data);

        // A page under 10 items ends paging. With 10 items pageNO goes from 1 to 2; with 7,
        // load-more is disabled and pageNO is kept. An empty first page also reaches this point
        // and only disables load-more.
        if (data.size() < 10)
            refreshLayout.setEnableLoadMore(false);
        else
            pageNO++;
    }

    //没有数据的时候展示空布局
    public void setEmptyStatus() {
        // Stops the running indicators before the empty state is applied.
        loadFinish();
        VarietyUtil.setBaseListEmptyStatus(adapter, emptyLayout, refreshLayout, setLoadType());
    }

    public void setRefreshAlive() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        emptyLayout.setVisibility(View.GONE);
    }

}
