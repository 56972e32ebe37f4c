/*
 * Lists the customer service staff handed over by the caller, without any network request. show
 * puts the list into the intent as a serializable extra, getExtras reads it back, initData hands
 * it to the base list, and itemConvert renders each person with a chat button.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBTeamBean;
import com.android.quzhu.user.utils.VarietyUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

/*******************************************************************************
 * 【接单-我的】【我的客服】
 *
 */
public class ZBMyServiceActivity extends BaseListActivity<ZBTeamBean> {

    private ArrayList<ZBTeamBean> list;

    public static void show(Activity activity, ArrayList<ZBTeamBean> list) {
        Intent intent = new Intent(activity, ZBMyServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("我的客服");
    }

    @Override
    protected void getExtras(Bundle bundle) {
        list = (ArrayList<ZBTeamBean>) bundle.getSerializable("list");
    }

    /**
     * Left empty: rows come only from the list passed in the intent, so paging loads nothing more.
     */
    @Override
    protected void getData(int page) {

    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_my_service;
    }

    @Override
    protected void itemConvert(ViewHolder holder, final ZBTeamBean bean, int position) {
        // Only the first row shows the header block, so the staff count appears once above the
        // list.
        holder.setVisible(R.id.head_ll, position == 0);
        holder.setText(R.id.name_tv, bean.name);
        holder.setText(R.id.phone_tv, "电话：" + bean.phone);
        // The count is the full list size, so three staff give 客服人员：3人.
        holder.setText(R.id.count_tv, "客服人员：" + list.size() + "人");
        VarietyUtil.setImage(mActivity, bean.avatar, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
        // Opens a RongIM private chat with the staff member's id as the target and their name as
        // the title.
        holder.setOnClickListener(R.id.msg_ll, view -> RongIM.getInstance().startPrivateChat(mActivity, bean.id, bean.name));
    }

    @Override
    public void initData() {
        setData(list);
    }
}
