/*
 * Sets the title "我的消息" and a row layout, but getData and itemConvert have empty bodies, so the
 * list never loads or binds any item.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseListActivity;

public class QYMyMsgActivity extends BaseListActivity<String>{

    /**
     * Starts the screen with an empty extras bundle.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYMyMsgActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qy_my_msg;
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected void itemConvert(ViewHolder holder, String s, int position) {

    }

    @Override
    public void initData() {
        setTitleName("我的消息");
    }
}
