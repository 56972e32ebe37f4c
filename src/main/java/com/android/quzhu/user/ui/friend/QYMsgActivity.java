/*
 * Lists the signed-in user's system friend-request messages and lets them accept or refuse each
 * one. initData builds a paged request holding the user id. The base list calls getData with a
 * page index, and the response goes to setData. Pending rows get agree and refuse buttons that
 * post the decision. On success the bean is updated in place and the adapter refreshed, so the row
 * redraws as handled.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.friend.beans.QYMsgBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.utils.TimeUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QYMsgActivity extends BaseListActivity<QYMsgBean> {
    /**
     * Created in initData; getData writes the page index into it before each request, so initData
     * must run first.
     */
    private ListParams<CommonParams> listParams;
    private CommonParams params;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYMsgActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qy_common;
    }

    @Override
    protected void getData(int page) {
        listParams.index = page;
        getMsgTask();
    }

    @Override
    protected void itemConvert(ViewHolder holder, QYMsgBean qyMsgBean, int position) {
        RadiusTextView rightTV = (RadiusTextView) holder.getView(R.id.right_tv);
        RadiusTextView cancelTV = (RadiusTextView) holder.getView(R.id.cancel_tv);
        holder.setInvisible(R.id.cancel_tv, true);
        holder.setText(R.id.name_tv, qyMsgBean.senderName);
        holder.setText(R.id.desc_tv, "来源于" + qyMsgBean.addModeName);
        VarietyUtil.setImage(mActivity, qyMsgBean.senderPortrait, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
        //头像
        holder.setOnClickListener(R.id.head_iv, view -> {
            QYFInfoActivity.show(mActivity, qyMsgBean.senderId);
        });
        // Only ASSENT and REFUSAL count as handled; any other value shows the action buttons.
        // Listeners are cleared because recycled row views may still carry those of a pending row.
        if (qyMsgBean.manner.equals("ASSENT") || qyMsgBean.manner.equals("REFUSAL")) {
            rightTV.setEnabled(false);
            cancelTV.setVisibility(View.GONE);
            rightTV.setText(qyMsgBean.manner.equals("ASSENT") ? "已添加" : "已拒绝");
            rightTV.getDelegate().setTextColor(getResources().getColor(R.color.color_666666));
            rightTV.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
            rightTV.setOnClickListener(null);
            cancelTV.setOnClickListener(null);
        } else {
            // Resets every property the handled branch changes, because this view may be recycled
            // from a handled row.
            rightTV.setEnabled(true);
            rightTV.setVisibility(View.VISIBLE);
            cancelTV.setVisibility(View.VISIBLE);
            rightTV.setText("同意");
            rightTV.getDelegate().setTextColor(getResources().getColor(R.color.white));
            rightTV.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_6FD4D2));
            rightTV.setOnClickListener(view -> {
                //添加好友
                friendTask("ASSENT", qyMsgBean);
            });
            cancelTV.setOnClickListener(view -> {
                //拒绝好友
                friendTask("REFUSAL", qyMsgBean);
            });
        }
    }

    @Override
    public void initData() {
        setTitleName("系统消息");
        listParams = new ListParams<>();
        params = new CommonParams();
        params.funfUserId = UserInfo.getUserID();
        listParams.data = params;
    }

    private void getMsgTask() {
        String json = new Gson().toJson(listParams);
        OkGo.<ArrayList<QYMsgBean>>post(MesgApi.getSystemMsgList())
                .upJson(json)
                .execute(new DialogCallback<ArrayList<QYMsgBean>>(this, false) {
                    @Override
                    public void handleSuccess(ArrayList<QYMsgBean> list) {
                        setData(list);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    /**
     * Posts the decision with the message's add mode and id, for example refusing sends
     * "manner":"REFUSAL" together with that message's sysMessageId.
     */
    private void friendTask(String manner, QYMsgBean qyMsgBean) {
        Map params = new HashMap();
        params.put("manner", manner);
        params.put("addCircleType", qyMsgBean.addMode);
        params.put("sysMessageId", qyMsgBean.id);

        String json = new Gson().toJson(params);
        OkGo.<Object>post(MesgApi.addFriendRequest())
                .upJson(json)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void handleSuccess(Object success) {
                        // Updating the bean locally avoids a reload; the next itemConvert sees
                        // ASSENT or REFUSAL and draws the handled state.
                        qyMsgBean.manner = manner;
                        // Records the device's current time as the processing time.
                        qyMsgBean.processTime = TimeUtil.getCurrTime("yyyy-MM-dd HH:mm:ss");
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
