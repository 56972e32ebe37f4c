/*
 * Lists the user's task records of one type, chosen in getInstance and read back in getExtras.
 * Each request writes that type into the shared listParams before posting it to the myCrowdRecord
 * URL. Rows show the name, rent range, share money and income. A tap opens ZBEarnDetailActivity
 * with that record's id.
 */
package com.android.quzhu.user.ui.undertake.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.undertake.ZBEarnDetailActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBTaskBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 任务记录：1 进行中，0 已中止
 */
public class ZBTaskListFragment extends BaseListFragment<ZBTaskBean> {

    /**
     * Set from the arguments before loading; sent as the record filter.
     */
    private int type;

    public static Fragment getInstance(int type) {
        ZBTaskListFragment fragment = new ZBTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle arguments) {
        // Reads the same key that getInstance stored.
        type = arguments.getInt("type");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_task_center;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ZBTaskBean item, int position) {
        holder.setText(R.id.name_tv, item.name);
        // Rents are held in hundredths and divided by 100 for display; share money and income
        // below are handled the same way.
        holder.setText(R.id.price_tv, "￥" + item.minRent / 100 + " ~ " + item.maxRent / 100);
        holder.setText(R.id.share_tv, item.shareMoney / 100);
        holder.setText(R.id.money_tv, item.income / 100);
        holder.setVisible(R.id.share_iv, false);
        VarietyUtil.setImage(mActivity, item.image, (ImageView) holder.getView(R.id.image), R.mipmap.icon_home_detail_default);
    }

    @Override
    protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // Reads from the adapter's data, so position must index the current list.
        ZBTaskBean bean = (ZBTaskBean) adapter.getDatas().get(position);
        ZBEarnDetailActivity.show(mActivity, bean.id);
    }

    /**
     * listParams.data must be a CommonParams or the cast throws; the type is written on every
     * call, so each request carries this fragment's type.
     */
    @Override
    protected void getData(int page) {
        ((CommonParams) listParams.data).type = type;
        OkGo.<List<ZBTaskBean>>post(ZbApi.myCrowdRecord())
                .upJson(new Gson().toJson(listParams))
                .tag(this)
                .execute(new DialogCallback<List<ZBTaskBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ZBTaskBean> beans) {
                        setData(beans);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure to update the empty view.
                        setEmptyStatus();
                    }
                });
    }
}
