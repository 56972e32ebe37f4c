/*
 * Collects the basic details of a property being handed over for hosting, checks them, and posts
 * them as JSON. On success it opens the next step, or, when editing, either jumps to the third
 * step or broadcasts an event. Text fields, four date pickers, an area dialog and a spinner of
 * hosts all feed one shared ZBTrustOneParam, which getValues fills from the form just before
 * hostingOneTask serializes it. Rent increase periods live in a RecyclerView whose list becomes
 * param.rentDetails. The enum request and the record request run independently, so setSpinnerValue
 * is called after each and only selects once both the host list and flatsOwnerId are known.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.EnumBean;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.undertake.param.ZBTrustOneParam;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.AreaChooseDialog;
import com.android.quzhu.user.widgets.SimpleTextWatcher;
import com.android.quzhu.user.widgets.TimePickerDialog;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.TimeUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地产-基本信息
 */
public class ZBTrustOneActivity extends BaseActivity {
    private EditText nameEdit, phoneEdit;
    private EditText estateNameEdit, certNumEdit, certNameEdit, areaEdit1, areaEdit2, rentEdit, depositEdit;
    private EditText buildEdit, unitEdit, floorEdit, numEdit, tingEdit, roomEdit, wcEdit, cfEdit;
    private TextView areaTV, rentStartTV, rentEndTV, freeStartTV, freeEndTV;
    private NiceSpinner flatsSpinner;
    @BindView(R.id.recyclerView)
    RecyclerView dateRV;
    private CommonAdapter adapter;
    private AreaChooseDialog areaDialog;
    private TimePickerDialog rentStartDialog, rentEndDialog, freeStartDialog, freeEndDialog;//租期开始结束、免租开始结束

    /**
     * Request object shared by the dialog callbacks, getValues and the upload. getValueTask
     * replaces it with the loaded record, and the callbacks read the field each time, so they
     * write into whichever instance is current.
     */
    private ZBTrustOneParam param = new ZBTrustOneParam();
    /**
     * Last enum response; flatsHost supplies both the spinner labels and, by the same index, the
     * value written to param.flatsOwnerId.
     */
    private EnumBean enumBean = new EnumBean();

    private String type;
    /**
     * Empty means a new record; non-empty means editing, which makes initData load the record and
     * changes the message and next screen after saving.
     */
    private String id = "";
    /**
     * Only consulted when editing: true opens the third step after saving, false posts the
     * ZB_TRUST_ISSUE event instead.
     */
    private boolean isJumpToThree = false;

    @Override
    protected void getExtras(Bundle bundle) {
        type = bundle.getString("type");
        id = bundle.getString("id");
        isJumpToThree = bundle.getBoolean("isJumpToThree");
    }

