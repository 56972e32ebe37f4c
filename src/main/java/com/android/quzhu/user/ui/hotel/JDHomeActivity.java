/*
 * Entry screen titled 短租 that only routes taps. BaseActivity drives the initView, initData and
 * initLayout hooks, and initLayout supplies the layout id. The Butter Knife onClick handler opens
 * the list screen, a TimePickerDialog or the VIP intro screen, depending on which bound view was
 * tapped.
 */
package com.android.quzhu.user.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.widgets.TimePickerDialog;
import com.lib.common.base.BaseActivity;

public class JDHomeActivity extends BaseActivity {

    /**
     * Starts this screen from the given activity, attaching an empty Bundle, so no extras are
     * passed.
     */
    public static void show(Activity activity) {
        Intent i = new Intent(activity, JDHomeActivity.class);
        final Bundle bundle = new Bundle();
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        setTitleName("短租");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_jd_home;
    }


    @OnClick({R.id.next_tv, R.id.first_ll, R.id.vip_iv})
    public void onClick(View v) {
        // Only the three ids bound in @OnClick reach this switch, and each maps to exactly one
        // action.
        switch (v.getId()) {
            case R.id.next_tv:
                JDListActivity.show(this);
                break;
            case R.id.first_ll:
                new TimePickerDialog(this).show();
                break;
            case R.id.vip_iv:
                JDVipIntroActivity.show(this);
                break;
        }
    }
}
