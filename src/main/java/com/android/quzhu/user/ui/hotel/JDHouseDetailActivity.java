/*
 * House detail screen with a transparent title bar and a five-column staggered grid of furniture
 * images. initData calls initFurnitureRV, which sets the layout manager and builds a
 * CommonAdapter. That adapter labels each cell with its position followed by 号实施 and loads the
 * cell's image string with Glide. initFurnitureRV then fills the adapter from
 * VarietyUtil.getImages().
 */
package com.android.quzhu.user.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bumptech.glide.Glide;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;

public class JDHouseDetailActivity extends BaseActivity {

    /**
     * Starts this screen with an empty Bundle, so no house data is passed in.
     */
    public static void show(Activity activity) {
        Intent i = new Intent(activity, JDHouseDetailActivity.class);
        final Bundle bundle = new Bundle();
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @BindView(R.id.furniture_rv)
    RecyclerView furnitureRV;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        getTitleView().setBgTransparent();
        initFurnitureRV();
    }

    private void initFurnitureRV() {
        // Five spans in vertical orientation lay the items out in five columns that grow downward.
        furnitureRV.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        furnitureAdapter = new CommonAdapter<String>(this, R.layout.item_furniture_house_detail, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // position is zero based, so the first cell reads 0号实施.
                holder.setText(R.id.name_tv, position + "号实施");
                Glide.with(mContext).load(s).into(((ImageView) holder.getView(R.id.image)));
            }
        };
        // Nested scrolling is turned off for the grid, and setHasFixedSize tells RecyclerView that
        // adapter content changes do not change the grid's own size.
        furnitureRV.setNestedScrollingEnabled(false);
        furnitureRV.setHasFixedSize(true);
        furnitureRV.setAdapter(furnitureAdapter);
        furnitureAdapter.setData(VarietyUtil.getImages());
    }

    /**
     * Raw type that initFurnitureRV assigns, so it is null until initData has run.
     */
    private CommonAdapter furnitureAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_jd_house_detail;
    }
}
