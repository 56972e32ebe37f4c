/*
 * Acts as the entry screen for the NB section: it routes taps to the add-customer, add-house,
 * public and private screens, or opens an authorization-code dialog. The dialog's confirm button
 * posts the trimmed code as "password" to SmartApi.getMatchingAuthCode(). Only a successful reply
 * opens NBSDHomeActivity with that code and closes the dialog. Click wiring comes from the binding
 * class, and initData() does nothing here.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SmartApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class NBHomeActivity extends BaseActivity {

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, NBHomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title bar is given a transparent background so the layout behind it shows through.
        getTitleView().setBgTransparent();
    }

    @OnClick({R.id.add_customer_tv, R.id.add_house_tv, R.id.public_ll, R.id.private_ll, R.id.smart_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_customer_tv:
                // An empty string is passed as the second argument, both here and for the
                // add-house screen.
                NBAddCustomerActivity.show(this, "");
                break;
            case R.id.add_house_tv:
                NBAddHouseActivity.show(this,"");
                break;
            case R.id.public_ll:
                NBPublicActivity.show(this);
                break;
            case R.id.private_ll:
                NBPrivateActivity.show(this);
                break;
            case R.id.smart_tv:
                smartDialog();
                break;
        }
    }

    private void smartDialog(){
        // The layout is inflated with no parent so StyledDialog can host it.
        ViewGroup customView = (ViewGroup) View.inflate(this, R.layout.dialog_nb_home_smart, null);
        Dialog dialog = StyledDialog.buildCustom(customView, Gravity.CENTER).show();
        // The edit field and the dialog are captured by the lambda below, so each time the dialog
        // opens it reads its own input.
        EditText editText = (EditText) customView.findViewById(R.id.code_edit);
        customView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            String code = editText.getText().toString().trim();
            // The code is trimmed before the check, so input made only of whitespace is rejected
            // and no request is sent.
            if(TextUtils.isEmpty(code)){
                showToast("请输入授权码");
                return;
            }
            authCodeTask(code,dialog);
        });
    }

    private void authCodeTask(String code, Dialog dialog) {
        Map<String,String> map = new HashMap<>();
        map.put("password",code);
        // The body is a one-key JSON object, for example {"password":"123456"}.
        String sb = new Gson().toJson(map);
        OkGo.<String>post(SmartApi.getMatchingAuthCode())
                .upJson(sb)
                .tag(this)
                .execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void handleSuccess(String dataStr) {
                        // The next screen opens before the dialog is dismissed, and the entered
                        // code is passed on to it.
                        NBSDHomeActivity.show(mActivity,code);
                        dialog.dismiss();
                    }

                    @Override
                    public void handleFail(BaseBean baseBean) {
                        // On failure only the base handling runs, and the dialog stays open so the
                        // user can try another code.
                        super.handleFail(baseBean);

                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_home;
    }
}
