/*
 * Starts itself from another activity through show, with an empty extras bundle; initView and
 * initData have empty bodies and initLayout returns 0.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lib.common.base.BaseActivity;

/**
 * 聊天会话页
 */
public class QYChatActivity extends BaseActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYChatActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    public void initData() {

    }
}
