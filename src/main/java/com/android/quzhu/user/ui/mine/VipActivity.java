/*
 * Screen with a transparent title bar whose only action opens the score-record screen when
 * score_ll is tapped. show() starts it with an empty extras bundle, its layout comes from
 * initLayout, and initData does no work.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.lib.common.base.BaseActivity;

/**
 * Description: VIP中心
 */
public class VipActivity extends BaseActivity {


    /**
     * Starts the screen from the given activity; the bundle carries no extras.
     */
    public static void show(Activity activity) {

        Intent mIntent = new Intent(activity, VipActivity.class);
        Bundle bundle = new Bundle();
        mIntent.putExtras(bundle);
        activity.startActivity(mIntent);
    }


    @Override
    public int initLayout() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        getTitleView().setBgTransparent();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.score_ll})
    public void onClick(View view) {
        // Only score_ll is handled; a click from any other view ID falls through and does nothing.
        switch (view.getId()) {
            case R.id.score_ll:
                VipScoreActivity.show(this);
                break;
        }
    }
}
