/*
 * Shows a page built around a BGABanner bound from activity_welcome. show() starts it with an
 * empty extras bundle, and initView fills the banner.
 */
package com.android.quzhu.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.quzhu.user.R;
import com.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.banner)
    BGABanner banner;

    public static void show(Activity mActivity) {
        Intent intent = new Intent(mActivity, WelcomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<View> views = new ArrayList<>();

        // The banner receives the list built just above, with null as the second argument.
        banner.setData(views, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_welcome;
    }
}
