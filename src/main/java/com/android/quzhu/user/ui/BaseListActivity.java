/*
 * Drives a paged, pull-to-refresh list screen whose subclass supplies the item layout, the row
 * binding and the `getData` request. Refresh resets `pageNO` to 1 and load-more reuses the current
 * `pageNO`; both copy it into `listParams.index` before calling `getData(pageNO)`. The subclass
 * must then pass the result to `setData`. `setData` replaces or appends rows, advances `pageNO`
 * after a full page and turns load-more off after a short one. An optional header puts the adapter
 * inside a `HeaderAndFooterWrapper`, which changes how empty results and finishing are handled.
 */
package com.android.quzhu.user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.lib.common.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * `T` is the row item type that the inner `CommonAdapter` holds and passes to `itemConvert`.
 */
public abstract class BaseListActivity<T> extends BaseActivity{

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  protected SmartRefreshLayout refreshLayout;

  @BindView(R.id.empty_layout)
  LinearLayout emptyLayout;

  /**
   * Holds the page that the next `getData` call will ask for; it is shared by both refresh
   * listeners and `setData`.
   */
  public      int pageNO   = 1;
  public      CommonAdapter<T> adapter;

  public ListParams listParams = new ListParams();

  public HeaderAndFooterWrapper wrapAdapter;

  protected              View header;

  @Override
  public int initLayout() {
    return setLayout();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // The adapter starts with an empty list, so nothing shows until the first `setData` call.
    adapter = new CommonAdapter<T>(this, itemLayout(), new ArrayList<T>()) {
      @Override
      protected void convert(ViewHolder viewHolder, T item, int position) {
        itemConvert(viewHolder, item, position);
      }
    };

    // A layout id takes precedence over `setHeaderView`, and `setHeaderLayout` is called twice
    // here, so an override must return the same value each time.
    if(setHeaderLayout() != 0){
      header = LayoutInflater.from(this).inflate(setHeaderLayout(), null);
    }
    if(header == null && setHeaderView() != null) {
      header = setHeaderView();
    }
    // `wrapAdapter` exists only when a header exists, so later code uses it as a null check for
    // the header case.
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
        // On load-more, `pageNO` has already been advanced by the previous `setData`, so no
        // increment happens here.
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

    // The first load starts by itself only when the load type allows refresh and
    // `setAutoRefreshEnable` has not been overridden to return false.
    if((setLoadType() == VarietyUtil.RefreshLoadType.BOTH || setLoadType() == VarietyUtil.RefreshLoadType.REFRESH) && setAutoRefreshEnable()){
      refreshLayout.autoRefresh();
    }

    listParams.index = pageNO;
    listParams.data = new CommonParams();

    VarietyUtil.setRefreshLoadType(refreshLayout, setLoadType());
  }

  /**
   * Re-enables refresh and load-more and hides the empty view before refreshing, so an earlier
   * empty or last-page state does not block the new request.
   */
  public void autoRefresh(){
    setRefreshAlive();
    refreshLayout.autoRefresh();
  }

  public void loadFinish(){
    if(refreshLayout != null){
      // Both finish calls are delayed by 500 ms, so the refresh and load-more indicators close
      // together whichever action was running.
      refreshLayout.finishRefresh(500);
      refreshLayout.finishLoadMore(500);
    }
  }
  
  protected boolean setAutoRefreshEnable(){
    return true;
  }

  protected VarietyUtil.RefreshLoadType setLoadType(){
    return VarietyUtil.RefreshLoadType.BOTH;
  }

  protected abstract void itemConvert(ViewHolder viewHolder, T item, int position);

  protected abstract int  itemLayout();

  protected int setHeaderLayout() {
    return 0;
  }

  protected View setHeaderView(){
    return null;
  };

  protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) { }

  protected abstract void getData(int page);

  protected int setLayout(){
    return R.layout.activity_recyclerview;
  }

  /**
   * Example: a refresh returns 20 items, so `pageNO` is 1, the list is replaced and `pageNO`
   * becomes 2. A load-more then returns 7 items, which are appended, load-more is disabled and
   * `pageNO` stays at 2.
   */
  public void setData(List<T> datas) {
    // On the first page the configured load type is applied again before the rows are replaced.
    if (pageNO == 1) {
      VarietyUtil.setRefreshLoadType(refreshLayout, setLoadType());
      adapter.setData(datas);
    } else {
      adapter.addData(datas);
    }
    if (wrapAdapter != null)
    {
      wrapAdapter.notifyDataSetChanged();
    }

    // With a header, the indicators are finished and an empty result is not treated as empty,
    // because the header stays visible.
    if (header != null) {
      loadFinish();
    } else if (adapter.getDatas() == null || adapter.getDatas().size() < 1) {
      setEmptyStatus();
      return;
    }
    // Fewer than 10 items counts as the last page, so load-more is switched off and `pageNO` is
    // not advanced.
    if (datas != null && datas.size() < 10) {
      if(refreshLayout != null) {
        refreshLayout.setEnableLoadMore(false);
        return;
      }
    }
    pageNO++;
  }

  public void setEmptyStatus() {
    // The empty view is applied only when there is no header, but the indicators are always
    // finished.
    if(header == null) {
      VarietyUtil.setBaseListEmptyStatus(adapter, emptyLayout, refreshLayout, setLoadType());
    }
    loadFinish();
  }

  /**
   * Nothing is changed unless both views are bound.
   */
  public void setRefreshAlive(){
    if(refreshLayout != null && emptyLayout != null) {
      refreshLayout.setEnableLoadMore(true);
      refreshLayout.setEnableRefresh(true);
      emptyLayout.setVisibility(View.GONE);
    }
  }
}
