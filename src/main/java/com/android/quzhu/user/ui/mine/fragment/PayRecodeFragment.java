/*
 * Shows account records of one kind, chosen by the integer type passed to getInstance and
 * optionally filtered to a month. initData builds a CommonParams holding the type and month filter
 * and attaches it to ListParams.data. getData sets the page index and posts the whole structure as
 * JSON to SystemApi.getAccountRecord(). refreshData swaps in a new month, empties the adapter and
 * reloads, while rows flagged as month summaries are hidden and instead report their month and
 * total through an EventBus RecodeEvent.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.beans.PaymentBean;
import com.android.quzhu.user.ui.mine.event.RecodeEvent;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayRecodeFragment extends BaseListFragment<PaymentBean> {

    /**
     * itemConvert distinguishes only 0 and 1: 0 adds a plus sign, 1 selects color_6FD4D2, and any
     * other value gets color_red_point.
     */
    private int type;
    private ListParams listParams;
    /**
     * This is the same object as listParams.data, so changing monthFromat here changes what the
     * next request sends without rebuilding listParams.
     */
    private CommonParams cp;
    private boolean isRefresh = false;

    public static Fragment getInstance(int type) {
        PayRecodeFragment fragment = new PayRecodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle savedInstanceState) {
        // Reads the key that getInstance stores; type must be set before initData copies it into
        // cp, otherwise cp.type stays 0.
        type = savedInstanceState.getInt("type");

    }

    @Override
    protected void getData(int index) {
        listParams.index = index;
        getRecodeTask();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listParams = new ListParams();
        cp = new CommonParams();
        cp.type = type;
        // The empty string is the initial month filter and is sent until refreshData supplies a
        // month.
        cp.monthFromat = "";
        listParams.data = cp;

    }

    public void refreshData(String time) {
        isRefresh = true;
        cp.monthFromat = time;
        // Clearing the list and notifying first removes the previous month's rows at once, before
        // the reload returns.
        adapter.getDatas().clear();
        adapter.notifyDataSetChanged();
        refresh();
    }


    @Override
    protected int itemLayout() {
        return R.layout.item_pay_recode;
    }

    @Override
    protected void itemConvert(ViewHolder holder, PaymentBean bean, int position) {

        holder.setText(R.id.name_tv, bean.summary);
        holder.setText(R.id.time_tv, bean.createTime);
        // Division happens before string concatenation: type 0 with amount 500 gives "+5.0", and
        // type 1 with amount 500 gives "5.0".
        holder.setText(R.id.price_tv, (type == 0 ? "+" : "") + bean.amount / 100D);
        holder.setTextColorRes(R.id.price_tv, type == 1 ? R.color.color_6FD4D2 : R.color.color_red_point);

        // Month summary rows are hidden and their totals are posted as an event instead
        holder.setVisible(R.id.layout,bean.isMonthBefor != 1);
        // The event is posted on every bind of such a row, so scrolling it back into view posts it
        // again.
        if (bean.isMonthBefor == 1) {
            RecodeEvent recodeEvent = new RecodeEvent();
            recodeEvent.time = bean.monthTime;
            recodeEvent.price = bean.totalAmount / 100D + "";
            EventBus.getDefault().post(recodeEvent);
        }
    }

    private void getRecodeTask() {

        String json = new Gson().toJson(listParams);

        OkGo.<List<PaymentBean>>post(SystemApi.getAccountRecord())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<List<PaymentBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<PaymentBean> body) {
                        setData(body);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }
}
