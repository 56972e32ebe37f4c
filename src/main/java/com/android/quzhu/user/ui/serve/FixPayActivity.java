/*
 * Shows a pending repair fee and pays it. initData posts the repair id to goPay, and the reply
 * fills in the type, order number and price, saves the order's own id in orderID and enables the
 * pay button. Paying hands orderID and the againToPay URL to PayChooseView. When a PayStatusEvent
 * arrives, checkPayStatus asks checkOrderIsPay about orderID; on success it closes the screen and
 * posts FIX_PAY_STATUS.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.serve.beans.FixPayBean;
import com.android.quzhu.user.views.PayChooseView;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 维修费支付
 */

public class FixPayActivity extends BaseActivity {

    private PayChooseView payChooseView;
    private TextView typeTV;
    private TextView noTV;
    private TextView priceTV;
    private TextView payTV;

    /**
     * Repair ID from the intent, used only to fetch the payment details.
     */
    private String id;

    /**
     * Order ID returned by goPay. Both the pay request and the status check send this value rather
     * than id, so it is null until getPayTask succeeds.
     */
    private String orderID;

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, FixPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fix_pay;
    }

    @Override
    public void initData() {
        getPayTask();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("维修费");
        findViews();
    }

    @OnClick({R.id.pay_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_tv:
                Map<String, Object> map = new HashMap<>();
                map.put("id", orderID);
                // PayChooseView receives the againToPay URL and a body that holds only the order
                // id.
                payChooseView.pay(FinanceApi.againToPay(), map);
                break;

            default:
                break;
        }
    }

    /**
     * 获取待支付信息
     */
    private void getPayTask() {
        // The body is built by string concatenation; for example, an id of abc gives {"id":"abc"}.
        String json = "{\"id\":\"" + id + "\"}";
        OkGo.<FixPayBean>post(SystemApi.goPay())
                .upJson(json)
                .execute(new DialogCallback<FixPayBean>(mActivity) {
                    @Override
                    public void handleSuccess(FixPayBean fixPayBean) {
                        // A null bean leaves the fields empty and never enables the pay button
                        // here.
                        if (fixPayBean != null) {
                            typeTV.setText(fixPayBean.serviceType);
                            noTV.setText(fixPayBean.orderNo);
                            orderID = fixPayBean.id;
                            priceTV.setText((fixPayBean.payPrice / 100) + "元");
                            payTV.setEnabled(true);
                        }
                    }
                });
    }

    private void findViews() {
        typeTV = findViewById(R.id.type_tv);
        noTV = findViewById(R.id.no_tv);
        priceTV = findViewById(R.id.price_tv);
        payTV = findViewById(R.id.pay_tv);
        payChooseView = findViewById(R.id.payChooseView);
    }

    /**
     * Runs whenever a PayStatusEvent reaches this subscriber. The event's contents are ignored,
     * and the server is asked for the actual payment status.
     */
    @Subscribe
    public void payStatusEvent(PayStatusEvent event) {
        checkPayStatus();
    }

    /**
     * 检查订单支付状态
     */
    private void checkPayStatus() {
        String json = "{\"id\":\"" + orderID + "\"}";
        OkGo.<String>post(FinanceApi.checkOrderIsPay())
                .upJson(json)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String s) {
                        showToast("支付成功");
                        // finish comes before the FIX_PAY_STATUS broadcast, so the event is posted
                        // while this screen is closing.
                        FixPayActivity.this.finish();
                        EventBus.getDefault().post(new CommonEvent("FIX_PAY_STATUS"));
                    }
                });
    }
}
