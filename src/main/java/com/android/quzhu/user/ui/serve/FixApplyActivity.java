/*
 * Lets a resident file a repair request with a title, a description, at least two chosen photos, a
 * public-or-room facility toggle and a spinner saying whether they must be present. Submitting
 * first validates the input, then fetches a server-made ID, builds the request JSON into the json
 * field and starts the photo upload under that ID. Only the upload listener's success callback
 * posts that JSON. The json field is the state shared by getValues and applyTask, so it has to be
 * filled before the upload ends; that is why getValues runs before startUpload.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoChooseView;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

/**
 * 维修申请
 */

public class FixApplyActivity extends BaseActivity {

    @BindView(R.id.photoChooseView)
    PhotoChooseView photoView;
    @BindView(R.id.spinner)
    NiceSpinner spinner;
    private RadiusTextView publicTV;
    private RadiusTextView roomTV;

    private EditText titleEdit;
    private EditText contentEdit;

    /**
     * Spinner options: index 0 becomes isPresent 0 and index 1 becomes isPresent 1 in getValues.
     */
    private List<String> spinnerList = new ArrayList<>();
    /**
     * Request body written by getValues and sent by applyTask; it stays empty until a submit has
     * fetched an ID.
     */
    private String json = "";

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FixApplyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fix_apply;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("服务申请");
        AndroidBug5497Workaround.assistActivity(mActivity);
        findViews();

        spinnerList.add("无需在场");
        spinnerList.add("需要在场");
        spinner.attachDataSource(spinnerList);

        // The upload result picks the next step: success sends the saved JSON, while failure shows
        // an error and leaves the form filled for another try.
        photoView.setOnUploadListener(success -> {
            if (success) {
                applyTask();
            } else {
                showToast("报修服务申请失败");
            }
        });
    }

    @OnClick({R.id.sure_tv, R.id.public_tv, R.id.room_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // Validation comes before any network call, so no ID is requested for an
                // incomplete form.
                if (checkInput()) {
                    getIDTask();
                }
                break;

            case R.id.public_tv:
                // The two facility buttons work as a pair, and selecting one clears the other.
                publicTV.getDelegate().setSelected(true);
                roomTV.getDelegate().setSelected(false);
                break;

            case R.id.room_tv:
                publicTV.getDelegate().setSelected(false);
                roomTV.getDelegate().setSelected(true);
                break;

        }
    }

    /**
     * 获取业务ID
     */
    private void getIDTask() {
        OkGo.<String>get(SystemApi.getUUID())
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String id) {
                        // The body is built first so that json already holds this ID's data when
                        // the upload listener calls applyTask.
                        getValues(id);
                        // Photos are uploaded under the same ID the request body carries, tagged
                        // "TROUBLE".
                        photoView.startUpload(id, "TROUBLE");
                    }
                });
    }

    /**
     * 申请
     */
    private void applyTask() {
        OkGo.<String>post(SystemApi.residentialSave())
                .upJson(json)
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String s) {
                        showToast("申请成功");
                        // The half-second delay lets the success toast appear before the screen
                        // closes.
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }

    private void getValues(String id) {
        // Unless roomTV reports itself selected, the request goes out as PUBLIC_FACILITY.
        String serviceType = roomTV.isSelected() ? "ROOM_FACILITY" : "PUBLIC_FACILITY";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("isPresent", spinner.getSelectedIndex() == 1 ? 1 : 0);
        map.put("itemName", titleEdit.getText().toString().trim());
        map.put("userRemark", contentEdit.getText().toString().trim());
        map.put("serviceType", serviceType);
        json = new Gson().toJson(map);
    }

    private boolean checkInput() {
        if (!VarietyUtil.checkEditNotEmpty(titleEdit)) {
            showToast("请输入维修服务项目");
            return false;
        }
        if (!VarietyUtil.checkEditNotEmpty(contentEdit)) {
            showToast("请输入简单描述内容");
            return false;
        }
        // A count below two blocks the submit; for example, one chosen photo brings up the prompt
        // to upload pictures.
        if (photoView.getChooseImgCount() < 2) {
            showToast("请上传图片，更有助于师傅判断故障");
            return false;
        }

        return true;
    }

    private void findViews() {
        photoView = findViewById(R.id.photoChooseView);
        publicTV = findViewById(R.id.public_tv);
        roomTV = findViewById(R.id.room_tv);
        titleEdit = findViewById(R.id.title_edit);
        contentEdit = findViewById(R.id.content_edit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 1355, several returned paths replace the images at once and a single
        // path goes through the image picker. Every other result is passed to the picker
        // unchanged.
        if (requestCode == 1355 && resultCode == RESULT_OK) {
            if (Matisse.obtainPathResult(intent).size() > 1) {
                photoView.setImages(Matisse.obtainPathResult(intent));
            } else {
                photoView.getImagePicker().handlePickImage(this, Matisse.obtainPathResult(intent).get(0));
            }
        } else {
            photoView.getImagePicker().onActivityResult(this, requestCode, resultCode, intent);
        }
    }
}
