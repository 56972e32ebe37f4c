/*
 * Handles the last step of the listing flow, where the landlord's ownership is verified for the
 * listing id passed in by show. The submit button first runs checkInput, then hostOwerInfoTask
 * sends the id together with the owner's name, certificate number and ID number as JSON. On
 * success it shows a toast, and half a second later posts the "FB_ZZ_ISSUE" event and finishes;
 * FBZZOneActivity finishes itself when that event reaches it.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FBZZThreeActivity extends BaseActivity {

    private EditText propertyCodeEdit;//产权证号
    private EditText propertyNameEdit;//产权名字
    private EditText idEdit;//身份证号

    /**
     * The listing id from the earlier step, read in getExtras; it is sent unchanged as "id".
     */
    private String id;

    public static void show(Activity activity,String id) {
        Intent intent = new Intent(activity, FBZZThreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads the same key that show writes; it is null if the extra is missing.
        id=bundle.getString("id");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fb_zz_three;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房东认证");
        AndroidBug5497Workaround.assistActivity(this);
        propertyCodeEdit=findViewById(R.id.property_code_edit);
        propertyNameEdit=findViewById(R.id.property_name_edit);
        idEdit=findViewById(R.id.id_edit);
    }

    @Override
    public void initData() {
    }

    /**
     * The checks run in order and stop at the first failure: owner name, certificate number, ID
     * number present, then the ID number format.
     */
    private boolean checkInput() {
        if (!VarietyUtil.checkEditNotEmpty(propertyNameEdit)) {
            showToast("请输入产权人姓名");
            return false;
        }if (!VarietyUtil.checkEditNotEmpty(propertyCodeEdit)) {
            showToast("请输入产权证号");
            return false;
        }if (!VarietyUtil.checkEditNotEmpty(idEdit)) {
            showToast("请输入身份证号");
            return false;
        }if (!ValidAndroid.isIDCard(idEdit.getText().toString().trim())) {
            showToast("请输入正确的身份证号");
            return false;
        }
        return true;

    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv://确认
                if (checkInput())
                    hostOwerInfoTask();
                break;
        }
    }
    /**
     * 房东认证
     */
    private void hostOwerInfoTask() {
        // These map keys are the JSON field names in the request body.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("idcard", idEdit.getText().toString().trim());
        map.put("propertyrightsNo", propertyCodeEdit.getText().toString().trim());
        map.put("propertyrightsPeople", propertyNameEdit.getText().toString().trim());
        String json = new Gson().toJson(map);

        OkGo.<Object>post(HostApi.hostOwerInfo())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        showToast("发布成功");
                        // The 500 ms delay lets the toast appear before the event closes the first
                        // step and this screen finishes.
                        new Handler().postDelayed(() -> {
                            EventBus.getDefault().post(new CommonEvent("FB_ZZ_ISSUE"));
                            finish();
                        }, 500);

                    }
                });


    }


}
