/*
 * Lets the user extend an existing order by a chosen number of days and pay for it. initData
 * locates the views, then posts the order id to fetch an OrderBean, and setValues fills the screen
 * and starts the day counter at the bean's minimum. The plus and minus buttons keep the counter
 * within the bean's limits while updating the total and the new end date. Paying requires the
 * agreement toggle, and a foreign PayStatusEvent triggers a payment check that closes the screen.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.event.PayStatusEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.mine.beans.OrderBean;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.views.PayChooseView;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.TimeUtil;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RenewalActivity extends BaseActivity {

  /**
   * Read from the launch extras and sent as id in every request here.
   */
  private String orderID;
  private OrderBean bean;
  private TextView nameTV;
  private TextView addressTV;
  private TextView paymentTV;
  private TextView timeTV;
  private TextView priceTV;
  private TextView numberTV;
  private TextView validTimeTV;
  private TextView totalMoneyTV;
  private PayChooseView payView;
  private ImageView ruleIV;
  private TextView subTV;
  private TextView addTV;
  private RadiusTextView payTV;
  /**
   * Counter of extra days. It is 0 until the order loads, then starts at minRefillDay and is moved
   * by the plus and minus buttons.
   */
  private int number = 0;
  /**
   * Starts false, so paying is blocked until the agreement icon has been tapped once.
   */
  private Boolean isRuleChecked = false;

  public static void show(Activity activity, String orderID) {
    Intent intent = new Intent(activity, RenewalActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("orderID", orderID);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  protected void getExtras(Bundle extras) {
    orderID = extras.getString("orderID");
  }

  @Override
  public void initView(Bundle instanceState) {
    setTitleName("续订");
  }

  @Override
  public void initData() {
    // findViews runs before the fetch so that setValues has non-null views when the response
    // arrives.
    findViews();
    getRenewalInfo();
  }

  @OnClick({R.id.rule_iv, R.id.rule_tv, R.id.pay_tv, R.id.sub_tv, R.id.add_tv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rule_iv:
        isRuleChecked = !isRuleChecked;
        ruleIV.setImageResource(isRuleChecked ? R.mipmap.icon_rb_checked : R.mipmap.icon_rb_uncheck);
        break;
      case R.id.rule_tv:
        WebViewActivity.show(mActivity,
            Constants.shareUrl + "info?id=192e04983e3547aba5ed8d7a2c029a7a");
        break;
      case R.id.pay_tv:
        if (!isRuleChecked) {
          showToast("请先同意《续订协议》");
          return;
        }
        // If the order has not loaded, the tap does nothing. Otherwise payView gets the order id
        // and the day count, both as strings, for example refillDay "3".
        if (bean != null) {
          Map<String, String> map = new HashMap<>();
          map.put("id", orderID);
          map.put("refillDay", number + "");
          LogUtil.e("param: " + new Gson().toJson(map));
          payView.pay(FinanceApi.payOrderRefill(), map);
        }
        break;
      case R.id.sub_tv:
        if (bean == null) return;
        // Decrement is refused at or below the minimum. With minRefillDay 3, a tap at 3 only shows
        // a toast, and a tap at 4 drops the count to 3.
        if (number <= bean.minRefillDay) {
          showToast("不能少于续定的最小天数");
          return;
        }
        number--;
        numberTV.setText(number + "");
        // The total is the daily price divided by 100, times the day count. A divided price of 50
        // over 3 days gives 150.
        totalMoneyTV.setText((bean.refillDayPrice / 100) * number + "");
        validTimeTV.setText(
            TimeUtil.getTimeDiff("yyyy-MM-dd", bean.lockEndTime, number * 24 * 60 * 60 * 1000L));
        break;
      case R.id.add_tv:
        if (bean == null) return;
        // Increment is refused at or above the maximum, mirroring the minus button; with
        // maxRefillDay 5 the counter stops at 5.
        if (number >= bean.maxRefillDay) {
          showToast("不能大于续定的最大天数");
          return;
        }
        number++;
        numberTV.setText(number + "");
        totalMoneyTV.setText((bean.refillDayPrice / 100) * number + "");
        validTimeTV.setText(
            TimeUtil.getTimeDiff("yyyy-MM-dd", bean.lockEndTime, number * 24 * 60 * 60 * 1000L));
        break;
    }
  }

  private void setValues() {
    if (bean != null) {
      // Each successful load resets the counter to the lowest allowed day count.
      number = bean.minRefillDay;
      nameTV.setText(bean.roomName);
      addressTV.setText(bean.address);
      paymentTV.setText((bean.depostit / 100) + "(" + bean.ordainDay + "天)");
      timeTV.setText(bean.lockEndTime);
      priceTV.setText((bean.refillDayPrice / 100) + "/天");
      numberTV.setText(number + "");
      payTV.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_6FD4D2));
      totalMoneyTV.setText((bean.refillDayPrice / 100) * number + "");
      validTimeTV.setText(
          TimeUtil.getTimeDiff("yyyy-MM-dd", bean.lockEndTime, number * 24 * 60 * 60 * 1000L));
    }
  }

  private void getRenewalInfo() {
    // The JSON body is built by string concatenation, with orderID placed between quotes as it is.
    String param = "{\"id\":\"" + orderID + "\"}";
    OkGo.<OrderBean>post(FinanceApi.showOrderRefill())
        .tag(this)
        .upJson(param)
        .execute(new DialogCallback<OrderBean>(this) {
          @Override
          public void handleSuccess(OrderBean obj) {
            bean = obj;
            setValues();
          }

          @Override
          public void handleFail(BaseBean body) {
            super.handleFail(body);
            // After the default failure handling runs, the screen closes 500 ms later, since there
            // is no order to show.
            new Handler().postDelayed(() -> RenewalActivity.this.finish(), 500);
          }
        });
  }

  // Events posted by this screen itself carry "RenewalActivity" and are ignored
  @Subscribe
  public void payStatusEvent(PayStatusEvent event0) {
    if (!event0.param.equals("RenewalActivity")) {
      checkPayStatus();
    }
  }

  private void checkPayStatus() {
    String param = "{\"id\":\"" + orderID + "\"}";
    OkGo.<String>post(FinanceApi.checkOrderIsPay()).upJson(param).execute(new DialogCallback<String>(this) {
      @Override
      public void handleSuccess(String obj) {
        // On success the screen closes and posts its own PayStatusEvent marked RenewalActivity.
        // Its own subscriber ignores that event, so it does not start another check.
        RenewalActivity.this.finish();
        RenewalActivity.this.showToast("订单支付成功");
        PayStatusEvent event0 = new PayStatusEvent();
        event0.param = "RenewalActivity";
        EventBus.getDefault().post(event0);
      }
    });
  }

  private void findViews() {
    nameTV = (TextView) findViewById(R.id.name_tv);
    addressTV = (TextView) findViewById(R.id.address_tv);
    paymentTV = (TextView) findViewById(R.id.payment_tv);
    timeTV = (TextView) findViewById(R.id.time_tv);
    priceTV = (TextView) findViewById(R.id.price_tv);
    numberTV = (TextView) findViewById(R.id.number_tv);
    validTimeTV = (TextView) findViewById(R.id.validity_time_tv);
    totalMoneyTV = (TextView) findViewById(R.id.total_money_tv);
    payView = (PayChooseView) findViewById(R.id.payChooseView);
    ruleIV = (ImageView) findViewById(R.id.rule_iv);
    payTV = (RadiusTextView) findViewById(R.id.pay_tv);
  }

  @Override
  public int initLayout() {
    return R.layout.activity_renewal;
  }
}
