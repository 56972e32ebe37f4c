/*
 * Balance screen that fetches the balance on every resume, along with whether a pay password
 * exists. It shows the amount and hides the set-password rows once a password exists. The other
 * rows open the withdrawal, account, payment record and password screens, or a rules web page. A
 * CommonEvent named UPDATE_PAY_PWD also hides the set-password rows through the same setPwdGone.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：余额
 */
public class BalanceActivity extends BaseActivity {
    @BindView(R.id.money_tv)
    TextView moneyTV;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, BalanceActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public void initData() {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_balance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("余额");
        getTitleView().setBgTransparent();
    }

    /**
     * Fetching in onResume, not in initView, refreshes the amount after returning from the
     * withdrawal or password screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalanceTask();
    }

    @OnClick({R.id.withdraw_deposit_ll, R.id.account_ll, R.id.recode_rl, R.id.setting_pwd_rl, R.id.reset_pwd_rl, R.id.rule_rl})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.withdraw_deposit_ll:
                WithdrawDepositActivity.show(this);
                break;
            case R.id.account_ll:
                CardAccountActivity.show(this);
                break;
            case R.id.recode_rl:
                PayRecodeActivity.show(this);
                break;

            case R.id.setting_pwd_rl:
                SettingPayPwdActivity.show(this);
                break;
            case R.id.reset_pwd_rl:
                ResetPayPwdActivity.show(this);
                break;
            case R.id.rule_rl:
                // Opens the web page at Constants.shareUrl plus "info?id=" with a fixed id
                // appended.
                WebViewActivity.show(mActivity, "提现须知", Constants.shareUrl + "info?id=" + "46cadf6c29b74242bb9acbd9c5ad3dbf");
                break;
        }
    }

    private void getBalanceTask() {
        OkGo.<DetailBean>get(SystemApi.getBalance())
                .tag(this)
                .execute(new DialogCallback<DetailBean>(this, false) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        // A null result leaves the amount text and the password rows unchanged.
                        if (detailBean!=null){
                            // A value of 1 means a pay password already exists, so the option to
                            // set one is hidden; any other value leaves it shown.
                            if (detailBean.isHasPayPwd==1){
                                setPwdGone();
                            }
                            // balance is in hundredths: it is divided by 100 and rounded half-up
                            // to two places, so 12345 shows as 123.45 and 5 shows as 0.05.
                            BigDecimal bigDecimal = new BigDecimal(detailBean.balance).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                            moneyTV.setText(String.valueOf(bigDecimal));
                        }
                    }
                });
    }

    @Subscribe
    public void onUpdatePwdEvent(CommonEvent event) {
        // Only events named UPDATE_PAY_PWD hide the set-password rows; other names are ignored.
        if (event != null && event.name.equals("UPDATE_PAY_PWD")) {
            setPwdGone();
        }
    }

    /**
     * Hides all three views tied to setting a password: its line, its row and its container.
     */
    private void setPwdGone() {
        findViewById(R.id.setting_pwd_line).setVisibility(View.GONE);
        findViewById(R.id.setting_pwd_rl).setVisibility(View.GONE);
        findViewById(R.id.setting_pwd_ll).setVisibility(View.GONE);
    }
}
