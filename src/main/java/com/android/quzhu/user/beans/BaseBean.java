/*
 * Generic response envelope deserialized by Gson: code also accepts the JSON key status, and data
 * also accepts profile or field. Gson can build data as T only when given the full parameterized
 * type.
 */
package com.android.quzhu.user.beans;

import com.google.gson.annotations.SerializedName;

public class BaseBean<T> {
    @SerializedName(value = "code", alternate = "status")
    private int code;
    private String message;
    private String tk;
    @SerializedName(value = "data", alternate = {"profile", "field"})
    private T data;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // The text leaves out tk and success.
        return "code:" + code + " message:" + message + " T: " + String.valueOf(data);
    }
}
