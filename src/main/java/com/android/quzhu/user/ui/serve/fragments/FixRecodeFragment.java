/*
 * Lists the fix records of one type. Each row has a status label, a nested list of its data pairs,
 * and an action button for records awaiting payment or a review. The type comes in through
 * getInstance and getExtras, and getData posts it to the same SystemApi.applyServiceRecode call
 * that FixRecodeCommentF uses. getStatusType turns the status code into the label text, and
 * itemConvert uses the same codes to choose the button and the screen it opens.
 */
package com.android.quzhu.user.ui.serve.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.serve.FixCommentActivity;
import com.android.quzhu.user.ui.serve.FixPayDetailActivity;
import com.android.quzhu.user.ui.serve.beans.FixRecodeBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

public class FixRecodeFragment extends BaseListFragment<FixRecodeBean> {

    public static Fragment getInstance(String type) {
        FixRecodeFragment f = new FixRecodeFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    private String type;

    @Override
    public void getExtras(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_fix_recode;
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected void getData(int page) {
        getTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, FixRecodeBean item, int position) {
        TextView typeTv = (TextView) holder.getView(R.id.type_tv);
        // currentStatus must be non-null because equals is called on it. GO_PAY opens
        // FixPayDetailActivity and GO_EVALUATED opens FixCommentActivity, each given the record
        // id.
        if (item.currentStatus.equals("GO_PAY")) {
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setText("去付款");
            typeTv.setOnClickListener(v -> FixPayDetailActivity.show(mActivity, item.id));
        } else if (item.currentStatus.equals("GO_EVALUATED")) {
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setText("去评价");
            typeTv.setOnClickListener(v -> FixCommentActivity.show(mActivity, item.id));
        } else {
            // Hiding the button and clearing its listener stops a recycled row from keeping the
            // button of the record it showed before.
            typeTv.setVisibility(View.GONE);
            typeTv.setOnClickListener(null);
        }

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        holder.setText(R.id.title_tv, "类型：" + item.content);
        ((TextView) holder.getView(R.id.status_tv)).setText(getStatusType(item.currentStatus));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Here value is the label and name is the shown text, the same roles FixRecodeCommentF
        // uses.
        recyclerView.setAdapter(new CommonAdapter<ValueBean>(mActivity, R.layout.item_fix_recode_item, item.data) {
            @Override
            protected void convert(ViewHolder holder, ValueBean item, int position) {
                holder.setText(R.id.name_tv, item.value + "：");
                holder.setText(R.id.value_tv, item.name);
            }
        });
    }

    /**
     * Maps a status code to its label text, so AUDITING gives "审核中". LOOK_DETAIL and any code not
     * listed give an empty string. status must be non-null.
     */
    private String getStatusType(String status) {
        String statusType = "";
        if (status.equals("GO_PAY")) {
            statusType = "待付款";
        } else if (status.equals("GO_EVALUATED")) {
            statusType = "待评价";
        } else if (status.equals("LOOK_DETAIL")) {
            statusType = "";
        } else if (status.equals("AUDITING")) {
            statusType = "审核中";
        } else if (status.equals("NO_PASS")) {
            statusType = "审核不通过";
        } else if (status.equals("NO_ORDER_TAKING")) {
            statusType = "待派单";
        } else if (status.equals("DISPATCHED")) {
            statusType = "已派单";
        }

        return statusType;
    }

    private void getTask() {
        // The body holds only the type and no page, as in FixRecodeCommentF.
        String toGson = "{\"type\":\"" + type + "\"}";
        OkGo.<List<FixRecodeBean>>post(SystemApi.applyServiceRecode())
                .upJson(toGson)
                .execute(new DialogCallback<List<FixRecodeBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<FixRecodeBean> data) {
                        setData(data);
                    }

                    // Runs after either success or error, so the empty state is checked on every
                    // load.
                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

}
