/*
 * Lets the user pick one of three payment modes and then starts that payment. The shared field
 * index records the choice: row clicks set it, pay() branches on it, and isPayFor() reports it.
 * For WeChat or Alipay, pay() posts the order to the server. On a non-null reply it hands the
 * returned order ID to the registered callback, then opens the payment app. Alipay's blocking call
 * runs on a worker thread, and its result comes back through mHandler, which posts a
 * PayStatusEvent. The split mode makes no request here and opens SplitActivity instead.
 * setPayCallback must run before pay() for the order ID to be reported.
 */
package com.android.quzhu.user.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.android.quzhu.user.R;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.SplitActivity;
import com.android.quzhu.user.ui.home.beans.PayResultAliBean;
import com.android.quzhu.user.ui.home.beans.PayResultWXBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayChooseView extends LinearLayout {

    /**
     * Resolved once from the construction context; used for install checks, request dialogs and
     * both payment SDKs.
     */
    private Activity activity;
    private ImageView wxIV, zfbIV, splitIV;
    /**
     * 0 means WeChat, 1 Alipay and 2 split; any other value would take the split path in pay() and
     * isPayFor().
     */
    private int index = 0;
    private PayCallback callback;
    /**
     * Last order ID returned by either payment request; stays empty until a request succeeds.
     */
    private String orderID = "";

    /**
     * Receives the server's order ID before the payment app is launched, so the caller has it even
     * if payment is abandoned.
     */
    public interface PayCallback {
        void backOrderID(String orderID);
    }

    public PayChooseView(Context context) {
        super(context);
        init(context);
    }

    public PayChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_choose, this);
        activity = VarietyUtil.getActivity(context);
        wxIV = findViewById(R.id.wx_iv);
        zfbIV = findViewById(R.id.zfb_iv);
        splitIV = findViewById(R.id.split_iv);
        // WeChat is the default, matching the initial index of 0.
        index = 0;
        setImage(wxIV);

        findViewById(R.id.wx_rl).setOnClickListener(view -> {
            index = 0;
            setImage(wxIV);
        });
        findViewById(R.id.zfb_rl).setOnClickListener(view -> {
            index = 1;
            setImage(zfbIV);
        });
        findViewById(R.id.split_rl).setOnClickListener(v -> {
            index = 2;
            setImage(splitIV);
        });
    }

    /**
     * Clears all three marks before checking the given one, so exactly one option appears
     * selected.
     */
    private void setImage(ImageView view) {
        wxIV.setImageResource(R.mipmap.icon_rb_uncheck);
        zfbIV.setImageResource(R.mipmap.icon_rb_uncheck);
        splitIV.setImageResource(R.mipmap.icon_rb_uncheck);
        view.setImageResource(R.mipmap.icon_rb_checked);
    }

    /**
     * The split row shows only after this call; otherwise it keeps the visibility given by the
     * layout.
     */
    public void showSplitView() {
        findViewById(R.id.split_rl).setVisibility(VISIBLE);
    }

    /**
     * The caller's map is changed in place by adding payType, then serialised to JSON; for example
     * index 1 with Alipay installed adds payType=ALIPAY and posts it to url.
     */
    public void pay(String url, Map map) {
        if (index == 0) {
            if (!VarietyUtil.isWeiXinInstalled(activity)) {
                VarietyUtil.showToast("请安装微信后再操作");
                return;
            }
            map.put("payType", "WECHAT_PAY");
            wxPayTask(url, new Gson().toJson(map));
        } else if (index == 1) {
            if (!VarietyUtil.isAliPayInstalled(activity)) {
                VarietyUtil.showToast("请安装支付宝后再操作");
                return;
            }
            map.put("payType", "ALIPAY");
            alipayTask(url, new Gson().toJson(map));
        } else {
            // String.valueOf turns a missing "id" into the text "null"; the amount passed is 0.0.
            SplitActivity.show(activity, String.valueOf(map.get("id")), 0.0);
        }

    }

    private void wxPayTask(String url, String json) {
        // The request is tagged with this view so it can be cancelled by tag through OkGo.
        OkGo.<PayResultWXBean>post(url)
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<PayResultWXBean>(activity) {
                    @Override
                    public void handleSuccess(PayResultWXBean data) {
                        // A null reply is ignored, with no callback and no payment.
                        if (data != null) {
                            orderID = data.orderId;
                            if (callback != null)
                                callback.backOrderID(orderID);
                            wxPay(data);
                        }
                    }
                });
    }

    private void wxPay(PayResultWXBean bean) {
        // Copies the server-signed fields unchanged into the SDK request; sendReq only hands off
        // to WeChat, and its result is not handled here.
        PayResultWXBean.PaymentInfoBean wxInfo = bean.paymentInfo;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxInfo.appid;
        req.partnerId = wxInfo.partnerid;
        req.prepayId = wxInfo.prepayid;
        req.nonceStr = wxInfo.noncestr;
        req.timeStamp = wxInfo.timestamp;
        req.packageValue = wxInfo.packageX;
        req.sign = wxInfo.sign;
        api.sendReq(req);
    }

    private void alipayTask(String url, String json) {
        OkGo.<PayResultAliBean>post(url)
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<PayResultAliBean>(activity) {
                    @Override
                    public void handleSuccess(PayResultAliBean data) {
                        if (data != null) {
                            orderID = data.orderId;
                            if (callback != null)
                                callback.backOrderID(orderID);
                            alipay(data.paymentInfo);
                        }
                    }
                });
    }

    /**
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread and its result is
     * forwarded to mHandler.
     */
    private void alipay(String value) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(value, true);
            LogUtil.e(result.toString());

            // what=1 is the only code mHandler acts on.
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
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. It posts PayStatusEvent for every Alipay result without reading its contents,
     * whether the payment succeeded or was cancelled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                EventBus.getDefault().post(new PayStatusEvent());
            }
        }
    };

    /**
     * Returns the same payType strings pay() writes, with "SPLIT" for index 2.
     */
    public String isPayFor() {
        if (index == 1) {
            //支付宝
            return "ALIPAY";
        } else if (index == 0) {
            //微信
            return "WECHAT_PAY";
        } else {
            //拆分支付
            return "SPLIT";
        }
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }
}
