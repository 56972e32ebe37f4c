/*
 * Collects a six-digit pay password twice on a PayKeyboardView and posts it to the server once
 * both entries match. The keyboard reports each finished entry to onInput, which keeps the first
 * in firstPwd and compares the second against it. A mismatch or a failed request calls inputFirst
 * to start over. getTitleText, getUrl, getParams, onInput and inputFirst are the points a subclass
 * overrides.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.params.SetBalancePayPasswordParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.widgets.PayKeyboardView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置支付密码：6位数字，输入两次
 */
public class SettingPayPwdActivity extends BaseActivity {

    /**
     * Protected so subclasses can change its prompts.
     */
    protected PayKeyboardView keyboardView;
    /**
     * Null while the first entry is awaited; holds that entry during the second.
     */
    private String firstPwd;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SettingPayPwdActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    /**
     * Callers using this overload get RESULT_OK once the password is saved.
     */
    public static void show(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SettingPayPwdActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_pay_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(getTitleText());
        keyboardView = new PayKeyboardView(this);
        ((ViewGroup) findViewById(R.id.keyboard_layout)).addView(keyboardView);
        keyboardView.setOnKeyboardListener(new PayKeyboardView.OnKeyboardListener() {
            @Override
            public void onComplete(String one, String two, String three, String four, String five, String six) {
                // The six digits are joined in order, e.g. 1,2,3,4,5,6 becomes "123456".
                onInput(one + two + three + four + five + six);
            }

            @Override
            public void onBack() {
                // Back closes the screen without sending a request.
                finish();
            }
        });
        // Must run after keyboardView exists, since it sets the first prompt on it.
        inputFirst();
    }

    @Override
    public void initData() {

    }

    protected String getTitleText() {
        return "设置支付密码";
    }

    protected String getUrl() {
        return SystemApi.updateUserPayPwd();
    }

    /** Six digits typed: the password, then the same again. */
    protected void onInput(String pwd) {
        if (firstPwd == null) {
            firstPwd = pwd;
            keyboardView.setTitle("请再次输入支付密码");
            keyboardView.clear();
        } else if (!firstPwd.equals(pwd)) {
            showToast("两次输入的密码不一致");
            // Both entries are discarded and the user starts again from the first prompt.
            inputFirst();
        } else {
            commitTask(pwd);
        }
    }

    protected Object getParams(String pwd) {
        // firstPwd equals pwd here, because onInput checks that before committing.
        return new SetBalancePayPasswordParams(firstPwd, pwd);
    }

    protected void inputFirst() {
        firstPwd = null;
        keyboardView.setTitle("请输入支付密码");
        keyboardView.setContext("请输入6位数字支付密码");
        keyboardView.clear();
    }

    private void commitTask(String pwd) {
        String json = new Gson().toJson(getParams(pwd));
        OkGo.<Object>post(getUrl()).upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        showToast("支付密码设置成功");
                        EventBus.getDefault().post(new CommonEvent(CommonEvent.UPDATE_PAY_PWD));
                        setResult(RESULT_OK);
                        // The screen closes 500 ms after success, with the result already set.
                        new Handler().postDelayed(() -> finish(), 500);
                    }

                    @Override
                    protected void handleFail(BaseBean bean) {
                        super.handleFail(bean);
                        // After the base failure handling, entry restarts from the first prompt.
                        inputFirst();
                    }
                });
    }
}
