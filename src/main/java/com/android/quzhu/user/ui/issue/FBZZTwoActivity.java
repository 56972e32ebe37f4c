/*
 * The second step of a listing form. It gathers a rent amount, a deposit, a variable list of extra
 * costs and a set of checked facilities into one FBZZTwoParam, then posts that param as JSON.
 * initData fetches an FBFacilityBean: its facility list fills a four-column checkbox grid, and its
 * otherCost list supplies the spinner choices and the first cost row. Checkbox and text-watcher
 * callbacks write straight into their beans and param.facility. Rent and deposit are copied from
 * their edits only when next is pressed and checkInput passes. A successful post opens the third
 * step with the same id, and a CommonEvent named FB_ZZ_ISSUE closes this screen.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.issue.beans.CostBean;
import com.android.quzhu.user.ui.issue.beans.FBFacilityBean;
import com.android.quzhu.user.ui.issue.params.FBZZTwoParam;
import com.android.quzhu.user.widgets.SimpleTextWatcher;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 *     房源、设施页
 * </p>
 */
public class FBZZTwoActivity extends BaseActivity {

    /**
     * Listing id read from the launching Intent; copied into param.id in initView and passed on to
     * the third step after a successful post.
     */
    private String id;
    @BindView(R.id.cost_rv) RecyclerView costRV;
    @BindView(R.id.facility_rv) RecyclerView facilityRV;
    /**
     * Request body built up across the whole screen; hostOtherTask serializes it all with Gson.
     */
    private FBZZTwoParam param = new FBZZTwoParam();
    private CommonAdapter facilityAdapter;
    private CommonAdapter costAdapter;
    private EditText priceEdit;
    private EditText depositEdit;
    /**
     * Options returned by getFacilitiesTask; null until that response arrives, and the add button
     * does nothing while it is null.
     */
    private FBFacilityBean selectBean;

