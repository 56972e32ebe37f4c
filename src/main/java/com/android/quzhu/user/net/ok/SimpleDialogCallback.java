/*
 * Callback for responses that carry only a status and a message, parsed into SimpleBaseBean
 * through the class handed to JsonCallback. A LoadingDialog is shown while the request runs unless
 * the callback is built with false. A body whose isSuccess holds goes to handleSuccess; anything
 * else goes to handleFailed, which toasts the message through VarietyUtil.
 */
package com.android.quzhu.user.net.ok;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.quzhu.user.App;
import com.android.quzhu.user.beans.SimpleBaseBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 不带data字段回调
 */
public abstract class SimpleDialogCallback extends JsonCallback<SimpleBaseBean> {
	private Dialog dialog;
	/**
	 * handleFailed replaces this with the application object when it is null.
	 */
	private Context context;
	private boolean isShowDialog = true;

	public SimpleDialogCallback(Activity activity) {
		super(SimpleBaseBean.class);
		context = activity;
		initDialog(activity);
	}

	public SimpleDialogCallback(Activity activity, boolean isShowDialog) {
		super(SimpleBaseBean.class);
		context = activity;
		this.isShowDialog = isShowDialog;
		if (isShowDialog)
			initDialog(activity);

	}

	private void initDialog(Activity activity) {
		context = activity;
		dialog = new LoadingDialog(context);
	}

	@Override
	public void onStart(Request request) {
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
	public void onError(Response response) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		SimpleBaseBean baseBean = new SimpleBaseBean();
		// A null response becomes code 1000 with the generic failure text; otherwise the
		// response's own code and message are copied.
		baseBean.code = response != null ? response.code() : 1000;
		baseBean.message = response != null ? response.message() : "请求失败";
		handleFailed(baseBean);
	}

	@Override
	public void onSuccess(Response response) {
		try {
			SimpleBaseBean body = (SimpleBaseBean)response.body();
			if (body.isSuccess()){
				handleSuccess(body);
			}else {
				handleFailed(body);
			}
		} catch (Exception e) {
			// Any exception while reading the body ends here, such as a null body when isSuccess
			// is called, and null is passed to the inherited handleFail.
			handleFail(null);
			e.printStackTrace();
		}

	}

	public void handleFailed(SimpleBaseBean baseBean) {
		if (context == null) {
			context = App.getApp();
		}
		if (baseBean == null) {
			VarietyUtil.showToast("请求失败");
			return;
		}

		// An empty message shows nothing.
		if (!TextUtils.isEmpty(baseBean.getMsg())){
			VarietyUtil.showToast(baseBean.getMsg());
		}
	}

	public abstract void handleSuccess(SimpleBaseBean data);
}
