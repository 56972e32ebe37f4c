/*
 * Base OkGo callback that attaches the token header to each request as it starts and decides how a
 * failed result is shown. handleFail reads the server code in a BaseBean and picks a toast, a
 * verification-code event, a forced logout or silence. While activity is null it does nothing at
 * all.
 */
package com.android.quzhu.user.net.ok;

import android.app.Activity;
import android.text.TextUtils;

import com.android.quzhu.user.App;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.siberiadante.toastutils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseCallback<T> extends AbsCallback<T> {
    /**
     * Set by subclasses; while it is null, handleFail shows no toast and posts no event.
     */
    protected Activity activity;

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The headers from App.getTokenHeader are attached before the superclass hook runs, so
        // every request using this callback carries them.
        request.headers(App.getTokenHeader());
        super.onStart(request);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
    }

    protected void handleFail(BaseBean baseBean) {
        if (activity == null) {
            return;
        }
        if (baseBean == null) {
            ToastUtil.showTextShort("请求失败");
            return;
        }
        // Order matters: codes 1104, 1102 and 4010 are checked before the message test, so they
        // act even when the message is empty.
        if (baseBean.getCode() == 1104) {
            ToastUtil.showTextShort(baseBean.getMessage());
            EventBus.getDefault().post(new CommonEvent("LOG_IN_NEED_VERIFY_CODE_EVENT"));
            return;
        }
        if (baseBean.getCode() == 1102 || baseBean.getCode() == 4010) {
            ToastUtil.showTextShort(baseBean.getMessage());
            UserInfo.loginOut();
            CommonEvent event = new CommonEvent("LOG_OUT_EVENT");
            EventBus.getDefault().post(event);
            return;
        }
        if (!TextUtils.isEmpty(baseBean.getMessage())) {
            // With a non-empty message, only codes 9999, 1200, 1500 and 1000 are toasted. For
            // example, code 500 with a message shows nothing, while an empty message with any code
            // not handled above falls through to the generic toast.
            if (baseBean.getCode() == 9999 || baseBean.getCode() == 1200 || baseBean.getCode() == 1500 || baseBean.getCode() == 1000) {//弹提示
                ToastUtil.showTextShort(baseBean.getMessage());
            }
            return;
        }
        ToastUtil.showTextShort("请求失败");
    }

    @Override
    public void onSuccess(Response<T> response) {

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return null;
    }
}
