/*
 * Collects a numeric meter reading and an optional photo, then posts an unbind request for the
 * device described by the launch extras. show() packs five strings into the Intent, and getExtras
 * reads them back under the same keys. The confirm click validates the reading. If a photo was
 * chosen, uploadImg sends it first and calls unBindTask only after the upload succeeds; otherwise
 * unBindTask runs directly. On success the screen closes after a short delay and posts a
 * CommonEvent so other screens can react.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.CommonApi;
import com.android.quzhu.user.api.SmartApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoSimpleChooseView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NBSDUnBindEtcActivity extends BaseActivity {

    /**
     * Filled only by getExtras. In the requests, houseId is sent as "roomSourceId", code as
     * "password", and etcID as the upload's "tfKeyId".
     */
    private String houseId;
    private String roomId;
    private String etcID;
    private String code;
    private String mac;

    @BindView(R.id.etc_edit)
    EditText etcEdit;
    @BindView(R.id.etc_iv)
    ImageView etcIV;
    @BindView(R.id.etc_pscv)
    PhotoSimpleChooseView photoView;

    /**
     * The bundle keys here must match the ones read in getExtras, or the fields arrive as null.
     */
    public static void show(Activity mActivity, String houseId, String roomId, String code, String mac, String etcID) {
        Intent intent = new Intent(mActivity, NBSDUnBindEtcActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("roomId", roomId);
        bundle.putString("code", code);
        bundle.putString("mac", mac);
        bundle.putString("etcID", etcID);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        houseId = bundle.getString("houseId");
        roomId = bundle.getString("roomId");
        code = bundle.getString("code");
        mac = bundle.getString("mac");
        etcID = bundle.getString("etcID");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_sd_unbind_etc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("填写电表度数");
        // Choosing a photo only previews it in etcIV. The path itself is read later through
        // photoView.getChoosePath() when the user confirms, and index callbacks are ignored.
        photoView.setOnChooseListener(new PhotoSimpleChooseView.OnChooseListener() {
            @Override
            public void onIndex(int index) {
            }

            @Override
            public void onChoose(String path) {
                VarietyUtil.setImage(mActivity, path, etcIV);
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                String value = etcEdit.getText().toString().trim();
                // Both an empty entry and a non-numeric entry give the same prompt. For example, "
                // 12.5 " trims to "12.5" and passes, while "12a" fails the parse below and returns
                // without sending anything.
                if (TextUtils.isEmpty(value) || value.length() < 1) {
                    showToast("请先输入电表度数");
                    return;
                }
                try {
                    Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    showToast("请先输入电表度数");
                    return;
                }
                // With no photo, the loading indicator is shown here because unBindTask does not
                // show it. uploadImg shows it itself, and the indicator then stays up across both
                // requests.
                if (TextUtils.isEmpty(photoView.getChoosePath())) {
                    showLoading();
                    unBindTask();
                } else {
                    uploadImg();
                }
                break;
        }
    }

    private void unBindTask() {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("mac", mac);
        valueMap.put("password", code);
        valueMap.put("roomId", roomId);
        valueMap.put("roomSourceId", houseId);
        valueMap.put("type", "etcmeter");
        // The reading is parsed again from the field and goes into the JSON as a number, so
        // "12.50" is sent as 12.5.
        valueMap.put("degree", Double.parseDouble(etcEdit.getText().toString().trim()));
        Gson gson = new Gson();
        String valueStr = gson.toJson(valueMap);
        PostRequest<Object> request = OkGo.post(SmartApi.unBindEtc()).tag(this);
        // The second constructor argument is false for this callback. Loading is handled by the
        // showLoading and dismissLoading pair instead.
        request.upJson(valueStr).execute(new DialogCallback<Object>(mActivity, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void handleSuccess(Object o) {
                // The Activity finishes 500 ms after success, and then the
                // "NB_SD_UNBIND_ETC_SUCCESS" event is posted for subscribers.
                new Handler().postDelayed(() -> {
                    finish();
                    EventBus.getDefault().post(new CommonEvent("NB_SD_UNBIND_ETC_SUCCESS"));
                }, 500);
            }
        });
    }

    private void uploadImg() {
        showLoading();
        // Sends the chosen file as a multipart form. The fields include a fixed class type name
        // and etcID as the key id.
        PostRequest request = OkGo.post(CommonApi.onlyfile()).tag(this)
                .isMultipart(true)
                .params("tfKeyAes", "NjXeVOEVQPzKX7zp2H1qsA==", new boolean[0])
                .params("tfClassTypeName", "SMART_DEVICE_ONLINE_FAIL", new boolean[0])
                .params("tfKeyId", etcID, new boolean[0])
                .params("tfIsYes", 1, new boolean[0])
                .params("image_png", new File(photoView.getChoosePath()));
        request.execute(new StringCallback(mActivity) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {
                // On upload failure, unBindTask is never called. The user sees a toast and can
                // confirm again.
                super.onError(response);
                dismissLoading();
                showToast("图片上传上传失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                unBindTask();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A request code of 1356 with RESULT_OK hands only the first path from Matisse to the
        // picker. Every other result is forwarded to the picker's own onActivityResult.
        if (requestCode == 1356 && resultCode == RESULT_OK) {
            String picPath = Matisse.obtainPathResult(data).get(0);
            photoView.getImagePicker().handlePickImage(this, picPath);
        } else {
            photoView.getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
