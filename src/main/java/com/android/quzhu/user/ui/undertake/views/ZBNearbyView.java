/*
 * Shows a horizontally scrolling list of nearby houses fetched from the server, filtered by a rent
 * type chosen through three tabs. init inflates the layout, highlights the first tab, wires up the
 * adapter and starts the first fetch. Each tab click restyles the tabs through setViewStatus, and
 * the first two tabs also swap rentType and fetch again. rentType is shared state: it goes into
 * every list request and into the detail screen opened when an item is tapped. The share icon on
 * each item asks the server for a share code before the share dialog opens.
 */
package com.android.quzhu.user.ui.undertake.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBHouseBean;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.ShareDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Map;

public class ZBNearbyView extends LinearLayout implements View.OnClickListener {

    private TextView title1, title2, title3;
    private View line1, line2, line3;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Starts as the first tab's type so the first fetch matches the highlighted tab; only onClick
     * changes it.
     */
    private String rentType = "JOINT_RENT";
    private ShareDialog shareDialog;

    public ZBNearbyView(Context context) {
        super(context);
        init();
    }

    public ZBNearbyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Created once and reused for every item's share.
        shareDialog = new ShareDialog(VarietyUtil.getActivity(getContext()));
        LayoutInflater.from(getContext()).inflate(R.layout.view_zb_nearby, this);
        // Must run before setViewStatus, which reads the title and line fields assigned here.
        findView();
        setViewStatus(title1, line1);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager1);

        // Starts with no data; rows appear only after getNearbyCrowdTask succeeds and calls
        // setData.
        adapter = new CommonAdapter<ZBHouseBean>(getContext(), R.layout.item_zb_nearyby_view, null) {
            @Override
            protected void convert(ViewHolder holder, ZBHouseBean houseBean, int position) {
                VarietyUtil.setImage(ZBNearbyView.this.getContext(), houseBean.image, (ImageView) holder.getView(R.id.image),
                        R.mipmap.icon_home_detail_default);
                holder.setText(R.id.name_tv, houseBean.name);
                // Rent and commission amounts are divided by 100 before display, so a minRent of
                // 150000 and a maxRent of 200000 show as a range from 1500 to 2000.
                holder.setText(R.id.month_price_tv, "￥ " + houseBean.minRent / 100 + " ~ " + houseBean.maxRent / 100);
                holder.setText(R.id.earn_price_tv, "￥ " + houseBean.minCommission / 100 + " ~ " + houseBean.maxCommission / 100);
                // The listener captures this row's bean, so the share always uses the house shown
                // in the tapped row.
                holder.setOnClickListener(R.id.share_iv, v -> {
                    shareTask(houseBean);
                });
            }
        };
        adapter.setOnItemClickListener((view, holder, position) -> {
            // The bean comes from the adapter's current data, and rentType is read at tap time, so
            // the detail screen gets the type of the tab selected now.
            ZBHouseBean bean = (ZBHouseBean) adapter.getDatas().get(position);
            HouseDetailActivity.show(VarietyUtil.getActivity(getContext()), bean.roomId, rentType);
        });
        recyclerView.setAdapter(adapter);

        // This first request uses the default JOINT_RENT type.
        getNearbyCrowdTask();
    }

    private void findView() {
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title1 = (TextView) findViewById(R.id.title_tv1);
        title2 = (TextView) findViewById(R.id.title_tv2);
        title3 = (TextView) findViewById(R.id.title_tv3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
    }

    @Override
    public void onClick(View v) {
        // Tabs one and two switch rentType and reload the list; tab three only moves the highlight
        // and leaves rentType and the list as they were.
        switch (v.getId()) {
            case R.id.layout1:
                setViewStatus(title1, line1);
                rentType = "JOINT_RENT";
                getNearbyCrowdTask();
                break;
            case R.id.layout2:
                setViewStatus(title2, line2);
                rentType = "DOZEN_RENT";
                getNearbyCrowdTask();
                break;
            case R.id.layout3:
                setViewStatus(title3, line3);
                break;
        }
    }

    /**
     * Resets all three tabs to the normal colour with hidden indicator lines, then highlights only
     * the given pair, so exactly one tab looks selected.
     */
    private void setViewStatus(TextView title, View line) {
        title1.setTextColor(getResources().getColor(R.color.color_333333));
        title2.setTextColor(getResources().getColor(R.color.color_333333));
        title3.setTextColor(getResources().getColor(R.color.color_333333));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        title.setTextColor(getResources().getColor(R.color.color_6FD4D2));
        line.setVisibility(View.VISIBLE);
    }

    private void getNearbyCrowdTask() {
        // Starts from the location map built for the activity and adds the selected type; the
        // whole map is sent as the JSON body.
        Map map = VarietyUtil.getLatLongMap(VarietyUtil.getActivity(getContext()));
        map.put("type", rentType);
        String json = new Gson().toJson(map);
        ((PostRequest) OkGo.post(ZbApi.nearbyCrowd()).upJson(json)).execute(new DialogCallback<List<ZBHouseBean>>(VarietyUtil.getActivity(getContext()), false) {
            @Override
            public void handleSuccess(List<ZBHouseBean> zbHouseBeans) {
                // A null result keeps the previous list on screen.
                if (zbHouseBeans != null) {
                    adapter.setData(zbHouseBeans);
                }
            }

            @Override
            public void handleFail(BaseBean baseBean) {
                // Any failure hides the whole view, not just the list, and nothing in this class
                // makes it visible again.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Registers the share for this house with the server first; the dialog opens only when that
     * request succeeds.
     */
    private void shareTask(ZBHouseBean bean) {
        String param = "{\"id\":\"" + bean.id + "\"}";
        ((PostRequest) OkGo.post(ZbApi.receiveCrowd()).upJson(param)).execute(new DialogCallback<CommonBean>(VarietyUtil.getActivity(getContext())) {
            @Override
            public void handleSuccess(CommonBean bean1) {
                // The share link joins Constants.shareUrl with the roomId and code returned by the
                // server, not the list bean's values; the price uses the same divide-by-100 range
                // as the list rows.
                shareDialog.setValue(bean.name, "￥"+bean.minRent/100+"~"+bean.maxRent/100, bean.image, Constants.shareUrl + "?roomId=" + bean1.roomId + "&code=" + bean1.code);
                shareDialog.show();
            }
        });
    }
}
