/*
 * Screen for changing the account password. It reads the old password, the new password and a
 * confirmation into String fields and checks them locally. It then posts all three to the server
 * and closes on success. The only click handled is the confirm view, which runs check() and then
 * the request.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {


    @BindView(R.id.old_pwd_edit)
    EditText oldPwdEdit;
    @BindView(R.id.new_pwd_edit)
    EditText newPwdEdit;
    @BindView(R.id.confirm_pwd_edit)
    EditText confirmPwdEdit;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ModifyPwdActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("修改密码");
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Only sure_tv is bound, so the switch has a single case.
     */
    @OnClick({ R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                if (check()) {
                    modifyPhoneTask();
                }
                break;
        }
    }


    /**
     * These fields are set only by getValue, which check() calls before any request is sent.
     */
    private String newPwdText;
    private String oldPwdText;
    private String confirmPwdText;

    /**
     * Despite its name, this method posts the password change. The body carries the keys newPwd,
     * oldPwd and surePwd, so the server also receives the confirmation value.
     */
    private void modifyPhoneTask() {
        Map<String, String> dataMap = new HashMap<>();

        dataMap.put("newPwd", newPwdText);
        dataMap.put("oldPwd", oldPwdText);
        dataMap.put("surePwd", confirmPwdText);
        String json=new Gson().toJson(dataMap);


        OkGo.<Object>post(SystemApi.modifyPwd())
                .upJson(json)
                .execute(new DialogCallback<Object>(ModifyPwdActivity.this) {
                    @Override
                    public void handleSuccess(Object dataBeen) {
                        showToast("密码修改成功");
                        // The screen closes only on success; on failure it stays open with the
                        // input kept.
                        finish();
                    }
                });
    }

    /**
     * The rules are checked in order: old password non-empty, new password non-empty, then
     * confirmation equal to the new one. There is no minimum length beyond one character. Because
     * both values are trimmed, a new value of "abc " with a confirmation of "abc" passes.
     */
    private boolean check() {
        getValue();
        if (oldPwdText.length() < 1) {
            showToast("请输入原密码");
            return false;
        }
        if (newPwdText.length() < 1) {
            showToast("请输入新密码");
            return false;
        }
        if (!confirmPwdText.equals(newPwdText)) {
            showToast("确认密码和新密码不相同");
            return false;
        }
        return true;
    }

    private void getValue() {
        oldPwdText = oldPwdEdit.getText().toString().trim();
        newPwdText = newPwdEdit.getText().toString().trim();
        confirmPwdText = confirmPwdEdit.getText().toString().trim();
    }
}
