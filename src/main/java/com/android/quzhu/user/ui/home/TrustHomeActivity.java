/*
 * Entry screen for house hosting with two actions whose destinations depend on isFromZB, which is
 * passed at launch. The record button opens ZBTrustRecodeActivity or TrustRecodeActivity, and the
 * online button opens ZBTruthHomeDialog or TrustInfoActivity. A CommonEvent named ZB_TRUST_ISSUE
 * also opens ZBTrustRecodeActivity.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.ui.undertake.ZBTrustRecodeActivity;
import com.android.quzhu.user.ui.undertake.views.ZBTruthHomeDialog;
import com.lib.common.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class TrustHomeActivity extends BaseActivity {
    private boolean isFromZB = false;

    /**
     * The one-argument form launches with isFromZB set to false.
     */
    public static void show(Activity activity) {
        show(activity, false);
    }

    public static void show(Activity activity, boolean isFromZB) {
        Intent intent = new Intent(activity, TrustHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromZB", isFromZB);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_trust_home;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getBoolean returns false when the key is absent.
        isFromZB = bundle.getBoolean("isFromZB");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("房屋托管");
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.recode_trust_tv, R.id.online_trust_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recode_trust_tv:
                if (isFromZB)
                    ZBTrustRecodeActivity.show(this);
                else
                    TrustRecodeActivity.show(this);
                break;
            case R.id.online_trust_tv:
                if (isFromZB)
                    new ZBTruthHomeDialog(this).show();
                else
                    TrustInfoActivity.show(this);
                break;
        }
    }

    /**
     * Only an event named "ZB_TRUST_ISSUE" opens the record screen; any other name is ignored.
     */
    @Subscribe
    public void onTrustEvent(CommonEvent event) {
        if (event.name.equals("ZB_TRUST_ISSUE")) {
            ZBTrustRecodeActivity.show(this);
        }
    }

}
