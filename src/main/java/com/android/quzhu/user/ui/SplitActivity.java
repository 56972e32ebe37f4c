/*
 * Lets the user pay an order in parts: the screen opens with an order id and an amount, loads the
 * paid, unpaid and total figures from the server, and pre-fills the amount field with what is
 * still unpaid. Tapping pay sends the order id and the entered amount through PayChooseView, which
 * hands back the id of the new payment. A PayStatusEvent from elsewhere makes checkPayStatus query
 * that payment and, on success, reload the figures. Once paid equals total, the screen finishes
 * and posts its own PayStatusEvent, which it then ignores.
 */
package com.android.quzhu.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.PayResultBean;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.views.PayChooseView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplitActivity extends BaseActivity {

    @BindView(R.id.total_price_tv)
    TextView totalPriceTV;
    @BindView(R.id.payed_price_tv)
    TextView payedPriceTV;
    @BindView(R.id.unpay_price_tv)
    TextView unpayPriceTV;
    @BindView(R.id.payChooseView)
    PayChooseView payView;
    @BindView(R.id.price_edit)
    EditText priceEdit;

    /**
     * Amount passed to show; it is displayed as is until getPayInfo replaces it with the server
     * figures.
     */
    private double money = 0;
    private String orderID;

    public static void show(Activity activity, String orderID, double money) {
        Intent intent = new Intent(activity, SplitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("money", money);
        bundle.putString("orderID", orderID);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        money = bundle.getDouble("money");
        orderID = bundle.getString("orderID");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_split;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("\u62c6\u5206\u652f\u4ed8");
        AndroidBug5497Workaround.assistActivity(this);
        totalPriceTV.setText(String.valueOf(money));
        unpayPriceTV.setText(String.valueOf(money));
    }

    @OnClick({R.id.pay_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_tv:
                try {
                    // An empty field stops here; text that is not a number makes
                    // Double.parseDouble in getParam throw, which the catch turns into a toast.
                    if (priceEdit.getText().toString().length() < 1) {
                        showToast("\u8bf7\u8f93\u5165\u91d1\u989d");
                        return;
                    }
                    payView.pay(FinanceApi.goPayOrderSplit(), getParam());
                    // The callback stores the new payment id in newOrderID, which checkPayStatus
                    // later sends.
                    payView.setPayCallback(new PayChooseView.PayCallback() {
                        @Override
                        public void backOrderID(String id) {
                            newOrderID = id;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("\u91d1\u989d\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u6b63\u786e\u8f93\u5165");
                }
                break;
        }
    }


    private Map getParam() {
        double orderMoney = Double.parseDouble(priceEdit.getText().toString().trim());
        Map param = new HashMap();
        param.put("orderId", orderID);
        // Converts to hundredths and rounds away binary error: "0.29" gives 28.999999999999996,
        // which rounds to 29 and is sent as 29.0.
        param.put("amount", (double) Math.round(orderMoney * 100));
        return param;
    }

    private String newOrderID;

    private void checkPayStatus() {
        String params = "{\"id\":\"" + newOrderID + "\"}";
        OkGo.<Object>post(FinanceApi.checkOrderIsPay())
                .upJson(params)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void handleSuccess(Object data) {
                        showToast("\u652f\u4ed8\u6210\u529f\uff01");
                        getPayInfo();
                    }
                });
    }

    private void getPayInfo() {
        String params = "{\"id\":\"" + orderID + "\"}";
        OkGo.<PayResultBean>post(FinanceApi.showPayOrderSplit())
                .upJson(params)
                .execute(new DialogCallback<PayResultBean>(this) {
                    @Override
                    public void handleSuccess(PayResultBean payResultBean) {
                        // Server amounts are in hundredths; e.g. unpaid 1250 shows as 12.5.
                        unpayPriceTV.setText(payResultBean.unpaid / 100.0 + "");
                        payedPriceTV.setText(payResultBean.paid / 100.0 + "");
                        totalPriceTV.setText(payResultBean.total / 100.0 + "");
                        // Pre-fills the field with the unpaid amount and puts the cursor at its
                        // end.
                        priceEdit.setText(unpayPriceTV.getText().toString());
                        priceEdit.setSelection(priceEdit.getText().length());
                        // When fully paid, the screen closes and tells other listeners, tagging
                        // the event so this activity's own subscriber skips it.
                        if (payResultBean.total == payResultBean.paid) {
                            finish();
                            PayStatusEvent event = new PayStatusEvent();
                            event.param = "splitActivity";
                            event.orderID = orderID;
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    @Subscribe
    public void payStatusEvent(PayStatusEvent event) {
        // param must be non-null; events tagged splitActivity come from getPayInfo and are
        // skipped, so they do not trigger another check.
        if (event.param.equals("splitActivity")) return;
        checkPayStatus();
    }

    @Override
    public void initData() {
        getPayInfo();
    }
}
