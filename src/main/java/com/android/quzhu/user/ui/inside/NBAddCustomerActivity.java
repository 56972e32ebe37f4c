/*
 * Collects a customer lead into a HouseParam and posts it as JSON to the save endpoint. The lead
 * covers name, 11-character phone, desired area, house type, price range, rent style, deal flag,
 * public flag and free-text needs. An optional "id" extra switches the screen to edit mode, where
 * the stored record is fetched and its values are written back into the form. House-type options
 * and the stored record arrive from two independent requests, so setSpinnerValue runs after each
 * one and does its work only once both enumBean and infoBean are set. A successful save closes the
 * screen and posts a RecodeEvent on the default EventBus.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.EnumBean;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.android.quzhu.user.ui.inside.beans.RecodeEvent;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：新增客源页面
 */

public class NBAddCustomerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText districtEdit;
    private EditText inputEdit;
    private NiceSpinner priceSpinner;
    private NiceSpinner typeSpinner;
    private RadioGroup rentRG;
    private RadioGroup signRG;
    private CheckBox statusCB;
    private RadioButton rentHzRB;
    private RadioButton rentZzRB;
    private RadioButton signYesRB;
    private RadioButton signNoRB;

    /**
     * Request body reused for the whole screen; the radio listener writes rentStyle and isDeal
     * into it as soon as they change, while setParams copies the other fields in just before
     * saving.
     */
    private HouseParam param;
    private EnumBean enumBean;
    /**
     * Parallel to the price display list: spinner index i selects priceMin[i] and priceMax[i], so
     * the three arrays must have matching lengths.
     */
    private String[] priceMin;
    private String[] priceMax;
    /**
     * Set only in edit mode, once the detail request succeeds; null otherwise.
     */
    private NBDetailBean infoBean;
    /**
     * Record id from the launch extras; null or empty means a new customer.
     */
    private String id;

    /**
     * Pass null or an empty id to create a customer, or an existing id to edit it.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, NBAddCustomerActivity.class);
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
    public int initLayout() {
        return R.layout.activity_nb_add_customer;
    }

    @Override
    public void initView(Bundle bundle) {
        setTitleName("新增客源");
        AndroidBug5497Workaround.assistActivity(this);
        param = new HouseParam();
        findViews();
        priceMin = getResources().getStringArray(R.array.price_min_array);
        priceMax = getResources().getStringArray(R.array.price_max_array);
        List<String> priceList = new LinkedList<>(
                Arrays.asList(getResources().getStringArray(R.array.price_show_array)));
        priceSpinner.attachDataSource(priceList);
        rentRG.setOnCheckedChangeListener(this);
        signRG.setOnCheckedChangeListener(this);
        // Defaults used if the user never touches the radio groups, since the listener fires only
        // on a change.
        param.rentStyle = "JOINT_RENT";
        param.isDeal = 0;
        // In edit mode the id goes into param so the save request carries it, and the existing
        // record is loaded.
        if (!TextUtils.isEmpty(id)) {
            param.id = id;
            getInfo();
        }
    }

    private void findViews() {
        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        districtEdit = (EditText) findViewById(R.id.district_edit);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        priceSpinner = (NiceSpinner) findViewById(R.id.price_spinner);
        typeSpinner = (NiceSpinner) findViewById(R.id.type_spinner);
        rentRG = (RadioGroup) findViewById(R.id.rent_rg);
        signRG = (RadioGroup) findViewById(R.id.sign_rg);
        statusCB = (CheckBox) findViewById(R.id.status_cb);
        rentHzRB = (RadioButton) findViewById(R.id.rent_hz_rb);
        rentZzRB = (RadioButton) findViewById(R.id.rent_zz_rb);
        signYesRB = (RadioButton) findViewById(R.id.sign_yes_rb);
        signNoRB = (RadioButton) findViewById(R.id.sign_no_rb);
    }

    @Override
    public void initData() {
        getEnumTask();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, and the group reference decides which field
        // changes. Any rent button other than rent_hz_rb gives DOZEN_RENT, and any sign button
        // other than sign_no_rb sets isDeal to 1.
        if (group == rentRG) {
            if (checkedId == R.id.rent_hz_rb) {
                param.rentStyle = "JOINT_RENT";
            } else {
                param.rentStyle = "DOZEN_RENT";
            }
        } else if (group == signRG) {
            if (checkedId == R.id.sign_no_rb) {
                param.isDeal = 0;
            } else {
                param.isDeal = 1;
            }
        }
    }

    @OnClick(R.id.sure_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // checkInput runs first, so setParams reads only fields that passed validation;
                // the save request goes out only when both return true.
                if (checkInput() && setParams()) {
                    saveHouseStore();
                }
                break;
        }
    }

    private boolean checkInput() {
        if (nameEdit.getText().toString().trim().length() < 1) {
            showToast("请填写姓名");
            return false;
        }
        // Exactly 11 characters are required after trimming; the characters themselves are not
        // checked.
        if (phoneEdit.getText().toString().trim().length() != 11) {
            showToast("请输入正确的电话号码");
            return false;
        }
        if (districtEdit.getText().toString().trim().length() < 1) {
            showToast("请输入期望地段");
            return false;
        }
        if (inputEdit.getText().toString().trim().length() < 1) {
            showToast("请输入需求");
            return false;
        }
        return true;
    }

    private boolean setParams() {
        // Mapping the type spinner to a value needs the list from getEnumTask, so saving is
        // blocked until that request has returned at least one house type.
        if (enumBean == null || enumBean.houseType == null || enumBean.houseType.size() < 1) {
            showToast("数据有误");
            return false;
        }
        param.name = nameEdit.getText().toString().trim();
        param.phone = phoneEdit.getText().toString().trim();
        param.expectAddress = districtEdit.getText().toString().trim();
        // The spinner index is used directly on houseType, relying on getSpinnerList keeping the
        // same order.
        param.expectHouseStyle = enumBean.houseType.get(typeSpinner.getSelectedIndex()).value;
        // Array entries are multiplied by 100 before sending, e.g. an entry "15" becomes 1500;
        // parseInt throws NumberFormatException if an entry is not an integer.
        param.expectRentMin = Integer.parseInt(priceMin[priceSpinner.getSelectedIndex()]) * 100;
        param.expectRentMax = Integer.parseInt(priceMax[priceSpinner.getSelectedIndex()]) * 100;
        param.isPublic = statusCB.isChecked() ? 1 : 0;
        param.otherExpect = inputEdit.getText().toString().trim();
        return true;
    }

    private void getInfo() {
        // One-key JSON body, e.g. {"id":"42"} for id 42.
        String params = "{\"id\":\"" + id + "\"}";
        OkGo.<NBDetailBean>post(HostApi.getCustomerInfo())
                .tag(this)
                .upJson(params)
                .execute(new DialogCallback<NBDetailBean>(this, false) {
                    @Override
                    public void handleSuccess(NBDetailBean bean) {
                        infoBean = bean;
                        nameEdit.setText(bean.name);
                        phoneEdit.setText(bean.phone);
                        districtEdit.setText(bean.expectAddress);
                        statusCB.setChecked(bean.isPublic == 1);
                        inputEdit.setText(bean.otherExpect);
                        // Restores the spinner selections; this does nothing yet if the enum
                        // request has not returned.
                        setSpinnerValue();
                        // When the checked button changes, setChecked fires onCheckedChanged,
                        // which keeps param.rentStyle and param.isDeal in step with the loaded
                        // record.
                        if (bean.rentStyle.equals("JOINT_RENT")) {
                            rentHzRB.setChecked(true);
                        } else {
                            rentZzRB.setChecked(true);
                        }
                        if (bean.isDeal == 1) {
                            signYesRB.setChecked(true);
                        } else {
                            signNoRB.setChecked(true);
                        }
                    }
                });
    }

    private void setSpinnerValue() {
        if (enumBean == null || infoBean == null) {
            return;
        }
        // Only the minimum price is matched, e.g. a stored 150000 becomes "1500" through integer
        // division and is compared as text. If no entry matches, the spinner keeps its current
        // selection.
        for (int i = 0; i < priceMin.length; i++) {
            if (priceMin[i].equals(String.valueOf(infoBean.expectRentMin / 100))) {
                priceSpinner.setSelectedIndex(i);
                break;
            }
        }
        if (enumBean.houseType == null || enumBean.houseType.size() < 1) {
            return;
        }
        // Selects the first house type whose value equals the stored style; with no match the
        // selection stays unchanged.
        for (int i = 0; i < enumBean.houseType.size(); i++) {
            if (enumBean.houseType.get(i).value.equals(infoBean.expectHouseStyle)) {
                typeSpinner.setSelectedIndex(i);
                return;
            }
        }
    }

    private void saveHouseStore() {
        // Gson omits null fields by default, so a new customer's body has no id.
        String params = new Gson().toJson(param);
        OkGo.<String>post(HostApi.saveCustomerStore())
                .tag(this)
                .upJson(params)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void handleSuccess(String s) {
                        // Subscribers to RecodeEvent are notified after the screen is finished.
                        finish();
                        EventBus.getDefault().post(new RecodeEvent());
                    }
                });
    }

    private void getEnumTask() {
        OkGo.<EnumBean>post(HostApi.getEnum()).tag(this)
                .execute(new DialogCallback<EnumBean>(this) {
                    @Override
                    public void handleSuccess(EnumBean enumBean) {
                        // Stored even when it has no house types, so setParams can later report
                        // the missing data.
                        NBAddCustomerActivity.this.enumBean = enumBean;
                        if (enumBean.houseType == null || enumBean.houseType.size() < 1) {
                            return;
                        }
                        // The spinner shows names, while setParams sends the value at the same
                        // index.
                        typeSpinner.attachDataSource(getSpinnerList(enumBean.houseType));
                        setSpinnerValue();
                    }
                });
    }

    /**
     * Copies names in order so spinner index i matches valueBeans index i.
     */
    private ArrayList<String> getSpinnerList(List<ValueBean> valueBeans) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < valueBeans.size(); i++) {
            list.add(valueBeans.get(i).name);
        }
        return list;
    }
}
