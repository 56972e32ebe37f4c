/*
 * Lists unpaid rent bills and lets the user pay each one through a single shared PayDialog. The
 * dialog reports an order id, which is kept in orderID. When a PayStatusEvent arrives, the dialog
 * closes. If this fragment is resumed and the event is not from the split flow, the order is
 * checked on the server and the list reloads on success. Split-flow events reload the list
 * directly. The isActive flag is set in onResume and cleared in onStop, so only a visible instance
 * runs the server check.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.beans.BillBean;
import com.android.quzhu.user.views.PayDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class BillList1Fragment extends BaseListFragment<BillBean> {
    /**
     * Created once in initData and reused for every row's pay button.
     */
    private PayDialog dialog;
    /**
     * Order id handed back by the PayDialog callback; checkPayStatus sends it, so it holds the
     * last order started from this fragment.
     */
    private String orderID;
    /**
     * True between onResume and onStop; gates the server check so a hidden instance does not check
     * orders.
     */
    private boolean isActive = false;

    public static Fragment getInstance() {
        BillList1Fragment fragment = new BillList1Fragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_bill_list_fragment;
    }

    @Override
    protected void getData(int p) {
        getList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The bill list arrives in one request, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        dialog = new PayDialog(mActivity);
    }

    @Override
    protected void itemConvert(ViewHolder holder, BillBean bean, int p) {
        holder.setText(R.id.type_tv, "租房账单" + bean.name);
        holder.setText(R.id.right_tv, "请于：" + bean.maturityTime + "前交租");
        holder.setVisible(R.id.amount_ll, false);
        // Joins each detail row as name then value, with a newline between rows and none after the
        // last; rows ("Rent", "1000") and ("Water", "30") give "Rent1000\nWater30".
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
        // Each amount string stays empty unless a matching row exists, and an empty string hides
        // its view below.
        String amount1 = "", amount2 = "", amount3 = "";
        if (bean.amount != null) {
            for (int i = 0; i < bean.amount.size(); i++) {
                ValueBean b = bean.amount.get(i);
                // The current-period row shows name, value and the yuan unit, so value "1200"
                // gives "本期金额 1200元"; the overdue and penalty rows keep only the value.
                if (b.name.equals("本期金额")) {
                    amount1 = b.name + " " + b.value + "元";
                } else if (b.name.equals("已逾期")) {
                    amount2 = b.value;
                } else if (b.name.equals("违约金")) {
                    amount3 = b.value;
                }
            }
        }
        holder.setVisible(R.id.price1_tv, !TextUtils.isEmpty(amount1));
        holder.setText(R.id.price1_tv, amount1);
        holder.setVisible(R.id.price2_ll, !TextUtils.isEmpty(amount2));
        holder.setText(R.id.price2_tv, amount2);
        holder.setVisible(R.id.price3_ll, !TextUtils.isEmpty(amount3));
        holder.setText(R.id.price3_tv, amount3);
        // Builds {"id": bill id} and opens the dialog for this bill; the callback saves the order
        // id the dialog returns so checkPayStatus can use it.
        holder.setOnClickListener(R.id.pay_tv, v -> {
            Map p1 = new HashMap();
            p1.put("id", bean.id);
            dialog.setValue(FinanceApi.goPaymentPayBill(), p1, true, orderId -> this.orderID = orderId);
            dialog.show();
        });
    }

    /**
     * Status 0 asks for unpaid bills; the reply replaces the adapter data as a whole.
     */
    private void getList() {
        OkGo.<ArrayList<BillBean>>get(FinanceApi.getUserBillList(0)).tag(this)
                .execute(new DialogCallback<ArrayList<BillBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(ArrayList<BillBean> response) {
                        adapter.setData(response);
                    }

                    // Runs after success or failure, so the empty state always reflects the final
                    // data.
                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    /**
     * Sends {"id":"<orderID>"} built by string concatenation, so the id is inserted without
     * escaping; any successful reply triggers a reload and the reply text is not read.
     */
    private void checkPayStatus() {
        String p = "{\"id\":\"" + orderID + "\"}";
        OkGo.<String>post(FinanceApi.checkOrderIsPay()).tag(this).upJson(p).execute(new DialogCallback<String>(mActivity, false) {
            @Override
            public void handleSuccess(String paySuccess) {
                refresh();
            }
        });
    }

    /**
     * Every PayStatusEvent closes an open pay dialog, even while this fragment is stopped; only
     * the server check depends on isActive and the event's source.
     */
    @Subscribe
    public void checkPayStatus(PayStatusEvent event) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (isActive && !"splitActivity".equals(event.param))
            checkPayStatus();
    }

    /**
     * Receives the same events as the method above; only "splitActivity" ones reload here, with no
     * server check and no isActive test.
     */
    @Subscribe
    public void checkSplitPay(PayStatusEvent event) {
        if (event.param.equals("splitActivity"))
            refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }
}
