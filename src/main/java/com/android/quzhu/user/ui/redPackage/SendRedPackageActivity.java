/*
 * Collects a red packet's amount, count, blessing and optional password, sends it to the server as
 * a friend packet or a zone ("FUNF_CIRCLE") packet, and pays for it by balance, Alipay or WeChat.
 * Balance payment first asks for a six-digit pay password, or opens the set-password screen if
 * none exists, and then posts the send request; success finishes at once. Alipay and WeChat post
 * the same request, then fetch payment info for the returned order id, hand it to the payment SDK,
 * and confirm the order with checkOrderIsPay. Amounts are typed in yuan and sent in cents. goPay
 * stores orderId, redPackageId, payType and blessings, and the later callbacks read them.
 */
package com.android.quzhu.user.ui.redPackage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.RedPackageResult;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.beans.mine.BalanceBean;
import com.android.quzhu.user.beans.params.SendRedBagParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.home.beans.PayResultAliBean;
import com.android.quzhu.user.ui.home.beans.PayResultWXBean;
import com.android.quzhu.user.ui.mine.SettingPayPwdActivity;
import com.android.quzhu.user.widgets.PayKeyboardFragment;
import com.android.quzhu.user.widgets.PayKeyboardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ArithUtils;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.EmptyUtils;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SendRedPackageActivity extends BaseActivity {

    /**
     * Intent "type" value that shows the zone section (count and password) and makes goPay build a
     * circle packet instead of a friend packet.
     */
    public static final int TYPE_ZONE = 1;
    /**
     * Request code for SettingPayPwdActivity, which onActivityResult matches to record that a
     * password now exists.
     */
    public static final int SET_PASSWORD = 2;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_change_content)
    TextView tvChangeContent;
    @BindView(R.id.tv_change_content_1)
    TextView tvChangeContent1;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    private int type;
    /**
     * Default blessing, used whenever the blessing field is left empty.
     */
    private String content = "恭喜发财，大吉大利";
    private String targetId;
    /**
     * Amount in cents, set by goPay as yuan × 100 with the fraction dropped by the int cast.
     */
    private int money;
    /**
     * Latest balance response; goBalancePay reads its balance in cents and isHasPayPwd, so it is
     * null until getUserBalance succeeds.
     */
    private BalanceBean balanceBean;
    /**
     * Six keyboard digits joined in order; goPay sends them only when payType is BALANCE.
     */
    private String paymentPwd;
    /**
     * "ALIPAY", "WECHAT_PAY" or "BALANCE", set by the click handler before goPay and read again in
     * the asynchronous callbacks to choose the next step.
     */
    private String payType;
    private String blessings = content;
    /**
     * RANDOM means the money field holds the total; QUOTA means it holds the amount for each
     * person. changeRedType switches between them.
     */
    private String allotType = "RANDOM";
    /**
     * Both ids come from the send response: orderId is used for payment and status checks, and
     * redPackageId goes back to the caller.
     */
    private String redPackageId;
    private String orderId;

    @Override
    public int initLayout() {
        return R.layout.activity_send_red_bag;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent, which is friend mode.
        type = this.getIntent().getIntExtra("type", 0);
        llZone.setVisibility(type == TYPE_ZONE ? View.VISIBLE : View.GONE);
        targetId = this.getIntent().getStringExtra("targetId");

        // 创建过滤数组
        InputFilter[] filters = {new CashInputFilter()};
        // setFilters replaces any filters declared in the layout, so CashInputFilter is the only
        // one on the money field.
        etMoney.setFilters(filters);
    }

    @Override
    public void initData() {
        setTitleName("发红包");
        getUserBalance();
    }

    private void getUserBalance() {
        OkGo.<BalanceBean>get(SystemApi.getUserBalance())
                .tag(this)
                .execute(new DialogCallback<BalanceBean>(this) {
                    @Override
                    public void handleSuccess(BalanceBean bean) {
                        balanceBean = bean;
                        // Balance arrives in cents and is shown in yuan with two decimals, rounded
                        // half up, e.g. 12345 → 123.45.
                        BigDecimal cashB = new BigDecimal(bean.balance).divide(new BigDecimal(100),2,RoundingMode.HALF_UP);
                        tvBalance.setText(Html.fromHtml("余额：<font color='#fa6463'>" + cashB + "</font> 元"));
                    }
                });
    }

    /**
     * Alipay and WeChat go straight to goPay without the count and minimum checks; only the
     * balance button validates those first.
     */
    @OnClick({R.id.ll_type_alipay, R.id.ll_type_wechat, R.id.tv_change, R.id.tv_type_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type_alipay:
                payType = "ALIPAY";
                goPay();
                break;
            case R.id.ll_type_wechat:
                payType = "WECHAT_PAY";
                goPay();
                break;
            case R.id.tv_change:
                changeRedType();
                break;
            case R.id.tv_type_balance:
                String money = etMoney.getText().toString();
                String numberEt = etNum.getText().toString();
                // The amount must be present and strictly greater than zero.
                if (money.length()<1 || ArithUtils.compareTo(money,"0")!=1) {
                    showToast("请先输入红包金额且大于0");
                    return;
                }
                if (numberEt.length()<1 || Integer.parseInt(numberEt)<1) {
                    showToast("请先输入红包个数且大于0");
                    return;
                }
                // Random mode needs at least 0.01 yuan per packet: 5 packets with a 0.03 total
                // give 0.05 > 0.03, which is rejected. Quota mode skips this because the field
                // already holds the amount for each person.
                double isConfirmed = ArithUtils.compareTo(""+ArithUtils.mul(numberEt, String.valueOf(0.01)), money);
                if(allotType == "RANDOM" && isConfirmed == 1){
                    showToast("单个红包金额不可低于0.01元");
                    return;
                }
                payType = "BALANCE";
                goBalancePay();
                break;
        }
    }

    /**
     * tvChange shows the name of the other mode, the one the next tap switches to, and tvTotal
     * tells whether the field means the amount for each person or the total.
     */
    private void changeRedType() {
        if (allotType.equals("RANDOM")) {
            allotType = "QUOTA";
            tvChange.setText("随机红包");
            tvChangeContent.setText("每人固定取得");
            tvChangeContent1.setText("金额固定");
            tvTotal.setText("单个金额：￥");
        } else {
            allotType = "RANDOM";
            tvChange.setText("固定红包");
            tvChangeContent.setText("每人随机取得");
            tvChangeContent1.setText("金额随机");
            tvTotal.setText("总金额：￥");
        }
    }

    private void goBalancePay() {
        String money = etMoney.getText().toString();
        String numberEt = etNum.getText().toString();
        blessings = etContent.getText().toString();

        if (EmptyUtils.isEmptyString(money)) {
            showToast("请输入金额");
            return;
        }

        if (ArithUtils.compareTo(money, "0") == 0) {
            showToast("红包金额最低0.01");
            return;
        }

        LogUtil.d("allotType: " + allotType);
        // In quota mode the total is the amount for each person × count, e.g. 2.5 × 4 = 10.0 yuan,
        // which is also the amount shown on the keyboard.
        if (allotType.equals("QUOTA")) {
            money = String.valueOf(ArithUtils.mul(money, numberEt));
        }
        LogUtil.d("allotType: " + money);

        // The comparison is made in cents: 10.0 yuan → 1000 against a balance of 800 gives
        // insufficient funds.
        if (ArithUtils.compareTo(String.valueOf(ArithUtils.mul(money, "100")), balanceBean.balance) == 1) {
            showToast("余额不足，请选择其他支付方式");
            return;
        }

        // A value of 1 means a pay password is set.
        if (balanceBean.isHasPayPwd == 1) {
            PayKeyboardFragment dialogFrag = new PayKeyboardFragment();
            dialogFrag.setTitle("请输入支付密码");
            dialogFrag.setContext("支付金额：" + money + "元");
            dialogFrag.setOnKeyboardListener(new PayKeyboardView.OnKeyboardListener() {
                @Override
                public void onComplete(String one, String two, String three, String four, String five, String six) {
                    // The dialog closes first; goPay then posts the request with this password,
                    // since payType is already BALANCE.
                    paymentPwd = one + two + three + four + five + six;
                    onBack();
                    goPay();
                }

                @Override
                public void onBack() {
                    if (dialogFrag != null) {
                        dialogFrag.dismiss();
                    }
                }
            });
            dialogFrag.show(getFragmentManager(), "payKeyboardDialog");
        } else {
            // Without a password the user goes to the set-up screen, and must tap balance again
            // after returning.
            setPayPassword();
        }
    }

    private void setPayPassword() {
        SettingPayPwdActivity.show(this, SET_PASSWORD);
    }

    /**
     * Builds the send request from the form fields; the success callback branches on payType.
     */
    private void goPay() {
        String money = etMoney.getText().toString();
        blessings = etContent.getText().toString();

        if (EmptyUtils.isEmptyString(money)) {
            showToast("请输入金额");
            return;
        }

        if (ArithUtils.compareTo(money, "0") == 0) {
            showToast("红包金额最低0.01");
            return;
        }

        SendRedBagParam param = new SendRedBagParam();
        // Zone packets need a count; a filled password field changes the type to the password
        // variant and sends the password.
        if (type == TYPE_ZONE) {
            String numberEt = etNum.getText().toString();
            String pwd = etPwd.getText().toString();
            if (EmptyUtils.isEmptyString(numberEt)) {
                showToast("请输入红包数量");
                return;
            }
            param.num = Integer.parseInt(numberEt);
            if (EmptyUtils.isEmptyString(pwd)) {
                param.type = "FUNF_CIRCLE";
            } else {
                param.type = "FUNF_CIRCLE_PWD";
                param.pwd = pwd;
            }
            param.allotType = allotType;
        } else {
            // Friend packets go to the single targetId from the intent and are always quota.
            param.receiver = targetId; //单个需要个接收人id
            param.type = "FRIEND";
            param.allotType = "QUOTA";
        }

        // 这里的money取整数
        this.money = (int) ArithUtils.mul(money, "100");

        // The quota total is the per-person amount in cents × count, e.g. 500 × 3 = 1500; random
        // mode sends the field's total as it is.
        if(param.allotType.equals("QUOTA")){
            param.money = ArithUtils.mul(this.money, param.num);
        }else{
            param.money = this.money;
        }

        // Also covers null, so the request never carries an empty blessing.
        if (blessings == null || blessings.isEmpty()) {
            blessings = content;
        }

        param.blessings = blessings;
        param.deviceName = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
        param.deviceCode = DeviceUtil.getUUID(mActivity);
        // The sender id is the current RongIM user.
        param.funfUserId = RongIM.getInstance().getCurrentUserId();
        param.payType = payType;
        if (payType.equals("BALANCE")) {
            param.paymentPwd = paymentPwd;
        }

        String json = new Gson().toJson(param);
        OkGo.<RedPackageResult>post(MesgApi.sendRedPackage())
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<RedPackageResult>(this) {
                    @Override
                    public void handleSuccess(RedPackageResult bean) {
                        redPackageId = bean.redPackageId;
                        orderId = bean.id;
                        // Balance needs no further step here; the other pay types still need the
                        // payment step for the returned order.
                        if (payType.equals("BALANCE")) {
                            paySuccess();
                        } else {
                            getOrderIDTask();
                        }
                    }
                });
    }

    /**
     * Returns the packet id and its message text, "[趣友红包]" plus the blessing, to the calling
     * screen with RESULT_OK.
     */
    private void paySuccess() {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.putExtra("id", redPackageId);
        intent.putExtra("content", "[趣友红包]" + blessings);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 请求服务器获取ID
    private void getOrderIDTask() {
        Map param = new HashMap();
        param.put("id", orderId);
        param.put("payType", payType);
        String params = new Gson().toJson(param);
        OkGo.<JsonObject>post(FinanceApi.redPackagePay())
                .upJson(params)
                .tag(this)
                .execute(new DialogCallback<JsonObject>(mActivity) {
                    @Override
                    public void handleSuccess(JsonObject jsonObject) {
                        Gson gson = new Gson();
                        if (payType.equals("WECHAT_PAY")) {
                            PayResultWXBean resultWXBean = gson.fromJson(jsonObject, PayResultWXBean.class);
                            wxPay(resultWXBean);
                        } else {
                            PayResultAliBean resultAliBean = gson.fromJson(jsonObject, PayResultAliBean.class);
                            alipay(resultAliBean.paymentInfo);
                        }
                    }
                });

    }

    /**
     * Builds the JSON body by joining strings around the id; only the success path is handled,
     * which reports success and returns the result.
     */
    private void checkPayStatus(String id) {
        String param = "{\"id\":\"" + id + "\"}";
        OkGo.<Object>post(FinanceApi.checkOrderIsPay())
                .upJson(param)
                .tag(this)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void handleSuccess(Object bean) {
                        showToast("支付成功！");
                        paySuccess();
                    }
                });
    }

    // 微信支付
    private void wxPay(PayResultWXBean resultWXBean) {
        // Copies the server-signed fields into a PayReq and sends it to WeChat; completion is
        // picked up through the PayStatusEvent subscriber below.
        PayResultWXBean.PaymentInfoBean wxBean = resultWXBean.paymentInfo;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxBean.appid;
        request.partnerId = wxBean.partnerid;
        request.prepayId = wxBean.prepayid;
        request.nonceStr = wxBean.noncestr;
        request.timeStamp = wxBean.timestamp;
        request.packageValue = wxBean.packageX;
        request.sign = wxBean.sign;
        msgApi.sendReq(request);
    }

    /**
     * 发起支付宝支付 注意：需要在新线程中执行
     */
    private void alipay(String paymentInfo) {
        // payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread and
        // posts its result to mHandler with what = 1.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(paymentInfo, true);
            LogUtil.e(result.toString());
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles the Alipay message on the thread that built the activity and checks the order
     * whatever result map it carries.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付通知
                case 1:
                    checkPayStatus(orderId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs when EventBus delivers a PayStatusEvent, and re-checks the order currently held in
     * orderId.
     */
    @Subscribe
    public void checkPayStatus(PayStatusEvent payStatusEvent) {
        checkPayStatus(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the password as set locally without reloading the balance, so the next balance tap
        // shows the keyboard.
        if (requestCode == SET_PASSWORD && resultCode == RESULT_OK) {
            balanceBean.isHasPayPwd = 1;
        }
    }
}
