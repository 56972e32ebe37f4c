/*
 * Loads the user's current rental (tenant, home, term, monthly price) and shows it. On confirm it
 * posts the typed reason with type SUBLET and closes. A reason is required; an empty box stops the
 * request with a toast.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.mine.beans.RentInfoBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * 租房-转租
 */
public class SubletHomeActivity extends BaseActivity {

  private EditText causeEdit;
  private TextView nameTV;
  private TextView homeTV;
  private TextView timeTV;
  private TextView priceTV;

  public static void show(Activity activity) {
    Intent intent = new Intent(activity, SubletHomeActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  public void initView(Bundle instanceState) {
    setTitleName("转租");
    AndroidBug5497Workaround.assistActivity(this);
    findViews();
  }

  @Override
  public void initData() {
    getRentInfoTask();
  }

  @OnClick({R.id.sure_tv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.sure_tv:
        if (!VarietyUtil.checkEditNotEmpty(causeEdit)) {
          showToast("请填写转租原因");
          return;
        }
        commitTask();
        break;
    }
  }

  private void commitTask() {
    Map<String, Object> map = new HashMap<>();
    // The reason is trimmed before sending.
    map.put("reasons", causeEdit.getText().toString().trim());
    map.put("type", "SUBLET");
    String param = new Gson().toJson(map);
    OkGo.<Object>post(FinanceApi.subletHouse())
        .upJson(param)
        .execute(new DialogCallback<Object>(mActivity) {
          @Override
          public void handleSuccess(Object obj) {
            showToast("申请已提交");
            // Closes 500 ms after a successful submit.
            new Handler().postDelayed(() -> SubletHomeActivity.this.finish(), 500L);
          }
        });
  }

  private void getRentInfoTask() {
    OkGo.<RentInfoBean>get(FinanceApi.userRentInfo())
        .execute(new DialogCallback<RentInfoBean>(mActivity) {
          @Override
          public void handleSuccess(RentInfoBean bean) {
            // A null response leaves the fields as the layout set them.
            if (bean != null) {
              setValue(bean);
            }
          }
        });
  }

  private void setValue(RentInfoBean bean) {
    nameTV.setText(bean.userName);
    homeTV.setText(bean.homeName);
    timeTV.setText(bean.term);
    // Divides by 100 for display, so monthPrice is held in hundredths of the shown 元.
    priceTV.setText(bean.monthPrice / 100 + "元/月");
  }

  /**
   * setValue writes to these views, so they must be found before the rent info arrives.
   */
  private void findViews() {
    causeEdit = findViewById(R.id.cause_edit);
    nameTV = findViewById(R.id.name_tv);
    homeTV = findViewById(R.id.home_tv);
    timeTV = findViewById(R.id.time_tv);
    priceTV = findViewById(R.id.price_tv);
  }

  @Override
  public int initLayout() {
    // The layout must contain every id found in findViews, plus sure_tv.
    return R.layout.activity_quit_home;
  }
}
