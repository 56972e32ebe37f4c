/*
 * Holds a request outcome as a numeric retcode, an error message and an optional JSON data object.
 * fromJson fills these from the server's top-level fields, and build makes the two shared
 * client-side failures. Callers check isSuccess or needLogin before reading data.
 */
package com.android.quzhu.user.net;

import org.json.JSONObject;

public class SCHttpResult {

    /**
     * Both constants use code -2, so getRetCode alone cannot tell a parameter error from a network
     * failure. They are shared instances handed to every caller, so calling their setters changes
     * them for everyone.
     */
    public static final SCHttpResult RET_PARAM_ERROR = SCHttpResult.build(-2, "请求参数错误");
    public static final SCHttpResult RET_NET_ERRROR = SCHttpResult.build(-2, "服务器出错");

    private int retCode;
    private String errMsg;
    private JSONObject data;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public static SCHttpResult build(int code, String msg) {
        SCHttpResult ret = new SCHttpResult();
        ret.errMsg = msg;
        ret.retCode = code;
        return ret;
    }

    /**
     * The opt getters never throw on missing fields, so a body of {} gives retcode 0, which
     * isSuccess counts as success, with errMsg "" and data null.
     */
    public static SCHttpResult fromJson(JSONObject jsonObject) {
        SCHttpResult ret = new SCHttpResult();
        ret.retCode = jsonObject.optInt("retcode");
        ret.errMsg = jsonObject.optString("errmsg");
        ret.data = jsonObject.optJSONObject("data");
        return ret;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return this.retCode == 0;
    }

    public boolean needLogin() {
        return this.retCode == -999;
    }
}
