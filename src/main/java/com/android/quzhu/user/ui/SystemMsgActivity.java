/*
 * Lists system messages on a list screen inherited from BaseListActivity and marks each one read
 * when it is tapped. getData ignores the page number and calls getMsgTask, which passes its result
 * to setData. itemConvert then draws each row from the shared adapter data. A tap on an unread row
 * sends readMsgTask, sets the row's readRsg flag locally and opens a SystemMsgDialog with the
 * message text.
 */
package com.android.quzhu.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.PushApi;
import com.android.quzhu.user.beans.SysMsgBean;
import com.android.quzhu.user.beans.params.EmptyParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.views.SystemMsgDialog;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

public class SystemMsgActivity extends BaseListActivity<SysMsgBean> {

    public static void show(Activity mActivity) {
        Intent intent = new Intent(mActivity, SystemMsgActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("消息");
    }

    @Override
    public void initData() {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void getData(int page) {
        // The page argument is not used, so every load requests the whole list with the same
        // listParams.
        getMsgTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_system_msg;
    }

    @Override
    protected void itemConvert(ViewHolder holder, SysMsgBean data, int position) {
        RadiusTextView cirCleTV = holder.getView(R.id.circle_tv);
        // The row's position decides the second argument for line1 and line2. A lone row passes
        // false to both, the first row passes false only for line1, the last row passes false only
        // for line2, and middle rows pass true for both. For example, with three rows, positions
        // 0, 1 and 2 get (false, true), (true, true) and (true, false).
        if (adapter.getDatas().size() == 1) {
            holder.setInvisible(R.id.line1, false);
            holder.setInvisible(R.id.line2, false);
        } else {
            if (position == 0) {
                holder.setInvisible(R.id.line1, false);
                holder.setInvisible(R.id.line2, true);
            } else if (adapter.getDatas().size() - 1 == position) {
                holder.setInvisible(R.id.line1, true);
                holder.setInvisible(R.id.line2, false);
            } else {
                holder.setInvisible(R.id.line1, true);
                holder.setInvisible(R.id.line2, true);
            }
        }

        // circle_tv is enabled for read messages and disabled for unread ones.
        cirCleTV.setEnabled(data.readRsg);
        holder.setText(R.id.title_tv, data.typeName);
        holder.setText(R.id.content_tv, data.context);
        holder.setText(R.id.time_tv, data.sendTime);

        holder.setOnClickListener(R.id.layout, v -> {
            // The flag is set and the list is redrawn at once, without waiting for the reply, so
            // circle_tv changes state and a second tap sends no request.
            if (!data.readRsg) readMsgTask(data.id);
            data.readRsg = true;
            adapter.notifyDataSetChanged();
            SystemMsgDialog dialog = new SystemMsgDialog(this);
            dialog.setValues(data.typeName, data.context, data.sendTime);
            dialog.show();
        });
    }

    private void getMsgTask() {
        // The request body is listParams serialized by Gson, with an empty data object.
        listParams.data = new EmptyParams();
        OkGo.<List<SysMsgBean>>post(PushApi.getMsg())
                .upJson(new Gson().toJson(listParams))
                .execute(new DialogCallback<List<SysMsgBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<SysMsgBean> list) {
                        setData(list);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and failure, so the empty state is
                        // updated either way.
                        setEmptyStatus();
                    }
                });
    }

    private void readMsgTask(String id) {
        String str = "{\"id\":\"" + id + "\"}";
        OkGo.<Object>post(PushApi.readMeg())
                .upJson(str)
                .execute(new DialogCallback<Object>(mActivity, false) {
                    @Override
                    public void handleSuccess(Object o) {

                    }
                });
    }
}
