/*
 * Lists the income records behind an overall earnings figure. The total comes in from show() as a
 * float and is only displayed, never fetched. The record list is loaded whenever the base list
 * calls getData, by POSTing the base class's listParams as JSON and passing the result to setData.
 * The refresh button only starts the base autoRefresh.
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
import com.google.gson.Gson;
import com.lib.common.utils.NumberUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 收益明细
 */
public class ZBEarnTotalActivity extends BaseListActivity<ValueBean> {

    /**
     * money travels under the "money" key that getExtras reads back; it is the raw value and is
     * divided by 100 only when shown.
     */
    public static void show(Activity activity, float money) {
        Intent intent = new Intent(activity, ZBEarnTotalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("money", money);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @BindView(R.id.money_tv)
    TextView moneyTV;

    private float money;

    @Override
    protected void getExtras(Bundle data) {
        money = data.getFloat("money");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("收益明细");
        getTitleView().setBgTransparent();

        // money is a float, so money / 100 is float division and 1234 becomes 12.34 before
        // NumberUtil formats it.
        moneyTV.setText("" + NumberUtil.doubleFormat(money / 100));
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_earn_detail;
    }

    @Override
    protected void getData(int loadType) {
        getRecodeTask();
    }

    @OnClick(R.id.refresh_iv)
    public void onClick(View view) {
        autoRefresh();
    }

    @Override
    protected void itemConvert(ViewHolder holder, ValueBean bean, int position) {
        holder.setVisible(R.id.terminal_tv, false);
        holder.setVisible(R.id.earn_tv, true);

        holder.setText(R.id.name_tv, bean.name);
        holder.setText(R.id.time_tv, bean.times);
        // The cast comes before the division, so the fraction is kept: 250 becomes 2.5, shown
        // after a plus sign.
        holder.setText(R.id.earn_tv, "+" + NumberUtil.doubleFormat((float) bean.money / 100));
        holder.setTextColorRes(R.id.earn_tv, R.color.color_FA6564);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_earn_total;
    }

    /**
     * Left empty because the total already arrives as an extra and the list is fetched through
     * getData.
     */
    @Override
    public void initData() {
    }

    private void getRecodeTask() {
        // Gson serializes whatever listParams holds at this moment, so the body follows the base
        // class's current parameters.
        String json = new Gson().toJson(listParams);

        OkGo.<List<ValueBean>>post(ZbApi.crowdIncome())
                .upJson(json)
                .execute(new DialogCallback<List<ValueBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ValueBean> beans) {
                        setData(beans);
                    }
                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the empty state is updated either way.
                        setEmptyStatus();
                    }
                });
    }
}
