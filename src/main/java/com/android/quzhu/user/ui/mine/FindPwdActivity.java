/*
 * Resets a forgotten password by phone. The code button validates the number, requests a captcha
 * and starts a countdown on that button. The confirm button runs check and then posts the phone,
 * new password, captcha and device details. On success a toast shows and the screen finishes 500
 * ms later. check and findPwdTask read the same trimmed field values, so the values that are
 * validated are the ones that are sent.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.api.ThreeApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.ValidAndroid;
import com.lib.common.views.VerifyUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity {
        @BindView(R.id.phone_edit)
        EditText phoneEdit;
        @BindView(R.id.verify_edit)
        EditText verifyEdit;
        @BindView(R.id.pwd_edit)
        EditText pwdEdit;
        @BindView(R.id.confirm_pwd_edit)
        EditText confirmPwdEdit;
        @BindView(R.id.verify_tv)
        TextView verifyTV;

        public static void show(Activity activity) {
                Intent intent = new Intent(activity, FindPwdActivity.class);
                activity.startActivity(intent);

        }

        @Override
        public int initLayout() {
                return R.layout.activity_find_pwd;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
                setTitleName("找回密码");
                AndroidBug5497Workaround.assistActivity(this);
        }

        @Override
        public void initData() {

        }

        @OnClick({R.id.verify_tv, R.id.sure_tv})
        public void onClick(View view) {
                switch (view.getId()) {
                        case R.id.verify_tv:
                                // Only the number's format is checked here. If it fails, a toast
                                // shows and no captcha request is made.
                                if (ValidAndroid.checkPhone(phoneEdit.getText().toString().trim())) {
                                        getVerifyTask();
                                        // The countdown starts as soon as the request is issued,
                                        // not when it succeeds. The TextView is held through a
                                        // WeakReference, so the timer does not keep it strongly
                                        // reachable.
                                        VerifyUtil.startTimer2(new WeakReference<>(verifyTV), "获取验证码", 60, 1);
                                } else {
                                        showToast("请输入正确的新手机号");
                                }
                                break;
                        case R.id.sure_tv:
                                if (check()) {
                                        findPwdTask();
                                }
                                break;
                }
        }

        private void getVerifyTask() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneEdit.getText().toString().trim());
                String json = new Gson().toJson(params);
                ((PostRequest) OkGo.post(ThreeApi.sendCaptcha())
                        .upJson(json))
                        .execute(new DialogCallback<Object>(mActivity) {
                                @Override
                                public void handleSuccess(Object obj) {
                                        showToast("验证码已发送，3分钟内输入有效。");
                                }
                        });
        }

        private void findPwdTask() {
                Map<String, String> params = new HashMap<>();
                // Fields are trimmed the same way as in check, so a password typed with
                // surrounding spaces is sent without them.
                params.put("phone", phoneEdit.getText().toString().trim());
                params.put("password", pwdEdit.getText().toString().trim());
                params.put("deviceType", "Android");
                params.put("captcha", verifyEdit.getText().toString().trim());
                params.put("deviceCode", DeviceUtil.getUUID(mActivity));
                // deviceName joins brand and model with one space between them.
                String deviceName = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
                params.put("deviceName", deviceName);
                String json = new Gson().toJson(params);
                ((PostRequest) OkGo.post(SystemApi.findPwdByPhone())
                        .upJson(json))
                        .execute(new DialogCallback<Object>(mActivity) {
                                @Override
                                public void handleSuccess(Object obj) {
                                        showToast("密码找回成功");
                                        // finish runs 500 ms after the toast, on a Handler bound
                                        // to the calling thread's looper.
                                        new Handler().postDelayed(() -> {
                                                finish();
                                        }, 500);
                                }
                        });
        }

        /**
         * Checks run in order and stop at the first failure, each with its own toast.
         */
        private boolean check() {
                if (!ValidAndroid.checkPhone(phoneEdit.getText().toString().trim())) {
                        showToast("请先输入正确的手机号");
                        return false;
                }
                // Only the captcha's length is checked: a 3-character entry is rejected, and any 4
                // or more characters pass.
                if (verifyEdit.getText().toString().trim().length() < 4) {
                        showToast("请输入正确的验证码");
                        return false;
                }
                // The password needs at least 6 characters after trimming, so " abc12 " trims to 5
                // and fails.
                if (pwdEdit.getText().toString().trim().length() < 6) {
                        showToast("密码至少6位");
                        return false;
                }
                // Both values are trimmed before comparing, so entries that differ only by outer
                // spaces count as equal.
                if (!confirmPwdEdit.getText().toString().trim()
                        .equals(pwdEdit.getText().toString().trim())) {
                        showToast("确认密码和新密码不相同");
                        return false;
                }
                return true;
        }
}
