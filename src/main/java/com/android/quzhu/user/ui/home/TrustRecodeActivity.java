/*
 * Lists the user's hosting records. BaseListActivity drives loading through getData, which here
 * posts the inherited listParams as JSON and hands the returned list to setData. itemConvert then
 * renders each record into an item_trust_recode row.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.home.beans.TrustRecodeBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 房屋托管-托管记录
 */
public class TrustRecodeActivity extends BaseListActivity<TrustRecodeBean> {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, TrustRecodeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("托管记录");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void getData(int type) {
        getRecordTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_trust_recode;
    }

    @Override
    protected void itemConvert(ViewHolder holder, TrustRecodeBean item, int position) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.status_tv, item.status);
        // Shows the amount divided by 100, e.g. 250000 is displayed as 2500.
        holder.setText(R.id.price_tv, item.amount / 100);
        holder.setText(R.id.time_tv, item.timess);
    }

    private void getRecordTask() {
        Gson gson = new Gson();
        String json = gson.toJson(listParams);
        OkGo.<List<TrustRecodeBean>>post(HostApi.myHostingHouse())
                .upJson(json)
                .execute(new DialogCallback<List<TrustRecodeBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<TrustRecodeBean> data) {
                        setData(data);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }
}