    /**
     * Puts the id under the "id" key, which getExtras reads back.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, FBZZTwoActivity.class);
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
        return R.layout.activity_fb_zz_two;
    }

    @Override
    public void initView(Bundle bundle) {
        setTitleName("房源设施");
        AndroidBug5497Workaround.assistActivity(mActivity);
        param.id = id;
        priceEdit = findViewById(R.id.price_edit);
        depositEdit = findViewById(R.id.deposit_edit);

        initCost();
        initFacility();
    }

    /**
     * Vertical list of extra-cost rows; each row ties a spinner for the cost type, an amount edit
     * and a remove button to one CostBean.
     */
    private void initCost() {
        costRV.setLayoutManager(new LinearLayoutManager(this));
        costRV.setItemAnimator(new DefaultItemAnimator());
        costAdapter = new CommonAdapter<CostBean>(this, R.layout.item_fb_zz_two_cost, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, CostBean lldBean, int position) {
                EditText costPriceEdit = holder.getView(R.id.price_edit);
                NiceSpinner spinner = holder.getView(R.id.price_spinner);
                // The spinner shows option names, but the bean stores the chosen option's value,
                // found through the same position in selectBean.otherCost.
                spinner.addOnItemClickListener((parent, view, pos, id) -> lldBean.name = selectBean.otherCost.get(pos).value);
                // Choices are attached only once options exist; the bean's stored value is mapped
                // back to its index, falling back to 0.
                if (getSpinnerList()!=null && getSpinnerList().size()>0) {
                    spinner.attachDataSource(getSpinnerList());
                    spinner.setSelectedIndex(getSpinnerIndex(lldBean.name));
                }
                // Removes the row at the position captured when this row was bound, then rebinds
                // every row so later rows pick up their shifted positions.
                holder.setOnClickListener(R.id.sub_tv, view -> {
                    costAdapter.getDatas().remove(position);
                    costAdapter.notifyItemRemoved(position);
                    costAdapter.notifyItemRangeChanged(0,costAdapter.getItemCount());
                });
                costPriceEdit.clearFocus();
                // Drop the watcher left over from a previous bind of this recycled view
                if (costPriceEdit.getTag() instanceof TextWatcher) {
                    costPriceEdit.removeTextChangedListener((TextWatcher) costPriceEdit.getTag());
                }
                // Runs while no watcher is attached, so filling a recycled row with this bean's
                // text does not trigger a write back into the bean.
                costPriceEdit.setText(TextUtils.isEmpty(lldBean.cost) ? "" : lldBean.cost);
                TextWatcher textWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        lldBean.cost = TextUtils.isEmpty(editable.toString()) ? "" : editable.toString();
                    }
                };
                costPriceEdit.addTextChangedListener(textWatcher);
                // The tag keeps this watcher so the next bind of this view can remove it.
                costPriceEdit.setTag(textWatcher);
            }
        };
        costAdapter.setData(param.costs);
        costRV.setAdapter(costAdapter);
    }

    /**
     * Four-column grid of facility checkboxes; checking one adds its name to param.facility and
     * unchecking removes it.
     */
    private void initFacility() {
        facilityRV.setLayoutManager(new GridLayoutManager(this,4));
        facilityAdapter = new CommonAdapter<ValueBean>(this,R.layout.item_fb_zz_two_facility, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, ValueBean valueBean, int position) {
                CheckBox cbView = holder.getView(R.id.cb);
                cbView.setText(valueBean.name);
                // The listener is cleared before setChecked so that restoring state on a recycled
                // view does not fire the previous item's listener and change param.facility.
                cbView.setOnCheckedChangeListener(null);
                cbView.setChecked(valueBean.isChecked);
                cbView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    valueBean.isChecked = isChecked;
                    if (isChecked) {
                        param.facility.add(valueBean.name);
                    } else {
                        param.facility.remove(valueBean.name);
                    }
                });
            }
        };
        facilityRV.setAdapter(facilityAdapter);
    }

    /**
     * add_tv appends a cost row seeded with the first option's value; next_tv validates the input,
     * copies rent and deposit into param and posts it.
     */
    @OnClick({R.id.add_tv,R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                // Example: with 3 options and 3 rows, a tap is ignored; a tap is also ignored
                // before the options load.
                if (selectBean == null || costAdapter.getDatas().size() == selectBean.otherCost.size()) return;
                costAdapter.getDatas().add(new CostBean("", selectBean.otherCost.get(0).value));
                costAdapter.notifyItemInserted(costAdapter.getDatas().size() - 1);
                break;

            case R.id.next_tv:
                if (checkInput()) {
                    getValues();
                    hostOtherTask();
                }
                break;
        }
    }

    /**
     * Loads the options; the facility grid and the cost list stay empty until the load returns.
     */
    @Override
    public void initData() {
        getFacilitiesTask();
    }

    /**
     * Sends all of param as a JSON body; on success it opens the third step with this screen's id.
     */
    private void hostOtherTask() {
        Gson gson = new Gson();
        String json = gson.toJson(param);
        OkGo.<Object>post(HostApi.hostOther())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        FBZZThreeActivity.show(FBZZTwoActivity.this.mActivity, FBZZTwoActivity.this.id);
                    }
                });
    }

    /**
     * Copies the trimmed rent and deposit into param; reached only after checkInput, so neither is
     * empty.
     */
    private void getValues() {
        param.containCost = priceEdit.getText().toString().trim();
        param.deposit  = depositEdit.getText().toString().trim();
    }

    /**
     * Returns false at the first gap, with a toast, checking in order: empty rent, empty deposit,
     * then any cost row without an amount. Rent and deposit are trimmed first, so whitespace alone
     * counts as empty, but a cost row's amount is checked untrimmed.
     */
    private boolean checkInput() {
        if (priceEdit.getText().toString().trim().length() < 1) {
            showToast("请输入租金费用");
            return false;
        } else if (depositEdit.getText().toString().trim().length() < 1) {
            showToast("请输入押金金费用");
            return false;
        }

        List<CostBean> costDatas = costAdapter.getDatas();
        for (int i=0; i<costDatas.size(); i++) {
            if (TextUtils.isEmpty(costDatas.get(i).cost)) {
                showToast("请输入费用");
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the response in selectBean, fills the facility grid and adds one starting cost row
     * that uses the first otherCost value.
     */
    private void getFacilitiesTask() {
        OkGo.<FBFacilityBean>post(HostApi.getFacilities())
                .execute(new DialogCallback<FBFacilityBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(FBFacilityBean data) {
                        selectBean = data;
                        facilityAdapter.setData(data.facility);
                        costAdapter.getDatas().add(new CostBean("",data.otherCost.get(0).value));
                        costAdapter.notifyItemInserted(costAdapter.getDatas().size() - 1);
                    }
                });
    }

    /**
     * Display names of the otherCost options in their original order, so a spinner position
     * indexes the same entry in selectBean.otherCost.
     */
    private List<String> getSpinnerList() {
        List<String> list = new ArrayList<>();
        for (int i=0;i<selectBean.otherCost.size();i++) {
            list.add(selectBean.otherCost.get(i).name);
        }
        return list;
    }

    /**
     * Index of the option whose value equals type; returns 0 when options are missing, type is
     * empty or nothing matches. Example: values [a, b] with type b gives 1.
     */
    private int getSpinnerIndex(String type) {
        if (selectBean!=null && selectBean.otherCost!=null && selectBean.otherCost.size()>=1 && !TextUtils.isEmpty(type)) {
            for (int i=0;i<selectBean.otherCost.size();i++) {
                if (type.equals(selectBean.otherCost.get(i).value)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Finishes this screen when a CommonEvent named FB_ZZ_ISSUE is delivered.
     */
    @Subscribe
    public void onEvent(CommonEvent event) {
        if (event.name.equals("FB_ZZ_ISSUE")) {
            finish();
        }
    }
}
