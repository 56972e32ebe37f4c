/*
 * Reuses the pay-password keyboard flow with one extra step in front, a six-digit SMS code.
 * initData requests the code, the overridden inputFirst prompts for it, and onInput keeps the
 * first entry as the code before handing later entries to the base two-entry check. getParams then
 * adds the code to the request sent to the reset URL.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.api.ThreeApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.google.gson.Gson;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置支付密码（忘记密码）：先输入发到本人手机的6位短信验证码，再两次输入新密码，提交到重置接口
 */
public class ResetPayPwdActivity extends SettingPayPwdActivity {
    /**
     * Null while the code prompt is showing; holds the code afterwards.
     */
    private String captcha;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ResetPayPwdActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", UserInfo.getPhone());
        OkGo.<Object>post(ThreeApi.sendCaptcha()).upJson(new Gson().toJson(params))
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        showToast("验证码已发送，3分钟内输入有效。");
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "重置支付密码";
    }

    @Override
    protected String getUrl() {
        return SystemApi.resetPayPwd();
    }

    @Override
    protected void onInput(String pwd) {
        if (captcha == null) {
            captcha = pwd;
            // Calls the base prompt directly, so captcha is not cleared.
            super.inputFirst();
        } else {
            super.onInput(pwd);
        }
    }

    /**
     * The base class also calls this after a mismatch or a failed submit, so both restart at the
     * code prompt.
     */
    @Override
    protected void inputFirst() {
        captcha = null;
        keyboardView.setTitle("请输入短信验证码");
        keyboardView.setContext("验证码已发送至" + ValidAndroid.starPhone(UserInfo.getPhone()));
        keyboardView.clear();
    }

    @Override
    protected Object getParams(String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("newPwd", pwd);
        params.put("surePwd", pwd);
        params.put("captcha", captcha);
        return params;
    }
}
