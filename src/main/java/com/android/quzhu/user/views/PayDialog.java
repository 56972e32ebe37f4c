/*
 * Shows a dialog holding a PayChooseView and a pay button, with the split option always visible.
 * setValue must supply the URL, parameters and callback before the button is pressed. On a click,
 * the split choice with isNeedGetOrderID first asks the server for an order ID; any other case
 * passes straight to payView.pay(). The dialog is dismissed at once, so request results arrive
 * after it has closed.
 */
package com.android.quzhu.user.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.beans.PayResultAliBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.views.BaseDialog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class PayDialog extends BaseDialog implements View.OnClickListener {
    private PayChooseView payView;
    private String url;
    private Map param;
    private PayChooseView.PayCallback callback;
    /**
     * Matters only when split is chosen; when false, the split path reads "id" from param
     * directly.
     */
    private boolean isNeedGetOrderID = false;

    public PayDialog(@NonNull Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public void setValue(String url, Map param, PayChooseView.PayCallback callback) {
        setValue(url, param, false, callback);
    }

    /**
     * Stores the values only; they are pushed to the view on each pay click.
     */
    public void setValue(String url, Map param, boolean isNeedGetOrderID, PayChooseView.PayCallback callback) {
        this.url = url;
        this.param = param;
        this.callback = callback;
        this.isNeedGetOrderID = isNeedGetOrderID;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        payView = findViewById(R.id.payChooseView);
        payView.setPayCallback(callback);
        payView.showSplitView();
        findViewById(R.id.pay_tv).setOnClickListener(this);
    }

    @Override
    public int initLayout() {
        return R.layout.dialog_pay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_tv) {
            if (TextUtils.isEmpty(url) || param == null) {
                VarietyUtil.showToast("请传入支付信息");
                return;
            }
            // Set again here because setValue may have been called after initView registered the
            // earlier callback.
            payView.setPayCallback(callback);
            if (payView.isPayFor().equals("SPLIT") && isNeedGetOrderID) {
                getOrderIDTask();
            } else {
                payView.pay(url, param);
            }
            // Runs right after the request starts, so network results are handled after the dialog
            // has closed.
            dismiss();
        }
    }

    /**
     * Adds payType=SPLIT to the caller's map and posts it. The reply's orderId is wrapped in a new
     * map holding only "id", then passed to payView.pay(); index is 2 here, so this opens
     * SplitActivity with that ID.
     */
    private void getOrderIDTask() {
        param.put("payType", "SPLIT");
        String json = new Gson().toJson(param);
        OkGo.<PayResultAliBean>post(url)
                .upJson(json)
                .execute(new DialogCallback<PayResultAliBean>(VarietyUtil.getActivity(mContext)) {
                    @Override
                    public void handleSuccess(PayResultAliBean data) {
                        Map map = new HashMap();
                        map.put("id", data.orderId);

                        payView.pay(url, map);
                    }
                });
    }
}
