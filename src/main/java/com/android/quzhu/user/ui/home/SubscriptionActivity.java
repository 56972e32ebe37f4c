/*
 * Shows and pays the deposit for one room. On start it posts the room id to fetch deposit details,
 * fills name, address, amount and end time, recolors the pay button and sets isSuccess. The pay
 * button does nothing until that happens; after that it hands the room id, trade type and coupon
 * to PayChooseView and records the order id that PayChooseView reports. A PayStatusEvent triggers
 * a check of that order, and on success a toast is shown and AppManager pops back to
 * HouseDetailActivity.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.beans.PledgeBean;
import com.android.quzhu.user.views.PayChooseView;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppManager;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SubscriptionActivity extends BaseActivity {
    private TextView nameTV, addressTV, pledgeTV, timeTV;
    private RadiusTextView payTV;
    @BindView(R.id.payChooseView)
    PayChooseView payChooseView;
    /**
     * Stays null until PayChooseView's callback reports an order; checkPayStatus posts whatever id
     * is stored.
     */
    private String orderID;
    private String coupon;
    private String roomID;
    /**
     * Gates the pay button; only a non-null deposit response sets it.
     */
    private boolean isSuccess = false;

    public static void show(Activity activity, String roomID, String coupon) {
        Intent intent = new Intent(activity, SubscriptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        bundle.putString("roomID", roomID);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        coupon = bundle.getString("coupon");
        roomID = bundle.getString("roomID");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_subscription;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("交定金");
        nameTV = findViewById(R.id.name_tv);
        addressTV = findViewById(R.id.address_tv);
        pledgeTV = findViewById(R.id.pledge_tv);
        timeTV = findViewById(R.id.time_tv);
        payTV = findViewById(R.id.pay_tv);

    }

    @OnClick(R.id.pay_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_tv:
                if (!isSuccess) break;
                payChooseView.pay(FinanceApi.payRoomDeposit(), getUpJson());
                // The callback overwrites orderID on every report, so the status check uses the
                // most recent order.
                payChooseView.setPayCallback(orderID -> this.orderID = orderID);
                break;
        }
    }

    @Override
    public void initData() {
        getDataTask();
    }

    /**
     * Any PayStatusEvent runs the check, whatever it contains.
     */
    @Subscribe
    public void payStatusEvent(PayStatusEvent event) {
        checkPayStatus();
    }

    private void getDataTask() {
        Map<String, String> params = new HashMap<>();
        params.put("id", roomID);
        String json = new Gson().toJson(params);

        // The request is tagged with this activity so OkGo can find it by that tag.
        OkGo.<PledgeBean>post(FinanceApi.showRoomDeposit())
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<PledgeBean>(this) {
                    @Override
                    public void handleSuccess(PledgeBean data) {
                        if (data != null) {
                            isSuccess = true;
                            nameTV.setText(data.roomName);
                            addressTV.setText(data.address);
                            // Dividing by 100d forces floating-point division, so 150050 shows as
                            // "1500.5元".
                            pledgeTV.setText(data.depostit / 100d + "元");
                            timeTV.setText(data.endTime);
                            payTV.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_049B98));
                        }
                    }
                });
    }

    private void checkPayStatus() {
        String json = "{\"id\":\"" + orderID + "\"}";
        OkGo.<String>post(FinanceApi.checkOrderIsPay())
                .upJson(json)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String data) {
                        showToast("支付成功");
                        AppManager.getAppManager().popToActivity(HouseDetailActivity.class);
                    }
                });
    }

    /**
     * Returns a raw Map for PayChooseView; recommendCode is the trimmed coupon text and may be an
     * empty string.
     */
    private Map getUpJson() {
        Map params = new HashMap<>();
        params.put("roomId", roomID);
        params.put("tradeType", "APP");
        params.put("recommendCode", coupon);
        return params;
    }
}
