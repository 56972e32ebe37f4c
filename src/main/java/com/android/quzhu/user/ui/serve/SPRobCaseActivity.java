/*
 * Lists the cases that are open for grabbing and lets the user claim one. getData posts listParams
 * as JSON to the grab-sheet list endpoint and passes the result to setData. itemConvert renders
 * each case with a nested list of its name/value children. Tapping rob_ll posts that case's id. On
 * success it shows a confirmation dialog with the case content and its first two child values,
 * then calls autoRefresh so the list reloads.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.serve.beans.SPCaseBean;
import com.android.quzhu.user.ui.serve.views.SPRobCaseDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 抢单
 */
public class SPRobCaseActivity extends BaseListActivity<SPCaseBean> {

    /**
     * The bundle stays empty, so this screen is started without extras.
     */
    public static void show(Activity activity){
        Intent intent = new Intent(activity, SPRobCaseActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitleName("抢单");
    }

    @Override
    protected void getData(int page) {
        getListTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_sp_rob_case;
    }

    @Override
    protected void itemConvert(ViewHolder holder, SPCaseBean t, int position) {
        holder.setOnClickListener(R.id.rob_ll, view -> grabSheetTask(t));
        holder.setText(R.id.title_tv,"内容："+t.content);
        // The nested list gets a new layout manager and adapter on every bind because a recycled
        // holder may now show a different case.
        RecyclerView recyclerView = ((RecyclerView) holder.getView(R.id.recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<ValueBean>(mActivity,R.layout.item_sp_case_item,t.children) {
            @Override
            protected void convert(ViewHolder holder, ValueBean t, int position) {
                // Adds a full-width colon to names that are non-empty and do not already end in an
                // ASCII or full-width colon. For example, "Area" becomes "Area：", while "Area:"
                // and an empty or null name are shown unchanged.
                if (!TextUtils.isEmpty(t.name)&&!t.name.endsWith(":")&&!t.name.endsWith("：")) {
                    holder.setText(R.id.name_tv, t.name+"：");
                }else{
                    holder.setText(R.id.name_tv,t.name);
                }
                holder.setText(R.id.value_tv,t.value);
            }
        });
    }

    /**
     * 抢单列表
     */
    private void getListTask() {
        String params = new Gson().toJson(listParams);
        OkGo.<List<SPCaseBean>>post(ResidentialApi.grabSheetList()).upJson(params)
                .execute(new DialogCallback<List<SPCaseBean>>(mActivity,false) {
                    @Override
                    public void handleSuccess(List<SPCaseBean> datas) {
                        setData(datas);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    /**
     * 抢单
     */
    private void grabSheetTask(SPCaseBean SPCaseBean) {
        // The body is built by string concatenation, so an id of 42 gives {"id":"42"}.
        String params = "{\"id\":\"" + SPCaseBean.id + "\"}";
        OkGo.<Object>post(ResidentialApi.grabSheet()).upJson(params)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object object) {
                        // The dialog uses the tapped bean that the lambda captured, so its values
                        // stay correct even after the refresh replaces the list data.
                        SPRobCaseActivity.this.showDialog(SPCaseBean);
                        refreshLayout.autoRefresh();
                    }

                });
    }

    /**
     * 抢单成功的弹窗
     */
    private void showDialog(SPCaseBean SPCaseBean) {
        SPRobCaseDialog dialog = new SPRobCaseDialog(this);
        // get(0) and get(1) throw when children holds fewer than two entries or is null. The catch
        // then skips setValues, and the dialog is still shown.
        try {
            dialog.setValues(SPCaseBean.content, SPCaseBean.children.get(0).value, SPCaseBean.children.get(1).value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }
}