    /**
     * Packs the three extras that getExtras reads back; the two-argument overload passes an empty
     * id and false, which is create mode.
     */
    public static void show(Activity mActivity, String type, String id, boolean isJumpToThree) {
        Intent intent = new Intent(mActivity, ZBTrustOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        bundle.putBoolean("isJumpToThree", isJumpToThree);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    public static void show(Activity mActivity, String type) {
        show(mActivity, type, "", false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房屋拖管");
        AndroidBug5497Workaround.assistActivity(this);
        findViews();
        getCallback();
    }

    @Override
    public void initData() {
        // initDateRV has to run first, since setValues, reached from getValueTask's response,
        // refills the adapter created here.
        initDateRV();
        getEnumTask();
        if (!TextUtils.isEmpty(id.trim())) {
            getValueTask();
        }
    }

    //初始化租金递增列表
    private void initDateRV() {
        // Starts with one empty period so the form always shows a row; rvFun refuses to remove the
        // last remaining one.
        ArrayList<ZBTrustOneParam.RentDetailsBean> list = new ArrayList<>();
        list.add(new ZBTrustOneParam.RentDetailsBean());

        dateRV.setLayoutManager(new LinearLayoutManager(mActivity));
        dateRV.setItemAnimator(new DefaultItemAnimator());
        dateRV.setAdapter(adapter = new CommonAdapter<ZBTrustOneParam.RentDetailsBean>(mActivity, R.layout.item_trust_info, list) {
            @Override
            protected void convert(ViewHolder holder, ZBTrustOneParam.RentDetailsBean bean, int position) {
                TextView startTV = (TextView) holder.getView(R.id.start_tv);
                TextView endTV = (TextView) holder.getView(R.id.end_tv);
                EditText rentalEdit = (EditText) holder.getView(R.id.price_edit);

                startTV.setText(bean.startTime);
                endTV.setText(bean.endTime);

                // Position is captured at bind time; removals call notifyItemRangeChanged so every
                // row rebinds and these buttons act on current positions.
                holder.setOnClickListener(R.id.add_tv, v -> rvFun(true, position));
                holder.setOnClickListener(R.id.red_tv, v -> rvFun(false, position));
                // Picked dates go straight into the bean this row shows, so the adapter's list is
                // itself the rent detail data.
                holder.setOnClickListener(R.id.start_tv, v -> showTimeChooseDialog(startTV, bean, true));
                holder.setOnClickListener(R.id.end_tv, v -> showTimeChooseDialog(endTV, bean, false));

                // 复用的输入框先移除旧的监听，避免写入其他条目
                rentalEdit.clearFocus();
                if (rentalEdit.getTag() instanceof TextWatcher) {
                    rentalEdit.removeTextChangedListener((TextWatcher) rentalEdit.getTag());
                }
                // Rental is kept in hundredths: a stored 350000 shows as 3500, and 0 shows an
                // empty box, so an untouched row reads as unfilled. The text is set before the new
                // watcher is attached, so this refill does not write back into the bean.
                rentalEdit.setText(bean.rental != 0 ? "" + bean.rental / 100 : "");
                SimpleTextWatcher watcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Typing 3500 stores 350000; clearing the box stores 0, which
                            // checkInput treats as missing.
                            bean.rental = Integer.parseInt(s.toString()) * 100;
                        } else {
                            bean.rental = 0;
                        }
                    }
                };
                rentalEdit.addTextChangedListener(watcher);
                // The tag keeps this watcher so the next bind of the recycled view can remove it.
                rentalEdit.setTag(watcher);
            }
        });
    }

    private void showTimeChooseDialog(TextView tv, ZBTrustOneParam.RentDetailsBean bean, boolean flag) {
        // Builds a new picker on every tap, unlike the four fixed pickers in findViews. The chosen
        // date goes to the label and to the bean's start field when flag is true, or its end field
        // when false.
        TimePickerDialog dialog = new TimePickerDialog(mActivity);
        dialog.show();
        dialog.setOnDateCheckedListener((year, month, day) -> {
            // Joins year, month and day with dashes exactly as the picker gives them, adding no
            // padding here; checkInput later compares these strings with the yyyy-MM-dd pattern.
            tv.setText(year + "-" + month + "-" + day);
            if (flag) {
                bean.startTime = year + "-" + month + "-" + day;
            } else {
                bean.endTime = year + "-" + month + "-" + day;
            }
        });
    }

