/*
 * Lets a tenant request a house exchange. On start it fetches the current rental record and shows
 * it in four text views. The confirm button posts the typed reason and requirement. setValue
 * writes into fields that findViews assigns in initView, so those fields must be set before the
 * rental info arrives. checkInput gates commitTask, so a request is sent only when both edit boxes
 * are non-empty. On success the screen closes half a second after the toast.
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 租房-换房
 */
public class ExchangeHomeActivity extends BaseActivity {
    private EditText causeEdit, demandEdit;
    private TextView nameTV, homeTV, timeTV, priceTV;

    /**
     * The Bundle attached here is empty, so the screen needs no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ExchangeHomeActivity.class);
        Bundle params = new Bundle();
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_exchange_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("换房");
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
                // checkInput shows its own toast when it fails, so this branch needs no else.
                if (checkInput()) {
                    commitTask();
                }
                break;
        }
    }

    private void commitTask() {
        // Values are trimmed before sending, and type is fixed to EXCHANGE_HOUSE. The map is
        // serialized with Gson into the JSON request body.
        Map<String, String> params = new HashMap<>();
        params.put("reasons", causeEdit.getText().toString().trim());
        params.put("requirement", demandEdit.getText().toString().trim());
        params.put("type", "EXCHANGE_HOUSE");
        String json = new Gson().toJson(params);
        ((PostRequest) OkGo.post(FinanceApi.exchangeHouses())
                .upJson(json))
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object obj) {
                        showToast("申请已提交");
                        // finish is posted 500 ms later on a Handler bound to the calling thread's
                        // looper, so the screen stays briefly after the toast.
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }

    private void getRentInfoTask() {
        OkGo.get(FinanceApi.userRentInfo())
                .execute(new DialogCallback<RentInfoBean>(mActivity) {
                    @Override
                    public void handleSuccess(RentInfoBean obj) {
                        // A null body leaves the text views as the layout defines them.
                        if (obj != null) {
                            setValue(obj);
                        }
                    }
                });
    }

    private void setValue(RentInfoBean bean) {
        nameTV.setText(bean.userName);
        homeTV.setText(bean.homeName);
        timeTV.setText(bean.term);
        // monthPrice is divided by 100 before the unit is appended. For example, a value of 250000
        // becomes 2500 followed by 元/月.
        priceTV.setText(bean.monthPrice / 100 + "元/月");
    }

    private void findViews() {
        nameTV = findViewById(R.id.name_tv);
        homeTV = findViewById(R.id.home_tv);
        timeTV = findViewById(R.id.time_tv);
        priceTV = findViewById(R.id.price_tv);
        causeEdit = findViewById(R.id.cause_edit);
        demandEdit = findViewById(R.id.demand_edit);
    }

    private boolean checkInput() {
        // Checks run in order, so only the first empty field is reported.
        if (!VarietyUtil.checkEditNotEmpty(causeEdit)) {
            showToast("请填写换房原因");
            return false;
        }
        if (!VarietyUtil.checkEditNotEmpty(demandEdit)) {
            showToast("请填写换房需求");
            return false;
        }
        return true;
    }
}
