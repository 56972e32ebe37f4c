/*
 * Callback that expects every response as a BaseBean wrapper and shows a LoadingDialog while the
 * request runs. Code 200 hands the unwrapped data to the subclass's handleSuccess; any other
 * result goes to the inherited handleFail. convertResponse rebuilds the wrapper type from the
 * concrete subclass's type argument, so Gson can parse data into T. The dialog is dismissed in
 * onFinish, onError and onSuccess.
 */
package com.android.quzhu.user.net.ok;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.android.quzhu.user.beans.BaseBean;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class DialogCallback<T> extends JsonCallback<BaseBean<T>> {
    private Dialog dialog;

    private void initDialog(Activity activity) {
        this.activity = activity;
        dialog = new LoadingDialog(activity);
    }

    public DialogCallback(Activity activity) {
        this.activity = activity;
        this.initDialog(activity);
    }

    /**
     * Passing false leaves dialog null, which the null checks in onStart and dismissDialog allow
     * for.
     */
    public DialogCallback(Activity activity, boolean isShowDialog) {
        this.activity = activity;
        if (isShowDialog) {
            this.initDialog(activity);
        }
    }

    @Override
    public void onStart(Request<BaseBean<T>, ? extends Request> request) {
        super.onStart(request);
        try {
            // A destroyed activity skips the dialog. A null activity throws here and is swallowed
            // by the catch, as is any failure from show.
            if (!(activity.isDestroyed())) {
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFinish() {
        dismissDialog();
    }

    @Override
    public void onError(Response<BaseBean<T>> response) {
        dismissDialog();
        // Transport errors become a code 1000 bean, and since 1000 is one of the codes handleFail
        // displays, its message is toasted.
        BaseBean baseBean = new BaseBean();
        baseBean.setCode(1000);
        if (!TextUtils.isEmpty(response.message()))
            baseBean.setMessage(response.message());
        else
            baseBean.setMessage(response.getException().getMessage());
        handleFail(baseBean);
    }

    @Override
    public void onSuccess(Response<BaseBean<T>> response) {
        dismissDialog();
        if (null != response && null != response.body() && response.body().getCode() == 200) {
            handleSuccess(response.body().getData());
        } else {
            handleFail(response.body());
        }
    }

    private void dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public abstract void handleSuccess(T data);

    @Override
    public BaseBean<T> convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;

        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        // 子类声明的泛型参数 T
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type resultType = new ParameterizedType() {

            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{type};
            }

            @Override
            public Type getRawType() {
                return BaseBean.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };

        BaseBean<T> result = gson.fromJson(jsonReader, resultType);
        return result;
    }
}
