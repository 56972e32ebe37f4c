package com.android.quzhu.user.net.ok;

import android.app.Activity;

import okhttp3.ResponseBody;

/**
 * A {@link BaseCallback} whose result is the response body as text.
 */
public class StringCallback extends BaseCallback<String> {

    public StringCallback() {
    }

    public StringCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
