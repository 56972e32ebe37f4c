/*
 * Shows the top three ranked entries in a three-column grid, giving each a gold, silver or orange
 * crown and ring by position, plus a link that opens the full ranking screen. refresh fills the
 * grid from a supplied list, or fetches the top three from the server when that list is null or
 * empty. Both paths cut the data to at most three items before passing it to the adapter. A failed
 * fetch hides the whole view.
 */
package com.android.quzhu.user.ui.undertake.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.undertake.ZBRankActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBRankBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class ZBRankView extends LinearLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView rankTV;
    private CommonAdapter adapter;

    public ZBRankView(Context context) {
        super(context);
        init();
    }

    public ZBRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_zb_rank, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rankTV = (TextView) findViewById(R.id.rank_tv);
        rankTV.setOnClickListener(this);
        // Three columns, so the three entries sit in one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);

        // Starts with an empty list; items arrive later through refresh or getRankTask.
        adapter = new CommonAdapter<ZBRankBean>(getContext(), R.layout.item_zb_rank_view, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, ZBRankBean bean, int position) {
                VarietyUtil.setImage(VarietyUtil.getActivity(ZBRankView.this.getContext()), bean.avatar, (ImageView) holder.getView(R.id.image),
                        R.mipmap.icon_head_default);
                holder.setText(R.id.name_tv, bean.name);
                holder.setText(R.id.number_tv, "签单数: " + bean.signingNums + "单");
                ImageView circleIV = (ImageView) holder.getView(R.id.circle_iv);
                ImageView crownIV = (ImageView) holder.getView(R.id.crown_iv);
                // Position picks the medal colours. setData never receives more than three items,
                // so positions stay between 0 and 2 and every row gets its images.
                if (position == 0) {
                    crownIV.setImageResource(R.mipmap.icon_zb_rank_crown_yellow);
                    circleIV.setImageResource(R.mipmap.icon_zb_rank_circle_yellow);
                } else if (position == 1) {
                    crownIV.setImageResource(R.mipmap.icon_zb_rank_crown_silver);
                    circleIV.setImageResource(R.mipmap.icon_zb_rank_circle_silver);
                } else if (position == 2) {
                    crownIV.setImageResource(R.mipmap.icon_zb_rank_crown_orange);
                    circleIV.setImageResource(R.mipmap.icon_zb_rank_circle_orange);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void hiddenMore() {
        // INVISIBLE rather than GONE keeps the link's space in the layout.
        rankTV.setVisibility(INVISIBLE);
    }

    public void refresh(List<ZBRankBean> list) {
        if (list != null && list.size() > 0) {
            // subList gives a view of the caller's first three elements; with five entries, only
            // those at indexes 0 to 2 are shown.
            adapter.setData(list.size() > 3 ? list.subList(0, 3) : list);
        }else {
            // Null or empty input triggers a server fetch instead of clearing the grid.
            getRankTask();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_tv) {
            // The context is cast to Activity, so this view must be inflated with an activity
            // context.
            ZBRankActivity.show((Activity) getContext());
        }
    }

    private void getRankTask() {
        OkGo.post(ZbApi.rankThreeCrowd()).execute(new DialogCallback<List<ZBRankBean>>(VarietyUtil.getActivity(getContext()), false) {
            @Override
            public void handleSuccess(List<ZBRankBean> list) {
                // A null or empty response leaves the grid unchanged; failures are handled below.
                if (list != null && list.size() > 0) {
                    adapter.setData(list.size() > 3 ? list.subList(0, 3) : list);
                }
            }

            @Override
            public void handleFail(BaseBean baseBean) {
                setVisibility(GONE);
            }
        });
    }
}
