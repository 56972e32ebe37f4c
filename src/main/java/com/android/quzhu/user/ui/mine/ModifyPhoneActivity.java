/*
 * Screen for changing the account's phone number. It reads four text inputs: old phone, new phone,
 * password and verification code. It can ask the server to send a code to the new number, and it
 * posts the change once local checks pass. The four String fields are shared state that getValue
 * refreshes from the inputs before each click path uses them. On success the user is logged out, a
 * logout event is broadcast, and the activity stack is popped back to VPTHActivity.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.api.ThreeApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.AppManager;
import com.lib.common.utils.ValidAndroid;
import com.lib.common.views.VerifyUtil;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends BaseActivity {


    @BindView(R.id.old_phone_edit)
    EditText oldPhoneEdit;
    @BindView(R.id.new_phone_edit)
    EditText newPhoneEdit;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.verify_edit)
    EditText verifyEdit;
    @BindView(R.id.verify_tv)
    TextView verifyTV;

    /**
     * Starts this screen with an empty extras bundle; nothing is passed in.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ModifyPhoneActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("修改手机号");
        AndroidBug5497Workaround.assistActivity(this);
    }

    @OnClick({R.id.sure_tv, R.id.verify_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_tv:
                // Refreshes the fields first so the phone check below sees the current input
                // rather than the values from an earlier click.
                getValue();
                if (ValidAndroid.checkPhone(newPhoneText)) {
                    // The countdown on the next line starts as soon as the request is queued, not
                    // when it succeeds, so it runs even if sending the code fails. The label is
                    // passed through a WeakReference so the timer does not hold the TextView
                    // strongly.
                    getVerifyTask();
                    VerifyUtil.startTimer2(new WeakReference<TextView>(verifyTV),"获取验证码", 60, 1);
                }else{
                    showToast("请输入正确的新手机号");
                }
                break;
            case R.id.sure_tv:
                // check() refreshes all four values itself, so the request only goes out when
                // every local rule passes.
                if (check()) {
                    modifyPhoneTask();
                }
                break;
        }
    }


    /**
     * These four fields are set only by getValue and are null before its first call.
     */
    private String newPhoneText;
    private String oldPhoneText;
    private String pwdText;
    private String verifyText;

    /**
     * Sends the new number as the JSON body {"mobile": newPhoneText}. Success only shows a toast,
     * and failure handling is left to DialogCallback.
     */
    private void getVerifyTask() {
        // 获取注册验证码
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mobile", newPhoneText);// 手机号
        String json=new Gson().toJson(dataMap);


        OkGo.<Object>post(ThreeApi.sendRegCaptcha())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object dataBeen) {
                        showToast("验证码已发送，3分钟内输入有效。");
                    }
                });
    }

    /**
     * Relies on check() having just refreshed the fields. The body carries the keys code, pwd,
     * newPhone and oldPhone.
     */
    private void modifyPhoneTask() {

        Map<String, String> dataMap = new HashMap<>();

        dataMap.put("code", verifyText);
        dataMap.put("pwd", pwdText);
        dataMap.put("newPhone", newPhoneText);
        dataMap.put("oldPhone", oldPhoneText);
        String json=new Gson().toJson(dataMap);


        OkGo.<Object>post(SystemApi.modifyPhone())
                .upJson(json)
                .execute(new DialogCallback<Object>(ModifyPhoneActivity.this) {
                    @Override
                    public void handleSuccess(Object dataBeen) {
                        showToast("手机号修改成功,请重新登录");

                        // The order matters: local login state is cleared first, then listeners
                        // hear LOG_OUT_EVENT, and only then is the stack popped so the user lands
                        // back on VPTHActivity.
                        UserInfo.loginOut();
                        EventBus.getDefault().post(new CommonEvent("LOG_OUT_EVENT"));
                        AppManager.getAppManager().popToActivity(VPTHActivity.class);
                    }
                });
    }

    /**
     * The rules are checked in a fixed order, and the first failure shows its toast and returns
     * false. Only lengths are checked, not digits: the old and new phones must be exactly 11
     * characters, the password at least 6 and the code non-empty. For example, a 10-digit old
     * phone fails the first check even if every other field is empty.
     */
    private boolean check() {
        getValue();
        if (oldPhoneText.length() != 11) {
            showToast("请先输入正确的旧手机号");
            return false;
        }
        if (pwdText.length() < 6) {
            showToast("请输入6位或以上的密码");
            return false;
        }
        if (newPhoneText.length() != 11) {
            showToast("请输入正确的新手机号");
            return false;
        }
        if (verifyText.length() < 1) {
            showToast("请输入手机验证码");
            return false;
        }
        return true;
    }

    /**
     * Every value is trimmed, so input made only of spaces counts as empty. The length checks in
     * check() run on these trimmed strings.
     */
    private void getValue() {
        oldPhoneText = oldPhoneEdit.getText().toString().trim();
        newPhoneText = newPhoneEdit.getText().toString().trim();
        pwdText = pwdEdit.getText().toString().trim();
        verifyText = verifyEdit.getText().toString().trim();
    }
}
