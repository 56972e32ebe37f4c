/*
 * Form screen that creates a house listing or, when started with an id, loads an existing one for
 * editing and saves it back. initView seeds a shared HouseParam with defaults, and the radio
 * groups, the area dialog and setParams fill it in step by step. initData fetches option lists for
 * three spinners. On submit, checkInput and setParams validate and copy the form into param.
 * getIDTask then supplies an id and starts the photo upload, and only a successful upload leads to
 * saveHouseStore. setSpinnerValue needs both the option lists and the loaded detail, so it runs
 * from both callbacks and acts on whichever finishes last.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.ChooseImageBean;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.EnumBean;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.android.quzhu.user.ui.inside.beans.RecodeEvent;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.views.PhotoChooseView;
import com.aries.ui.view.radius.RadiusEditText;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;

public class NBAddHouseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private AreaChooseDialog areaDialog;
    private RadiusEditText nameEdit, phoneEdit, houseNameEdit, buildEdit, apartmentEdit, floorEdit, numberEdit, rentEdit, propertyEdit, areaEdit;
    private NiceSpinner areaSpinner, typeSpinner, directionSpinner, hostSpinner;
    private RadioGroup rentRG, fitmentRG, signRG, propertyRG;
    private RadioButton rentHzRB, rentZzRB, fitmentMpRB, fitmentJianZRB, fitmentJinZRB, propertyYesRB, propertyNoRB;
    private CheckBox statusCB;
    private PhotoChooseView photoView;
    /**
     * issueID holds the server-issued id for a new listing; id comes from the launching extras,
     * and a non-empty value puts the screen in edit mode.
     */
    private String issueID = "", id;// id  修改传此ID

    /**
     * Pass null or an empty id for a new listing; getExtras reads it back under the same "id" key.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, NBAddHouseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        id = extras.getString("id");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_add_house;
    }

    /**
     * One request body for the whole screen: radio listeners, the area callback, setParams and
     * getIDTask each write parts of it, and saveHouseStore serializes it whole.
     */
    private HouseParam param;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("新增房源");
        AndroidBug5497Workaround.assistActivity(this);
        findViews();
        param = new HouseParam();
        // These defaults equal what onCheckedChanged sets for rent_hz_rb, fitment_jinz_rb and
        // property_yes_rb, so a submit that never touches those groups still carries values.
        param.rentStyle = "JOINT_RENT";//联合出租
        param.situation = "HARDCOVER";//精装
        param.isProperty = 1;
        // Only a seed value; setParams reads the checkbox again at submit time.
        param.isPublic = statusCB.isChecked() ? 1 : 0;//是否在平台展示
        areaDialog = new AreaChooseDialog(this);
        // The chosen code goes straight into param; checkInput blocks submission while areaCode is
        // still empty.
        areaDialog.setChooseCallback((areaName, areaCode) -> {
            areaSpinner.setText(areaName);
            param.areaCode = areaCode;
        });
        photoView.setMax(9);
        // The upload result drives the save: on failure a toast is shown and the form stays open
        // for another try; on success saveHouseStore runs, so nothing is saved before the images
        // upload.
        photoView.setOnUploadListener(success -> {
            if (!success) showToast("图片上传失败");
            else saveHouseStore();
        });
        // Setting param.id here makes the later save target the existing record instead of asking
        // for a new id.
        if (!TextUtils.isEmpty(id)) {
            param.id = id;
            getInfo();
        }

        // getInfo's response arrives after these listeners are attached, so its setChecked calls
        // reach onCheckedChanged and copy the loaded rent style, fitment and property flag into
        // param.
        rentRG.setOnCheckedChangeListener(this);
        fitmentRG.setOnCheckedChangeListener(this);
        signRG.setOnCheckedChangeListener(this);
        propertyRG.setOnCheckedChangeListener(this);
    }

    private void findViews() {
        nameEdit = findViewById(R.id.name_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        houseNameEdit = findViewById(R.id.district_edit);
        buildEdit = findViewById(R.id.build_edit);
        apartmentEdit = findViewById(R.id.apartment_edit);
        floorEdit = findViewById(R.id.floor_edit);
        numberEdit = findViewById(R.id.number_edit);
        rentEdit = findViewById(R.id.rent_edit);
        propertyEdit = findViewById(R.id.property_edit);
        areaEdit = findViewById(R.id.area_edit);
        statusCB = findViewById(R.id.status_cb);
        areaSpinner = findViewById(R.id.area_spinner);
        typeSpinner = findViewById(R.id.type_spinner);
        hostSpinner = findViewById(R.id.host_spinner);
        directionSpinner = findViewById(R.id.direction_spinner);
        rentRG = findViewById(R.id.rent_rg);
        fitmentRG = findViewById(R.id.fitment_rg);
        propertyRG = findViewById(R.id.property_rg);
        signRG = findViewById(R.id.sign_rg);
        rentHzRB = findViewById(R.id.rent_hz_rb);
        rentZzRB = findViewById(R.id.rent_zz_rb);
        fitmentMpRB = findViewById(R.id.fitment_mp_rb);
        fitmentJianZRB = findViewById(R.id.fitment_jianz_rb);
        fitmentJinZRB = findViewById(R.id.fitment_jinz_rb);
        propertyYesRB = findViewById(R.id.property_yes_rb);
        propertyNoRB = findViewById(R.id.property_no_rb);
        photoView = findViewById(R.id.photoChooseView);
    }

    @Override
    public void initData() {
        getEnumTask();
    }

    @OnClick({R.id.sure_tv, R.id.area_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // checkInput runs first so the parse calls in setParams see non-empty text;
                // setParams can still refuse if the option lists have not loaded.
                if (checkInput() && setParams()) {
                    getIDTask();
                    // Logged right after getIDTask starts; for a new listing the server id has not
                    // arrived yet, so param.id is still unset here.
                    LogUtil.e("数据：" + new Gson().toJson(param));
                }
                break;
            case R.id.area_ll:
                areaDialog.show();
                break;
        }
    }

    /**
     * Maps each group's checked button to the string or flag the server expects; any button other
     * than the ones tested falls to the else branch, e.g. rent_zz_rb gives DOZEN_RENT.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == rentRG) {
            if (checkedId == R.id.rent_hz_rb) {
                param.rentStyle = "JOINT_RENT";
            } else {//整租
                param.rentStyle = "DOZEN_RENT";
            }
        } else if (group == fitmentRG) {
            if (checkedId == R.id.fitment_mp_rb) {
                param.situation = "BLANK";
            } else if (checkedId == R.id.fitment_jianz_rb) {
                param.situation = "SIMPLE_PACKAGING";
            } else {
                param.situation = "HARDCOVER";
            }
        } else if (group == propertyRG) {
            // The fee field is shown only when there is no property flag; checkInput and setParams
            // read propertyEdit only when isProperty is not 1.
            if (checkedId == R.id.property_yes_rb) {
                param.isProperty = 1;
                propertyEdit.setVisibility(View.GONE);
            } else {
                param.isProperty = 0;
                propertyEdit.setVisibility(View.VISIBLE);
            }
        }

    }

    private EnumBean enumBean;

    /**
     * The spinners hold only names, so the full ValueBean lists are kept in enumBean for setParams
     * to map a selected index back to its value.
     */
    private void getEnumTask() {
        OkGo.<EnumBean>post(HostApi.getEnum())
                .tag(this)
                .execute(new DialogCallback<EnumBean>(this) {
                    @Override
                    public void handleSuccess(EnumBean bean) {
                        enumBean = bean;
                        // A null or empty list leaves that spinner empty, and setParams then
                        // refuses to submit.
                        if (bean.orientation != null && bean.orientation.size() > 0) {//朝向
                            directionSpinner.attachDataSource(getSpinnerList(bean.orientation));
                        }
                        if (bean.houseType != null && bean.houseType.size() > 0) {//户型
                            typeSpinner.attachDataSource(getSpinnerList(bean.houseType));
                        }
                        if (bean.flatsHost != null && bean.flatsHost.size() > 0) {//公寓主
                            hostSpinner.attachDataSource(getSpinnerList(bean.flatsHost));
                        }
                        // Covers the case where the listing detail loaded before the option lists.
                        setSpinnerValue();
                    }
                });
    }

    /**
     * Keeps list order, so spinner index i always matches list.get(i); setParams and
     * setSpinnerValue depend on this.
     */
    private ArrayList<String> getSpinnerList(List<ValueBean> list) {
        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i).name);
        }
        return list1;
    }


    /**
     * Stops at the first failing field with its own toast, so the order of checks decides which
     * message shows. The phone must be exactly 11 characters after trimming; its characters are
     * not checked. The property fee is required only when isProperty is not 1.
     */
    private boolean checkInput() {
        if (nameEdit.getText().toString().trim().length() < 1) {
            showToast("请填写姓名");
            return false;
        }
        if (phoneEdit.getText().toString().trim().length() != 11) {
            showToast("请输入正确的电话号码");
            return false;
        }
        if (houseNameEdit.getText().toString().trim().length() < 1) {
            showToast("请输入小区名字");
            return false;
        }
        if (buildEdit.getText().toString().trim().length() < 1) {
            showToast("请输入栋");
            return false;
        }
        if (apartmentEdit.getText().toString().trim().length() < 1) {
            showToast("请输入单元");
            return false;
        }
        if (floorEdit.getText().toString().trim().length() < 1) {
            showToast("请输入楼");
            return false;
        }
        if (numberEdit.getText().toString().trim().length() < 1) {
            showToast("请输入号");
            return false;
        }
        if (rentEdit.getText().toString().trim().length() < 1) {
            showToast("请输入月租金");
            return false;
        }
        if (areaEdit.getText().toString().trim().length() < 1) {
            showToast("请输入房屋面积");
            return false;
        }
        if (TextUtils.isEmpty(param.areaCode)) {
            showToast("请选择房源位置");
            return false;
        }
        if (param.isProperty != 1 && propertyEdit.getText().toString().trim().length() < 1) {
            showToast("请输入物业费");
            return false;
        }
        return true;
    }

    /**
     * Copies trimmed form text and spinner values into param; returns false only when an option
     * list is missing or empty.
     */
    private boolean setParams() {
        if (enumBean == null || enumBean.houseType == null || enumBean.houseType.size() < 1) {
            showToast("数据有误");
            return false;
        }
        if (enumBean.orientation == null || enumBean.orientation.size() < 1) {
            showToast("朝向数据有问题");
            return false;
        }
        if (enumBean.flatsHost == null || enumBean.flatsHost.size() < 1) {
            showToast("公寓主数据有问题");
            return false;
        }
        param.ownerName = nameEdit.getText().toString().trim();
        param.ownerTel = phoneEdit.getText().toString().trim();
        param.acreage = Double.parseDouble(areaEdit.getText().toString().trim());
        param.building = buildEdit.getText().toString().trim();
        param.estate = houseNameEdit.getText().toString().trim();
        // Each spinner's selected index is used as a position in the matching enumBean list.
        param.flatsOwnerId = enumBean.flatsHost.get(hostSpinner.getSelectedIndex()).value;
        param.floor = floorEdit.getText().toString().trim();
        param.houseType = enumBean.houseType.get(typeSpinner.getSelectedIndex()).value;
        param.number = numberEdit.getText().toString().trim();
        param.orientation = enumBean.orientation.get(directionSpinner.getSelectedIndex()).value;
        if (param.isProperty != 1) {
            param.propertyFee = Integer.parseInt(propertyEdit.getText().toString().trim());
        }
        param.isPublic = statusCB.isChecked() ? 1 : 0;
        // Rent is typed in whole units and stored times 100, e.g. "2500" becomes 250000; getInfo
        // divides by 100 when loading.
        param.rentMoney = Integer.parseInt(rentEdit.getText().toString().trim()) * 100;
        param.unit = apartmentEdit.getText().toString().trim();
        return true;
    }

    private NBDetailBean infoBean;

    /**
     * Returns early until both enumBean and infoBean are set, so only the later of the two
     * callbacks does the matching. Each spinner is set to the first entry whose value equals the
     * stored one; with no match the spinner keeps its current selection.
     */
    private void setSpinnerValue() {
        if (enumBean == null || infoBean == null) {
            return;
        }
        if (enumBean.orientation != null && enumBean.orientation.size() > 0) {
            for (int i = 0; i < enumBean.orientation.size(); i++) {
                if (enumBean.orientation.get(i).value.equals(infoBean.orientation)) {
                    directionSpinner.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (enumBean.flatsHost != null && enumBean.flatsHost.size() > 0) {
            for (int i = 0; i < enumBean.flatsHost.size(); i++) {
                if (enumBean.flatsHost.get(i).value.equals(infoBean.flatsOwnerId)) {
                    hostSpinner.setSelectedIndex(i);
                    break;
                }
            }
        }
        if (enumBean.houseType != null && enumBean.houseType.size() > 0) {
            for (int i = 0; i < enumBean.houseType.size(); i++) {
                if (enumBean.houseType.get(i).value.equals(infoBean.houseType)) {
                    typeSpinner.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    private void getInfo() {
        // The request body is a one-field JSON object built by string concatenation around the id.
        String jsonStr = "{\"id\":\"" + id + "\"}";
        OkGo.<NBDetailBean>post(HostApi.getHouseInfo())
                .tag(this)
                .upJson(jsonStr)
                .execute(new DialogCallback<NBDetailBean>(this, false) {
                    @Override
                    public void handleSuccess(NBDetailBean bean) {
                        infoBean = bean;
                        nameEdit.setText(bean.ownerName);
                        phoneEdit.setText(bean.ownerTel);
                        houseNameEdit.setText(bean.estate);
                        buildEdit.setText(bean.building);
                        apartmentEdit.setText(bean.unit);
                        floorEdit.setText(bean.floor);
                        numberEdit.setText(bean.number);
                        // Integer division back to whole units, e.g. 250000 shows "2500"; a stored
                        // 250050 also shows "2500".
                        rentEdit.setText(bean.rentMoney / 100 + "");
                        areaEdit.setText(bean.acreage + "");
                        areaSpinner.setText(bean.areaCodeText);
                        param.areaCode = bean.areaCode;
                        statusCB.setChecked(bean.isPublic == 1);
                        // Called after infoBean is assigned so the early return in setSpinnerValue
                        // passes if the option lists are already here.
                        setSpinnerValue();
                        // Any rent style other than JOINT_RENT selects rentZzRB.
                        if (bean.rentStyle.equals("JOINT_RENT")) {//联合出租
                            rentHzRB.setChecked(true);
                        } else {
                            rentZzRB.setChecked(true);
                        }
                        if (bean.isProperty == 1) {
                            propertyYesRB.setChecked(true);
                        } else {
                            propertyNoRB.setChecked(true);
                            // Visibility is also set directly here, alongside the change fired
                            // through the property group listener.
                            propertyEdit.setVisibility(View.VISIBLE);
                            propertyEdit.setText(bean.propertyFee + "");
                        }

                        // Any situation value other than the two tested selects fitmentJinZRB.
                        if (bean.situation.equals("BLANK")) {
                            fitmentMpRB.setChecked(true);
                        } else if (bean.situation.equals("SIMPLE_PACKAGING")) {
                            fitmentJianZRB.setChecked(true);
                        } else {
                            fitmentJinZRB.setChecked(true);
                        }
                        photoView.setNetImages(getNetImages());
                    }
                });
    }

    /**
     * Turns the loaded image records into picker entries: each gets isAdd false, a full path from
     * Constants.HTTP_IMAGE_URL plus its file path, and its server id. Returns an empty list when
     * there are no images.
     */
    private List<ChooseImageBean> getNetImages() {
        List<ChooseImageBean> list = new ArrayList<>();
        if (infoBean.images == null) {
            return list;
        }
        for (int i = 0; i < infoBean.images.size(); i++) {
            ChooseImageBean bean = new ChooseImageBean();
            bean.isAdd = false;
            bean.path = Constants.HTTP_IMAGE_URL + infoBean.images.get(i).tfFilePath;
            bean.id = infoBean.images.get(i).id;
            list.add(bean);
        }
        return list;
    }

    /**
     * Photos are uploaded under the listing id with the "ROOMSOURCESTORE" key. For a new listing
     * the server issues an id first, and it is stored in both issueID and param.id so the later
     * save uses the same id as the images.
     */
    private void getIDTask() {
        if (!TextUtils.isEmpty(id)) {//如果是修改
            photoView.startUpload(id, "ROOMSOURCESTORE");
        } else {//如果是新增，先获取ID
            OkGo.<CommonBean>post(NewsApi.getIssueID())
                    .execute(new DialogCallback<CommonBean>(this) {
                        @Override
                        public void handleSuccess(CommonBean bean) {
                            issueID = bean.id;
                            param.id = issueID;
                            photoView.startUpload(issueID, "ROOMSOURCESTORE");
                        }
                    });
        }
    }

    //保存房源
    private void saveHouseStore() {
        // param goes out whole, so every field set by the listeners, setParams and getIDTask is
        // sent; on success a RecodeEvent is posted to any EventBus subscribers and the screen
        // closes.
        String jsonStr = new Gson().toJson(param);
        OkGo.<String>post(HostApi.saveHouseRStore())
                .tag(this)
                .upJson(jsonStr)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String data) {
                        // An empty id means a new listing, so the success message depends on the
                        // mode.
                        showToast(TextUtils.isEmpty(id) ? "发布成功" : "修改成功");
                        EventBus.getDefault().post(new RecodeEvent());
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 1355 is read through Matisse: more than one path goes to
        // setImages, otherwise the first path goes to handlePickImage; any other result is passed
        // on to the picker.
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

}
