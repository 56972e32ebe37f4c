/*
 * Lists application records of one status and lets the user act on each. The status string arrives
 * in the "type" argument, picks the server query, and decides which buttons a row shows and what
 * they send. Each row also holds a nested list of its child ValueBean rows. Every action posts a
 * small JSON body and, on success, reloads the list with autoRefresh. A confirmed record may then
 * open a house detail or web page, depending on its own type.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.FinanceApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.home.HouseDetailActivity;
import com.android.quzhu.user.ui.mine.beans.ApplyRecodeBean;
import com.android.quzhu.user.ui.mine.beans.ApplyResultBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row data is ApplyRecodeBean; the base list fragment supplies adapter, refreshLayout, mActivity
 * and setData.
 */
public class ApplyHomeFragment extends BaseListFragment<ApplyRecodeBean> {
    /**
     * Status code read from the arguments; itemConvert and getRecodeTask both need it non-null, so
     * getExtras must run before either.
     */
    private String type;

    /**
     * Stores the status under the "type" key that getExtras reads back, so both sides must keep
     * the same key.
     */
    public static Fragment getInstance(String type) {
        ApplyHomeFragment fragment = new ApplyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected int itemLayout() {
        return R.layout.fragment_apply_home;
    }

    /**
     * Only pull-to-refresh is requested; getData ignores the page number and always fetches the
     * whole list.
     */
    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected void getData(int p) {
        getRecodeTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, ApplyRecodeBean item, int p) {
        // For "AUDITING" rows the reject button is hidden and the main button cancels the request;
        // for any other status the main button confirms and the second one rejects.
        holder.setVisible(R.id.cancel_tv, !type.equals("AUDITING"));
        holder.setText(R.id.type_tv, item.typeName);
        holder.setText(R.id.sure_tv, type.equals("AUDITING") ? "取消申请" : "确认");
        // Sends a REJECT decision for this record.
        holder.setOnClickListener(R.id.cancel_tv, v -> confirmCancelTask(item));
        // The status is checked again on click, so the action always matches the label set above.
        holder.setOnClickListener(R.id.sure_tv, v -> {
            if (type.equals("AUDITING"))
                cancelTask(item);
            else
                confirmTask(item);
        });
        // Each bind sets a fresh layout manager and adapter on the nested list, because recycled
        // rows would otherwise keep the previous record's children.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<ValueBean>(mActivity, R.layout.item_common_simple_text, item.children) {
            @Override
            protected void convert(ViewHolder holder, ValueBean item, int p) {
                holder.setText(R.id.name_tv, item.value + "：");
                holder.setText(R.id.value_tv, item.name);
            }
        });
    }

    /**
     * Posts {"id": id, "type": "CONFIRM"} to the affirm endpoint; on success it reloads the list,
     * shows a toast and routes by the record's own type.
     */
    private void confirmTask(ApplyRecodeBean item) {
        Map p = new HashMap();
        p.put("id", item.id);
        p.put("type", "CONFIRM");
        // Gson turns the raw map into the JSON body; a null id comes out missing from the body
        // rather than as an empty string.
        String p1 = new Gson().toJson(p);
        // tag(this) ties the request to this fragment so OkGo can cancel it by tag.
        OkGo.<ApplyResultBean>post(FinanceApi.applyAffirm()).upJson(p1).tag(this)
                .execute(new DialogCallback<ApplyResultBean>(mActivity) {
                    @Override
                    public void handleSuccess(ApplyResultBean response) {
                        // Reload starts before navigation, so the list is fresh when the user
                        // comes back.
                        refreshLayout.autoRefresh();
                        showToast("你已确认" + item.typeName);
                        // "CONTINUE" opens the house detail page with the returned room id and
                        // room type; "EXCHANGE_HOUSE" opens the returned app URL in a web view;
                        // any other type only reloads and shows the toast.
                        if (item.type.equals("CONTINUE")) {
                            HouseDetailActivity.show(mActivity, response.roomId, response.roomType);
                        } else if (item.type.equals("EXCHANGE_HOUSE")) {
                            WebViewActivity.show(mActivity, response.appUrl);
                        }
                    }
                });
    }

    /**
     * Posts the same affirm endpoint with type "REJECT"; the response body is not used, only
     * success matters.
     */
    private void confirmCancelTask(ApplyRecodeBean item) {
        Map p = new HashMap();
        p.put("id", item.id);
        p.put("type", "REJECT");
        String p1 = new Gson().toJson(p);
        OkGo.<Object>post(FinanceApi.applyAffirm()).upJson(p1).tag(this)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object response) {
                        refreshLayout.autoRefresh();
                        showToast("你已拒绝了" + item.typeName);
                    }
                });
    }

    /**
     * Posts only the id to the cancel endpoint, used for records still in "AUDITING".
     */
    private void cancelTask(ApplyRecodeBean item) {
        Map p = new HashMap();
        p.put("id", item.id);
        String p1 = new Gson().toJson(p);
        OkGo.<Object>post(FinanceApi.applyCancel()).upJson(p1).tag(this)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object response) {
                        showToast("取消申请成功~");
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Fetches every record for the current status in one GET; nothing is paged.
     */
    private void getRecodeTask() {
        OkGo.<List<ApplyRecodeBean>>get(FinanceApi.applyRecode(type)).tag(this)
                .execute(new DialogCallback<List<ApplyRecodeBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ApplyRecodeBean> response) {
                        // Clears the old rows first so a refresh replaces the list instead of
                        // appending to it.
                        adapter.getDatas().clear();
                        setData(response);
                    }

                    // OkGo calls onFinish after success and after failure, so the empty view is
                    // updated either way.
                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }
}
