/*
 * Collects the first step of a house listing form and submits it, then opens the second step.
 * Checkboxes add or remove payment-mode and contract-period codes on a shared FBHouseParam as they
 * toggle, and the area dialog writes the chosen area code into it. Pressing next validates the
 * inputs, copies the text fields into the param, requests an id from the server, and uploads the
 * chosen photos under that id. Only a successful upload posts the param as JSON, and a successful
 * post opens the next step with the same id. A "FB_ZZ_ISSUE" event closes this screen.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.EditBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.issue.params.FBHouseParam;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.views.PhotoChooseView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FBHZOneActivity extends BaseActivity {

    /**
     * The bundle is empty, so this screen starts with no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FBHZOneActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @BindView(R.id.photoChooseView)
    PhotoChooseView photoView;

    /**
     * Shared state for the whole form, filled by the listeners, by getValues and by the id
     * request, then serialised in one piece by hostWholeTask.
     */
    private FBHouseParam param;

    private EditText estateNameEdit, buildEdit, unitEdit, floorEdit, numEdit, tingEdit, roomEdit, wcEdit, cfEdit
            , nameEdit, phoneEdit, rentEdit;

    private CheckBox oneCB, twoCB, threeCB, fourCB, contCB1, contCB2;

    private RadioButton manRB, womanRB;

    private AreaChooseDialog areaDialog;

    @BindView(R.id.area_tv)
    TextView areaTV;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房源详情");
        AndroidBug5497Workaround.assistActivity(this);
        // findViews has to run before setCallback, because it creates areaDialog and looks up
        // every checkbox that setCallback attaches listeners to.
        findViews();
        param = new FBHouseParam();
        setCallback();
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_fb_hz_one;
    }

    /**
     * The listeners only add to or remove from param's lists, so param must already exist, which
     * is why initView creates it just before this call.
     */
    private void setCallback() {
        areaDialog.setChooseCallback((allAddress, code) -> {
            param.areaCode = code;
            areaTV.setText(allAddress);
        });

        oneCB.setOnCheckedChangeListener((compoundButton, b) -> {
            // A CompoundButton calls this listener only when its checked state changes, so each
            // tick adds "MONTH" once and each untick removes it.
            if (b) {
                param.paymentMode.add("MONTH");
            } else {
                param.paymentMode.remove("MONTH");
            }
        });

        twoCB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                param.paymentMode.add("SEASON");
            } else {
                param.paymentMode.remove("SEASON");
            }
        });

        threeCB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                param.paymentMode.add("HALF_YEAR");
            } else {
                param.paymentMode.remove("HALF_YEAR");
            }
        });

        fourCB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                param.paymentMode.add("YEAR");
            } else {
                param.paymentMode.remove("YEAR");
            }
        });

        contCB1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                param.contractPeriod.add("6");
            } else {
                param.contractPeriod.remove("6");
            }
        });

        contCB2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                param.contractPeriod.add("12");
            } else {
                param.contractPeriod.remove("12");
            }
        });

        // This listener is the only path to hostWholeTask, so the form is posted only after the
        // photo upload reports success.
        photoView.setOnUploadListener(isSuccess -> {
            if (isSuccess) {
                hostWholeTask();
            } else {
                showToast("图片上传失败");
            }
        });
    }

    @OnClick({R.id.next_tv, R.id.area_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                areaDialog.show();
                break;
            case R.id.next_tv:
                // Values are read into param only after validation passes, and the id request is
                // sent only after that, so no server call is made for an incomplete form.
                if (checkInput()) {
                    getValues();
                    getIDTask();
                }
                break;
        }
    }


    /**
     * Last network step: posts the whole param, including the id and the lists built by the
     * checkboxes, then opens the next step with param.id.
     */
    private void hostWholeTask() {
        String json = new Gson().toJson(param);
        OkGo.<Object>post(HostApi.hostJoin())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object result) {
                        FBHZTwoActivity.show(mActivity, param.id);
                    }
                });
    }

    /**
     * Gets an id from the server, stores it in param.id, and uploads the photos under it with the
     * type "ROOM_SOURCE", so the photos and the later post share one id.
     */
    private void getIDTask() {
        OkGo.<String>post(HostApi.UUID())
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String result) {
                        param.id = result;
                        photoView.startUpload(result, "ROOM_SOURCE");
                    }
                });
    }

    /**
     * Checks stop at the first failure and show only that message, running in order: the text
     * fields in list order, then the area, the payment modes, the contract periods and the photo
     * count. For example, a complete form with only one photo chosen fails at the last check.
     */
    private boolean checkInput() {
        List<EditBean> list = new ArrayList<>();
        list.add(new EditBean(estateNameEdit, "请填写小区名字"));
        list.add(new EditBean(buildEdit, "请填写栋"));
        list.add(new EditBean(unitEdit, "请填写单元"));
        list.add(new EditBean(floorEdit, "请填写楼层"));
        list.add(new EditBean(numEdit, "请填写号数"));
        list.add(new EditBean(tingEdit, "请填写厅数"));
        list.add(new EditBean(roomEdit, "请填写房间数"));
        list.add(new EditBean(wcEdit, "请填写卫生间数量"));
        list.add(new EditBean(cfEdit, "请填写厨房数量"));
        list.add(new EditBean(rentEdit, "请输入租金包含费用（用逗号隔开）"));
        list.add(new EditBean(nameEdit, "请填写姓名"));
        list.add(new EditBean(phoneEdit, "请填写电话"));

        for (int i = 0; i < list.size(); i++) {
            if (!VarietyUtil.checkEditNotEmpty(list.get(i).edit)) {
                showToast(list.get(i).msg);
                return false;
            }
        }

        if (TextUtils.isEmpty(param.areaCode)) {
            showToast("请选择房源位置");
            return false;
        }

        if (param.paymentMode.size() < 1) {
            showToast("请选择租金交付方式");
            return false;
        }

        if (param.contractPeriod.size() < 1) {
            showToast("请选择合同期限");
            return false;
        }

        // At least two images must be chosen; a count of 0 or 1 is rejected.
        if (photoView.getChooseImgCount() < 2) {
            showToast("请上传房源图片");
            return false;
        }
        return true;
    }

    private void getValues() {
        param.community = estateNameEdit.getText().toString().trim();
        param.building = buildEdit.getText().toString().trim();
        param.unit = unitEdit.getText().toString().trim();
        param.floor = floorEdit.getText().toString().trim();
        param.chamber = numEdit.getText().toString().trim();
        param.hall = tingEdit.getText().toString().trim();
        param.houseChamber = roomEdit.getText().toString().trim();
        param.toilet = wcEdit.getText().toString().trim();
        param.kitchen = cfEdit.getText().toString().trim();
        param.ownerName = nameEdit.getText().toString().trim();
        param.ownerTel = phoneEdit.getText().toString().trim();
        param.containCost = rentEdit.getText().toString().trim();
        // sex is set only when one of the two radio buttons is checked; if neither is checked it
        // keeps its previous value.
        if (womanRB.isChecked()) {
            param.sex = 0;
        }
        if (manRB.isChecked()) {
            param.sex = 1;
        }
    }

    private void findViews() {
        // The area dialog is created here rather than bound, and setCallback depends on it
        // existing.
        areaDialog = new AreaChooseDialog(mActivity);
        womanRB = findViewById(R.id.woman_rb);
        manRB = findViewById(R.id.man_rb);

        oneCB = findViewById(R.id.one_cb);
        twoCB = findViewById(R.id.two_cb);
        threeCB = findViewById(R.id.three_cb);
        fourCB = findViewById(R.id.four_cb);

        contCB1 = findViewById(R.id.cont_cb1);
        contCB2 = findViewById(R.id.cont_cb2);

        estateNameEdit = findViewById(R.id.estate_name_edit);
        rentEdit = findViewById(R.id.rent_edit);
        nameEdit = findViewById(R.id.name_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        buildEdit = findViewById(R.id.build_edit);
        unitEdit = findViewById(R.id.unit_edit);
        floorEdit = findViewById(R.id.floor_edit);
        numEdit = findViewById(R.id.number_edit);
        tingEdit = findViewById(R.id.parlor_edit);
        roomEdit = findViewById(R.id.room_edit);
        wcEdit = findViewById(R.id.wc_edit);
        cfEdit = findViewById(R.id.kitchen_edit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1355: image selection result from Matisse
        if (requestCode == 1355 && resultCode == RESULT_OK) {
            // With more than one selected path, all of them are passed to setImages; with exactly
            // one, only the first path is passed to the picker's handlePickImage.
            if (Matisse.obtainPathResult(data).size() > 1) {
                photoView.setImages(Matisse.obtainPathResult(data));
            } else {
                photoView.getImagePicker().handlePickImage(this, Matisse.obtainPathResult(data).get(0));
            }
        } else {
            // Results for any other request code, or a 1355 result that is not RESULT_OK, are
            // forwarded to the photo picker.
            photoView.getImagePicker()
                    .onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEvent(CommonEvent extra) {
        switch (extra.name) {
            // Any other event name is ignored.
            case "FB_ZZ_ISSUE":
                finish();
                break;
        }
    }
}
