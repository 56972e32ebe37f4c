/*
 * Shows the lease and payment summary for a room before signing, then starts payment. initData
 * loads the summary using the room, rent-cycle, rent and recommend-code values from the intent. A
 * non-null reply fills the views and sets isSuccess, which the pay button requires. Paying goes
 * straight through PayChooseView with the order fields, or, for the split option, first creates an
 * Alipay order to get its id. A PayStatusEvent then either returns to HouseDetailActivity or,
 * while the screen is visible, asks whether orderID is paid; on success it broadcasts
 * HOUSE_RENT_PAY_SUCCESS and returns.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.beans.PayResultAliBean;
import com.android.quzhu.user.ui.home.beans.SignConfirmBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PayChooseView;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignConfirmActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pay_tv)
    RadiusTextView payTV;
    @BindView(R.id.payChooseView)
    PayChooseView payChooseView;

    private TextView nameTV, sexTV, phoneTV, idTV, startTimeTV, endTimeTV, priceTV, rentTV, pledgeTV, tjyhTV, tjyhPriceTV;

    /**
     * rentID, contractID, roomID and coupon come from the intent; orderID is set later, by the
     * split order reply or by PayChooseView's callback, and is what checkPayStatus asks about.
     */
    private String rentID, contractID, roomID, coupon, orderID;
    private CommonAdapter adapter;

    /**
     * isSuccess turns true only once the summary loads; isActive is true from onResume until
     * onStop, so payment events arriving while stopped are ignored.
     */
    private boolean isSuccess = false;
    private boolean isActive = false;

    /**
     * contractID travels as roomRentCycleId and coupon as recommendCode in every request this
     * screen makes.
     */
    public static void show(Activity context, String roomID, String rentID, String contractID, String coupon) {
        Intent intent = new Intent(context, SignConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        bundle.putString("roomID", roomID);
        bundle.putString("rentID", rentID);
        bundle.putString("contractID", contractID);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        coupon = bundle.getString("coupon");
        roomID = bundle.getString("roomID");
        rentID = bundle.getString("rentID");
        contractID = bundle.getString("contractID");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sign_confirm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("信息确认");
        findViews();
    }

    @OnClick({R.id.pay_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_tv:
                if (isSuccess) {
                    // isPayFor equal to "SPLIT" picks the two-step path; any other value pays
                    // directly with the shared order fields.
                    if (payChooseView.isPayFor().equals("SPLIT")) {
                        getOrderIDTask();
                    } else {
                        payChooseView.pay(FinanceApi.goPayment(), getUpJson());
                    }
                    // The callback is set again on each tap and records whatever order id
                    // PayChooseView reports.
                    payChooseView.setPayCallback(new PayChooseView.PayCallback() {
                        @Override
                        public void backOrderID(String id) {
                            orderID = id;
                        }
                    });
                } else {
                    showToast("数据有误");
                }
                break;
        }
    }

    private void findViews() {
        initRV();
        nameTV = findViewById(R.id.name_tv);
        sexTV = findViewById(R.id.sex_tv);
        phoneTV = findViewById(R.id.phone_tv);
        idTV = findViewById(R.id.id_tv);
        startTimeTV = findViewById(R.id.start_time_tv);
        endTimeTV = findViewById(R.id.end_time_tv);
        priceTV = findViewById(R.id.price_tv);
        rentTV = findViewById(R.id.rent_tv);
        pledgeTV = findViewById(R.id.pledge_tv);
        tjyhTV = findViewById(R.id.tjyh_tv);
        tjyhPriceTV = findViewById(R.id.tjyh_price_tv);
        // initRV runs first so the adapter exists before the summary reply reaches setValues; the
        // split choice is then shown in the pay selector.
        payChooseView.showSplitView();
    }

    private void setValues(SignConfirmBean data) {
        nameTV.setText("姓名：" + data.userName);
        sexTV.setText("性别：" + VarietyUtil.getSexName(data.sex));
        phoneTV.setText("电话：" + data.phone);
        idTV.setText("身份证号：" + data.idcard);
        startTimeTV.setText("开始时间：" + data.rentStartDate);
        endTimeTV.setText("结束时间：" + data.rentEndDate);
        // Each amount is divided by 100 before display; the rent line also shows its arithmetic,
        // e.g. roomRentAmount 250000 over 3 months reads 2500*3=7500.
        priceTV.setText("应付首次款：" + data.totalAmount / 100 + "元");
        rentTV.setText("租金：" + data.roomRentAmount / 100 + "*" + data.roomRentMonth + "=" + data.roomRentAmount / 100 * data.roomRentMonth + "元");
        pledgeTV.setText("押金：" + data.roomDeposit / 100 + "元");
        tjyhTV.setText("推荐优惠：" + data.recommendDiscount / 100 + "元");
        tjyhPriceTV.setText("推荐优惠金额：" + data.totalRecommendDiscount / 100 + "元");
        // Fund rows are set only when the list has entries; a null or empty list leaves the
        // adapter's starting empty list.
        if (data.fundsList != null && data.fundsList.size() > 0) {
            adapter.setData(data.fundsList);
        }
    }

    @Override
    public void initData() {
        getDataTask();
    }

    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each fund row shows its name and its amount divided by 100 with a yuan suffix.
        adapter = new CommonAdapter<SignConfirmBean.FundsListBean>(this, R.layout.item_text_common, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SignConfirmBean.FundsListBean item, int position) {
                holder.setText(R.id.text, (item.name + "：" + item.amount / 100 + "元"));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void payStatusEvent(PayStatusEvent event) {
        // A "splitActivity" event returns straight to HouseDetailActivity without checking
        // payment; any other event triggers a status check only while this screen is active.
        if (event.param.equals("splitActivity")) {
            AppManager.getAppManager().popToActivity(HouseDetailActivity.class);
        } else {
            if (isActive) {
                checkPayStatus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    private void getDataTask() {
        Map<String, Object> upJson = new HashMap<>();
        upJson.put("roomId", roomID);
        upJson.put("roomRentCycleId", contractID);
        upJson.put("roomRentId", rentID);
        upJson.put("recommendCode", coupon);
        String json = new Gson().toJson(upJson);
        OkGo.<SignConfirmBean>post(FinanceApi.rentHouseShow())
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<SignConfirmBean>(this) {
                    @Override
                    public void handleSuccess(SignConfirmBean data) {
                        if (data != null) {
                            isSuccess = true;
                            setValues(data);
                        }
                    }
                });
    }

    private void checkPayStatus() {
        // Asks about the stored orderID, written as a JSON string.
        String upJson = "{\"id\":\"" + orderID + "\"}";
        OkGo.<String>post(FinanceApi.checkOrderIsPay())
                .tag(this)
                .upJson(upJson)
                .execute(new DialogCallback<String>(this, true) {
                    @Override
                    public void handleSuccess(String data) {
                        showToast("支付成功，请到“我的家->完成合同”");
                        // Listeners for HOUSE_RENT_PAY_SUCCESS are told before the stack is popped
                        // back to HouseDetailActivity.
                        EventBus.getDefault().post(new CommonEvent("HOUSE_RENT_PAY_SUCCESS"));
                        AppManager.getAppManager().popToActivity(HouseDetailActivity.class);
                    }
                });
    }

    private void getOrderIDTask() {
        // getUpJson builds a fresh map on each call, so adding payType ALIPAY here leaves the
        // direct payment body untouched.
        Map<String, Object> upJson = getUpJson();
        upJson.put("payType", "ALIPAY");
        String json = new Gson().toJson(upJson);
        OkGo.<PayResultAliBean>post(FinanceApi.goPayment())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<PayResultAliBean>(this) {
                    @Override
                    public void handleSuccess(PayResultAliBean data) {
                        Map<String, Object> upJson = new HashMap<>();
                        // The order id is kept for the later status check and sent alone as the
                        // body of PayChooseView's payment.
                        upJson.put("id", data.orderId);
                        orderID = data.orderId;
                        payChooseView.pay(FinanceApi.goPayment(), upJson);
                    }
                });
    }

    /**
     * Shared order body: room, trade type APP, rent id, recommend code and rent cycle id, returned
     * as a raw Map so callers can add keys.
     */
    private Map getUpJson() {
        Map<String, Object> upJson = new HashMap<>();
        upJson.put("roomId", roomID);
        upJson.put("tradeType", "APP");
        upJson.put("roomRentId", rentID);
        upJson.put("recommendCode", coupon);
        upJson.put("roomRentCycleId", contractID);
        return upJson;
    }


}
