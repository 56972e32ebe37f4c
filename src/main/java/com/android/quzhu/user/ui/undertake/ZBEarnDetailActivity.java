/*
 * Shows the earnings for one task: a header total and a list of income records, both fetched by
 * POSTing the task id that show() passes in. initData requests the total once through
 * getValueTask. The base list calls getData, which requests the records and hands them to setData,
 * and the refresh button restarts that list refresh. Amounts arrive as whole numbers and are
 * divided by 100 before display.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 任务收益
 */
public class ZBEarnDetailActivity extends BaseListActivity<ValueBean> {

    /**
     * The id travels under the "id" key that getExtras reads back, and every request body later
     * depends on it.
     */
    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, ZBEarnDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @BindView(R.id.money_tv)
    TextView moneyTV;

    private String id;

    @Override
    protected void getExtras(Bundle data) {
        id = data.getString("id");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("任务收益");
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    /**
     * loadType is ignored, so every refresh asks again for the full record list of this id.
     */
    @Override
    protected void getData(int loadType) {
        getRecordTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_earn_detail;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ValueBean bean, int position) {
        holder.setVisible(R.id.terminal_tv, false);
        holder.setVisible(R.id.earn_tv, true);

        // Dividing by 100.0 forces floating-point division, so a stored 250 is shown as 2.5 rather
        // than 2.
        holder.setText(R.id.earn_tv, bean.money / 100.0);
        holder.setText(R.id.name_tv, bean.name);
        holder.setText(R.id.time_tv, bean.times);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_earn_detail;
    }

    @Override
    public void initData() {
        getValueTask();
    }

    @OnClick(R.id.refresh_iv)
    public void onClick(View view) {
        // Restarts only the list through the base refresh layout; the header total from
        // getValueTask is not requested again.
        refreshLayout.autoRefresh();
    }


    private void getValueTask() {
        // The id is placed verbatim between quotes, giving a body such as {"id":"42"}.
        String json = "{\"id\":\"" + id + "\"}";

        OkGo.<Double>post(ZbApi.income())
                .upJson(json)
                .execute(new DialogCallback<Double>(mActivity, false) {
                    @Override
                    public void handleSuccess(Double money) {
                        // money is a Double, so money / 100 is floating-point division and 1234 is
                        // shown as "12.34".
                        moneyTV.setText(money / 100 + "");
                    }
                });
    }

    private void getRecordTask() {
        String json = "{\"id\":\"" + id + "\"}";

        OkGo.<List<ValueBean>>post(ZbApi.recordIncome())
                .upJson(json)
                .execute(new DialogCallback<List<ValueBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ValueBean> beans) {
                        setData(beans);
                    }
                    @Override
                    public void onFinish() {
                        // onFinish follows both success and failure, so the empty view is updated
                        // even when the request fails.
                        setEmptyStatus();
                    }
                });
    }
}
