/*
 * Records a patrol visit: the worker picks a property, types a note and attaches photos, and the
 * record is saved with the location read at open time. Tapping sure checks the inputs, fetches a
 * new id from the server, and uploads the photos under that id. The record is posted only when the
 * upload listener reports success. The property comes in through an SP_SEARCH_ADDRESS event, and
 * tapping the address field opens SPSearchActivity.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.serve.params.SPGatherParam;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoChooseView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.zhihu.matisse.Matisse;

import org.greenrobot.eventbus.Subscribe;

public class SPGatherActivity extends BaseActivity {
    @BindView(R.id.address_tv)
    TextView addressTV;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.photoChooseView)
    PhotoChooseView photoView;

    /**
     * One request object fills up over the screen's life: location in initView(), entityId from
     * the address event, id from the id request, and content just before saving.
     */
    private SPGatherParam param = new SPGatherParam();

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SPGatherActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("巡房数据采集");
        // Location is read once when the screen opens, not at save time.
        param.latitude = VarietyUtil.getLat(mActivity);
        param.longitude = VarietyUtil.getLon(mActivity);
        // A successful upload is the only path to saveTask(), so a failed upload saves nothing.
        photoView.setOnUploadListener(b -> {
            if (!b) showToast("图片上传失败");
            else saveTask();
        });
    }

    @OnClick({R.id.address_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_tv:
                SPSearchActivity.show(mActivity);
                break;
            case R.id.sure_tv:
                // The checks run in order and stop at the first failure: property first, then
                // text, then a photo count of at least 2.
                if (TextUtils.isEmpty(param.entityId)) {
                    showToast("请先选择房源位置");
                    break;
                } else if (!VarietyUtil.checkEditNotEmpty(contentEdit)) {
                    showToast("请输入收集的内容");
                    break;
                } else if (photoView.getChooseImgCount() < 2) {
                    showToast("请选择上传的图片");
                    break;
                }
                // images are uploaded under a fresh id, then the record is saved
                getIDTask();
                break;
        }
    }

    private void saveTask() {
        // Content is read and trimmed at save time, after the upload has finished.
        param.content = contentEdit.getText().toString().trim();
        String json = new Gson().toJson(param);
        OkGo.<Object>post(ResidentialApi.save())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object response) {
                        showToast("数据保存成功");
                        // Closes the screen 500 ms after the success toast is shown.
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }

    private void getIDTask() {
        OkGo.<String>post(HostApi.UUID())
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String response) {
                        // Stored before the upload starts, so the saved record carries the same id
                        // the photos were uploaded under.
                        param.id = response;
                        photoView.startUpload(response, "SERVICE_PATROL");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1355, more than one picked path replaces the images at once, and a
        // single path goes through the picker's own handling. Every other result is passed to the
        // image picker unchanged.
        if (requestCode == 1355 && resultCode == RESULT_OK) {
            if (Matisse.obtainPathResult(data).size() > 1) {
                photoView.setImages(Matisse.obtainPathResult(data));
            } else {
                photoView.getImagePicker().handlePickImage(this, Matisse.obtainPathResult(data).get(0));
            }
        } else {
            photoView.getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // Shows the chosen address text and keeps its id as entityId, which the sure check
        // requires.
        if (event.name.equals("SP_SEARCH_ADDRESS")) {
            addressTV.setText(event.value);
            param.entityId = event.id;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sp_gather;
    }
}
