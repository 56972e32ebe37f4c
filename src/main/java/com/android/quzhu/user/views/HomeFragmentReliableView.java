/*
 * Home-screen featured-house grid with three tabs. Each tab posts a HouseParam for its rent style
 * to HostApi.recommend, asking for four houses near the current location, and shows them in a
 * two-column staggered grid. The left tab asks for DOZEN_RENT, the center and right tabs both ask
 * for JOINT_RENT, and refresh always reloads DOZEN_RENT. setViewStatus repaints the three tabs so
 * that one looks selected, and every finished request, successful or not, posts a RefreshLoadEvent
 * on the default EventBus. The view starts hidden and becomes visible on the first non-empty
 * result.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.beans.event.RefreshLoadEvent;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页，优选房源
 */
public class HomeFragmentReliableView extends LinearLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * The three tab labels; all share onClick and setViewStatus restyles them together.
     */
    private TextView leftTV, centerTV, rightTV;
    private CommonAdapter adapter;
    private View rootView;

    public HomeFragmentReliableView(Context context) {
        super(context);
        init();
    }

    public HomeFragmentReliableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // rootView is this view itself, so setting its visibility shows or hides the whole
        // section.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_reliable_home_fragment, this);
        recyclerView = findViewById(R.id.recyclerView);
        leftTV = findViewById(R.id.left_tv);
        centerTV = findViewById(R.id.center_tv);
        rightTV = findViewById(R.id.right_tv);
        leftTV.setOnClickListener(this);
        centerTV.setOnClickListener(this);
        rightTV.setOnClickListener(this);
        rootView.setVisibility(GONE);
        adapter = new CommonAdapter<HouseSimpleBean>(getContext(), R.layout.item_reliable_home_fragment, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseSimpleBean item, int position) {
                VarietyUtil.setImage(getContext(), item.image, holder.getView(R.id.image), R.mipmap.icon_home_detail_default);
                holder.setText(R.id.name_tv, item.address);
                // Price range line: minPrice 1500 and maxPrice 2500 give ￥1500-2500元/月.
                holder.setText(R.id.price_tv, "￥" + item.minPrice + "-" + item.maxPrice + "元/月");
            }
        };
        // Opens HouseDetailActivity with the tapped house's id and rent style, read back from the
        // adapter's list by position.
        adapter.setOnItemClickListener((view, viewHolder, position) -> {
            HouseSimpleBean bean = (HouseSimpleBean) adapter.getDatas().get(position);
            HouseDetailActivity.show((Activity) getContext(), bean.id, bean.rentStyle);
        });
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        rootView.setVisibility(GONE);
        // Marks the left tab selected to match the DOZEN_RENT data that refresh loads.
        setViewStatus(leftTV);
    }

    /**
     * Loads DOZEN_RENT without touching the tab styling, so the highlight stays on whichever tab
     * was last tapped.
     */
    public void refresh() {
        getData("DOZEN_RENT");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            getData("DOZEN_RENT");
        } else if (v.getId() == R.id.center_tv) {
            getData("JOINT_RENT");
        } else if (v.getId() == R.id.right_tv) {
            getData("JOINT_RENT");
        }
        // Restyling happens at once, before any response arrives, for any of the three ids.
        setViewStatus(v);
    }

    private void getData(String style) {
        // Builds the request body from the given rent style, coordinates from the Activity behind
        // this view's context, and a page size of 4, then serializes it to JSON with Gson.
        HouseParam param = new HouseParam();
        param.rentStyle = style;
        param.latitude = VarietyUtil.getLat(VarietyUtil.getActivity(getContext()));
        param.longitude = VarietyUtil.getLon(VarietyUtil.getActivity(getContext()));
        param.size = 4;
        Gson gson = new Gson();
        String json = gson.toJson(param);
        OkGo.<List<HouseSimpleBean>>post(HostApi.recommend())
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<List<HouseSimpleBean>>((Activity) getContext(), false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> response) {
                        // Visibility is only ever turned on here. setData runs even for an empty
                        // list, so an empty reply on a later tab clears the grid while the section
                        // stays visible.
                        if (response.size() > 0) {
                            rootView.setVisibility(VISIBLE);
                        }
                        adapter.setData(response);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo runs onFinish after both success and error, so the event is posted
                        // once per request either way, after the callback's own finish handling.
                        super.onFinish();
                        EventBus.getDefault().post(new RefreshLoadEvent());
                    }
                });
    }

    /**
     * The tab whose id matches v gets text color #49C0BE and its checked background, and the other
     * two get #7A7878 with their normal backgrounds. When the center tab is selected it uses a
     * flat background color instead of a drawable. Any other id leaves the tabs unchanged.
     */
    private void setViewStatus(View v) {
        if (v.getId() == R.id.left_tv) {
            leftTV.setTextColor(Color.parseColor("#49C0BE"));
            centerTV.setTextColor(Color.parseColor("#7A7878"));
            rightTV.setTextColor(Color.parseColor("#7A7878"));
            leftTV.setBackgroundResource(R.drawable.shape_reliable_tab_left_checked_bg);
            centerTV.setBackgroundResource(R.drawable.shape_reliable_tab_center_bg);
            rightTV.setBackgroundResource(R.drawable.shape_reliable_tab_right_normal_bg);
        } else if (v.getId() == R.id.center_tv) {
            leftTV.setTextColor(Color.parseColor("#7A7878"));
            centerTV.setTextColor(Color.parseColor("#49C0BE"));
            rightTV.setTextColor(Color.parseColor("#7A7878"));
            leftTV.setBackgroundResource(R.drawable.shape_reliable_tab_left_normal_bg);
            centerTV.setBackgroundColor(Color.parseColor("#F3F0EB"));
            rightTV.setBackgroundResource(R.drawable.shape_reliable_tab_right_normal_bg);
        } else if (v.getId() == R.id.right_tv) {
            leftTV.setTextColor(Color.parseColor("#7A7878"));
            centerTV.setTextColor(Color.parseColor("#7A7878"));
            rightTV.setTextColor(Color.parseColor("#49C0BE"));
            leftTV.setBackgroundResource(R.drawable.shape_reliable_tab_left_normal_bg);
            centerTV.setBackgroundResource(R.drawable.shape_reliable_tab_center_bg);
            rightTV.setBackgroundResource(R.drawable.shape_reliable_tab_right_checked_bg);
        }
    }

}
