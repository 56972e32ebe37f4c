/*
 * Lists paid rent bills with the same row layout as the unpaid list, in read-only form. Bills come
 * from one GET with status 1 and replace the adapter data. Each row shows the joined detail text
 * and a total from the first amount row, with the pay button disabled.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.beans.BillBean;
import com.aries.ui.view.radius.RadiusTextView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class BillList2Fragment extends BaseListFragment<BillBean> {
    public static Fragment getInstance() {
        BillList2Fragment fragment = new BillList2Fragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int itemLayout() {
        // Same layout as BillList1Fragment; itemConvert hides or disables the parts that only
        // unpaid bills use.
        return R.layout.item_bill_list_fragment;
    }

    @Override
    protected void getData(int p) {
        // Load-more is turned off again on each load, since the whole list comes in one request.
        refreshLayout.setEnableLoadMore(false);
        getList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void itemConvert(ViewHolder holder, BillBean bean, int p) {
        holder.setText(R.id.type_tv, "租房账单" + bean.name);
        holder.setText(R.id.right_tv, "已支付");
        holder.setVisible(R.id.price_ll, false);
        // The shared layout has a pay button, so here it is disabled and any listener removed, and
        // a recycled row cannot start a payment.
        RadiusTextView textView = holder.getView(R.id.pay_tv);
        textView.setEnabled(false);
        textView.setOnClickListener(null);
        // Joins detail rows as name then value separated by newlines, as the unpaid list does.
        StringBuffer buffer = new StringBuffer();
        if (bean.billsDetail != null) {
            for (int i = 0; i < bean.billsDetail.size(); i++) {
                buffer.append(bean.billsDetail.get(i).name);
                buffer.append(bean.billsDetail.get(i).value);
                if (i != bean.billsDetail.size() - 1)
                    buffer.append("\n");
            }
        }
        holder.setText(R.id.detail_tv, buffer.toString());
        // Only the first amount row is shown, prefixed with the yuan sign; first value "1500"
        // gives "￥1500", and no rows leaves "0".
        String amount = "0";
        if (bean.amount != null) {
            for (int i = 0; i < bean.amount.size(); i++) {
                ValueBean b = bean.amount.get(i);
                if (i == 0) {
                    amount = "￥" + b.value;
                }
            }
        }
        holder.setText(R.id.total_money_tv, amount);
    }

    private void getList() {
        // Status 1 asks for paid bills; onFinish updates the empty view after success or failure.
        OkGo.<ArrayList<BillBean>>get(FinanceApi.getUserBillList(1)).tag(this)
                .execute(new DialogCallback<ArrayList<BillBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(ArrayList<BillBean> response) {
                        adapter.setData(response);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

}
