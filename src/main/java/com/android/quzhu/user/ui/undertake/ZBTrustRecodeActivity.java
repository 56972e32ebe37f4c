/*
 * Shows the user's hosting records as a list and lets each row's action button continue the flow
 * according to its audit state. The base list class drives loading: getData posts listParams as
 * JSON, setData fills the list with the result, and setEmptyStatus runs once the request ends,
 * whether it succeeded or failed. itemConvert binds each TrustRecodeBean and, for a failed audit,
 * routes by failureCause to ZBTrustThreeActivity or ZBTrustOneActivity. A "ZB_TRUST_ISSUE"
 * CommonEvent, which ZBTrustThreeActivity posts after its last upload succeeds, asks the list to
 * refresh.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.home.beans.TrustRecodeBean;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 托管记录
 */
public class ZBTrustRecodeActivity extends BaseListActivity<TrustRecodeBean> {

    /**
     * Opens this screen; the bundle attached to the intent carries no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBTrustRecodeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("托管记录");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_trust_recode;
    }

    @Override
    public void initData() {

    }

    /**
     * The page number is not passed on, so every call sends the same request body built from
     * listParams.
     */
    @Override
    protected void getData(int page) {
          getRecordTask();
    }

    /**
     * Label and colour follow auditState: AUDIT_SUCCESS gives "完善合同" and AUDIT_FIAL gives "继续托管",
     * both on colour 049B98; AUDITING gives "审核中" and any other value gives "已完成", both on 6FD4D2.
     * auditState must be non-null because equals is called on it.
     */
    @Override
    protected void itemConvert(ViewHolder holder, TrustRecodeBean bean, int position) {
        holder.setText(R.id.name_tv, bean.roomSourceName);
        holder.setText(R.id.status_tv, bean.auditStateText);
        holder.setText(R.id.reason_tv, TextUtils.isEmpty(bean.failureDescribe) ? "无" : bean.failureDescribe);
        holder.setText(R.id.time_tv, bean.times);
        RadiusTextView rtv = holder.getView(R.id.sure_tv);
        if (bean.auditState.equals("AUDIT_SUCCESS")) {
            rtv.setText("完善合同");
            rtv.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.color_049B98));
        } else if (bean.auditState.equals("AUDIT_FIAL")) {
            rtv.setText("继续托管");
            rtv.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.color_049B98));
        } else if (bean.auditState.equals("AUDITING")) {
            rtv.setText("审核中");
            rtv.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.color_6FD4D2));
        }else{
            rtv.setText("已完成");
            rtv.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.color_6FD4D2));
        }
        // Only two states react to a tap. AUDIT_SUCCESS shows a toast. AUDIT_FIAL reopens a step:
        // failureCause PICTURE goes to the picture screen, CONTENT opens ZBTrustOneActivity with
        // false as its last argument, and any other cause opens it with true. In AUDITING or any
        // other state the tap does nothing.
        holder.setOnClickListener(R.id.sure_tv, v -> {
            if (bean.auditState.equals("AUDIT_SUCCESS")) {
                showToast("分享功能");
            } else if (bean.auditState.equals("AUDIT_FIAL")) {
                if (bean.failureCause.equals("PICTURE")) {
                    ZBTrustThreeActivity.show(mActivity, bean.id);
                } else if (bean.failureCause.equals("CONTENT")) {
                    ZBTrustOneActivity.show(mActivity, "", bean.id, false);
                } else {
                    ZBTrustOneActivity.show(mActivity, "", bean.id, true);
                }
            }
        });
    }

    /**
     * handleSuccess hands the whole returned list to setData. onFinish runs after success or
     * failure, so the empty-state view is updated in both cases.
     */
    private void getRecordTask() {
        String json = new Gson().toJson(listParams);
        OkGo.<List<TrustRecodeBean>>post(ZbApi.record())
                .upJson(json)
                .execute(new DialogCallback<List<TrustRecodeBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<TrustRecodeBean> data) {
                        setData(data);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    /**
     * Reacts only to events named "ZB_TRUST_ISSUE" and ignores every other CommonEvent.
     */
    @Subscribe
    public void onTrustEvent(CommonEvent event) {
        if (event.name.equals("ZB_TRUST_ISSUE")) {
            refreshLayout.autoRefresh();
        }
    }
}
