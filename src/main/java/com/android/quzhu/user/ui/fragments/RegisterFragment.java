/*
 * Runs phone-number registration: the user enters a phone number, an SMS code and a password, can
 * request a code, and then submits. On submit, checkInput validates the fields, getValue copies
 * them and device details into the shared RegisterParam, and registerTask serializes that object
 * to JSON and posts it. Success shows a toast and, half a second later, posts a USER_REGISTER
 * CommonEvent on the default EventBus. A code request posts only the phone number and starts a
 * countdown on the code button.
 */
package com.android.quzhu.user.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.api.ThreeApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.params.RegisterParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.ValidAndroid;
import com.lib.common.views.VerifyUtil;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.name_edit)
    ClearEditText nameEdit;
    @BindView(R.id.pwd_edit)
    ClearEditText pwdEdit;
    @BindView(R.id.verify_edit)
    ClearEditText verifyEdit;
    @BindView(R.id.verify_tv)
    TextView verifyTV;
    /**
     * Reused across attempts; getValue overwrites each field it sets before every submit, so those
     * values never carry over from an earlier try.
     */
    private RegisterParam param = new RegisterParam();

    public static Fragment getInstance() {
        return new RegisterFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.item_register_fragment;
    }

    @Override
    protected void init(View view) {
        nameEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // A password variation only takes effect when combined with a class, which is why
        // TYPE_CLASS_TEXT is OR-ed in.
        pwdEdit.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        verifyEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the code at 6 characters, and longer typed or pasted input is cut off.
        verifyEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.register_tv, R.id.verify_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                // getValue must run after checkInput passes and before registerTask, because
                // registerTask serializes whatever param holds at that moment.
                if (checkInput()) {
                    getValue();
                    registerTask();
                }
                break;
            case R.id.verify_tv:
                getVerifyTask();
                break;
            default:
                break;
        }
    }

    private void getValue() {
        param.phone = nameEdit.getText();
        param.password = pwdEdit.getText();
        param.captcha = verifyEdit.getText();
        param.deviceCode = DeviceUtil.getUUID(mActivity);
        param.deviceName = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
        param.deviceType = "Android";
        param.type = "";
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone, empty
     * code, empty password, phone format, then password length.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(verifyEdit.getText())) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(pwdEdit.getText())) {
            showToast("请输入密码");
            return false;
        }
        if (!ValidAndroid.checkPhone(nameEdit.getText())) {
            showToast("请输入正确的手机号");
            return false;
        }
        // Accepts 6 to 20 characters inclusive: a 5-character password fails, 6 and 20 pass, and
        // 21 fails.
        if (pwdEdit.getText().length() < 6 || pwdEdit.getText().length() > 20) {
            showToast("密码必须大于5位且小于20位");
            return false;
        }
        return true;
    }

    private void registerTask() {
        String json = new Gson().toJson(param);
        OkGo.<String>post(SystemApi.phoneRegister()).upJson(json)
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String data) {
                        showToast("注册成功");
                        // new Handler() binds to the looper of the thread running this callback,
                        // and the event is posted 500 ms later, after the toast has been queued.
                        new Handler().postDelayed(() -> EventBus.getDefault().post(new CommonEvent("USER_REGISTER")), 500);
                    }
                });
    }

    /**
     * Repeats the phone checks from checkInput because a code can be requested before the form is
     * submitted; only the phone is sent, as {"mobile": phone}.
     */
    private void getVerifyTask() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToast("请输入手机号");
            return;
        }
        if (!ValidAndroid.checkPhone(nameEdit.getText())) {
            showToast("请输入正确的手机号");
            return;
        }
        // The button is passed through a WeakReference, so the countdown does not keep it
        // reachable after the fragment's views are released.
        VerifyUtil.startTimer2(new WeakReference<>(verifyTV), "获取验证码", 60, 1);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", nameEdit.getText());
        String json = new Gson().toJson(map);
        OkGo.<Object>post(ThreeApi.sendRegCaptcha()).upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        showToast("验证码已发送，3分钟内输入有效。");
                    }
                });
    }
}
