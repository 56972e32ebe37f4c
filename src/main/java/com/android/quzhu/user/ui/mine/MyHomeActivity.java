/*
 * Home hub screen listing a tenant's rental actions. Scrolling fades the title bar background in.
 * Each tapped row either opens another screen directly or first calls the server. The contract row
 * fetches a contract URL and opens it in a web view. The relet, sublet, exchange and quit rows
 * first ask for the user's rent status through getStatusTask, and open their screen only when the
 * server returns 1.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.callback.CommonCallback;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.mine.beans.RentContractBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

public class MyHomeActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    public static void show(Activity activity) {
        Intent intent = new Intent(activity, MyHomeActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_my_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title background starts fully transparent and becomes visible through the scroll
        // listener below.
        getTitleView().getBG().setAlpha(0.0F);
        setTitleName("我的家");
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 标题栏背景随滚动在前 500 像素内逐渐显现
            float alpha;
            // The alpha is scrollY divided by 500, capped at 1. For example, a scrollY of 250
            // gives 0.5, and anything past 500 stays at 1.
            if (scrollY <= 500) {
                alpha = (float) scrollY / 500;
            }else{
                alpha = 1;
            }
            VarietyUtil.setViewAlpha(getTitleView().getBG(),alpha);
        });
    }

    @OnClick({R.id.rent_contract_rl, R.id.account_ll, R.id.withdraw_deposit_ll, R.id.recode_rl, R.id.apply_rl, R.id.smart_rl, R.id.relet_rl, R.id.sublet_rl, R.id.quit_rl, R.id.exchange_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rent_contract_rl:// 租房合同
                contractTask();
                break;
            case R.id.account_ll:
                // The account and withdraw rows both open LockActivity and differ only in the int
                // passed, 0 or 1.
                LockActivity.show(MyHomeActivity.this, 0);
                break;
            case R.id.withdraw_deposit_ll:
                LockActivity.show(MyHomeActivity.this, 1);
                break;
            case R.id.recode_rl:// 收支记录
                BillListActivity.show(MyHomeActivity.this);
                break;
            case R.id.apply_rl:
                ApplyHomeActivity.show(MyHomeActivity.this);
                break;
            case R.id.smart_rl:// 智能电表
                SmartAmmeterActivity.show(MyHomeActivity.this);
                break;
            case R.id.relet_rl:// 我要续租
                // The relet, sublet, exchange and quit rows pass their screen-opening action as a
                // callback, so the screen opens only after the status request succeeds with a
                // value of 1.
                getStatusTask(() -> ReletHomeActivity.show(MyHomeActivity.this));
                break;
            case R.id.sublet_rl:// 我要转租
                getStatusTask(() -> SubletHomeActivity.show(MyHomeActivity.this));
                break;
            case R.id.exchange_rl:// 以租换租
                getStatusTask(() -> ExchangeHomeActivity.show(MyHomeActivity.this));
                break;
            case R.id.quit_rl:// 我要退租
                getStatusTask(() -> QuitHomeActivity.show(MyHomeActivity.this));
                break;
        }
    }


    /**
     * Opens the contract in WebViewActivity only when the response has a non-empty appUrl. A null
     * bean or an empty URL shows the failure toast instead.
     */
    private void contractTask() {
        // 查看合同
        OkGo.<RentContractBean>post(FinanceApi.rentContract())
                .execute(new DialogCallback<RentContractBean>(mActivity) {
                    @Override
                    public void handleSuccess(RentContractBean dataBeen) {
                        if (dataBeen != null && !TextUtils.isEmpty(dataBeen.appUrl)) {
                            WebViewActivity.show(mActivity, dataBeen.appUrl);
                        } else {
                            showToast("合同获取失败");
                        }
                    }
                });
    }

    /**
     * Runs the callback only when the status equals 1 and a callback was given. Any other status
     * does nothing and shows no message.
     */
    private void getStatusTask(CommonCallback callback) {
        OkGo.<Integer>get(FinanceApi.userRentStatus())
                .execute(new DialogCallback<Integer>(mActivity) {
                    @Override
                    public void handleSuccess(Integer statusBeen) {
                        if (callback != null && statusBeen == 1) {
                            callback.callback();
                        }
                    }
                });
    }



}
