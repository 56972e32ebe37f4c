/*
 * Withdrawal screen that loads the user's bound payout accounts into a single-choice list and
 * fetches the balance, then submits a withdrawal after a pay password is typed on a six-key
 * dialog. Both fetches start in initData and fill shared fields: money and isHavePwd come from the
 * balance request, and the check flags live in the adapter's account list. onClick validates
 * against those fields, opens the keyboard dialog, stores the password in paymentPwd, and calls
 * getMoneyTask. getMoneyTask reads the amount, the checked account id and the password. Amounts
 * are scaled by 100 between the server and the screen in both directions.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.mine.beans.AccountBean;
import com.android.quzhu.user.widgets.PayKeyboardFragment;
import com.android.quzhu.user.widgets.PayKeyboardView;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 提现账户
 */
public class WithdrawDepositActivity extends BaseActivity {

    /**
     * Request code given to SettingPayPwdActivity; onActivityResult matches it to learn that a
     * password was set.
     */
    public static final int SET_PASSWORD = 0x02;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.money_tv)
    TextView moneyTV;
    @BindView(R.id.money_edit)
    EditText moneyEdit;

    /**
     * Balance in display units, two decimals. It stays null until getBalanceTask succeeds, and
     * onClick refuses to proceed while it is null.
     */
    private BigDecimal money;
    private CommonAdapter adapter;
    /**
     * Six digits joined from the keyboard dialog. They are written just before getMoneyTask reads
     * them.
     */
    private String paymentPwd;

    /**
     * Only the value 1 counts as having a pay password; any other value sends the user to set one.
     * It is filled from the balance response or by onActivityResult.
     */
    private int isHavePwd = 0;//验证是否设置过支付密码


    public static void show(Activity activity) {

        Intent mIntent = new Intent(activity, WithdrawDepositActivity.class);
        Bundle bundle = new Bundle();
        mIntent.putExtras(bundle);
        activity.startActivity(mIntent);
    }


    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setTitleName("提现账户");
        AndroidBug5497Workaround.assistActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; getAccountTask replaces it with the server's
        // accounts.
        adapter = new CommonAdapter<AccountBean>(this, R.layout.item_card_account, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, AccountBean item, int position) {

                holder.setText(R.id.name_tv, item.cardholder);

                // Only the type "BANKS" shows the masked account number; every other type is
                // treated as Alipay and shows the masked banksTel.
                holder.setText(R.id.value_tv, item.accountType.equals("BANKS") ? ValidAndroid.starBankAccount(item.account) : ValidAndroid.starPhone(item.banksTel));

                holder.setImageResource(R.id.check_iv, item.isChecked ? R.mipmap.icon_checked : R.mipmap.icon_uncheck);

                holder.setText(R.id.type_tv, item.accountType.equals("BANKS") ? "银行卡" : "支付宝");

                holder.setImageResource(R.id.type_iv, item.accountType.equals("BANKS") ? R.mipmap.icon_back_card : R.mipmap.icon_alipay);

                // A tap clears every flag and then sets the tapped row, so one account stays
                // checked. For example, tapping the second of three rows leaves false, true,
                // false.
                holder.getConvertView().setOnClickListener(view -> {

                    List<AccountBean> datas = adapter.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).isChecked = false;
                    }
                    datas.get(position).isChecked = true;
                    notifyDataSetChanged();

                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:

                // money is null when the balance has not loaded, so there is nothing to compare
                // the amount against.
                if (money == null) {

                    showToast("数据有误");
                    return;
                }
                //提交申请
                String moneysEdit = moneyEdit.getText().toString().trim();

                if (TextUtils.isEmpty(moneysEdit)) {

                    showToast("请输入提现金额");
                    return;
                }

                // The password check comes before the amount is parsed. SettingPayPwdActivity is
                // started for a result, and onActivityResult updates isHavePwd.
                if (!(isHavePwd == 1)) {
                    showToast("请去设置支付密码");
                    SettingPayPwdActivity.show(this, SET_PASSWORD);
                    return;
                }

                BigDecimal money1;
                try {
                    money1 = new BigDecimal(moneysEdit);
                } catch (NumberFormatException e) {
                    money1 = BigDecimal.ZERO;
                }
                if (money1.signum() <= 0) {
                    showToast("请输入提现金额");
                    return;
                }
                // compareTo ignores scale. With a balance of 10.00, an entry of 10 gives 0 and is
                // allowed, while 10.01 gives -1 and is rejected.
                int i = money.compareTo(money1);

                if (i == -1) {
                    showToast("提现金额不能大于余额");
                    return;
                }

                PayKeyboardFragment dialogFrag = new PayKeyboardFragment();
                dialogFrag.setTitle("请输入支付密码");
                dialogFrag.setContext("支付金额：" + moneysEdit + "元");
                dialogFrag.setOnKeyboardListener(new PayKeyboardView.OnKeyboardListener() {
                    @Override
                    public void onComplete(String number1, String number2, String number3, String number4, String number5, String number6) {
                        // The digits are joined in input order. The dialog is closed before the
                        // request, so it cannot be submitted twice from the same dialog.
                        paymentPwd = number1 + number2 + number3 + number4 + number5 + number6;
                        onBack();
                        getMoneyTask();
                    }

                    @Override
                    public void onBack() {
                        if (dialogFrag != null) {
                            dialogFrag.dismiss();
                        }
                    }
                });
                dialogFrag.show(getFragmentManager(), "payKeyboardDialog");
                break;
        }
    }

    @Override
    public void initData() {

        // The two requests run independently, and either may finish first. The confirm button
        // checks money, which guards against a balance that has not arrived.
        getAccountTask();
        getBalanceTask();
    }


    private void getMoneyTask() {

        // The amount is read again from the edit box at submit time and multiplied by 100. For
        // example, 12.5 is sent as 1250.0.
        BigDecimal bigDecimal2 = new BigDecimal(moneyEdit.getText().toString().trim());
        BigDecimal bigDecimal3 = new BigDecimal(100);
        Map<String, Object> map = new HashMap<>();
        map.put("amount", bigDecimal2.multiply(bigDecimal3));
        // The id of the checked account, or an empty string when no account is checked.
        map.put("id", getAccountID());
        map.put("pwd", paymentPwd);
        String json = new Gson().toJson(map);
        OkGo.<Object>post(SystemApi.updateUserCashAmontById())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object response) {
                        showToast("提现申请已提交，正在处理中");

                        // finish runs 500 ms later, so the toast is shown before the screen
                        // closes.
                        Handler h = new Handler();
                        h.postDelayed(() -> {
                            finish();
                        }, 500);
                    }
                });
    }

    /**
     * Returns the id of the first account with its check flag set. The loop finds no such account
     * when the list is empty.
     */
    private String getAccountID() {

        List<AccountBean> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {

            if (datas.get(i).isChecked == true) {

                return datas.get(i).id;
            }
        }
        return "";
    }

    /**
     * tag(this) lets this request be cancelled through OkGo by the activity's tag.
     */
    private void getBalanceTask() {
        OkGo.<DetailBean>get(SystemApi.getBalance())
                .tag(this)
                .execute(new DialogCallback<DetailBean>(this, false) {
                    @Override
                    public void handleSuccess(DetailBean response) {
                        if (response != null) {

                            // The password flag comes from the same response as the balance, so
                            // both are set together.
                            isHavePwd = response.isHasPayPwd;

                            // The server value is divided by 100 and rounded half-up to two
                            // places. For example, 123456 gives 1234.56 and 5 gives 0.05.
                            BigDecimal bigDecimal = new BigDecimal(response.balance);
                            BigDecimal bigDecimal1 = new BigDecimal(100);
                            BigDecimal divide = bigDecimal.divide(bigDecimal1, 2, RoundingMode.HALF_UP);
                            money = divide;
                            moneyTV.setText(String.valueOf(divide));
                        }

                    }
                });
    }

    private void getAccountTask() {

        OkGo.<List<AccountBean>>get(SystemApi.getAccountList())
                .execute(new DialogCallback<List<AccountBean>>(this) {
                    @Override
                    public void handleSuccess(List<AccountBean> response) {

                        // The first account is checked ahead of time so getAccountID returns an id
                        // even if the user taps nothing. A null or empty list opens a dialog that
                        // closes the screen.
                        if (response != null && response.size() > 0) {

                            response.get(0).isChecked = true;
                            adapter.setData(response);
                        } else {

                            showDialog("你还未绑定银行卡");
                        }
                    }

                    @Override
                    public void handleFail(BaseBean baseBean) {
                        super.handleFail(baseBean);

                        // Any failure also ends in the closing dialog, after the base class has
                        // handled the failure.
                        showDialog("数据获取错误");
                    }
                });
    }

    /**
     * Both dialog buttons finish the activity, so the screen cannot be used without a loaded
     * account list.
     */
    private void showDialog(String message) {

        StyledDialog.buildMdAlert("提示", message, new MyDialogListener() {
            @Override
            public void onFirst() {

                finish();
            }

            @Override
            public void onSecond() {
                finish();

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SET_PASSWORD:
                // Only RESULT_OK marks the password as set. A cancelled setup leaves isHavePwd
                // unchanged, so the next confirm redirects again.
                if (resultCode == Activity.RESULT_OK) {

                    isHavePwd = 1;
                }
                break;
        }
    }
}
