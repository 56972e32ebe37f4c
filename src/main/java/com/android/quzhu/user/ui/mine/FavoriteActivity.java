/*
 * Shows the user's saved houses as a paged list. The base list class calls getData with a page
 * index, which is stored in the shared ListParams and posted as JSON. Results go to setData, and
 * the empty state is refreshed when the request ends. Each row shows a price range, an image, a
 * validity block and a heart icon. Tapping the heart posts the house id and flips the local
 * collected flag on success. Tapping the image opens the house detail.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class FavoriteActivity extends BaseListActivity<HouseSimpleBean> {
    /**
     * This is the request body for every page load. It is created in initData and mutated by
     * getData, so initData must run before the first getData.
     */
    private ListParams params;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        Bundle params = new Bundle();
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    @Override
    protected void getData(int index) {
        params.index = index;
        getListTask();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("我的收藏");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_favorite;
    }

    @Override
    protected void itemConvert(ViewHolder holder, HouseSimpleBean item, int position) {
        holder.setText(R.id.name_tv, item.name);
        // minPrice and maxPrice must be integer strings, or parseInt throws. Both are divided by
        // 100, so 150000 and 300000 show as ￥1500~3000元/月.
        holder.setText(R.id.price_tv, "￥" + Integer.parseInt(item.minPrice) / 100 + "~"
                + Integer.parseInt(item.maxPrice) / 100 + "元/月");
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        VarietyUtil.setImage(this, item.image, imageView, R.mipmap.icon_home_detail_default);
        // The valid_ll block is visible only when isVaild equals 1.
        holder.setVisible(R.id.valid_ll, item.isVaild == 1);
        holder.setOnClickListener(R.id.status_iv, v -> {
            // position is captured when the row is bound and later used to index the adapter's
            // data list.
            collectTask(position);
        });
        holder.setImageResource(R.id.status_iv, item.isHouseCollect ?
                R.mipmap.icon_heart : R.mipmap.icon_heart_un_valid);
        holder.setOnClickListener(R.id.image, v -> {
            HouseDetailActivity.show(FavoriteActivity.this, item.id, item.rentStyle);
        });
    }

    @Override
    public void initData() {
        params = new ListParams();
    }

    private void getListTask() {
        String json = new Gson().toJson(params);
        ((PostRequest) OkGo.post(SystemApi.getHouseFav())
                .upJson(json))
                .execute(new DialogCallback<ArrayList<HouseSimpleBean>>(this, false) {
                    @Override
                    public void handleSuccess(ArrayList<HouseSimpleBean> obj) {
                        setData(obj);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs when the request completes, so the empty state is
                        // refreshed after the list data changes.
                        setEmptyStatus();
                    }
                });
    }

    private void collectTask(int position) {
        // The list and position are captured by the callback below and used again when the
        // response arrives.
        List<HouseSimpleBean> list = adapter.getDatas();
        Map<String, Object> params = new HashMap<>();
        params.put("id", list.get(position).id);
        String json = new Gson().toJson(params);
        ((PostRequest) OkGo.post(SystemApi.houseFav())
                .upJson(json))
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String obj) {
                        // The flag flips only after the server accepts the request, so a failed
                        // call leaves the heart icon unchanged.
                        list.get(position).isHouseCollect = !list.get(position).isHouseCollect;
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
