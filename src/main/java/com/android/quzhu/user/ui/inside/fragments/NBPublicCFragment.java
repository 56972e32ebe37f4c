/*
 * Shows the shared pool of customer records as a paged list. It posts the same request shape as
 * NBPrivateCFragment to the same endpoint, but with isMy set to 0. The list has no event
 * subscription, so it reloads only through refresh calls. Rows hide the public section and swap
 * the buttons: the left button opens the customer detail view and the right button opens the
 * follow-up records.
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
import com.android.quzhu.user.ui.inside.NBCDetailActivity;
import com.android.quzhu.user.ui.inside.NBRecodeActivity;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class NBPublicCFragment extends BaseListFragment<NBDetailBean> {

    private HouseParam param;
    private ListParams<HouseParam> listParams;

    public static Fragment getInstance() {
        return new NBPublicCFragment();
    }

    /**
     * Needs initData to have run first, because param is only created there.
     */
    public void refresh(String text) {
        param.keyWord = text;
        refresh();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        param = new HouseParam();
        // isMy = 0 asks the customer endpoint for public records instead of the user's own.
        param.isMy = 0;
        listParams = new ListParams<>();
        listParams.data = param;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_public_customer_fragment;
    }

    @Override
    protected void getData(int index) {
        listParams.index = index;
        getDataTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, NBDetailBean bean, int position) {
        // The public_ll section is hidden, yet the public_cb state is still set further down.
        holder.setVisible(R.id.public_ll, false);
        // The button roles are swapped compared with the private list: the right button opens the
        // follow-up records and the left button opens the detail view.
        holder.setOnClickListener(R.id.right_tv, v -> NBRecodeActivity.show(mActivity, bean.id, false));
        holder.setOnClickListener(R.id.left_tv, v -> NBCDetailActivity.show(mActivity, bean.id));

        holder.setText(R.id.name_tv, "姓名：" + bean.name);
        holder.setText(R.id.rent_type_tv, "租赁方式：" + bean.rentStyle);
        holder.setText(R.id.phone_tv, "电话：" + bean.phone);
        // Each bound is truncated by integer division, so 99 shows as 0.
        holder.setText(R.id.rent_price_tv, "期望租金：" + (bean.expectRentMin / 100) + ("~") + (bean.expectRentMax / 100));
        holder.setText(R.id.status_tv, "状态：" + (bean.isDeal == 1 ? "已签" : "未签"));
        holder.setText(R.id.house_type_tv, "期望户型：" + bean.expectHouseStyle);
        holder.setText(R.id.address_tv, bean.expectAddress);
        holder.setText(R.id.time_tv, "采集时间：" + bean.createTime);
        holder.setText(R.id.expect_tv, bean.otherExpect);
        holder.setChecked(R.id.public_cb, bean.isPublic == 1);
    }

    private void getDataTask() {
        Gson gson = new Gson();
        String s = gson.toJson(listParams);
        PostRequest<List<NBDetailBean>> request = OkGo.post(HostApi.getMyIssueCustomer());
        request.upJson(s).execute(new DialogCallback<List<NBDetailBean>>(mActivity, false) {
            @Override
            public void handleSuccess(List<NBDetailBean> data) {
                setData(data);
            }

            @Override
            public void onFinish() {
                // Always refreshes the empty state when the request ends, even if no data arrived.
                setEmptyStatus();
            }
        });
    }
}
