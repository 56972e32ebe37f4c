/*
 * Shows the second step of a hosting form, a list of room facilities in which each row has four
 * inputs: count, price, brand and condition. The flow starts when show passes an id. getData loads
 * the rows through getTwoTask, and itemConvert binds each row's inputs so that every edit is
 * written straight into that row's ZBDeviceBean. Pressing sure_tv runs check, which gathers the
 * fully filled rows into deviceList, and then commitTask posts them with the id and opens the
 * third step. This screen closes itself when a CommonEvent named ZB_TRUST_ISSUE arrives.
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

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBDeviceBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.widgets.SimpleTextWatcher;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ZBTrustTwoActivity extends BaseListActivity<ZBDeviceBean> {

    /**
     * Read from the launching Intent in getExtras; it is sent as the id key of the commit and
     * passed on to the third step.
     */
    private String id;

    /**
     * Stores id under the key "id", the same key getExtras reads, so the two must stay in step.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, ZBTrustTwoActivity.class);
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
        return R.layout.activity_zb_trust_two;
    }

    @Override
    protected void getData(int page) {
        getTwoTask();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("房间设施信息");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_trust_two;
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ZBDeviceBean bean, int position) {
        EditText countET = holder.getView(R.id.count_edit);
        EditText priceET = holder.getView(R.id.price_edit);
        EditText brandET = holder.getView(R.id.brand_edit);
        EditText statusET = holder.getView(R.id.status_edit);
        holder.setText(R.id.title_tv, bean.name);

        // Recycled views keep the previous item's watcher in their tag; drop it before binding
        countET.clearFocus();
        if (countET.getTag() instanceof TextWatcher) {
            countET.removeTextChangedListener((TextWatcher) countET.getTag());
        }
        // The old watcher is removed before setText, so filling in this item's text cannot write
        // into the previous bean. The new watcher is added only after, so a null field stays null
        // until the user types.
        countET.setText(TextUtils.isEmpty(bean.nums) ? "" : bean.nums);
        TextWatcher countTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                bean.nums = TextUtils.isEmpty(text.toString()) ? "" : text.toString();
            }
        };
        countET.addTextChangedListener(countTextWatcher);
        // Kept in the tag so the next bind of this recycled view can find this watcher and remove
        // it.
        countET.setTag(countTextWatcher);

        // The price, brand and status fields follow the same clear, remove, fill and attach order
        // as the count field.
        priceET.clearFocus();
        if (priceET.getTag() instanceof TextWatcher) {
            priceET.removeTextChangedListener((TextWatcher) priceET.getTag());
        }
        priceET.setText(TextUtils.isEmpty(bean.valuation) ? "" : bean.valuation);
        TextWatcher priceTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                bean.valuation = TextUtils.isEmpty(text.toString()) ? "" : text.toString();
            }
        };
        priceET.addTextChangedListener(priceTextWatcher);
        priceET.setTag(priceTextWatcher);

        brandET.clearFocus();
        if (brandET.getTag() instanceof TextWatcher) {
            brandET.removeTextChangedListener((TextWatcher) brandET.getTag());
        }
        brandET.setText(TextUtils.isEmpty(bean.brand) ? "" : bean.brand);
        TextWatcher brandTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                bean.brand = TextUtils.isEmpty(text.toString()) ? "" : text.toString();
            }
        };
        brandET.addTextChangedListener(brandTextWatcher);
        brandET.setTag(brandTextWatcher);

        statusET.clearFocus();
        if (statusET.getTag() instanceof TextWatcher) {
            statusET.removeTextChangedListener((TextWatcher) statusET.getTag());
        }
        statusET.setText(TextUtils.isEmpty(bean.condition) ? "" : bean.condition);
        TextWatcher statusTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                bean.condition = TextUtils.isEmpty(text.toString()) ? "" : text.toString();
            }
        };
        statusET.addTextChangedListener(statusTextWatcher);
        statusET.setTag(statusTextWatcher);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        // Submits only when check returns true; check also fills deviceList, which commitTask
        // sends.
        switch (view.getId()) {
            case R.id.sure_tv:
                if (check()) {
                    commitTask();
                }
                break;
        }
    }

    /**
     * The rows to send, rebuilt on each check call and read by commitTask; it is only meaningful
     * right after check has returned true.
     */
    private List<ZBDeviceBean> deviceList = new ArrayList<>();

    // Collects the partly filled items; any such item must have all four fields filled
    private boolean check() {
        deviceList.clear();
        List<ZBDeviceBean> list = adapter.getDatas();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ZBDeviceBean zbDeviceBean = list.get(i);
                // Example: nums "2" with the other three empty passes this test but fails the next
                // one, so a toast names the row and nothing is sent. A row with all four fields
                // empty is skipped. A value of only spaces counts as filled here but as empty
                // after trim below, so it also blocks the submit.
                if (!TextUtils.isEmpty(zbDeviceBean.nums)
                        || !TextUtils.isEmpty(zbDeviceBean.valuation)
                        || !TextUtils.isEmpty(zbDeviceBean.brand)
                        || !TextUtils.isEmpty(zbDeviceBean.condition)) {
                    if (zbDeviceBean.nums == null || TextUtils.isEmpty(zbDeviceBean.nums.trim())
                            || zbDeviceBean.valuation == null || TextUtils.isEmpty(zbDeviceBean.valuation.trim())
                            || zbDeviceBean.brand == null || TextUtils.isEmpty(zbDeviceBean.brand.trim())
                            || zbDeviceBean.condition == null || TextUtils.isEmpty(zbDeviceBean.condition.trim())) {
                        showToast("请把" + zbDeviceBean.name + "的信息填写完");
                        return false;
                    }
                    deviceList.add(zbDeviceBean);
                }
            }
        }
        // Also reached with an empty deviceList when no row has any field filled; the commit then
        // sends an empty vos list.
        return true;
    }

    private void commitTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("vos", deviceList);
        // Gson turns the map into one JSON object holding id and vos, with each vos entry carrying
        // the bean's fields.
        String json = new Gson().toJson(map);
        PostRequest<Object> request = OkGo.<Object>post(ZbApi.saveHostingTwo()).upJson(json);
        request.execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {
                showToast("设施信息提交成功");
                // Opens the third step with the same id; this screen stays open until the
                // ZB_TRUST_ISSUE event.
                ZBTrustThreeActivity.show(mActivity, id);
            }
        });
    }

    private void getTwoTask() {
        // The submit button is made visible only after the list has loaded successfully.
        PostRequest<List<ZBDeviceBean>> request = OkGo.<List<ZBDeviceBean>>post(ZbApi.hostingTwo());
        request.execute(new DialogCallback<List<ZBDeviceBean>>(mActivity, false) {
            @Override
            public void handleSuccess(List<ZBDeviceBean> dataList) {
                findViewById(R.id.sure_tv).setVisibility(View.VISIBLE);
                setData(dataList);
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after both success and error, so the empty state is updated
                // either way.
                setEmptyStatus();
            }
        });
    }

    @Subscribe
    public void onTrustEvent(CommonEvent event) {
        // Events with any other name are ignored.
        if (event.name.equals("ZB_TRUST_ISSUE")) {
            finish();
        }
    }

}
