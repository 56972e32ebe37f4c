/*
 * Collects an owner's request to hand a house over for hosting and posts it to the server.
 * findViews looks up every input and wires the area dialog, whose callback is the only place
 * areaCode is filled. Clicks routed through onClick pick the finish type, open that dialog or
 * submit. Submitting runs checkInput, then getValues copies the trimmed text into the single
 * ZBTrustOneParam built in the constructor, and trustTask serializes that object with Gson and
 * posts it. hostingType and areaCode are written into the same object as the user acts, so they
 * hold until the next submit.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.EditBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.undertake.param.ZBTrustOneParam;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋托管
 */
public class TrustInfoActivity extends BaseActivity {

    private EditText nameEdit, phoneEdit, estateNameEdit, areaEdit, rentEdit;
    private TextView areaTV;
    private RadiusTextView homeTypeTV1, homeTypeTV2, homeTypeTV3;
    private EditText buildEdit, unitEdit, floorEdit, numEdit, tingEdit, roomEdit,
            wcEdit, cfEdit;
    private RadioButton womanRB, manRB;
    private AreaChooseDialog areaDialog;

    /**
     * Request body shared by every step: onClick and the area callback write hostingType and
     * areaCode into it as the user acts, and getValues fills in the rest just before sending.
     */
    private ZBTrustOneParam param;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, TrustInfoActivity.class));
    }

    public TrustInfoActivity() {
        param = new ZBTrustOneParam();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_trust_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房屋托管");
        AndroidBug5497Workaround.assistActivity(this);
        findViews();
    }

    @Override
    public void initData() {
        // Starts with the first finish type selected so hostingType is never empty on submit, and
        // the visible marker matches that value.
        param.hostingType = "BLANK";
        setHomeTypeStatus(homeTypeTV1);
    }

    /**
     * Each of the three finish-type rows sets a fixed hostingType code and moves the visible
     * marker to its own frame view; only the submit button runs validation and the request.
     */
    @OnClick({R.id.area_tv, R.id.home_type_rl1, R.id.home_type_rl2, R.id.home_type_rl3, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_type_rl1:
                param.hostingType = "BLANK";
                setHomeTypeStatus(homeTypeTV1);
                break;
            case R.id.home_type_rl2:
                param.hostingType = "SIMPLE_PACKAGING";
                setHomeTypeStatus(homeTypeTV2);
                break;
            case R.id.home_type_rl3:
                param.hostingType = "HARDCOVER";
                setHomeTypeStatus(homeTypeTV3);
                break;
            case R.id.area_tv:
                areaDialog.show();
                break;
            case R.id.sure_tv:
                // Validation has to run before getValues, because getValues parses the rent text
                // as a number.
                if (!checkInput()) {
                    return;
                }
                getValues();
                trustTask();
                break;
        }
    }

    /**
     * Checks fields in list order and toasts the message of the first empty one, so only one
     * problem is reported per tap. The area code is checked last because it comes from the dialog,
     * not from a text field.
     */
    private boolean checkInput() {
        List<EditBean> editBeans = new ArrayList<>();
        editBeans.add(new EditBean(nameEdit, "请填写姓名"));
        editBeans.add(new EditBean(phoneEdit, "请填写电话"));
        editBeans.add(new EditBean(estateNameEdit, "请填写小区名字"));
        editBeans.add(new EditBean(buildEdit, "请填写栋"));
        editBeans.add(new EditBean(unitEdit, "请填写单元"));
        editBeans.add(new EditBean(floorEdit, "请填写楼层"));
        editBeans.add(new EditBean(numEdit, "请填写号数"));
        editBeans.add(new EditBean(tingEdit, "请填写厅数"));
        editBeans.add(new EditBean(roomEdit, "请填写房间数"));
        editBeans.add(new EditBean(wcEdit, "请填写卫生间数量"));
        editBeans.add(new EditBean(cfEdit, "请填写厨房数量"));
        editBeans.add(new EditBean(rentEdit, "请填写租金"));
        editBeans.add(new EditBean(areaEdit, "请填写面积"));

        for (int i = 0; i < editBeans.size(); i++) {
            if (!VarietyUtil.checkEditNotEmpty(editBeans.get(i).edit)) {
                showToast(editBeans.get(i).msg);
                return false;
            }
        }
        if (TextUtils.isEmpty(param.areaCode)) {
            showToast("请选择房源位置");
            return false;
        }
        return true;
    }


    private void findViews() {
        womanRB = (RadioButton) findViewById(R.id.woman_rb);
        manRB = (RadioButton) findViewById(R.id.man_rb);
        homeTypeTV1 = (RadiusTextView) findViewById(R.id.frame_view1);
        homeTypeTV2 = (RadiusTextView) findViewById(R.id.frame_view2);
        homeTypeTV3 = (RadiusTextView) findViewById(R.id.frame_view3);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        estateNameEdit = (EditText) findViewById(R.id.estate_name_edit);
        areaEdit = (EditText) findViewById(R.id.area_edit);
        rentEdit = (EditText) findViewById(R.id.rent_edit);
        areaTV = (TextView) findViewById(R.id.area_tv);
        areaDialog = new AreaChooseDialog(mActivity);

        buildEdit = (EditText) findViewById(R.id.build_edit);
        unitEdit = (EditText) findViewById(R.id.unit_edit);
        floorEdit = (EditText) findViewById(R.id.floor_edit);
        numEdit = (EditText) findViewById(R.id.number_edit);
        tingEdit = (EditText) findViewById(R.id.parlor_edit);
        roomEdit = (EditText) findViewById(R.id.room_edit);
        wcEdit = (EditText) findViewById(R.id.wc_edit);
        cfEdit = (EditText) findViewById(R.id.kitchen_edit);
        // The dialog returns both a display name and a code; the name is only shown, while the
        // code is what checkInput requires and what gets sent.
        areaDialog.setChooseCallback((areaName, areaCode) -> {
            areaTV.setText(areaName);
            param.areaCode = areaCode;
        });
    }

    private void getValues() {
        param.building = buildEdit.getText().toString().trim();
        param.unit = unitEdit.getText().toString().trim();
        param.floor = floorEdit.getText().toString().trim();
        param.chamber = numEdit.getText().toString().trim();
        param.hall = tingEdit.getText().toString().trim();
        param.houseChamber = roomEdit.getText().toString().trim();
        param.toilet = wcEdit.getText().toString().trim();
        param.kitchen = cfEdit.getText().toString().trim();
        param.estate = estateNameEdit.getText().toString().trim();
        // Rent is typed in whole units and sent in hundredths, e.g. "2500" becomes 250000; the
        // text has to parse as an int.
        param.expectMoney = Integer.parseInt(rentEdit.getText().toString().trim()) * 100;
        param.area = areaEdit.getText().toString().trim();
        param.hostingPeople = nameEdit.getText().toString().trim();
        param.hostingTel = phoneEdit.getText().toString().trim();
        // If neither button is checked, sex keeps whatever value the param already holds; if both
        // were checked, the later line wins and sets 1.
        if (womanRB.isChecked()) param.sex = 0;
        if (manRB.isChecked()) param.sex = 1;
    }

    /**
     * Hides all three markers and then shows the chosen one, so exactly one frame is visible at a
     * time.
     */
    private void setHomeTypeStatus(RadiusTextView tv) {
        homeTypeTV1.setVisibility(View.INVISIBLE);
        homeTypeTV2.setVisibility(View.INVISIBLE);
        homeTypeTV3.setVisibility(View.INVISIBLE);
        tv.setVisibility(View.VISIBLE);
    }

    private void trustTask() {
        Gson gson = new Gson();
        String json = gson.toJson(param);
        // The response body is not read; success only confirms receipt with a toast and closes the
        // screen half a second later through a Handler.
        OkGo.<Object>post(HostApi.trustHome())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object s) {
                        showToast("您的托管申请已经收到，近期会有人联系您，请保持电话通畅");
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }
}
