/*
 * Sets only an item layout on a raw BaseListActivity subclass; initData, getData and itemConvert
 * have empty bodies, so nothing is loaded or bound.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseListActivity;

/**
 * Extends the raw type, which is why itemConvert receives Object.
 */
public class QYNearByActivity extends BaseListActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYNearByActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_team;
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected void itemConvert(ViewHolder holder, Object o, int position) {

    }

}
