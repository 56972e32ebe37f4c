/*
 * Shows one house record, looked up by id, and lets the user post feedback on it. The id goes into
 * the launching Intent in show() and is read back in getExtras(). initData() posts the id to
 * HostApi.getHouseViewPhone(), and the NBDetailBean that comes back fills the labelled views from
 * findViews(). A tap on sure_tv sends the trimmed feedback with the same id to
 * HostApi.getHouseFeedback(). On success it posts a RecodeEvent and closes the screen. image is
 * the only view assigned by the binding class; all other views are looked up by hand.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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

public class NBHDetailActivity extends BaseActivity {
    /**
     * This view is assigned by NBHDetailActivity_ViewBinding, not by findViews().
     */
    @BindView(R.id.image)
    ImageView image;
    private TextView houseNameTV,nameTV,phoneTV,rentTypeTV,surveyTV,areaTV,rentPriceTV,propertyTV,orientationTV,timeTV;
    /**
     * Although it is named like an edit field, this is declared as a TextView. getText() still
     * works because EditText extends TextView.
     */
    private TextView contentEdit;

    private String id;
    /**
     * The id is stored under the key "id", which getExtras() reads back; both requests send it.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, NBHDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房源详情");
        AndroidBug5497Workaround.assistActivity(this);

        findViews();
    }

    private void findViews() {
         houseNameTV = findViewById(R.id.house_name_tv);
         nameTV = findViewById(R.id.name_tv);
         phoneTV = findViewById(R.id.phone_tv);
         rentTypeTV = findViewById(R.id.rent_type_tv);
         surveyTV = findViewById(R.id.survey_tv);
         areaTV = findViewById(R.id.area_tv);
         rentPriceTV = findViewById(R.id.rent_price_tv);
         propertyTV = findViewById(R.id.property_tv);
         orientationTV = findViewById(R.id.orientation_tv);
         timeTV = findViewById(R.id.time_tv);
         contentEdit = findViewById(R.id.content_edit);
    }


    @OnClick(R.id.sure_tv)
    public void onClick(View view) {
        // The id check keeps any other view that is routed to this method from starting a submit.
        if (view.getId() == R.id.sure_tv) {
            feedbackTask();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_house_detail;
    }

    @Override
    public void initData() {
        getDataTask();
    }


    private void feedbackTask() {
        // The text is trimmed, so input made only of whitespace is rejected with a toast and no
        // request is sent.
        if(contentEdit.getText().toString().trim().length()<1){
            showToast("请输入反馈内容再提交");
            return;
        }
        String content = contentEdit.getText().toString().trim();

        // Gson turns the map into a JSON object such as {"id":"7","feedback":"owner unavailable"}.
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("feedback",content);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        OkGo.<String>post(HostApi.getHouseFeedback())
                .upJson(s)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String dataStr) {
                        // The event and finish() run only on success; on failure the screen and
                        // its typed text stay as they are.
                        EventBus.getDefault().post(new RecodeEvent());
                        finish();
                    }
                });
    }


    private void getDataTask() {
        // The body is built by concatenation, so an id of 7 gives {"id":"7"}.
        String sb = "{\"id\":\"" + id + "\"}";
        OkGo.<NBDetailBean>post(HostApi.getHouseViewPhone())
                .upJson(sb)
                .execute(new DialogCallback<NBDetailBean>(this) {
                    @Override
                    public void handleSuccess(NBDetailBean data) {
                        // The house name is shown as is, with no label prefix.
                        houseNameTV.setText(data.name);
                        nameTV.setText("姓名："+data.ownerName);
                        phoneTV.setText("电话："+data.ownerTel);
                        rentTypeTV.setText("租赁方式："+data.rentStyle);
                        surveyTV.setText("房屋概况："+data.situation);
                        areaTV.setText("面积："+data.acreage);
                        // Each rent bound is divided by 1000 before it is shown, and the two
                        // results are joined with a tilde.
                        rentPriceTV.setText("期望租金："+data.expectRentMin / 1000+"~"+data.expectRentMax / 1000);
                        // Only the value 1 shows "included" (包括); 0 and every other value show
                        // "not included" (不包括).
                        propertyTV.setText("物业费："+(data.isProperty == 1 ? "包括":"不包括"));
                        orientationTV.setText("朝向："+data.orientation);
                        timeTV.setText("采集时间："+data.collectionTime);
                    }
                });
    }
}
