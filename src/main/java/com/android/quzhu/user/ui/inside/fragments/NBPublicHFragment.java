/*
 * Shows a paged list of house records fetched with isMy set to 0, and lets an outside caller
 * filter it by keyword. initData builds one HouseParam wrapped in a ListParams request body. Each
 * page load writes the page number into that body and posts it as JSON. The response is handed to
 * the base list, and the empty state is updated when the request finishes. Each row shows owner
 * and rent details and opens a record screen or a detail screen for the row's id.
 */
package com.android.quzhu.user.ui.inside.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.inside.NBHDetailActivity;
import com.android.quzhu.user.ui.inside.NBRecodeActivity;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

public class NBPublicHFragment extends BaseListFragment<NBDetailBean> {

    /**
     * Filter object held inside listParams.data, so keyword changes made here are carried by every
     * later request.
     */
    private HouseParam param;
    /**
     * Request body sent on every page load; its index is overwritten by getData before each post.
     */
    private ListParams<HouseParam> listParams;

    public static Fragment getInstance() {
        NBPublicHFragment fragment = new NBPublicHFragment();

        return fragment;
    }

    /**
     * Needs initData to have run first, because param is created there; refresh() then reloads the
     * list with the new keyword.
     */
    public void refresh(String keyword){
        param.keyWord = keyword;
        refresh();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        param = new HouseParam();
        // Every request from this fragment carries isMy = 0.
        param.isMy = 0;
        listParams = new ListParams<>();
        listParams.data = param;
    }

    @Override
    protected void getData(int nowPage) {
        // Stores the page the base list asks for, so the JSON posted next targets that page.
        listParams.index = nowPage;
        getDataTask();
    }


    @Override
    protected void itemConvert(ViewHolder holder, NBDetailBean itemT, int index) {
        // The public_ll block is hidden in every row of this list.
        holder.setVisible(R.id.public_ll, false);

        // Both buttons pass the row's id; the record screen also gets true as its extra flag.
        holder.setOnClickListener(R.id.right_tv, view -> NBRecodeActivity.show(mActivity, itemT.id, true));
        holder.setOnClickListener(R.id.left_tv, view -> NBHDetailActivity.show(mActivity, itemT.id));

        holder.setText(R.id.name_tv, itemT.name);
        holder.setText(R.id.owner_name_tv, "业主姓名：" + itemT.ownerName);
        holder.setText(R.id.phone_tv, "电话：" + itemT.ownerTel);
        holder.setText(R.id.rent_tv, "租赁方式：" + itemT.rentStyle);
        holder.setText(R.id.intro_tv, "房屋概况：" + itemT.situation);
        holder.setText(R.id.area_tv, "面积：" + itemT.acreage);
        // The rent is shown as the stored rentMoney divided by 100.
        holder.setText(R.id.rent_price_tv, "期望租金：" + itemT.rentMoney / 100);
        holder.setText(R.id.time_tv, "采集时间：" + itemT.collectionTime);
        // The checkbox is ticked only when isPublic equals exactly 1; any other value leaves it
        // unticked.
        holder.setChecked(R.id.public_cb, itemT.isPublic == 1);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_public_house_fragment;
    }

    private void getDataTask() {
        // Serialises the whole request body, including the page index and the filter, at the
        // moment of the call.
        String json = new Gson().toJson(listParams);
        OkGo.<List<NBDetailBean>>post(HostApi.getMyIssueHouse())
                .upJson(json)
                .execute(new DialogCallback<List<NBDetailBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<NBDetailBean> result) {
                        setData(result);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after a request ends, whether it succeeded or
                        // failed, so the empty view is refreshed either way.
                        setEmptyStatus();
                    }
                });
    }
}
