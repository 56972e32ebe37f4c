/*
 * Shows the room's meter reading and balance and lets the user recharge by a chosen amount. Meter
 * data is fetched on load and again whenever a PayStatusEvent arrives. The last good response is
 * kept in meterBean, which gates the pay button. The four amount options live in list and are
 * drawn by a single-choice grid. The checked option supplies the amount passed with the
 * etcRecharge URL to PayChooseView.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.beans.mine.SelectionBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.mine.beans.MeterBean;
import com.android.quzhu.user.views.PayChooseView;
import com.aries.ui.view.radius.RadiusTextView;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 智能电表：查看电量，选择金额充值
 */
public class SmartAmmeterActivity extends BaseActivity implements View.OnClickListener {

    private TextView degreeTV;
    private TextView balanceTV;
    private RecyclerView recyclerView;
    private PayChooseView payChooseView;
    /**
     * Exactly one option is checked at any time: the first at start, then whichever was tapped
     * last.
     */
    private ArrayList<SelectionBean> list = new ArrayList<>();
    /**
     * Null until the first successful meter load.
     */
    private MeterBean meterBean;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SmartAmmeterActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_smart_ammeter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("智能电表");
        degreeTV = findViewById(R.id.degree_tv);
        balanceTV = findViewById(R.id.balance_tv);
        recyclerView = findViewById(R.id.recyclerView);
        payChooseView = findViewById(R.id.payChooseView);
        findViewById(R.id.pay_tv).setOnClickListener(this);

        // Labels are in yuan and values are that amount times 100, e.g. 20元 is sent as 2000.
        list.add(new SelectionBean("20元", "2000", true));
        list.add(new SelectionBean("50元", "5000", false));
        list.add(new SelectionBean("100元", "10000", false));
        list.add(new SelectionBean("200元", "20000", false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new CommonAdapter<SelectionBean>(this, R.layout.item_smart_ammeter, list) {
            @Override
            protected void convert(ViewHolder holder, SelectionBean item, int position) {
                RadiusTextView tv = holder.getView(R.id.value_tv);
                tv.setText(item.name);
                tv.setSelected(item.isChecked);
                // Clears every option, checks the tapped one and redraws all cells so the old
                // highlight goes away.
                tv.setOnClickListener(v -> {
                    for (SelectionBean bean : list) {
                        bean.isChecked = false;
                    }
                    item.isChecked = true;
                    notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    public void initData() {
        getMeterTask();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_tv) {
            // Blocks both a meter that has not loaded and a room whose roomIsEtc is false.
            if (meterBean == null || !meterBean.roomIsEtc) {
                showToast("房间未接入智能电表");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // Only one option is checked, so amount is put once, e.g. "5000" is parsed to 5000.
            for (SelectionBean bean : list) {
                if (bean.isChecked) {
                    map.put("amount", Integer.parseInt(bean.value));
                }
            }
            map.put("tradeType", "APP");
            payChooseView.pay(FinanceApi.etcRecharge(), map);
        }
    }

    //支付返回后刷新电量
    @Subscribe
    public void payStatusEvent(PayStatusEvent event) {
        getMeterTask();
    }

    private void getMeterTask() {
        OkGo.<MeterBean>post(FinanceApi.waterEtc())
                .execute(new DialogCallback<MeterBean>(mActivity) {
                    @Override
                    public void handleSuccess(MeterBean bean) {
                        // A null body leaves the shown values and meterBean unchanged.
                        if (bean == null) return;
                        meterBean = bean;
                        degreeTV.setText(bean.roomDegree + "度");
                        // Both the reading and the balance are shown with the 度 unit.
                        balanceTV.setText(bean.etcBalanceRoom + "度");
                    }
                });
    }
}
