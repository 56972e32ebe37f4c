/*
 * Shows one customer record, looked up by id, and lets the user post a feedback note on it. show()
 * puts the id into the launching Intent, getExtras() reads it back, and initData() posts it to
 * HostApi.getCustomerViewPhone(); the returned NBDetailBean fills the labelled text views that
 * findViews() looks up. A tap on sure_tv, wired by the binding class, sends the trimmed feedback
 * with the same id. On success it posts a RecodeEvent on the default EventBus and closes the
 * screen. findViews() runs from initView, and every view must be assigned before the detail
 * callback writes to it.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.android.quzhu.user.ui.inside.beans.RecodeEvent;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NBCDetailActivity extends BaseActivity {

    /**
     * These are filled by findViews() rather than by ButterKnife, so they stay null until initView
     * has run.
     */
    private TextView nameTV,phoneTV,rentTypeTV,rentPriceTV,statusTV,houseTypeTV,areaTV,timeTV,expectTV;
    private EditText contentEdit;
    private String id;

    /**
     * The id is stored under the key "id", which is the same key getExtras() reads back; both
     * requests on this screen send that value.
     */
    public static void show(Activity activity,String id){
        Intent intent = new Intent(activity, NBCDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("客源详情");
        AndroidBug5497Workaround.assistActivity(this);

        findViews();
    }

    private void findViews() {
        nameTV = findViewById(R.id.name_tv);
        phoneTV = findViewById(R.id.phone_tv);
        rentTypeTV = findViewById(R.id.rent_type_tv);
        rentPriceTV = findViewById(R.id.rent_price_tv);
        statusTV = findViewById(R.id.status_tv);
        houseTypeTV = findViewById(R.id.house_type_tv);
        areaTV = findViewById(R.id.area_tv);
        timeTV = findViewById(R.id.time_tv);
        expectTV = findViewById(R.id.expect_tv);
        contentEdit = findViewById(R.id.content_edit);
    }


    @Override
    public int initLayout() {
        return R.layout.activity_nb_customer_detail;
    }

    @Override
    public void initData() {
        getDataTask();
    }

    @OnClick(R.id.sure_tv)
    public void onClick(View view) {
        // The binding routes only sure_tv here, but the id check keeps other views from starting a
        // submit if they are ever routed to this method.
        if (view.getId() == R.id.sure_tv) {
            feedbackTask();
        }
    }

    private void feedbackTask() {
        // The text is trimmed first, so input made only of spaces counts as empty: the user sees a
        // toast and no request is sent.
        if(contentEdit.getText().toString().trim().length()<1){
            showToast("请输入反馈内容再提交");
            return;
        }
        String content = contentEdit.getText().toString().trim();

        // The body is built as a map and serialized by Gson, giving for example
        // {"id":"42","feedback":"call back Monday"}; key order in the JSON object does not matter.
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("feedback",content);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        OkGo.<String>post(HostApi.getCustomerFeedback())
                .upJson(s)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String dataStr) {
                        // Subscribers learn of the new feedback before this screen closes; the
                        // screen closes only on success, so a failed submit leaves the typed text
                        // in place.
                        EventBus.getDefault().post(new RecodeEvent());
                        finish();
                    }
                });

    }


    private void getDataTask() {
        // The body is built by string concatenation, so an id of 42 gives {"id":"42"}.
        String sb = "{\"id\":\"" + id + "\"}";
        OkGo.<NBDetailBean>post(HostApi.getCustomerViewPhone())
                .upJson(sb)
                .execute(new DialogCallback<NBDetailBean>(this) {
                    @Override
                    public void handleSuccess(NBDetailBean data) {
                        nameTV.setText("姓名："+data.name);
                        phoneTV.setText("电话："+data.phone);
                        rentTypeTV.setText("租赁方式："+data.rentStyle);
                        // The rent range is shown as min~max, so values 2000 and 3000 display as
                        // 2000~3000.
                        rentPriceTV.setText("期望租金："+data.expectRentMin+"~"+data.expectRentMax);
                        statusTV.setText("状态："+data.isDeal);
                        houseTypeTV.setText("期望户型："+data.expectHouseStyle);
                        areaTV.setText("期望地段："+data.expectAddress);
                        timeTV.setText("采集时间："+data.createTime);
                        // otherExpect is the only field shown without a label prefix.
                        expectTV.setText(data.otherExpect);
                    }
                });
    }
}
