/*
 * Callback that receives the body as a raw string, shows a LoadingDialog for the whole request and
 * parses the string itself with Gson into an untyped BaseBean. Code 200 with non-null data passes
 * the data's toString() form to the subclass. Every other outcome is turned into a BaseBean and
 * sent to the inherited handleFail.
 */
package com.android.quzhu.user.net.ok;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.android.quzhu.user.beans.BaseBean;
import com.google.gson.Gson;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback {
    private Dialog dialog;

    public StringDialogCallback(Activity activity) {
        this.activity = activity;
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
            // Code 200 with null data also goes to handleFail. That bean keeps code 200, so it
            // shows the generic toast when its message is empty and stays silent otherwise.
            if (baseBean.getCode() == 200 && baseBean.getData() != null) {
                handleSuccess(baseBean.getData().toString());
            } else {
                handleFail(baseBean);
            }
        } catch (Exception e) {
            // Unparseable JSON, or a null bean, lands here and is reported as code 1000, which
            // handleFail toasts.
            BaseBean baseBean = new BaseBean();
            baseBean.setCode(1000);
            if (!TextUtils.isEmpty(response.message()))
                baseBean.setMessage(response.message());
            else
                baseBean.setMessage(response.getException().getMessage());
            handleFail(baseBean);
        }
    }

    @Override
    public void onError(Response<String> response) {
        BaseBean baseBean = new BaseBean();
        baseBean.setCode(1000);
        if (!TextUtils.isEmpty(response.message()))
            baseBean.setMessage(response.message());
        else
            baseBean.setMessage(response.getException().getMessage());
        handleFail(baseBean);
    }

    public abstract void handleSuccess(String body);
}
