/*
 * Collects the details of a whole-home rental listing and starts its upload in a fixed chain of
 * calls. Checkbox and area-dialog callbacks fill the shared FBHouseParam as the user picks
 * options, and getValues copies the text fields into it when Next is tapped. After checkInput
 * passes, getIDTask asks the server for an id, PhotoChooseView uploads the images under that id,
 * and the upload listener then posts the whole param as JSON. On success the flow moves to
 * FBZZTwoActivity with the same id, and the screen closes when a "FB_ZZ_ISSUE" event reaches
 * onEvent.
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

public class FBZZOneActivity extends BaseActivity {

    @BindView(R.id.photoChooseView)
    PhotoChooseView photoView;

    @BindView(R.id.area_tv)
    TextView areaTV;//所在位置

    /**
     * Only read in getValues: woman maps to sex 0 and man to sex 1.
     */
    private RadioButton womanRB,manRB;//性别

    /**
     * Each box adds or removes one payment code in param.paymentMode as its checked state changes.
     */
    private CheckBox oneCB,twoCB,threeCB,fourCB;//租金交付方式

    /**
     * These add or remove "6" and "12" in param.contractPeriod.
     */
    private CheckBox contCB1,contCB2;//租赁期限

    private EditText estateNameEdit;//小区名字
    private EditText areaEdit;//面积
    private EditText buildEdit;//栋
    private EditText unitEdit;//单元
    private EditText floorEdit;//楼层
    private EditText numEdit;//号数
    private EditText tingEdit;//厅数
    private EditText roomEdit;//房间数量
    private EditText wcEdit;//卫生间数量
    private EditText cfEdit;//厨房
    private EditText rentEdit;//租金
    private EditText nameEdit;//姓名
    private EditText phoneEdit;//电话

    /**
     * Built in findViews; setCallback and the area_tv click both need it to exist first.
     */
    private AreaChooseDialog areaDialog;//选区间


    /**
     * The one request body shared by every callback, by validation and by both network tasks;
     * param.id is filled only after the id request succeeds.
     */
    private FBHouseParam param;

    /**
     * The bundle is empty, so this screen reads no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FBZZOneActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fb_zz_one;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房源详情");
        AndroidBug5497Workaround.assistActivity(this);
        // findViews must run before setCallback, because setCallback attaches listeners to the
        // dialog and checkboxes that findViews creates or looks up.
        findViews();
        param=new FBHouseParam();
        setCallback();
    }

    private void setCallback() {
        // The chosen code goes into the request, while only the readable name is shown; checkInput
        // rejects an empty areaCode.
        areaDialog.setChooseCallback((areaName, areaCode) -> {
            param.areaCode=areaCode;
            areaTV.setText(areaName);
        });

        // The lists only change on toggles, so a box that is never touched adds nothing and
        // checkInput's size checks catch that.
        oneCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                param.paymentMode.add("MONTH");
            else
                param.paymentMode.remove("MONTH");
        });
        twoCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                param.paymentMode.add("SEASON");
            else
                param.paymentMode.remove("SEASON");
        });
        threeCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                param.paymentMode.add("HALF_YEAR");
            else
                param.paymentMode.remove("HALF_YEAR");
        });
        fourCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                param.paymentMode.add("YEAR");
            else
                param.paymentMode.remove("YEAR");
        });

        contCB1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                param.contractPeriod.add("6");
            else
                param.contractPeriod.remove("6");
        });
        contCB2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                param.contractPeriod.add("12");
            else
                param.contractPeriod.remove("12");
        });

        // Upload success is what triggers the listing request; on failure the user can tap Next
        // again, which asks for a new id.
        photoView.setOnUploadListener(result -> {
            if (result)
                hostWholeTask();
            else
                showToast("图片上传失败，请重试");
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.area_tv, R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_tv://所在位置
                areaDialog.show();
                break;

            case R.id.next_tv://下一步
                // getValues runs only after validation passes, so param is filled from inputs
                // already checked as non-empty.
                if (checkInput()) {
                    getValues();
                    getIDTask();
                }
break;
        }
    }
    /**
     * 创建整租房源
     */
    private void hostWholeTask() {
        // Gson serialises every field of param, including the id set in getIDTask and the lists
        // built by the checkboxes.
        String json=new Gson().toJson(param);
        OkGo.<Object>post(HostApi.hostWhole())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        // The id from getIDTask is passed on so later steps refer to the same
                        // listing.
                        FBZZTwoActivity.show(mActivity,param.id);
                    }
                });
    }

    /**
     * 获取UUID
     */
    private void getIDTask() {
        OkGo.<String>post(HostApi.UUID())
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String data) {
                        // The id must be saved before the upload starts, because hostWholeTask
                        // sends param as soon as the upload reports success.
                        param.id=data;
                        photoView.startUpload(data,"ROOM_SOURCE");
                    }
                });
    }

    private boolean checkInput() {
        // The checks run in list order and stop at the first empty field, so only one toast
        // appears per tap.
        List<EditBean> list=new ArrayList<>();
        list.add(new EditBean(estateNameEdit,"请填写小区名字"));
        list.add(new EditBean(areaEdit,"请填写面积"));
        list.add(new EditBean(buildEdit,"请填写栋"));
        list.add(new EditBean(unitEdit,"请填写单元"));
        list.add(new EditBean(floorEdit,"请填写楼层"));
        list.add(new EditBean(numEdit,"请填写号数"));
        list.add(new EditBean(tingEdit,"请填写厅数"));
        list.add(new EditBean(roomEdit,"请填写房间数"));
        list.add(new EditBean(wcEdit,"请填写卫生间数量"));
        list.add(new EditBean(cfEdit,"请填写厨房数量"));
        list.add(new EditBean(rentEdit,"请填写租金"));
        list.add(new EditBean(nameEdit,"请填写姓名"));
        list.add(new EditBean(phoneEdit,"请填写电话"));

        for (int i = 0; i < list.size(); i++) {
            if (!VarietyUtil.checkEditNotEmpty(list.get(i).edit)){
                showToast(list.get(i).msg);
                return false;
            }
        }
        // After the text fields, the selections are checked in order: area, payment mode, contract
        // period, then photos.
        if (TextUtils.isEmpty(param.areaCode)){
            showToast("请选择房源位置");
            return false;
        }
        if (param.paymentMode.size()<1){
            showToast("请选择租金交付方式");
            return false;
        }

        if (param.contractPeriod.size()<1){
            showToast("请选择合同期限");
            return false;
        }
        // The check fails with fewer than two chosen images, so one image is not enough.
        if (photoView.getChooseImgCount()<2){
            showToast("请上传房源图片");
            return false;
        }
        return true;
    }

    /**
     * Only photoView and areaTV are bound by annotation; every other view is looked up here by id.
     */
    private void findViews() {
        areaDialog=new AreaChooseDialog(mActivity);
        womanRB=findViewById(R.id.woman_rb);
        manRB=findViewById(R.id.man_rb);
        oneCB=findViewById(R.id.one_cb);
        twoCB=findViewById(R.id.two_cb);
        threeCB=findViewById(R.id.three_cb);
        fourCB=findViewById(R.id.four_cb);
        contCB1=findViewById(R.id.cont_cb1);
        contCB2=findViewById(R.id.cont_cb2);
        estateNameEdit=findViewById(R.id.estate_name_edit);
        rentEdit=findViewById(R.id.rent_edit);
        areaEdit=findViewById(R.id.area_edit);
        nameEdit=findViewById(R.id.name_edit);
        phoneEdit=findViewById(R.id.phone_edit);
        buildEdit=findViewById(R.id.build_edit);
        unitEdit=findViewById(R.id.unit_edit);
        floorEdit=findViewById(R.id.floor_edit);
        numEdit=findViewById(R.id.number_edit);
        tingEdit=findViewById(R.id.parlor_edit);
        roomEdit=findViewById(R.id.room_edit);
        wcEdit=findViewById(R.id.wc_edit);
        cfEdit=findViewById(R.id.kitchen_edit);
    }

    /**
     * Every text value is trimmed; the numeric fields stay strings in param.
     */
    private void getValues() {
        param.community=estateNameEdit.getText().toString().trim();
        param.building=buildEdit.getText().toString().trim();
        param.unit=unitEdit.getText().toString().trim();
        param.floor=floorEdit.getText().toString().trim();
        param.chamber=numEdit.getText().toString().trim();
        param.hall=tingEdit.getText().toString().trim();
        param.houseChamber=roomEdit.getText().toString().trim();
        param.toilet=wcEdit.getText().toString().trim();
        param.kitchen=cfEdit.getText().toString().trim();
        param.ownerName=nameEdit.getText().toString().trim();
        param.ownerTel=phoneEdit.getText().toString().trim();
        param.area=areaEdit.getText().toString().trim();//面积
        // Two zeros are appended as text, so a rent entered as "1500" is sent as "150000".
        param.rent=rentEdit.getText().toString().trim()+"00";//租金

        // If neither button is checked, sex keeps whatever value param already had.
        if (womanRB.isChecked())
            param.sex=0;
        if (manRB.isChecked())
            param.sex=1;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1355 with RESULT_OK, several picked paths replace the view's images at once,
        // while a single path goes to the picker's own handler.
        if (requestCode == 1355 && resultCode == RESULT_OK) {
            if (Matisse.obtainPathResult(data).size() > 1) {
                photoView.setImages(Matisse.obtainPathResult(data));
            } else {
                photoView.getImagePicker().handlePickImage(this, Matisse.obtainPathResult(data).get(0));
            }
        } else {
            /**
             * 处理拍照回调
             */
            photoView.getImagePicker().onActivityResult(FBZZOneActivity.this, requestCode, resultCode, data);
        }
    }

    /**
     * 获取Event任务处理结果
     */
    @Subscribe
    public void onEvent(final CommonEvent event) {
        // The third step posts this event after it succeeds, so the first step closes along with
        // it.
        if (event.name.equals("FB_ZZ_ISSUE")) {
            finish();
        }
    }
}
