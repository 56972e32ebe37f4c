/*
 * Home-screen recommendation strip: a horizontal RecyclerView of houses that stays hidden until
 * refresh loads at least one result. getData posts a JSON-serialized HouseParam to
 * HostApi.hotRegion, asking for joint-rent houses near the current activity's latitude and
 * longitude, ten at most. A successful reply with data replaces the adapter's list and shows the
 * view. Tapping an item opens HouseListActivity with that item's rent style, area code and id.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.HouseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，推荐部分
 */
public class HomeFragmentRecommendView extends LinearLayout {

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private View rootView;

    public HomeFragmentRecommendView(Context context) {
        super(context);
        init();
    }

    public HomeFragmentRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // rootView is this view, because inflate with a root attached returns that root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_home_fragment, this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<HouseSimpleBean>(getContext(), R.layout.item_recommend_home_fragment, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseSimpleBean item, int position) {
                VarietyUtil.setImage(getContext(), item.image, holder.getView(R.id.image), R.mipmap.icon_home_detail_default);
                // Every item gets the right spacer and only position 0 also gets the left one, so
                // the strip has one leading gap and a gap after each card.
                holder.setVisible(R.id.right_empty_view, true);
                holder.setVisible(R.id.left_empty_view, position == 0);
                holder.setText(R.id.name_tv, item.name);
                holder.setText(R.id.intro_tv, item.detail);
            }
        };
        adapter.setOnItemClickListener((view, viewHolder, position) -> {
            // The adapter is raw-typed, so the entry is cast back to HouseSimpleBean; position
            // indexes the same list last passed to setData.
            HouseSimpleBean bean = (HouseSimpleBean) adapter.getDatas().get(position);
            HouseListActivity.show((Activity) getContext(), bean.rentStyle, bean.areaCode, bean.id);
        });
        recyclerView.setAdapter(adapter);
        rootView.setVisibility(GONE);
    }

    public void refresh() {
        getData();
    }

    private void getData() {
        HouseParam param = new HouseParam();
        param.rentStyle = "JOINT_RENT";
        // Coordinates come from VarietyUtil, using the Activity resolved from this view's context.
        param.latitude = VarietyUtil.getLat(VarietyUtil.getActivity(getContext()));
        param.longitude = VarietyUtil.getLon(VarietyUtil.getActivity(getContext()));
        param.size = 10;
        Gson gson = new Gson();
        // The param is sent as the JSON request body through upJson, not as form fields.
        String json = gson.toJson(param);
        OkGo.<List<HouseSimpleBean>>post(HostApi.hotRegion())
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<List<HouseSimpleBean>>((Activity) getContext(), false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> response) {
                        // An empty list leaves the strip as it was, which is hidden if it was
                        // never filled.
                        if (response.size() > 0) {
                            adapter.setData(response);
                            rootView.setVisibility(VISIBLE);
                        }
                    }
                });
    }

}
