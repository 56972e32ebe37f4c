/*
 * Entry screen for repair services, with a transparent title bar and no loaded state. Its three
 * tiles open FixApplyActivity, FixRecodeActivity, or a web page explaining the service.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;
import com.lib.common.base.BaseActivity;

/**
 * 维修服务
 */

public class FixHomeActivity extends BaseActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FixHomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fix_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("维修服务");
        getTitleView().setBgTransparent();
    }

    @OnClick({R.id.apply_ll, R.id.recode_ll, R.id.explain_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_ll:
                FixApplyActivity.show(this);
                break;

            case R.id.recode_ll:
                FixRecodeActivity.show(this);
                break;

            case R.id.explain_ll:
                // The explanation URL is Constants.shareUrl with a fixed info query appended,
                // shown under the title 维修服务说明.
                WebViewActivity.show(mActivity, "维修服务说明", Constants.shareUrl + "info?id=26e75c14304c44838e81fc4e41c73458");
                break;

            default:
                break;
        }
    }
}
