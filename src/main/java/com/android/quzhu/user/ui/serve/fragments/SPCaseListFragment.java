/*
 * Lists cases for one tab index, each with a nested list of label/value rows. init puts the index
 * into listParams.data as keyWord, and getListTask serializes listParams with Gson and posts it to
 * ResidentialApi.robRecode. On tab 0 each row also offers three actions: open SPScenePriceActivity
 * for the case, call its rentPhone, or post completeRepair for it and then refresh the list.
 */
package com.android.quzhu.user.ui.serve.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.serve.SPScenePriceActivity;
import com.android.quzhu.user.ui.serve.beans.SPCaseBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPCaseListFragment extends BaseListFragment<SPCaseBean> {

    public static Fragment getInstance(int index) {
        SPCaseListFragment f = new SPCaseListFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);
        return f;
    }

    /**
     * getInt returns 0 when the key is missing, so both defaults land on the tab that shows the
     * action buttons.
     */
    private int index = 0;

    @Override
    public void getExtras(Bundle bundle) {
        index = bundle.getInt("index");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        Map<String, Object> map = new HashMap<>();
        // keyWord carries the index as text; for example, index 2 gives "2". It goes out with
        // every list request because getListTask serializes listParams.
        map.put("keyWord", "" + index);
        listParams.data = map;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_sp_case_fragment;
    }

    @Override
    protected void getData(int page) {
        getListTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, SPCaseBean item, int position) {
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // item's id and phone.
        holder.setOnClickListener(R.id.price_tv, v -> SPScenePriceActivity.show(mActivity, item.id));
        holder.setOnClickListener(R.id.contact_tv, v -> VarietyUtil.callPhone(mActivity, item.rentPhone));
        holder.setOnClickListener(R.id.fix_tv, v -> fixedTask(item.id));
        holder.setText(R.id.title_tv, "内容：" + item.content);
        // action buttons only on the first tab
        holder.setVisible(R.id.fun_ll, index == 0);
        holder.setVisible(R.id.right_tv, index == 0);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<ValueBean>(mActivity, R.layout.item_sp_case_item, item.children) {
            @Override
            protected void convert(ViewHolder holder, ValueBean item, int position) {
                // Unlike the fix record lists, name is the label here and value is the content. A
                // non-empty label gets a full-width colon unless it already ends with an ASCII or
                // full-width one, so "Owner" becomes "Owner：" but "Owner:" stays. An empty or null
                // name is set as it is.
                if (TextUtils.isEmpty(item.name)) {
                    holder.setText(R.id.name_tv, item.name);
                } else {
                    if (item.name.endsWith(":") || item.name.endsWith("：")) {
                        holder.setText(R.id.name_tv, item.name);
                    } else {
                        holder.setText(R.id.name_tv, item.name + "：");
                    }
                }
                holder.setText(R.id.value_tv, item.value);
            }
        });
    }

    private void getListTask() {
        // Gson serializes the whole listParams object, including the keyWord map set in init.
        String toGson = new Gson().toJson(listParams);
        OkGo.<List<SPCaseBean>>post(ResidentialApi.robRecode())
                .upJson(toGson)
                .execute(new DialogCallback<List<SPCaseBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<SPCaseBean> data) {
                        setData(data);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    private void fixedTask(String id) {
        // The body is {"id": id}, built by concatenation.
        String toGson = "{\"id\":\"" + id + "\"}";
        OkGo.<Object>post(ResidentialApi.completeRepair())
                .upJson(toGson)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        // After a success toast, refresh is called so the list is requested again.
                        showToast("完成维修成功");
                        refresh();
                    }
                });
    }

}