    /**
     * 日期增减
     */
    private void rvFun(boolean offset, int index) {
        // true appends an empty period at the end whatever the index; false removes the row at
        // index unless it is the only one left.
        if (offset) {
            adapter.getDatas().add(new ZBTrustOneParam.RentDetailsBean());
            adapter.notifyItemInserted(adapter.getDatas().size() - 1);
        } else {
            if (adapter.getDatas().size() == 1) {
                showToast("必须得有一条");
                return;
            }
            adapter.getDatas().remove(index);
            adapter.notifyItemRemoved(index);
            // Rebinds all remaining rows so their click lambdas capture the shifted positions.
            // With rows 0, 1 and 2, removing row 1 rebinds the old row 2 as position 1.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }


    /**
     * The area and date views only open dialogs whose callbacks, set in getCallback, update both
     * the label and param. sure_tv validates, copies the form into param and uploads, stopping at
     * the first failed check.
     */
    @OnClick({R.id.sure_tv, R.id.area_tv, R.id.rent_start_tv, R.id.rent_end_tv, R.id.free_start_tv, R.id.free_end_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                areaDialog.show();
                break;
            case R.id.free_start_tv:
                freeStartDialog.show();
                break;
            case R.id.free_end_tv:
                freeEndDialog.show();
                break;
            case R.id.rent_start_tv:
                rentStartDialog.show();
                break;
            case R.id.rent_end_tv:
                rentEndDialog.show();
                break;
            case R.id.sure_tv:
                if (checkInput()) {
                    getValues();
                    hostingOneTask();
                }
                break;
        }
    }

    private void getCallback() {
        // Each callback writes both the visible text and the matching param field, so checkInput
        // reads the dates from param rather than from the labels.
        areaDialog.setChooseCallback((selectStr, selectId) -> {
            areaTV.setText(selectStr);
            param.areaCode = selectId;
            param.areaCodeText = selectStr;
        });
        rentStartDialog.setOnDateCheckedListener((y, m, d) -> {
            rentStartTV.setText(y + "-" + m + "-" + d);
            param.rentStartTime = y + "-" + m + "-" + d;
        });
        rentEndDialog.setOnDateCheckedListener((y, m, d) -> {
            rentEndTV.setText(y + "-" + m + "-" + d);
            param.rentEndTime = y + "-" + m + "-" + d;
        });
        freeStartDialog.setOnDateCheckedListener((y, m, d) -> {
            freeStartTV.setText(y + "-" + m + "-" + d);
            param.freeStartTime = y + "-" + m + "-" + d;
        });
        freeEndDialog.setOnDateCheckedListener((y, m, d) -> {
            freeEndTV.setText(y + "-" + m + "-" + d);
            param.freeEndTime = y + "-" + m + "-" + d;
        });
    }

    /**
     * Checks in order and returns false at the first failure, after a toast. First all seventeen
     * text fields must be non-empty via VarietyUtil.checkEditNotEmpty. Then all four dates must be
     * chosen and each start/end pair must pass TimeUtil.compareTime. Finally every rent period
     * must have both dates, a nonzero rental and an ordered pair.
     */
    private boolean checkInput() {
        List<EditText> editList = new ArrayList<>();
        editList.add(nameEdit);
        editList.add(phoneEdit);
        editList.add(estateNameEdit);
        editList.add(certNumEdit);
        editList.add(certNameEdit);
        editList.add(areaEdit1);
        editList.add(areaEdit2);
        editList.add(rentEdit);
        editList.add(depositEdit);
        editList.add(buildEdit);
        editList.add(unitEdit);
        editList.add(floorEdit);
        editList.add(numEdit);
        editList.add(tingEdit);
        editList.add(roomEdit);
        editList.add(wcEdit);
        editList.add(cfEdit);
        for (int i = 0; i < editList.size(); i++) {
            if (!VarietyUtil.checkEditNotEmpty(editList.get(i))) {
                showToast("请填写完再提交");
                return false;
            }
        }
        if (TextUtils.isEmpty(param.rentStartTime)) {
            showToast("请选择租期开始时间");
            return false;
        }
        if (TextUtils.isEmpty(param.rentEndTime)) {
            showToast("请选择租期结束时间");
            return false;
        }
        if (TextUtils.isEmpty(param.freeStartTime)) {
            showToast("请选择租期开始时间");
            return false;
        }
        if (TextUtils.isEmpty(param.freeEndTime)) {
            showToast("请选择租期结束时间");
            return false;
        }

        if (!TimeUtil.compareTime(param.rentStartTime, param.rentEndTime, "yyyy-MM-dd")) {
            showToast("租期结束时间必须大于开始时间");
            return false;
        }
        if (!TimeUtil.compareTime(param.freeStartTime, param.freeEndTime, "yyyy-MM-dd")) {
            showToast("免租结束时间必须大于开始时间");
            return false;
        }

        for (int i = 0; i < adapter.getDatas().size(); i++) {
            ZBTrustOneParam.RentDetailsBean bean = (ZBTrustOneParam.RentDetailsBean) adapter.getDatas().get(i);
            // A rental of 0 counts as unfilled, matching the empty box that convert shows for 0.
            if (TextUtils.isEmpty(bean.startTime) || TextUtils.isEmpty(bean.endTime) || bean.rental == 0) {
                showToast("请填写完再提交");
                return false;
            }
            if (!TimeUtil.compareTime(bean.startTime, bean.endTime, "yyyy-MM-dd")) {
                showToast("递增结束时间必须大于开始时间");
                return false;
            }
        }


        return true;
    }

    private void findViews() {
        // Dialogs are built once here because getCallback attaches its listeners to these exact
        // instances. dateRV is not looked up here; it comes from the @BindView binding.
        areaDialog = new AreaChooseDialog(mActivity);
        rentStartDialog = new TimePickerDialog(mActivity);
        rentEndDialog = new TimePickerDialog(mActivity);
        freeStartDialog = new TimePickerDialog(mActivity);
        freeEndDialog = new TimePickerDialog(mActivity);

        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        estateNameEdit = (EditText) findViewById(R.id.estate_name_edit);
        certNumEdit = (EditText) findViewById(R.id.cert_num_edit);
        certNameEdit = (EditText) findViewById(R.id.cert_name_edit);
        areaEdit1 = (EditText) findViewById(R.id.area_edit1);
        areaEdit2 = (EditText) findViewById(R.id.area_edit2);
        rentEdit = (EditText) findViewById(R.id.rent_edit);
        depositEdit = (EditText) findViewById(R.id.deposit_edit);
        areaTV = (TextView) findViewById(R.id.area_tv);
        flatsSpinner = (NiceSpinner) findViewById(R.id.flats_spinner);
        rentStartTV = (TextView) findViewById(R.id.rent_start_tv);
        rentEndTV = (TextView) findViewById(R.id.rent_end_tv);
        freeStartTV = (TextView) findViewById(R.id.free_start_tv);
        freeEndTV = (TextView) findViewById(R.id.free_end_tv);

        buildEdit = (EditText) findViewById(R.id.build_edit);
        unitEdit = (EditText) findViewById(R.id.unit_edit);
        floorEdit = (EditText) findViewById(R.id.floor_edit);
        numEdit = (EditText) findViewById(R.id.number_edit);
        tingEdit = (EditText) findViewById(R.id.parlor_edit);
        roomEdit = (EditText) findViewById(R.id.room_edit);
        wcEdit = (EditText) findViewById(R.id.wc_edit);
        cfEdit = (EditText) findViewById(R.id.kitchen_edit);
    }

    /**
     * Reverses getValues. Money fields use integer division by 100, so 350000 shows as 3500, and
     * the loaded rentDetails replace the adapter's rows. setSpinnerValue runs last in case the
     * host list has already arrived.
     */
    private void setValues(ZBTrustOneParam param) {
        nameEdit.setText(param.ownerName);
        phoneEdit.setText(param.ownerTel);
        estateNameEdit.setText(param.estate);
        certNumEdit.setText(param.propertyRightsNo);
        certNameEdit.setText(param.propertyRightsPeople);
        areaEdit1.setText(param.useArea + "");
        areaEdit2.setText(param.acreage + "");
        rentEdit.setText(param.rental / 100 + "");
        depositEdit.setText(param.deposit / 100 + "");
        areaTV.setText(param.areaCodeText);
        rentStartTV.setText(param.rentStartTime);
        rentEndTV.setText(param.rentEndTime);
        freeStartTV.setText(param.freeStartTime);
        freeEndTV.setText(param.freeEndTime);

        buildEdit.setText(param.building);
        unitEdit.setText(param.unit);
        floorEdit.setText(param.floor);
        numEdit.setText(param.chamber);
        tingEdit.setText(param.hall);
        roomEdit.setText(param.houseChamber);
        wcEdit.setText(param.toilet);
        cfEdit.setText(param.kitchen);

        adapter.getDatas().clear();
        adapter.getDatas().addAll(param.rentDetails);
        adapter.notifyDataSetChanged();

        setSpinnerValue();
    }

    /**
     * Called only after checkInput has passed, so the numeric fields are non-empty. Amounts are
     * stored multiplied by 100, so 3500 typed becomes 350000.
     */
    private void getValues() {
        param.ownerName = nameEdit.getText().toString().trim();
        param.ownerTel = phoneEdit.getText().toString().trim();
        param.estate = estateNameEdit.getText().toString().trim();
        param.building = buildEdit.getText().toString().trim();
        param.unit = unitEdit.getText().toString().trim();
        param.floor = floorEdit.getText().toString().trim();
        param.chamber = numEdit.getText().toString().trim();
        param.hall = tingEdit.getText().toString().trim();
        param.houseChamber = roomEdit.getText().toString().trim();
        param.toilet = wcEdit.getText().toString().trim();
        param.kitchen = cfEdit.getText().toString().trim();
        param.propertyRightsNo = certNumEdit.getText().toString().trim();
        param.propertyRightsPeople = certNameEdit.getText().toString().trim();
        param.useArea = Double.parseDouble(areaEdit1.getText().toString());
        param.acreage = Double.parseDouble(areaEdit2.getText().toString());
        param.rental = Integer.parseInt(rentEdit.getText().toString()) * 100;
        param.deposit = Integer.parseInt(depositEdit.getText().toString()) * 100;
        param.rentDetails = adapter.getDatas();
        // hostingType is set only from a non-empty type, so a loaded record keeps its own value
        // when no type is passed.
        if (!TextUtils.isEmpty(type.trim())) {
            param.hostingType = type;
        }

        if (enumBean != null && enumBean.flatsHost != null && enumBean.flatsHost.size() > 0) {
            // The spinner index maps straight into flatsHost; the two line up because getEnumTask
            // filled the spinner from that same list in order.
            param.flatsOwnerId = enumBean.flatsHost.get(flatsSpinner.getSelectedIndex()).value;
        }
    }

    private void hostingOneTask() {
        // Sends the whole param as JSON, including fields kept from a loaded record that the form
        // does not show. Create mode then opens step two with the returned id. Edit mode opens
        // step three, or posts ZB_TRUST_ISSUE, which onTrustEvent handles by finishing.
        String json = new Gson().toJson(param);
        ((PostRequest) OkGo.post(ZbApi.hostingOne()).upJson(json)).execute(new DialogCallback<CommonBean>(mActivity) {
            @Override
            public void handleSuccess(CommonBean bean) {
                if (TextUtils.isEmpty(id.trim())) {
                    showToast("基本信息保存成功");
                    ZBTrustTwoActivity.show(mActivity, bean.id);
                } else {
                    showToast("基本信息修改成功");
                    if (isJumpToThree) {
                        ZBTrustThreeActivity.show(mActivity, bean.id);
                    } else {
                        EventBus.getDefault().post(new CommonEvent("ZB_TRUST_ISSUE"));
                    }
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_trust_one;
    }

    private void getEnumTask() {
        ((PostRequest) OkGo.post(HostApi.getEnum()).tag(this)).execute(new DialogCallback<EnumBean>(this, false) {
            @Override
            public void handleSuccess(EnumBean bean) {
                // The response is stored even when its host list is empty; the spinner is then
                // left unfilled and getValues skips flatsOwnerId.
                enumBean = bean;
                if (bean.flatsHost != null && bean.flatsHost.size() > 0)
                    flatsSpinner.attachDataSource(getSpinnerList(bean.flatsHost));

                setSpinnerValue();
            }
        });
    }

    private void getValueTask() {
        // Requests the saved record by id. The response replaces param entirely before setValues
        // copies it into the views.
        String json = "{\"id\":\"" + id + "\"}";
        ((PostRequest) OkGo.post(ZbApi.hostingOneInfo()).upJson(json)).execute(new DialogCallback<ZBTrustOneParam>(mActivity) {
            @Override
            public void handleSuccess(ZBTrustOneParam bean) {
                param = bean;
                setValues(bean);
            }
        });
    }


    /**
     * Keeps the labels in source order, which getValues and setSpinnerValue rely on to map a
     * spinner index back to a flatsHost value.
     */
    private ArrayList<String> getSpinnerList(List<ValueBean> list) {
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).name);
        }
        return stringList;
    }

    @Subscribe
    public void onTrustEvent(CommonEvent event) {
        if (event.name.equals("ZB_TRUST_ISSUE")) {
            finish();
        }
    }

    /**
     * Does nothing until both param.flatsOwnerId and the host list exist, since either request may
     * finish first. It selects the entry whose value matches; if several match, the last one wins
     * because the loop never stops early.
     */
    private void setSpinnerValue() {
        if (param != null && !TextUtils.isEmpty(param.flatsOwnerId)) {
            if (enumBean != null && enumBean.flatsHost != null && enumBean.flatsHost.size() > 0) {
                for (int i = 0; i < enumBean.flatsHost.size(); i++) {
                    if (param.flatsOwnerId.equals(enumBean.flatsHost.get(i).value)) {
                        flatsSpinner.setSelectedIndex(i);
                    }
                }
            }
        }
    }
}
