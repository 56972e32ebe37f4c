/*
 * Screen titled VIP充值 that only sets its title in initView and supplies its layout id. initData
 * does nothing, and show passes an empty Bundle.
 */
package com.android.quzhu.user.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.R;
import com.lib.common.base.BaseActivity;

public class JDVipActivity extends BaseActivity {

    public static void show(Activity activity) {
        Intent i = new Intent(activity, JDVipActivity.class);
        final Bundle bundle = new Bundle();
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("VIP充值");
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_jd_vip;
    }
}
