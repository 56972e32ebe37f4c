/*
 * Builds request parameters for account actions and hands them to the shared SCHttpClient.
 * register sends its fields as a URL query on an empty-body POST. login turns a two-field map into
 * JSON with Gson for postJson, and logout sends a GET with no parameters. Every result reaches the
 * given callback on the main thread.
 */
package com.android.quzhu.user.net;

import com.google.gson.Gson;

import java.util.HashMap;

public class SCNetInterface {


    public static void register(String userName, String psw, String invitecode, SCHttpCallback callback) {

        HashMap<String, String> param = new HashMap<>();
        param.put("username", userName);
        param.put("password", psw);
        param.put("aup","1");
        // invitecode is sent only when non-empty, while aup is always sent as "1".
        if (invitecode != null && invitecode.length() > 0)
            param.put("invitecode",invitecode);

        String url = SCHttpClient.fullUrl("/api/user/signup");
        SCHttpClient.httpClient().postWithUrlEncode(url, param, callback);
    }

    public static void login(String userName, String password, SCHttpCallback callback) {

        HashMap<String, String> param = new HashMap<>();
        param.put("name", userName);
        param.put("pwd", password);

        // A new Gson is created on every call, and the map's field order follows HashMap
        // iteration.
        String paramJson = new Gson().toJson(param);

        String url = SCHttpClient.fullUrl("/api/user/session");

        SCHttpClient.httpClient().postJson(url, paramJson, callback);
    }

    public static void logout(SCHttpCallback callback) {
        String url = SCHttpClient.fullUrl("/logout");
        SCHttpClient.httpClient().get(url, null, callback);
    }
}
