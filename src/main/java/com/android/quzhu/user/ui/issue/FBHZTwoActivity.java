/*
 * Collects one or more room entries (name, area, rent, deposit, photos, extra costs and facility
 * checkboxes) and submits them together under the id passed in. initData fetches the cost and
 * facility options into selectBean, seeds the first room, and asks the server for that room's id;
 * the add button appends further rooms the same way. Each row writes user edits straight into its
 * FBHZTwoBean through watchers and listeners. The next button validates every room, uploads each
 * room's photos one request at a time, then posts all rooms as JSON and opens FBZZThreeActivity.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.CommonApi;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.issue.beans.CostBean;
import com.android.quzhu.user.ui.issue.beans.FBFacilityBean;
import com.android.quzhu.user.ui.issue.beans.FBHZTwoBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoChooseView;
import com.android.quzhu.user.widgets.SimpleTextWatcher;
import com.google.gson.Gson;
import com.lib.common.utils.LogUtil;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;

public class FBHZTwoActivity extends BaseListActivity<FBHZTwoBean> {
    /**
     * Row position reported by a PhotoChooseView's onTag; getView uses it so picker results in
     * onActivityResult reach the row that started the pick. It stays -1 until a row reports.
     */
    private int photoViewIndex = -1;
    private LoadingDialog loadingDialog;
    /**
     * Server options for costs and facilities; null until getFacilitiesTask succeeds, and the add
     * button does nothing until then.
     */
    private FBFacilityBean selectBean;
    private String id;
    /**
     * The same list is handed to adapter.setData, so edits made through the row watchers land in
     * the beans that are later posted.
     */
    private List<FBHZTwoBean> dataList = new ArrayList<>();
    /**
     * Keyed by adapter position and overwritten each time that position is bound.
     */
    private Map<Integer, PhotoChooseView> photoViewMap = new HashMap<>();
    /**
     * Index of the next room whose photos uploadImages sends; it only advances on a successful
     * upload.
     */
    private int uploadIndex = 0;

    /**
     * Puts the id under the key "id", which getExtras reads back.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, FBHZTwoActivity.class);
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
        return R.layout.activity_fb_hz_two;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_fb_hz_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("房源设施");
        loadingDialog = new LoadingDialog(mActivity);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    public void initData() {
        getFacilitiesTask();
    }

    /**
     * Left empty because rows come from getFacilitiesTask and the add button, not from paged
     * loading.
     */
    @Override
    protected void getData(int page) {
    }

    private void print() {
        LogUtil.e("打印：" + new Gson().toJson(dataList));
    }

    /**
     * Rows are recycled, so each EditText's old watcher (kept in its tag) is removed before
     * setText; otherwise the new text would be written into the previously bound bean. A watcher
     * bound to this bean is then attached and stored in the tag.
     */
    @Override
    protected void itemConvert(final ViewHolder viewHolder, final FBHZTwoBean fbSetBean, int position) {
        viewHolder.setInvisible(R.id.sub_tv, position != 0);
        // The click captures this bind's position, which is why removeData rebinds all rows.
        viewHolder.setOnClickListener(R.id.sub_tv, v -> {
            removeData(position);
        });

        PhotoChooseView photoChooseView = viewHolder.getView(R.id.photoChooseView);
        // setTagIndex gives the view its position, which it hands back through onTag when the user
        // starts picking.
        photoViewMap.put(position, photoChooseView);
        photoChooseView.setPaths(fbSetBean.photoPaths);
        photoChooseView.setTagIndex(position);
        photoChooseView.setOnTagListener(new PhotoChooseView.onTagListener() {
            @Override
            public void onTag(int i) {
                photoViewIndex = i;
            }

            @Override
            public void onChoose(List<String> paths) {
                LogUtil.e("打印：paths.size(): " + paths.size());
                // The chosen paths are kept on the bean; checkInput requires at least one.
                fbSetBean.photoPaths = paths;
            }
        });


        EditText roomNameEdit = viewHolder.getView(R.id.num_edit);
        roomNameEdit.clearFocus();
        if (roomNameEdit.getTag() instanceof TextWatcher) {
            roomNameEdit.removeTextChangedListener((TextWatcher) roomNameEdit.getTag());
        }
        // Text is set before the new watcher is attached, so filling the field does not write back
        // into the bean.
        roomNameEdit.setText(TextUtils.isEmpty(fbSetBean.name) ? "" : fbSetBean.name);
        SimpleTextWatcher mTextWatcher =
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable roomNameEdit) {
                        fbSetBean.name = TextUtils.isEmpty(roomNameEdit.toString()) ? "" : roomNameEdit.toString();
                    }
                };
        roomNameEdit.addTextChangedListener(mTextWatcher);
        roomNameEdit.setTag(mTextWatcher);

        EditText areaEdit = viewHolder.getView(R.id.area_edit);
        areaEdit.clearFocus();
        if (areaEdit.getTag() instanceof TextWatcher) {
            areaEdit.removeTextChangedListener((TextWatcher) areaEdit.getTag());
        }
        areaEdit.setText(TextUtils.isEmpty(fbSetBean.area) ? "" : fbSetBean.area);
        SimpleTextWatcher areaWatcher =
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable roomNameEdit) {
                        fbSetBean.area = TextUtils.isEmpty(roomNameEdit.toString()) ? "" : roomNameEdit.toString();
                    }
                };
        areaEdit.addTextChangedListener(areaWatcher);
        areaEdit.setTag(areaWatcher);

        // Rent and deposit are stored in cents and shown in whole units
        EditText houseMoneyEdit = viewHolder.getView(R.id.rent_edit);
        houseMoneyEdit.clearFocus();
        if (houseMoneyEdit.getTag() instanceof TextWatcher) {
            houseMoneyEdit.removeTextChangedListener((TextWatcher) houseMoneyEdit.getTag());
        }
        // Integer division drops the cents, so a stored "150099" shows as "1500".
        houseMoneyEdit.setText(TextUtils.isEmpty(fbSetBean.rent) ? "" : (Integer.parseInt(fbSetBean.rent) / 100) + "");
        SimpleTextWatcher houseMoneyWatcher =
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable roomNameEdit) {
                        // Input that toCents rejects is stored as "", which checkInput then treats
                        // as missing.
                        fbSetBean.rent = TextUtils.isEmpty(roomNameEdit.toString()) ? "" : toCents(roomNameEdit.toString());
                    }
                };
        houseMoneyEdit.addTextChangedListener(houseMoneyWatcher);
        houseMoneyEdit.setTag(houseMoneyWatcher);

        EditText depositMoneyEdit = viewHolder.getView(R.id.deposit_edit);
        depositMoneyEdit.clearFocus();
        if (depositMoneyEdit.getTag() instanceof TextWatcher) {
            depositMoneyEdit.removeTextChangedListener((TextWatcher) depositMoneyEdit.getTag());
        }
        depositMoneyEdit.setText(TextUtils.isEmpty(fbSetBean.deposit) ? "" : (Integer.parseInt(fbSetBean.deposit) / 100) + "");
        SimpleTextWatcher depositMoneyWatcher =
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable roomNameEdit) {
                        fbSetBean.deposit = TextUtils.isEmpty(roomNameEdit.toString()) ? "" : toCents(roomNameEdit.toString());
                    }
                };
        depositMoneyEdit.addTextChangedListener(depositMoneyWatcher);
        depositMoneyEdit.setTag(depositMoneyWatcher);

        // A fresh cost adapter is built on every bind, over the bean's own costs list.
        RecyclerView costRV = viewHolder.getView(R.id.cost_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        costRV.setLayoutManager(linearLayoutManager);
        costRV.setItemAnimator(new DefaultItemAnimator());
        CommonAdapter adapter = new CommonAdapter<CostBean>(mActivity, R.layout.item_fb_zz_two_cost, fbSetBean.costs) {
            @Override
            protected void convert(ViewHolder viewHolder, CostBean item, int position) {
                EditText priceEdit = viewHolder.getView(R.id.price_edit);

                NiceSpinner spinner = viewHolder.getView(R.id.price_spinner);
                // Spinner positions match selectBean.otherCost order because getSpinnerList builds
                // the names in that order; the cost keeps the option's value, not its display
                // name.
                spinner.addOnItemClickListener((parent, view, position1, id) -> {
                    item.name = selectBean.otherCost.get(position1).value;
                });
                if (getSpinnerList() != null && getSpinnerList().size() > 0) {
                    spinner.attachDataSource(getSpinnerList());
                    // The stored value is mapped back to its index, falling back to 0 when it is
                    // not found.
                    spinner.setSelectedIndex(getSpinnerIndex(item.name));
                }

                viewHolder.setOnClickListener(R.id.sub_tv, v -> {
                    // After removing the cost, the outer adapter is refreshed, which rebinds the
                    // row and rebuilds this cost adapter.
                    fbSetBean.costs.remove(position);
                    FBHZTwoActivity.this.adapter.notifyDataSetChanged();
                });


                priceEdit.clearFocus();
                if (priceEdit.getTag() instanceof TextWatcher) {
                    priceEdit.removeTextChangedListener((TextWatcher) priceEdit.getTag());
                }
                priceEdit.setText(TextUtils.isEmpty(item.cost) ? "" : item.cost);
                SimpleTextWatcher priceWatcher =
                        new SimpleTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable roomNameEdit) {
                                item.cost = TextUtils.isEmpty(roomNameEdit.toString()) ? "" : roomNameEdit.toString();
                            }
                        };
                priceEdit.addTextChangedListener(priceWatcher);
                priceEdit.setTag(priceWatcher);
            }
        };
        viewHolder.setOnClickListener(R.id.add_tv, v -> {
            CostBean bean = new CostBean();
            // A new cost defaults to the first otherCost option.
            bean.name = selectBean.otherCost.get(0).value;
            fbSetBean.costs.add(bean);
            adapter.notifyDataSetChanged();
        });
        costRV.setAdapter(adapter);


        RecyclerView facilityRV = viewHolder.getView(R.id.facility_rv);
        // Facilities are shown four per grid row.
        facilityRV.setLayoutManager(new GridLayoutManager(this, 4));
        facilityRV.setItemAnimator(new DefaultItemAnimator());
        CommonAdapter facilityAdapter = new CommonAdapter<ValueBean>(mActivity, R.layout.item_fb_zz_two_facility, getFacilityList()) {
            @Override
            protected void convert(ViewHolder viewHolder, ValueBean item, int position) {
                CheckBox cb = viewHolder.getView(R.id.cb);
                cb.setText(item.name);
                // The listener is cleared before setChecked, so restoring the state on rebind does
                // not add or remove values from the bean.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(isCbChecked(item.value, fbSetBean));
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.isChecked = isChecked;
                    if (item.isChecked) {
                        // The bean's facility list, not ValueBean.isChecked, is what survives
                        // rebinds and is posted.
                        fbSetBean.facility.add(item.value);
                    } else {
                        fbSetBean.facility.remove(item.value);
                    }
                });
            }
        };
        facilityRV.setAdapter(facilityAdapter);
    }

    /**
     * Parses whole units and multiplies in long so the product cannot overflow. For example,
     * "1500" gives "150000", while "30000000" gives 3000000000, which is above Integer.MAX_VALUE
     * and so returns "". Text that is not an integer, such as "12.5", also returns "". Keeping the
     * result in int range lets itemConvert parse it back with Integer.parseInt.
     */
    private String toCents(String text) {
        try {
            long cents = (long) Integer.parseInt(text) * 100;
            if (cents > Integer.MAX_VALUE || cents < Integer.MIN_VALUE) {
                return "";
            }
            return cents + "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Linear scan of the bean's stored facility values.
     */
    private boolean isCbChecked(String value, FBHZTwoBean fbSetBean) {
        for (int i = 0; i < fbSetBean.facility.size(); i++) {
            if (value.equals(fbSetBean.facility.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * add_tv appends a blank room with one default cost and then fetches its id; next_tv validates
     * and starts the upload chain.
     */
    @OnClick({R.id.add_tv, R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                // Needs selectBean because the default cost is taken from otherCost.
                if (selectBean == null) return;
                FBHZTwoBean fbSetBean = new FBHZTwoBean();
                fbSetBean.costs.add(new CostBean("", selectBean.otherCost.get(0).value));
                dataList.add(fbSetBean);
                adapter.notifyItemInserted(dataList.size() - 1);
                // getIDTask targets the last entry, so it must run after the add.
                getIDTask();
                break;
            case R.id.next_tv:
                if (checkInput()) {
                    print();
                    uploadImages();
                }
                break;
        }
    }

    /**
     * Stops at the first room that is missing a field or has no photo and shows a toast; an empty
     * list passes.
     */
    private boolean checkInput() {
        for (int i = 0; i < dataList.size(); i++) {
            FBHZTwoBean fbSetBean = dataList.get(i);
            if (TextUtils.isEmpty(fbSetBean.name) ||
                    TextUtils.isEmpty(fbSetBean.area) ||
                    TextUtils.isEmpty(fbSetBean.rent) ||
                    TextUtils.isEmpty(fbSetBean.deposit)) {
                showToast("请填写完信息");
                return false;
            }
            if (fbSetBean.photoPaths.size() < 1) {
                showToast("请上传图片");
                return false;
            }
        }
        return true;
    }

    /**
     * Removing by position shifts later rows, and their click lambdas captured the old positions.
     * notifyItemRangeChanged over all items rebinds every row, which refreshes those positions and
     * re-registers them in photoViewMap.
     */
    private void removeData(int position) {
        photoViewMap.remove(position);
        dataList.remove(position);
        adapter.setData(dataList);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * On success it stores the options, seeds the first room, and requests that room's id; a null
     * result leaves the list empty.
     */
    private void getFacilitiesTask() {
        OkGo.<FBFacilityBean>post(HostApi.getFacilities())
                .execute(new DialogCallback<FBFacilityBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(FBFacilityBean fbFacilityBean) {
                        if (fbFacilityBean != null) {
                            selectBean = fbFacilityBean;
                            FBHZTwoBean fbSetBean = new FBHZTwoBean();
                            fbSetBean.costs.add(new CostBean("", selectBean.otherCost.get(0).value));
                            dataList.add(fbSetBean);
                            adapter.setData(dataList);
                            getIDTask();
                        }
                    }
                });
    }

    /**
     * Returns null when there are no options, which makes the spinner skip attaching data.
     */
    private List<String> getSpinnerList() {
        if (selectBean != null && selectBean.otherCost != null && selectBean.otherCost.size() >= 1) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < selectBean.otherCost.size(); i++) {
                list.add(selectBean.otherCost.get(i).name);
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Returns the index of the option whose value equals name, or 0 when name is empty or does not
     * match.
     */
    private int getSpinnerIndex(String name) {
        if (selectBean != null && selectBean.otherCost != null && selectBean.otherCost.size() >= 1 && !TextUtils.isEmpty(name)) {
            int index = 0;
            for (int i = 0; i < selectBean.otherCost.size(); i++) {
                if (name.equals(selectBean.otherCost.get(i).value)) {
                    index = i;
                    return index;
                }
            }
        }
        return 0;
    }

    private void getIDTask() {
        // The target bean is captured before the request, so the id lands on this room even if
        // more rooms are added before the reply.
        FBHZTwoBean target = dataList.get(dataList.size() - 1);
        OkGo.<String>post(HostApi.UUID())
                .execute(new DialogCallback<String>(mActivity, false) {
                    @Override
                    public void handleSuccess(String s) {
                        target.id = s;
                    }
                });
    }

    /**
     * For request code 1355 with RESULT_OK, more than one picked path goes to setImages and a
     * single path goes to the picker's handlePickImage. Any other result is forwarded to the
     * current row's image picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1355 && resultCode == RESULT_OK) {
            if (Matisse.obtainPathResult(data).size() > 1) {
                getView().setImages(Matisse.obtainPathResult(data));
            } else {
                getView().getImagePicker().handlePickImage(this, Matisse.obtainPathResult(data).get(0));
            }
        } else {
            getView().getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Looks up the row that last reported through onTag.
     */
    private PhotoChooseView getView() {
        return photoViewMap.get(photoViewIndex);
    }

    /**
     * Builds new ValueBean copies on each call, so the isChecked values set on them last only for
     * that bind.
     */
    private List<ValueBean> getFacilityList() {
        List<ValueBean> list = new ArrayList<>();
        for (int i = 0; i < selectBean.facility.size(); i++) {
            ValueBean valueBean = new ValueBean();
            valueBean.name = selectBean.facility.get(i).name;
            valueBean.value = selectBean.facility.get(i).value;
            list.add(valueBean);
        }
        return list;
    }

    /**
     * Uploads one room per request, with every photo as an "image" part. On success it increments
     * uploadIndex and calls itself; once the index passes the end, it posts the rooms. On error it
     * shows a toast and hides the dialog while uploadIndex stays put, so the next tap resumes at
     * the failed room.
     */
    private void uploadImages() {
        if (dataList.size() < 1) {
            return;
        }
        if (uploadIndex >= dataList.size()) {
            hostJoinOtherTask();
            return;
        }
        loadingDialog.show();
        FBHZTwoBean houseTypeSetData = dataList.get(uploadIndex);


        // Each upload is linked to the room through the id obtained by getIDTask.
        PostRequest<String> request = getRequest(houseTypeSetData.id);
        for (int j = 0; j < houseTypeSetData.photoPaths.size(); j++) {
            request.params("image", new File(houseTypeSetData.photoPaths.get(j)));
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                uploadIndex++;
                uploadImages();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("上传失败");
                loadingDialog.dismiss();
            }
        });


    }

    /**
     * Sends {"id": id, "rooms": dataList} as JSON. onFinish closes the loading dialog that
     * uploadImages opened, whether the post succeeds or not.
     */
    private void hostJoinOtherTask() {
        Map params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("rooms", dataList);
        String json = new Gson().toJson(params);
        OkGo.<Object>post(HostApi.hostJoinOther())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity, false) {
                    @Override
                    public void handleSuccess(Object o) {
                        showToast("房源设施发布成功");
                        FBZZThreeActivity.show(mActivity,id);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Multipart upload request with the fixed ROOMS parameters. It is tagged with this activity so
     * OkGo can cancel it by tag.
     */
    private PostRequest<String> getRequest(String id) {
        return OkGo.<String>post(CommonApi.fileUp())
                .tag(this)
                .isMultipart(true)
                .params("tfKeyAes", "YOUR_AES_KEY")
                .params("tfClassTypeName", "ROOMS")
                .params("tfIsYes", 1)
                .params("tfKeyId", id);
    }

    /**
     * Closes this screen when a CommonEvent named "FB_ZZ_ISSUE" arrives.
     */
    @Subscribe
    public void onEvent(CommonEvent event) {
        if (event.name.equals("FB_ZZ_ISSUE")) {
            finish();
        }
    }
}
