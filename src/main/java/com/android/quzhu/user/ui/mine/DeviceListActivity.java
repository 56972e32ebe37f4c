/*
 * Lists devices for the 设备与安全 screen using BaseListActivity's adapter. initData seeds the list
 * with one entry for this phone, showing its model and today's date, then fetches login records
 * from the server and appends them. As a result, position 0 is always the local device and later
 * rows are server records. itemConvert draws section headers at positions 0 and 1. Tapping any row
 * except the first asks for confirmation, then deletes that record on the server and removes it
 * from the list.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.mine.beans.DeviceBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.TimeUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理列表
 */
public class DeviceListActivity extends BaseListActivity<DeviceBean> {
    /**
     * A single backing list shared with the adapter: the local entry first, then the server
     * records. Deletions remove items by their adapter position.
     */
    private List<DeviceBean> list;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, DeviceListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    protected boolean setAutoRefreshEnable() {
        return false;//不自动刷新
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_device_list;
    }

    @Override
    protected void itemConvert(ViewHolder holder, DeviceBean bean, int position) {
        // Position 0 is the local device, with the header 当前在线设备, a 本机 tag and no arrow. Position
        // 1 opens the 最近登录记录 section, and later rows show neither header nor tag. Every branch
        // sets each toggled view because holders are reused across positions.
        if (position == 0) {
            holder.setVisible(R.id.title_tv, true);
            holder.setText(R.id.title_tv, "当前在线设备");
            holder.setVisible(R.id.text1, true);
            holder.setText(R.id.text1, "本机");
            holder.setVisible(R.id.arrow_iv, false);

        } else if (position == 1) {
            holder.setVisible(R.id.title_tv, true);
            holder.setText(R.id.title_tv, "最近登录记录");
            holder.setVisible(R.id.text1, false);
            holder.setVisible(R.id.arrow_iv, true);
        } else {
            holder.setVisible(R.id.title_tv, false);
            holder.setVisible(R.id.text1, false);
            holder.setVisible(R.id.arrow_iv, true);
        }

        // label holds the device name and other holds the time text, for both the local entry and
        // the server records.
        holder.setText(R.id.device_tv, bean.label);
        holder.setText(R.id.time_tv, bean.other);
        // position is captured when the row is bound, and the dialog's first button passes it to
        // delDeviceTask together with the record's value as the id.
        holder.setOnClickListener(R.id.right_rl, view -> {
            if (position == 0) return;//第一个不可点击
            // onSecond does nothing, so only the first button deletes the record.
            StyledDialog.buildIosAlert("提示", "删除此条记录么", new MyDialogListener() {
                @Override
                public void onFirst() {
                    delDeviceTask(bean.value, position);
                }

                @Override
                public void onSecond() {

                }
            }).show();
        });
    }

    @Override
    public void initData() {
        setTitleName("设备与安全");
        // A fresh list is built on each call, so the local entry is at index 0 before any server
        // data arrives.
        list = new ArrayList<>();
        DeviceBean bean = new DeviceBean();
        bean.label = DeviceUtil.getDeviceModel();
        // The local entry's time is the current date formatted as yyyy/MM/dd, not a login time
        // from the server.
        bean.other = TimeUtil.getCurrTime("yyyy/MM/dd");
        list.add(bean);

        adapter.setData(list);
        adapter.notifyDataSetChanged();

        // The request is issued after the local entry is displayed, so the page shows one row even
        // if the request fails.
        getDeviceTask();
    }

    private void getDeviceTask() {
        OkGo.<List<DeviceBean>>get(SystemApi.getDeviceList())
                .tag(this)
                .execute(new DialogCallback<List<DeviceBean>>(this, false) {

                    @Override
                    public void handleSuccess(List<DeviceBean> s) {
                        // Records are appended after the local entry. With two server records the
                        // list holds three rows, and the first record sits at position 1 under the
                        // 最近登录记录 header.
                        list.addAll(s);
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /***
     * 删除id的设备记录
     * @param id
     */
    final void delDeviceTask(String id, int position) {
        // The body is a one-field JSON object; for example, id abc becomes {"id":"abc"}.
        String jsonParams = "{\"id\":" + "\"" + id + "\"" + "}";
        OkGo.<Object>post(SystemApi.delDeviceList())
                .upJson(jsonParams)
                .tag(this)
                .execute(new DialogCallback<Object>(this, true) {

                    @Override
                    public void handleSuccess(Object o) {
                        // Removes the item at the position captured at bind time, then redraws
                        // every row so the headers move correctly. For example, deleting position
                        // 1 moves the next record up to carry the 最近登录记录 header.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void handleFail(BaseBean bean) {
                        // On failure the list is left unchanged and only a toast is shown.
                        DeviceListActivity.this.showToast("删除失败，请稍后再试");
                    }
                });
    }
}
