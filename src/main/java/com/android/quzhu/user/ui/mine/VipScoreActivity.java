/*
 * List screen for score records that rows in the item_vip_score layout from BaseListActivity. It
 * sets its title in initData, and its getData and itemConvert overrides have empty bodies. show()
 * starts it from VipActivity with an empty extras bundle.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseListActivity;

public class VipScoreActivity extends BaseListActivity {


    public static void show(Activity activity) {

        Intent mIntent = new Intent(activity, VipScoreActivity.class);
        Bundle bundle = new Bundle();
        mIntent.putExtras(bundle);
        activity.startActivity(mIntent);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_vip_score;
    }

    @Override
    public void initData() {
        // The title is set in initData rather than in initView, which this class does not
        // override.
        setTitleName("积分记录");
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected void itemConvert(ViewHolder holder, Object data, int position) {

    }

}
