/*
 * Adapter that shows a list of header views first and then every row of an inner adapter, shifting
 * positions and view types so each header gets its own type and inner rows keep theirs.
 */
package com.android.quzhu.user.adapter.common.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.adapter.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above the rows of an inner adapter.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets view type 100000 + i, so the inner adapter's types must stay out of that
     * range.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final List<View> mHeaderViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // Does not notify the RecyclerView, so headers are best added before the wrapper is set on
        // one.
        mHeaderViews.add(view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) return BASE_ITEM_TYPE_HEADER + position;
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_HEADER && viewType < BASE_ITEM_TYPE_HEADER + getHeadersCount()) {
            // The header View itself becomes the holder's item view, so each header is created
            // once and never bound.
            return new ViewHolder(parent.getContext(), mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeadersCount()) return;
        // Inner positions start after the headers: with 2 headers, position 5 binds inner row 3.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }
}
