/*
 * Shows the item breakdown of a repair bill with the tenant and apartment totals, then hands off
 * to the payment screen. show() puts the record id in the intent, and getExtras() reads it back.
 * initView() builds the empty list, and initData() posts the id to fetch the bill. A successful
 * reply fills the list and both totals and enables the pay button. Tapping pay opens
 * FixPayActivity with the same id, and a FIX_PAY_STATUS event closes this page.
 */
package com.android.quzhu.user.ui.serve;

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
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.serve.beans.FixPayDetailBean;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.Subscribe;

public class FixPayDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rent_price_tv)
    TextView rentPriceTV;
    @BindView(R.id.home_price_tv)
    TextView homePriceTV;
    @BindView(R.id.pay_tv)
    TextView payTV;

    /**
     * Created in initRV() with no rows. Rows arrive only from the bill request, and onClick()
     * checks its size to decide whether payment may go ahead.
     */
    private CommonAdapter adapter;
    /**
     * Record id passed in by show() under the "id" key. It is used both in the bill request body
     * and when opening FixPayActivity.
     */
    private String id;

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, FixPayDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        id = extras.getString("id");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("付款");
        initRV();
    }

    @OnClick({R.id.pay_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.pay_tv) {
            // An empty list means the bill has not loaded or has no items, so the payment screen
            // is not opened.
            if (adapter.getDatas().size() < 1) {
                showToast("数据有误");
                return;
            }
            FixPayActivity.show(FixPayDetailActivity.this, id);
        }
    }

    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is assigned inside the setAdapter call, so the field and the RecyclerView
        // share one instance.
        recyclerView.setAdapter(adapter = new CommonAdapter<FixPayDetailBean.DataBean>(mActivity, R.layout.item_fix_pay_detail, null) {
            @Override
            protected void convert(ViewHolder holder, FixPayDetailBean.DataBean s, int position) {
                holder.setText(R.id.name_tv, "物品名称：" + s.name);
                holder.setText(R.id.num_tv, "数量：" + s.quantity + "个");
                // prices are stored in fen; shown in yuan
                holder.setText(R.id.price_tv, "物品单价：" + s.unitPrice/100 + "元");
                holder.setText(R.id.duty_tv, "物品定责：" + s.payerName);
            }
        });
    }

    private void getPayDetailTask() {
        // The body is built by string joining, so id "abc" gives {"id":"abc"}.
        String json = "{\"id\":" + "\"" + id + "\"" + "}";
        OkGo.<FixPayDetailBean>post(SystemApi.goPayDetail())
                .upJson(json)
                .execute(new DialogCallback<FixPayDetailBean>(mActivity) {
                    @Override
                    public void handleSuccess(FixPayDetailBean response) {
                        // A null reply changes nothing: the list stays empty and the pay button
                        // keeps its previous state.
                        if (response != null) {
                            rentPriceTV.setVisibility(View.VISIBLE);
                            homePriceTV.setVisibility(View.VISIBLE);
                            adapter.setData(response.data);
                            // Both totals are divided by 100 like the unit price, so a rentMoney
                            // of 2500 shows as 25.
                            rentPriceTV.setText("租客维修费：" + response.rentMoney/100 + "元");
                            homePriceTV.setText("公寓维修费：" + response.hostMoney/100 + "元");
                            payTV.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        getPayDetailTask();
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // The same event name makes FixRecodeActivity refresh its second tab; here it only closes
        // this page.
        if (event.name.equals("FIX_PAY_STATUS")) {
            finish();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fix_pay_detail;
    }
}
