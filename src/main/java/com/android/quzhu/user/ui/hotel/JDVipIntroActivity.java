/*
 * VIP intro screen whose only bound click, recharge_tv, opens JDVipActivity. Apart from the layout
 * id, its init hooks are empty.
 */
package com.android.quzhu.user.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.lib.common.base.BaseActivity;

public class JDVipIntroActivity extends BaseActivity {

    /**
     * Attaches an empty Bundle, so the started screen receives no extras.
     */
    public static void show(Activity activity) {
        Intent i = new Intent(activity, JDVipIntroActivity.class);
        final Bundle bundle = new Bundle();
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_jd_vip_intro;
    }

    @OnClick({R.id.recharge_tv})
    public void onClick(View v) {
        // Only recharge_tv is bound in @OnClick, so this switch has a single case.
        switch (v.getId()) {
            case R.id.recharge_tv:
                JDVipActivity.show(this);
                break;
        }
    }
}
