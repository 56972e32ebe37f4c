/*
 * Base RecyclerView adapter that keeps a list of items and optional click and long-click
 * listeners. Binding a row puts the listeners that are set on the row's root view, then hands the
 * item at that position to the subclass's convert. setData swaps the list and addData appends to
 * it, and both redraw every row.
 */
package com.android.quzhu.user.adapter.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of {@link CommonAdapter}: holds the data list and the item click listeners. The position
 * passed to the listeners is the index in {@link #getDatas()}. A click listener that convert puts
 * on the row view replaces the item click listener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * May be null; it is then treated as an empty list.
     */
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View itemView = holder.getConvertView();
        if (mOnItemClickListener != null) {
            // The lambda captures the position from bind time, and that is the index the listener
            // receives.
            itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, holder, position));
        }
        if (mOnItemLongClickListener != null) {
            itemView.setOnLongClickListener(v -> mOnItemLongClickListener.onItemLongClick(v, holder, position));
        }
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null binds nothing until
        // setData or addData.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Shows this list (kept by reference). */
    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        // Appends into the list currently held, which after setData is the caller's own list, so
        // that list grows too; a null argument only redraws.
        if (mDatas == null) mDatas = new ArrayList<>();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
