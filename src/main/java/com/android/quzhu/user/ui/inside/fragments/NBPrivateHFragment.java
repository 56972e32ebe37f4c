/*
 * Shows the user's own house listings as a paged list. It follows the same pattern as
 * NBPrivateCFragment: initData creates a HouseParam with isMy set to 1 inside a ListParams,
 * getData sets the page index and posts that object to the house endpoint, and itemConvert fills
 * the house layout. A keyword search or a RecodeEvent reloads the list.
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
import com.android.quzhu.user.ui.inside.NBAddHouseActivity;
import com.android.quzhu.user.ui.inside.NBRecodeActivity;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.android.quzhu.user.ui.inside.beans.RecodeEvent;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NBPrivateHFragment extends BaseListFragment<NBDetailBean> {

    private HouseParam param;
    private ListParams<HouseParam> listParams;

    public static Fragment getInstance() {
        return new NBPrivateHFragment();
    }

    /**
     * Writes the keyword into param, which is created in initData, and then reloads through the
     * base class.
     */
    public void refresh(String text) {
        param.keyWord = text;
        refresh();
    }

    /**
     * A RecodeEvent causes a reload, so changes made in the follow-up screen show up in the list.
     */
    @Subscribe
    public void refreshEvent(RecodeEvent event) {
        refresh();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        param = new HouseParam();
        // isMy = 1 limits the results to houses the user issued.
        param.isMy = 1;
        listParams = new ListParams<>();
        listParams.data = param;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_public_house_fragment;
    }

    @Override
    protected void getData(int index) {
        listParams.index = index;
        getDataTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, NBDetailBean bean, int position) {

        holder.setText(R.id.left_tv, "跟进记录");
        holder.setText(R.id.right_tv, "修改");
        // The true flag opens the follow-up records in house mode. The right button opens the
        // house edit screen for the same id.
        holder.setOnClickListener(R.id.left_tv, v -> NBRecodeActivity.show(mActivity, bean.id, true));
        holder.setOnClickListener(R.id.right_tv, v -> NBAddHouseActivity.show(mActivity, bean.id));

        holder.setText(R.id.name_tv, bean.name);
        holder.setText(R.id.owner_name_tv, "业主姓名：" + bean.ownerName);
        holder.setText(R.id.phone_tv, "电话：" + bean.ownerTel);
        holder.setText(R.id.rent_tv, "租赁方式：" + bean.rentStyle);
        holder.setText(R.id.intro_tv, "房屋概况：" + bean.situation);
        holder.setText(R.id.area_tv, "面积：" + bean.acreage);
        // The rent is divided by 100 with integer division, so 123456 is shown as 1234.
        holder.setText(R.id.rent_price_tv, "期望租金：" + (bean.rentMoney / 100));
        holder.setText(R.id.time_tv, "采集时间：" + bean.collectionTime);
        holder.setChecked(R.id.public_cb, bean.isPublic == 1);
    }

    private void getDataTask() {
        Gson gson = new Gson();
        String s = gson.toJson(listParams);
        PostRequest<List<NBDetailBean>> request = OkGo.post(HostApi.getMyIssueHouse());
        request.upJson(s).execute(new DialogCallback<List<NBDetailBean>>(mActivity, false) {
            @Override
            public void handleSuccess(List<NBDetailBean> data) {
                setData(data);
            }

            @Override
            public void onFinish() {
                // Updates the empty view after success or failure alike, since onFinish runs in
                // both cases.
                setEmptyStatus();
            }
        });
    }
}
