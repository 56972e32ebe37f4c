/*
 * Lists point records. getData posts the base class's listParams as JSON to the integralDetail URL
 * and passes the result to setData. Each row shows the record's name, its time and its count with
 * a plus sign, e.g. +5.
 */
package com.android.quzhu.user.ui.undertake.fragments;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 接单等级-积分明细
 */
public class ZBLevelDetailFragment extends BaseListFragment<ValueBean> {

    public static Fragment getInstance() {
        return new ZBLevelDetailFragment();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_earn_detail;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ValueBean item, int position) {
        // Hides terminal_tv and shows earn_tv, since the row layout has both.
        holder.setVisible(R.id.terminal_tv, false);
        holder.setVisible(R.id.earn_tv, true);
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.time_tv, item.times);
        holder.setText(R.id.earn_tv, "+" + item.nums);
    }

    @Override
    protected void getData(int page) {
        // Tagged with this fragment so OkGo can cancel its requests by tag.
        OkGo.<List<ValueBean>>post(ZbApi.integralDetail())
                .upJson(new Gson().toJson(listParams))
                .tag(this)
                .execute(new DialogCallback<List<ValueBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ValueBean> beans) {
                        setData(beans);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the empty view is updated either way.
                        setEmptyStatus();
                    }
                });
    }
}
