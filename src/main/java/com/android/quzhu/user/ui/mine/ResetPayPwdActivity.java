package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.api.SystemApi;

/**
 * 重置支付密码：与设置相同的两次输入，提交到重置接口
 */
public class ResetPayPwdActivity extends SettingPayPwdActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ResetPayPwdActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "重置支付密码";
    }

    @Override
    protected String getUrl() {
        return SystemApi.resetPayPwd();
    }
}
