/*
 * Minimal response status holder; code also reads from the JSON key status.
 */
package com.android.quzhu.user.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SimpleBaseBean {

    @SerializedName(value = "code", alternate = "status")
    public int code;
    public String message;
    public String detail;

    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * Falls back to a fixed text by status when message is null or empty; for example code 500
     * with message "" yields 请求失败.
     */
    public String getMsg() {
        return TextUtils.isEmpty(message)
                ? (isSuccess() ? "请求成功" : "请求失败")
                : message;
    }
}
