/*
 * Horizontal strip of recommended houses shown on a detail page. refresh either fills the adapter
 * or hides the whole view when there is nothing to show. Tapping a card opens HouseDetailActivity
 * for that house and then finishes the current activity half a second later. As a result, the new
 * detail page replaces the old one rather than stacking on top of it.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.utils.VarietyUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailLikeView extends LinearLayout {
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private View rootView;

    public DetailLikeView(Context context) {
        super(context);
        init();
    }

    public DetailLikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

        // Inflating with this as root attaches the layout and returns this view itself, so hiding
        // rootView hides the whole strip.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_like, this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CommonAdapter<HouseSimpleBean>(getContext(), R.layout.item_recommend_home_fragment, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseSimpleBean bean, int position) {
                ImageView imageView = (ImageView)holder.getView(R.id.image);
                VarietyUtil.setImage(DetailLikeView.this.getContext(), bean.image, imageView, R.mipmap.icon_home_detail_default);
                // Hides the trailing spacer on the last card only, so spacing appears between
                // cards but not after the final one.
                holder.setVisible(R.id.right_empty_view, position != adapter.getDatas().size() - 1);
                holder.setText(R.id.name_tv, bean.address);
                holder.setVisible(R.id.intro_tv, false);
                holder.setVisible(R.id.price_ll, true);
                holder.setText(R.id.min_price_tv, bean.minPrice);
                holder.setText(R.id.max_price_tv, bean.maxPrice);
            }
        };
        adapter.setOnItemClickListener((view, holder, position) ->{
            HouseSimpleBean bean = (HouseSimpleBean) adapter.getDatas().get(position);
            // getContext() must be an Activity here, both for launching and for the delayed
            // finish.
            HouseDetailActivity.show((Activity) getContext(), bean.id, bean.rentStyle);
            // Closes the current activity 500 ms after launching the new one, so a tapped
            // recommendation replaces the current detail page.
            new Handler().postDelayed(()->{
                ((Activity)getContext()).finish();
            }, 500);
        });
        recyclerView.setAdapter(adapter);
    }

    public void refresh(List<HouseSimpleBean> list){
        // A null or empty list hides the strip instead of showing an empty row.
        if (list == null || list.size() < 1) rootView.setVisibility(GONE);
        else adapter.setData(list);
    }
}
