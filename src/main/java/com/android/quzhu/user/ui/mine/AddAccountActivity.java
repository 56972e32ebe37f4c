/*
 * Form that adds one withdrawal account, either a bank card or an ALIPAY account, as chosen by the
 * isAli flag given to show. getExtras reads the flag back. The flag then sets the account field's
 * input type, decides whether check demands a bank name, and picks the accountType that is sent.
 * The confirm button posts the form as JSON only after check passes, and the screen closes on
 * success.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.account_edit)
    EditText accountEdit;
    @BindView(R.id.bank_name_edit)
    EditText bankNameEdit;

    private boolean isAli;

    /**
     * isAli true selects the ALIPAY type and false selects the BANKS type; the flag travels under
     * the key that getExtras reads.
     */
    public static void show(Activity activity, boolean isAli) {
        Intent intent = new Intent(activity, AddAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAli", isAli);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        isAli = bundle.getBoolean("isAli");
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("添加新账号");
        AndroidBug5497Workaround.assistActivity(this);
        // ALIPAY accounts accept any text; bank card accounts get a numbers-only input type.
        if(isAli){
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }else{
            accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                if (check()) addAccountTask();
        }
    }

    /**
     * Stops at the first field that is empty after trimming and shows a toast prompting for it;
     * for ALIPAY the bank name check is skipped, so that field may stay empty.
     */
    private boolean check() {
        if (nameEdit.getText().toString().trim().length() < 1) {
            showToast("请输入姓名");
            return false;
        }
        if (accountEdit.getText().toString().trim().length() < 1) {
            showToast("请输入账号");
            return false;
        }
        if (!isAli && bankNameEdit.getText().toString().trim().length() < 1) {
            showToast("请输入开户银行");
            return false;
        }
        return true;
    }

    private void addAccountTask() {
        Map<String, String> params = new HashMap<>();
        params.put("account", accountEdit.getText().toString().trim());
        params.put("accountType", isAli?"ALIPAY":"BANKS");
        // bankName is sent for both types; for ALIPAY, check allowed it to be empty.
        params.put("bankName", bankNameEdit.getText().toString().trim());
        params.put("cardholder", nameEdit.getText().toString().trim());
        String s = new Gson().toJson(params);
        OkGo.post(SystemApi.addBankAccount())
                .upJson(s)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void handleSuccess(Object result) {
                        showToast("添加成功");
                        // When this screen was opened from CardAccountActivity, finishing lets
                        // that screen's onResume reload the list with the new account.
                        finish();
                    }
                });
    }


}
