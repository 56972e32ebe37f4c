/*
 * Lists image strings in rank-style rows, with optional header, footer and empty-state views
 * wrapped around the data. getItemCount and getItemViewType together decide which slot each
 * position holds, and getRealItemPosition removes the header offset before data is read. The row
 * display mode comes from setType, and taps go to the OnItemClickListener.
 */
package com.android.quzhu.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.utils.VarietyUtil;

import java.util.ArrayList;
import java.util.List;

public class ZBInviteAdapter extends RecyclerView.Adapter {

	private List<String> mDatas = new ArrayList<>();
	private Context mContext;
	private int type = 0;
	/**
	 * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
	 */
	private int ITEM_TYPE_NORMAL = 0;
	private int ITEM_TYPE_HEADER = 1;
	private int ITEM_TYPE_FOOTER = 2;
	private int ITEM_TYPE_EMPTY = 3;
	private View mHeaderView;
	private View mFooterView;
	private View mEmptyView;
	private OnItemClickListener listener;

	public ZBInviteAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(List<String> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	public void setType(int type) {
		this.type = type;
	}

	public void addData(List<String> mDatas) {
		// Appends into the currently held list, which is the caller's own list if that list was
		// passed to setData.
		this.mDatas.addAll(mDatas);    //可添加新数据
		notifyDataSetChanged();
	}

	public List<String> getDatas() {
		return mDatas;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == ITEM_TYPE_HEADER) {
			return new ViewHolder(mHeaderView);

		} else if (viewType == ITEM_TYPE_EMPTY) {
			return new ViewHolder(mEmptyView);

		} else if (viewType == ITEM_TYPE_FOOTER) {
			return new ViewHolder(mFooterView);
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_zb_rank,
				parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemViewType(int position) {

		// The header is checked first, then the footer, then the empty state. Example: a header,
		// three items and a footer give five positions, with 0 as the header, 4 as the footer and
		// 1 to 3 as data rows.
		if (mHeaderView != null && position == 0) {
			return ITEM_TYPE_HEADER;

		} else if (mFooterView != null && position == getItemCount() - 1) {
			return ITEM_TYPE_FOOTER;

		} else if (mEmptyView != null && mDatas.size() == 0) {
			return ITEM_TYPE_EMPTY;

		} else {
			return ITEM_TYPE_NORMAL;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {

		int type = getItemViewType(p);

		if (type == ITEM_TYPE_HEADER || type == ITEM_TYPE_FOOTER || type == ITEM_TYPE_EMPTY) {
			return;
		}

		// Shifts past the header, so in the five-position example, position 1 reads mDatas index
		// 0.
		final int position = getRealItemPosition(p);

		String bean = mDatas.get(position);

		ViewHolder viewHolder = (ViewHolder) holder;
		// the display mode comes from setType, not from the view type
		if (this.type == 0) {
			viewHolder.indexTV.setVisibility(View.VISIBLE);
			viewHolder.levelTV.setVisibility(View.GONE);
		} else {
			viewHolder.indexTV.setVisibility(View.GONE);
			viewHolder.levelTV.setVisibility(View.VISIBLE);
		}
		// headIV is hidden on every data row; the image is drawn into headImg instead.
		viewHolder.headIV.setVisibility(View.GONE);
		VarietyUtil.setImage(mContext, bean, viewHolder.headImg);
	}

	private int getRealItemPosition(int position) {
		return mHeaderView != null ? position - 1 : position;
	}

	@Override
	public int getItemCount() {
		// The count is the data size, plus one each for a header and a footer, plus one for the
		// empty view when there is no data.
		int count = mDatas.size();
		if (mEmptyView != null && count == 0) {
			count++;
		}
		if (mHeaderView != null) {
			count++;
		}
		if (mFooterView != null) {
			count++;
		}
		return count;
	}

	public void addHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	public void addFooterView(View footerView) {
		mFooterView = footerView;
		// The footer is set before notifying, so getItemCount already includes it and the last
		// index is the new footer's slot.
		notifyItemInserted(getItemCount() - 1);
	}

	public void setEmptyView(View view) {
		mEmptyView = view;
		notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		TextView nameTV;
		ImageView headIV;
		TextView levelTV;
		TextView indexTV;
		ImageView headImg;

		ViewHolder(View view) {
			super(view);
			nameTV = view.findViewById(R.id.name_tv);
			headIV = view.findViewById(R.id.head_iv);
			levelTV = view.findViewById(R.id.level_tv);
			indexTV = view.findViewById(R.id.index_tv);
			headImg = view.findViewById(R.id.head_img);
			view.setOnClickListener(view1 -> {
				if (listener != null) {
					// Reports the raw adapter position, which includes the header slot; when a
					// header is present, subtract one to get the data index.
					listener.onItemClick(view, getAdapterPosition());
				}
			});
		}
	}
}
