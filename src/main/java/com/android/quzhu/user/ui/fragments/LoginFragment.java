/*
 * Login screen that validates a phone number and password, posts them with a device id to the
 * login endpoint and, on a non-null user, stores the user, announces the login on EventBus and
 * closes the host activity. The account, the remember flag and, if ticked, the password are saved
 * to shared preferences and filled back in when the screen opens.
 */
package com.android.quzhu.user.ui.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.App;
import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.params.LoginParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.mine.FindPwdActivity;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.SPUtils;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号 + 密码，可记住密码
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private ClearEditText nameEdit;
    private ClearEditText pwdEdit;
    private CheckBox saveCB;

    public static Fragment getInstance() {
        return new LoginFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void init(View view) {
        nameEdit = view.findViewById(R.id.name_edit);
        pwdEdit = view.findViewById(R.id.pwd_edit);
        saveCB = view.findViewById(R.id.save_cb);
        // Number keyboard for the phone field; the password field below is masked.
        nameEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdEdit.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        view.findViewById(R.id.login_tv).setOnClickListener(this);
        view.findViewById(R.id.forget_tv).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SPUtils sp = SPUtils.getInstance(App.getApp());
        saveCB.setChecked(sp.getBoolean(UserInfo.USER_LOGIN_SAVE));
        // The account is filled in even when the remember box was off, since saveLogin always
        // stores it.
        nameEdit.setText(sp.getString(UserInfo.USER_LOGIN_NAME, ""));
        if (saveCB.isChecked()) {
            // Reads the box just restored, so a saved password is shown only when remembering was
            // on.
            pwdEdit.setText(sp.getString(UserInfo.USER_LOGIN_PWD, ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                if (checkInput()) {
                    loginTask();
                }
                break;
            case R.id.forget_tv:
                FindPwdActivity.show(mActivity);
                break;
        }
    }

    private boolean checkInput() {
        // Checks run in this order and stop at the first failure with a toast: empty phone,
        // malformed phone, empty password.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToast("请输入手机号");
            return false;
        }
        if (!ValidAndroid.checkPhone(nameEdit.getText())) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(pwdEdit.getText())) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    private void loginTask() {
        LoginParams param = new LoginParams();
        param.account = nameEdit.getText();
        param.password = pwdEdit.getText();
        param.deviceCode = DeviceUtil.getUUID(mActivity);
        param.deviceType = "Android";
        String json = new Gson().toJson(param);
        OkGo.<UserBean>post(SystemApi.login()).upJson(json)
                .execute(new DialogCallback<UserBean>(mActivity) {
                    @Override
                    public void handleSuccess(UserBean bean) {
                        // A success with no user body counts as failure and nothing is saved.
                        if (bean == null) {
                            showToast("登录失败");
                            return;
                        }
                        // Credentials are saved only after a successful login, using the values
                        // that were sent, not the current text of the fields.
                        saveLogin(param.account, param.password);
                        UserInfo.set(bean);
                        showToast("登录成功");
                        // Tells subscribers that a user logged in; the host activity then closes.
                        EventBus.getDefault().post(new CommonEvent(CommonEvent.LOG_IN_EVENT));
                        mActivity.finish();
                    }
                });
    }

    private void saveLogin(String name, String pwd) {
        SPUtils sp = SPUtils.getInstance(App.getApp());
        // The box is read when the response arrives, so ticking it during the request still
        // counts.
        sp.putBoolean(UserInfo.USER_LOGIN_SAVE, saveCB.isChecked());
        sp.putString(UserInfo.USER_LOGIN_NAME, name);
        // With the box off an empty string overwrites the password, so one saved earlier is
        // erased.
        sp.putString(UserInfo.USER_LOGIN_PWD, saveCB.isChecked() ? pwd : "");
    }
}
