/*
 * Drives a paged, pull-to-refresh list fragment that first loads only when it becomes visible.
 * `init` builds the adapter, with an optional header wrapper, and the refresh listeners, then
 * calls `lazyLoad`. `lazyLoad` starts an auto refresh only when the views are ready, the fragment
 * is visible and no data has loaded yet. Refresh resets `pageNO` to 1 and calls `getData`. The
 * subclass passes the result to `setData`, which replaces or appends rows, manages the page count
 * and sets `mHasLoadedOnce`.
 */
package com.android.quzhu.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.adapter.common.wrapper.HeaderAndFooterWrapper;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.base.BaseLazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseLazyLoadFragment{

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.empty_layout)
  LinearLayout emptyLayout;

  /**
   * Holds the next page to request. It starts at 1, is reset on refresh and is advanced only by
   * `setData` after a page of 10 or more items.
   */
  private int pageNO = 1;
  public ListParams listParams = new ListParams();

  protected CommonAdapter<T> adapter;
  protected HeaderAndFooterWrapper wrapAdapter;

  private          View header;

  @Override
  protected void lazyLoad() {
    // All three flags must allow loading, so a fragment that has already received data does not
    // refresh again when it becomes visible.
    if (!isPrepared || !isVisible || mHasLoadedOnce) {
      return;
    }
    if (refreshLayout != null) {
      refreshLayout.autoRefresh();
    }
  }

  @Override
  protected void init(View rootView) {

    // `isPrepared` must be set before the `lazyLoad` call at the end of `init`, so a fragment that
    // is already visible starts loading once its views exist.
    isPrepared = true;
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

    adapter = new CommonAdapter<T>(mActivity, itemLayout(), new ArrayList<T>()) {
      @Override
      protected void convert(ViewHolder viewHolder, T item, int position) {
        itemConvert(viewHolder, item, position);
      }
    };

    // Unlike the activity, the header comes only from `setHeader`; a non-null view adds the
    // wrapper.
    header = setHeader();
    if(header != null){
      wrapAdapter = new HeaderAndFooterWrapper(adapter);
      wrapAdapter.addHeaderView(header);
      recyclerView.setAdapter(wrapAdapter);
    }else{
      recyclerView.setAdapter(adapter);
    }
    adapter.setOnItemClickListener((view, holder, position) -> onItemClicked(view, holder, position));

    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        listParams.index = pageNO;
        getData(pageNO);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNO = 1;
        listParams.index = pageNO;
        getData(pageNO);
      }
    });


    listParams.index = pageNO;
    listParams.data = new CommonParams();

    // Load-more is disabled while the rows do not fill the screen.
    refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

    lazyLoad();

    VarietyUtil.setRefreshLoadType(refreshLayout, setLoadType());
  }

  /**
   * Re-enables refresh and load-more and hides the empty view before refreshing; `emptyLayout`
   * must already be bound.
   */
  public void refresh(){
    emptyLayout.setVisibility(View.GONE);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.autoRefresh();
  }

  protected VarietyUtil.RefreshLoadType setLoadType(){
    return VarietyUtil.RefreshLoadType.BOTH;
  }

  protected abstract void itemConvert(ViewHolder viewHolder, T item, int position);

  protected abstract int  itemLayout();

  protected View setHeader(){
    return null;
  };

  /**
   * When this returns false, `mHasLoadedOnce` is never set, so `lazyLoad` can start a refresh each
   * time its conditions are met.
   */
  protected boolean setLazyLoad() { return true; }

  protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) { }

  protected abstract void getData(int page);

  @Override
  protected int initLayout() {
    return R.layout.fragment_recyclerview;
  }

  @Override
  protected void initData(Bundle savedInstanceState) { }

  public void setData() {

  }

  public void loadFinish(){
    if(refreshLayout != null){
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
  }

  public void setData(List<T> datas) {
    // Load types `ENABLE` and `REFRESH` always replace the rows; only other types append pages
    // after the first.
    if (pageNO == 1 || setLoadType() == VarietyUtil.RefreshLoadType.ENABLE || setLoadType() == VarietyUtil.RefreshLoadType.REFRESH) {
      VarietyUtil.setRefreshLoadType(refreshLayout, setLoadType());
      adapter.setData(datas);
    } else {
      adapter.addData(datas);
    }

    if (wrapAdapter != null)
    {
      wrapAdapter.notifyDataSetChanged();
    }

    // With a header, the indicators are finished and an empty list is not shown as empty. Without
    // a header, an empty list returns early, before `mHasLoadedOnce` is set, so a later `lazyLoad`
    // can retry.
    if (header != null) {
      loadFinish();
    } else if (adapter.getDatas() == null || adapter.getDatas().size() < 1) {
      setEmptyStatus();
      return;
    }

    // Example: 10 items advance `pageNO` from 1 to 2, while 9 items disable load-more and leave
    // `pageNO` unchanged.
    if (datas != null && datas.size() < 10 && refreshLayout != null) {
      refreshLayout.setEnableLoadMore(false);
    } else {
      pageNO++;
    }
    if (setLazyLoad()) {
      mHasLoadedOnce = true;
    }
  }

  public void setEmptyStatus() {
    // Finishes the indicators before applying the empty view and load-type state.
    loadFinish();
    VarietyUtil.setBaseListEmptyStatus(adapter, emptyLayout, refreshLayout, setLoadType());
  }
}
