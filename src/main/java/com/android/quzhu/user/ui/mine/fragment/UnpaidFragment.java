/*
 * Lists unpaid orders from FinanceApi.getMyUnpaidOrder() and lets the user pay again or cancel
 * each one. Paying reuses one PayDialog, configured on each tap with FinanceApi.againToPay() and
 * the row's id; the dialog's callback stores the returned order id in orderID. A later
 * PayStatusEvent, handled only while isActive is set, closes the dialog and posts orderID to
 * checkOrderIsPay, then reloads. Events marked splitActivity reload the list directly, and
 * cancelling posts the id to cancelToPay and reloads on success.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.beans.OrderBean;
import com.android.quzhu.user.views.PayChooseView;
import com.android.quzhu.user.views.PayDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class UnpaidFragment extends BaseListFragment<OrderBean> {

    private ListParams params;
    /**
     * A single dialog is shared by all rows; it is created in initData, so rows can only bind
     * after that.
     */
    private PayDialog dialog;
    /**
     * Set only by the dialog callback; checkPayStatus sends whatever value this field last held.
     */
    private String orderID;
    /**
     * True from onResume until onStop, so checkPayStatus events are handled only in that window,
     * which includes the paused state.
     */
    private boolean isActive = false;

    public static Fragment getInstance() {
        return new UnpaidFragment();
    }

    @Override
    protected void getData(int index) {

        params.index = index;

        getOrderList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        params = new ListParams();
        dialog = new PayDialog(mActivity);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_unpaid_fragment;
    }

    @Override
    protected void itemConvert(ViewHolder holder, OrderBean bean, int position) {

        holder.setText(R.id.type_value_tv, bean.typeText);
        holder.setText(R.id.order_id_tv, bean.orderNo);
        // The stored amount is divided by 100 for display, e.g. 30000 shows as 300.0.
        holder.setText(R.id.total_money_tv, bean.amount / 100D);
        holder.setText(R.id.pastdue_tv, bean.failTime);

        holder.setOnClickListener(R.id.pay_tv, view -> {

            Map<String, String> values = new HashMap<>();
            values.put("id", bean.id);

            // setValue is called on every tap, so the shared dialog targets this row's id rather
            // than the row tapped before.
            dialog.setValue(FinanceApi.againToPay(), values, new PayChooseView.PayCallback() {
                @Override
                public void backOrderID(String orderID) {
                    UnpaidFragment.this.orderID = orderID;

                }

            });


            dialog.show();
        });


        holder.setOnClickListener(R.id.cancel_tv, view -> cancelOrder(bean.id));


        if (TextUtils.isEmpty(bean.roomName)) {
            holder.setVisible(R.id.name_ll, false);
        } else {
            holder.setVisible(R.id.name_ll, true);
            holder.setText(R.id.name_tv, bean.roomName);
        }

        if (TextUtils.isEmpty(bean.startTime)) {
            holder.setVisible(R.id.time_ll, false);
        } else {
            holder.setVisible(R.id.time_ll, true);
            holder.setText(R.id.time_tv, bean.startTime + "~" + bean.endTime);
        }


    }

    @Subscribe
    public void checkPayStatus(PayStatusEvent event) {
        // The constant-first equals tolerates a null param. Both subscriber methods take
        // PayStatusEvent, so each event reaches both: a splitActivity event is skipped here and
        // handled by checkSplitPay.
        if (isActive && !"splitActivity".equals(event.param)) {
            if(dialog.isShowing())
                dialog.dismiss();

            checkPayStatus();
        }
    }

    @Subscribe
    public void checkSplitPay(PayStatusEvent event) {

        // Unlike the handler above, this one runs whatever isActive is, and it calls equals on
        // param, so param must be non-null here.
        if (event.param.equals("splitActivity")) {
            refresh();
        }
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

    private void checkPayStatus() {

        // The body is built by hand as {"id":"<orderID>"} with no escaping, so the id must be a
        // plain value without quotes or backslashes.
        String json = "{\"id\":" + "\"" + orderID + "\"}";

        OkGo.<String>post(FinanceApi.checkOrderIsPay())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<String>(mActivity, false) {
                    @Override
                    public void handleSuccess(String body) {

                        // The response body is not read: any successful check reloads the list so
                        // rows reflect the server's current state.
                        refresh();
                    }
                });
    }


    private void cancelOrder(String orderId) {

        // Uses the same hand-built {"id":"..."} body as the status check, with the id taken from
        // the tapped row.
        String json = "{\"id\":" + "\"" + orderId + "\"}";

        OkGo.<String>post(FinanceApi.cancelToPay())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String body) {
                        // Reloading after a successful cancel lets the list show the server's
                        // state for the cancelled order.
                        refresh();
                    }
                });
    }

    private void getOrderList() {

        String json = new Gson().toJson(params);

        OkGo.<List<OrderBean>>post(FinanceApi.getMyUnpaidOrder())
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
