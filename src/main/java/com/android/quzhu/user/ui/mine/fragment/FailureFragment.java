/*
 * Lists orders fetched from FinanceApi.getMyDisableOrder() as a paged list built on
 * BaseListFragment. initData creates one ListParams that getData reuses: each page request stores
 * the page index in it, serializes the whole object with Gson and posts it as the JSON body.
 * Results go to setData, and itemConvert binds each row, showing the order status while hiding the
 * action menu and payment time rows.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.beans.OrderBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

public class FailureFragment extends BaseListFragment<OrderBean> {

    /**
     * Created once in initData and changed on every request, so initData must run before the first
     * getData call.
     */
    private ListParams params;

    public static Fragment getInstance() {
        return new FailureFragment();
    }

    @Override
    protected void getData(int index) {
        params.index = index;
        getOrder();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        params = new ListParams();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_paid_fragment;
    }

    @Override
    protected void itemConvert(ViewHolder holder, OrderBean bean, int position) {

        holder.setText(R.id.type_value_tv, bean.typeText);
        holder.setText(R.id.order_id_tv, bean.orderNo);
        // The stored amount is divided by 100 for display, e.g. 1250 shows as 12.5.
        holder.setText(R.id.price_tv, bean.amount / 100D);
        holder.setText(R.id.pay_time_tv, bean.payment);
        holder.setText(R.id.status_tv, bean.status);
        // The item layout is shared with the paid list; here the menu and pay-time rows are always
        // hidden, so a row offers no actions.
        holder.setVisible(R.id.menu_rl, false);
        holder.setVisible(R.id.pay_time_ll, false);


        // Each optional row is set visible or hidden on every bind because a recycled holder may
        // keep the visibility of an earlier item; an empty or null roomName hides the row.
        if (TextUtils.isEmpty(bean.roomName)) {
            holder.setVisible(R.id.name_ll, false);
        } else {
            holder.setVisible(R.id.name_ll, true);
            holder.setText(R.id.name_tv, bean.roomName);
        }

        // Only startTime decides whether the period row shows; it is rendered as start~end.
        if (TextUtils.isEmpty(bean.startTime)) {
            holder.setVisible(R.id.time_ll, false);
        } else {
            holder.setVisible(R.id.time_ll, true);
            holder.setText(R.id.time_tv, bean.startTime + "~" + bean.endTime);
        }


    }


    private void getOrder() {

        String json = new Gson().toJson(params);
        OkGo.<List<OrderBean>>post(FinanceApi.getMyDisableOrder())
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<List<OrderBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<OrderBean> body) {
                        setData(body);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }
}
