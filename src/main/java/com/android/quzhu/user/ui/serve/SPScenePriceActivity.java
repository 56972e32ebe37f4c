/*
 * Builds a list of on-site price items for the service given by id and submits them. On start it
 * fetches the material list; on success it enables sure_tv and adds one default item. Each row
 * edits its SPSceneBean in place: one spinner chooses the material, one chooses the payer, and
 * buttons change the quantity. right_img adds rows and clear_iv removes them, keeping at least
 * one. sure_tv posts the whole list as JSON and closes the screen shortly after success. Requests
 * are tagged with the activity and cancelled in onDestroy.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.serve.beans.SPSceneBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.utils.LogUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 现场定价
 */
public class SPScenePriceActivity extends BaseListActivity<SPSceneBean> {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.sure_tv)
    RadiusTextView sureTV;

    /**
     * Service id from the launching intent, copied into applyServiceId of every new item.
     */
    private String id;
    /**
     * Materials from the server. A row's name-spinner index is used directly as an index into this
     * list, so the spinner entries and this list must stay in the same order.
     */
    private List<ValueBean> stuffList = new ArrayList<>();
    /**
     * The items being priced. The list is handed to the adapter in initView and is serialized as a
     * whole by saveTask.
     */
    private List<SPSceneBean> dataList = new ArrayList<>();

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, SPScenePriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getString returns null when show was not used to start the activity, and new items then
        // carry a null applyServiceId.
        id = extras.getString("id");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("现场定价");
        getTitleView().setRightImg(R.mipmap.icon_add_scene_price);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setData(dataList);
        // The first row is not added here; it is added only after the materials arrive, because
        // addItem takes its defaults from stuffList.
        getMaterialTask();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sp_scene_price;
    }

    @OnClick({R.id.right_img, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                addItem();
                break;
            case R.id.sure_tv:
                saveTask();
                break;
        }
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_sp_scene_price;
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    /**
     * Left empty because the rows are built on the device rather than loaded page by page.
     */
    @Override
    protected void getData(int page) {

    }

    @Override
    protected void itemConvert(ViewHolder holder, SPSceneBean t, int position) {
        // The stored unit price is divided by 100 and then multiplied by quantity, so unitPrice
        // 2500 with quantity 3 shows a total of 75.
        holder.setText(R.id.price_tv, "￥" + (t.unitPrice/100)*t.quantity + "元");
        holder.setText(R.id.count_tv, t.quantity);
        NiceSpinner nameSpinner = holder.getView(R.id.name_spinner);
        NiceSpinner dutySpinner = holder.getView(R.id.duty_spinner);
        // The lambda captures position at bind time; removeData rebinds every row so these
        // captured positions stay current after a removal.
        holder.setOnClickListener(R.id.clear_iv, v -> removeData(position));
        holder.setOnClickListener(R.id.sub_tv, view -> {
            // The minus button never lowers quantity below 1.
            if (t.quantity <= 1) return;
            t.quantity--;
            adapter.notifyDataSetChanged();
        });
        // The plus button has no upper limit, and notifyDataSetChanged redraws the total.
        holder.setOnClickListener(R.id.add_tv, view -> {
            t.quantity++;
            adapter.notifyDataSetChanged();
        });
        dutySpinner.attachDataSource(getDuties());
        // Index 0 of getDuties maps to payer FLATS_HOST and any other index maps to RENTER. duty
        // keeps the display label so getDutySpinnerIndex can restore the choice on rebind.
        dutySpinner.addOnItemClickListener((v, arg1, index, arg3) -> {
            t.payer = index == 0 ? "FLATS_HOST" : "RENTER";
            t.duty = getDuties().get(index);
        });
        // The selection is set again on every bind because holders are recycled and the spinner
        // would otherwise show another row's choice.
        dutySpinner.setSelectedIndex(getDutySpinnerIndex(t.duty));
        nameSpinner.attachDataSource(getStuffList());
        nameSpinner.addOnItemClickListener((view, arg1, index, arg3) -> {
            // Copies the chosen material's price, name and pay item into the row, then redraws so
            // the total updates. A new row's name stays null until a material is picked, so
            // getNameSpinnerIndex falls back to 0, which matches addItem's defaults.
            t.unitPrice = stuffList.get(index).money;
            t.name = stuffList.get(index).name;
            t.payItem = stuffList.get(index).value;
            adapter.notifyDataSetChanged();
        });
        nameSpinner.setSelectedIndex(getNameSpinnerIndex(t.name));

    }

    private void removeData(int position) {
        // With only one row left, removal is refused with a toast.
        if (dataList.size() <= 1) {
            showToast("必须保留一条");
            return;
        }
        dataList.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinding every row refreshes the positions captured by the click lambdas, which shift
        // after a removal.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * 获取物料列表
     */
    private void getMaterialTask() {
        OkGo.<List<ValueBean>>get(ResidentialApi.getMaterialList())
                .tag(this)
                .execute(new DialogCallback<List<ValueBean>>(mActivity) {
                    @Override
                    public void handleSuccess(List<ValueBean> datas) {
                        // The list is replaced as a whole, so spinner indexes refer to this new
                        // list from now on.
                        stuffList = datas;
                        sureTV.setEnabled(true);
                        addItem();
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    private void addItem() {
        // A null or empty list, for example before the material request succeeds, gives no default
        // to copy, so no row is added.
        if (null == stuffList || stuffList.size() < 1) {
            showToast("数据有误");
            return;
        }
        SPSceneBean bean = new SPSceneBean();
        // A new row defaults to the first material and the host as payer. name and duty stay
        // unset, and the spinners show index 0 for both, which matches these defaults.
        bean.unitPrice = stuffList.get(0).money;
        bean.payItem = stuffList.get(0).value;
        bean.payer = "FLATS_HOST";
        bean.applyServiceId = id;
        dataList.add(bean);
        adapter.notifyItemInserted(dataList.size() - 1);
        // Scrolls down by the scroll view's bottom coordinate to bring the appended row toward
        // view.
        scrollView.smoothScrollBy(0, scrollView.getBottom());
    }

    /**
     * The order matters: position 0 is the host and position 1 the renter, as both the duty
     * listener and getDutySpinnerIndex assume.
     */
    private List<String> getDuties() {
        return Arrays.asList("公寓主", "租客");
    }

    /**
     * Builds the names in stuffList order, so a spinner index equals the matching stuffList index.
     */
    private List<String> getStuffList() {
        List<String> list = new ArrayList<>();
        for (int p = 0; p < stuffList.size(); p++) {
            list.add(stuffList.get(p).name);
        }
        return list;
    }

    private int getDutySpinnerIndex(String duty) {
        // Only the renter label maps to 1; null, empty and any other label map to 0.
        if (!TextUtils.isEmpty(duty) && duty.equals("租客")) return 1;
        return 0;
    }

    /**
     * Returns the index of the first material whose name matches. It returns 0 when the list is
     * null or empty, when the name is empty, or when nothing matches.
     */
    private int getNameSpinnerIndex(String name) {
        if (null == stuffList || stuffList.size() < 1) return 0;
        if (TextUtils.isEmpty(name)) return 0;
        for (int p = 0; p < stuffList.size(); p++) {
            if (name.equals(stuffList.get(p).name)) return p;
        }
        return 0;
    }

    /**
     * 保存
     */
    private void saveTask() {
        // Serializes every row as a JSON array, including each row's unitPrice, payer and
        // applyServiceId.
        String params = new Gson().toJson(dataList);
        LogUtil.e("打印：" + params);
        OkGo.<Object>post(ResidentialApi.savePayDetail())
                .tag(this)
                .upJson(params)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object object) {
                        showToast("定价成功");
                        // The 500 ms delay gives the success toast time to appear before the
                        // activity closes.
                        new Handler().postDelayed(() -> SPScenePriceActivity.this.finish(), 500);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged material and save requests so their callbacks do not touch views
        // after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
