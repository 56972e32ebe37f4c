/*
 * Shows a splash screen: initView clears Glide's image caches and asks for file permissions
 * through AndPermission. Either answer queues a message that, after one second, opens VPTHActivity
 * and finishes this screen.
 */
package com.android.quzhu.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.quzhu.user.R;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.GlideUtils;
import com.lib.common.utils.PermissionConstant;
import com.yanzhenjie.permission.AndPermission;

public class SplashActivity extends BaseActivity {

    /**
     * Messages serve only as a delayed trigger; handleMessage ignores their content and always
     * runs gotoActivity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            gotoActivity();
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        GlideUtils.getInstance().clearImageAllCache(mActivity);
        getSDCardPermission();
    }

    private void gotoActivity() {
        VPTHActivity.show(SplashActivity.this);
        runOnUiThread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finish();
        });
    }

    protected boolean setStatusBarTranslate() {
        return true;
    }

    /**
     * Back is ignored so the splash cannot be closed before it moves on.
     */
    @Override
    public void onBackPressed() {
        //no response
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message so gotoActivity does not start VPTHActivity after this
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getSDCardPermission() {
        AndPermission.with(mActivity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_FILE)
                .onGranted(data -> {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                })
                .onDenied(data -> {
                    // Denial still moves on after the same one-second delay, only adding a toast.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    showToast("\u4f60\u5df2\u7981\u6b62\u8bfb\u53d6SD\u5361\u6743\u9650");
                })
                .start();
    }
}
