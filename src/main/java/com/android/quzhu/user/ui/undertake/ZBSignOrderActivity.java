/*
 * Shows the signed-order record: commission totals and signed count in a header above a list of
 * entries. initData sets the title and calls getTask, which posts to the settlement info endpoint,
 * fills the header and passes bean.list to setData. The commit button posts a settlement request;
 * on success it shows the server's message and calls getTask again to reload. Rows come only from
 * getTask, since getData does nothing.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBSignInfoBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

public class ZBSignOrderActivity extends BaseListActivity<ZBSignInfoBean.ListBean> {
    /**
     * Header views kept as fields because getTask rewrites them on every reload.
     */
    private TextView moneyTV, unMoneyTV,countTV;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBSignOrderActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        unMoneyTV = findViewById(R.id.un_money_tv);
        moneyTV = findViewById(R.id.money_tv);
        countTV =findViewById(R.id.count_tv);
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ZBSignInfoBean.ListBean bean, int position) {
        holder.setText(R.id.name_tv,bean.name);
        holder.setText(R.id.result_tv,bean.statuss);
        holder.setText(R.id.time_tv,bean.times);
        // Amounts are divided by 100 for display, the same scaling as the header totals.
        holder.setText(R.id.money_tv,"¥"+bean.brokerage/100);
    }

    @Override
    public void initData() {
        setTitleName("签单记录");
        getTitleView().setBgTransparent();

        getTask();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_sign_order;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_sign_order;
    }

    @OnClick({R.id.commit_tv})
    public void onClick(View v) {
        commitTask();
    }

    private void getTask() {
        OkGo.<ZBSignInfoBean>post(ZbApi.settlementInfo())
                .execute(new DialogCallback<ZBSignInfoBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(ZBSignInfoBean bean) {
                        // A null body leaves the header and list unchanged.
                        if (bean != null) {
                            moneyTV.setText("总佣金：" + bean.countBrokerage / 100 + "元");
                            unMoneyTV.setText("可结算佣金：" + bean.waitBrokerage / 100 + "元");
                            countTV.setText("签单数："+bean.countSingle+"单");
                            setData(bean.list);
                        }
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        showToast("数据有误");
                    }
                });
    }

    /**
     * Left empty: the list is filled only by getTask, on start and after a settlement.
     */
    @Override
    protected void getData(int page) {

    }

    /**
     * Posts with no body. The success string is shown as it is, and the summary is reloaded so the
     * totals reflect the settlement.
     */
    private void commitTask() {
        OkGo.<String>post(ZbApi.settlement())
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String s) {
                        showToast(s);
                        getTask();
                    }
                });
    }
}
