/*
 * Wraps one lazily built OkHttp client in a process-wide singleton that sends asynchronous GET,
 * URL-encoded, JSON, multipart and form POST requests. Each public request method first rejects a
 * null or empty URL by passing RET_PARAM_ERROR to the callback synchronously. It then stores the
 * URL in a shared static field, builds an OkHttp Request and enqueues it with a NetCallback.
 * NetCallback turns the response body into an SCHttpResult, or into RET_NET_ERRROR on a network,
 * status or parse failure, and dispatchMain posts that result to the main looper. fullUrl and
 * picUrl build absolute addresses from the two base URL fields.
 */
package com.android.quzhu.user.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lib.common.utils.LogUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SCHttpClient {

    /**
     * Built on first use by getOkHttpClient and reused for every later request from this instance.
     */
    private OkHttpClient mOkHttpClient;
    private static String TAG = "SCHttpClient";
    /**
     * Bound to the main looper, so dispatchMain runs callbacks on the UI thread whichever OkHttp
     * worker thread delivered the response.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final static SCHttpClient shareClient = new SCHttpClient();
    /**
     * Static, so it holds only the URL of the most recent request across all callers; every
     * request method overwrites it before sending.
     */
    private static String httpUrl;

    public static SCHttpClient httpClient() {
        return shareClient;
    }

    /**
     * Public and non-final, so reassigning it changes the result of every later fullUrl call.
     */
    public static String BASE_URL = "https://www.api-server.example:5262";
    public static String BASE_PIC_URL = "http://v1.pic-server.example";

    /**
     * Plain concatenation with no slash handling: fullUrl("/logout") gives BASE_URL followed by
     * "/logout", so paths must begin with "/".
     */
    public static String fullUrl(String path) {
        return String.format("%s%s", BASE_URL, path);
    }

    /**
     * Turns a picture path from the API into a full address; apiPic must not be null, since the
     * first indexOf call would throw.
     */
    public static String picUrl(String apiPic) {
        if (apiPic.indexOf(BASE_PIC_URL) != -1) {
            String urlPrex = String.format("%s//", BASE_PIC_URL);
            // indexOf(int) searches for the character with code 10, a line feed; if one is found,
            // the text after it is joined to BASE_PIC_URL with a slash, otherwise apiPic is
            // returned unchanged.
            int index = apiPic.indexOf(10);
            if (index != -1) {
                String lastTitle = apiPic.substring(index + 1);
                apiPic = String.format("%s/%s", BASE_PIC_URL, lastTitle);
            }
        }
        else {
            // A value longer than four characters that starts with "http" in any letter case is
            // treated as already absolute.
            if (apiPic.length() > 4 && apiPic.substring(0, 4).equalsIgnoreCase("http")) {
                // 已是完整地址，原样返回
            }
            else if (apiPic.startsWith("/")) {
                // A leading slash is kept as the separator, so "/a.jpg" becomes BASE_PIC_URL
                // followed by "/a.jpg".
                apiPic = String.format("%s%s", BASE_PIC_URL, apiPic);
            }
            else {
                // A relative name gets a slash inserted, so "a.jpg" becomes BASE_PIC_URL +
                // "/a.jpg".
                apiPic = String.format("%s/%s", BASE_PIC_URL, apiPic);
            }
        }

        return apiPic;
    }

    /**
     * Sends a GET with params appended as an encoded query string; with a null callback the
     * request is still sent but its result is dropped by NetCallback.
     */
    public void get(String url, Map<String, String> params, SCHttpCallback callback) {
        // Reported on the calling thread, not through mainHandler, and nothing is sent.
        if (url == null || url.length() == 0) {
            if(callback != null) {
                callback.result(SCHttpResult.RET_PARAM_ERROR);
            }
            return;
        }
        httpUrl = url;
        Request.Builder request = getBuild(url, params, false);
        Request build = request.build();
        // Built from the final URL, so it includes any query parameters added by getBuild.
        NetCallback netCallback = new NetCallback(callback, build.url().toString());
        getOkHttpClient().newCall(build).enqueue(netCallback);
    }

    /**
     * Same as get, but sends a POST with an empty body while the parameters still travel in the
     * query string.
     */
    public void postWithUrlEncode(String url, Map<String, String> params, SCHttpCallback callback) {
        if (url == null || url.length() == 0) {
            if(callback != null) {
                callback.result(SCHttpResult.RET_PARAM_ERROR);
            }
            return;
        }

        httpUrl = url;
        Request.Builder request = getBuild(url, params, true);
        Request build = request.build();
        NetCallback netCallback = new NetCallback(callback, build.url().toString());
        getOkHttpClient().newCall(build).enqueue(netCallback);

    }

    /**
     * Posts json as the body with a UTF-8 JSON media type; the URL check goes through isTrueUrl.
     */
    public void postJson(String url, String json, SCHttpCallback callback) {

        if (!isTrueUrl(url, callback)) {
            return;
        }
        httpUrl = url;
        Request.Builder request = getBuild(url,json,true);
        Request build = request.build();
        NetCallback netCallback = new NetCallback(callback, build.url().toString());
        getOkHttpClient().newCall(build).enqueue(netCallback);
    }

    /**
     * Returns false after reporting RET_PARAM_ERROR for a null or empty url, so callers must stop
     * when it returns false.
     */
    private boolean isTrueUrl(String url, SCHttpCallback callback) {
        if (url == null || url.length() == 0) {
            if(callback != null) {
                callback.result(SCHttpResult.RET_PARAM_ERROR);
            }
            return false;
        }
        return true;
    }

    /**
     * Posts the multipart body as given; OkHttp requires a non-null body for POST, so body must
     * not be null.
     */
    public void postMultiForm(String url, MultipartBody body, SCHttpCallback callback) {
        if (url == null || url.length() == 0) {
            if(callback != null) {
                callback.result(SCHttpResult.RET_PARAM_ERROR);
            }
            return;
        }
        httpUrl = url;
        Request request = new Request.Builder()
                .url(url).post(body)
                .build();
        NetCallback netCallback = new NetCallback(callback, request.url().toString());
        getOkHttpClient().newCall(request).enqueue(netCallback);
    }

    /**
     * Adds every item of values under the same key, so key "id" with ["1","2"] posts id=1&id=2;
     * values must not be null.
     */
    public void postWithSameKeyForm(String url, String key, ArrayList<String> values, SCHttpCallback callback) {
        if (url == null || url.length() == 0) {
            if(callback != null) {
                callback.result(SCHttpResult.RET_PARAM_ERROR);
            }
            return;
        }
        httpUrl = url;
        FormBody.Builder bu = new FormBody.Builder();
        for (String v : values) {
            bu.add(key, v);
        }
        Request request = new Request.Builder()
                .url(url).post(bu.build())
                .build();
        NetCallback netCallback = new NetCallback(callback, request.url().toString());
        getOkHttpClient().newCall(request).enqueue(netCallback);
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order.
     */
    public void postWithForm(String url, Map<String, String> values, SCHttpCallback callback) {
        if (url == null || url.length() == 0) {
            if(callback != null) {
                callback.result(SCHttpResult.RET_PARAM_ERROR);
            }
            return;
        }
        httpUrl = url;
        FormBody.Builder bu = new FormBody.Builder();
        for (Map.Entry<String, String> entity : values.entrySet()) {
            bu.add(entity.getKey(), entity.getValue());
        }

        Request request = new Request.Builder()
                .url(url).post(bu.build())
                .build();
        NetCallback netCallback = new NetCallback(callback, request.url().toString());
        getOkHttpClient().newCall(request).enqueue(netCallback);
    }


    //构建请求：参数拼接到 URL，isPost 为 true 时以空请求体 POST，否则 GET。
    private Request.Builder getBuild(String urlString,Map<String, String> params, boolean isPost) {


        // A null or empty params map leaves the URL unchanged.
        if(params!=null && params.size()>0) {
            urlString = makeUrlEncodeParam(params, urlString);
        }
        Request.Builder post = new Request.Builder().url(urlString);
        if (isPost) {
            // The get() call is replaced by post(), whose body is an empty RequestBody with no
            // media type, since OkHttp needs a body for POST.
            post.get().post(RequestBody.create(null, ""));
        } else {
            post.get();
        }
        return post;
    }

    /**
     * With isPost false, json is appended to the URL without encoding; postJson always passes
     * true.
     */
    private Request.Builder getBuild(String url, String json, boolean isPost) {

        Request.Builder post = new Request.Builder().url(isPost ? url : url + json);
        if (isPost) {
            post.get().post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        } else {
            post.get();
        }
        return post;
    }


    /**
     * Appends each entry as key=value with the value URL-encoded and the key as is, so "/a" with
     * {x: "a b"} gives "/a?x=a+b". A null value makes URLEncoder.encode throw, and that entry is
     * skipped.
     */
    private String makeUrlEncodeParam(Map<String, String> params, String oriUrl) {
        StringBuffer buf = new StringBuffer(oriUrl);

        for (Map.Entry<String,String> item : params.entrySet()) {
            // Checked again on every pass, so once the first parameter adds '?', the rest are
            // joined with '&'.
            int indexOfQuestion =  buf.indexOf("?");
            String value = item.getValue();

            String codeValue;

            try {
                codeValue = URLEncoder.encode(value, "UTF-8");

            } catch (Exception e) {
                continue;
            }

            if (indexOfQuestion == -1) {
                buf.append(String.format("?%s=%s", item.getKey(), codeValue));
            }
            else {
                buf.append(String.format("&%s=%s", item.getKey(), codeValue));
            }
        }

        return buf.toString();
    }

    private OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {

            // Allows 5 seconds to connect and 10 seconds for each read.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {
                        // Only logs; cookies received from the server are discarded.
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            Log.d(TAG , "saveFromResponse: ");

                        }

                        // Returns a new empty list every time, so requests never carry cookies.
                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            return new ArrayList<Cookie>();
                        }
                    })
                    .build();


        }
        return mOkHttpClient;
    }

    /**
     * Adapts OkHttp's Callback to SCHttpCallback; OkHttp calls it on a worker thread, so every
     * outcome is passed on through dispatchMain.
     */
    class NetCallback implements Callback {

        private SCHttpCallback mSCHttpCallback;
        private String requestUrl;

        public NetCallback(SCHttpCallback mSCHttpCallback, String requestUrl) {
            this.mSCHttpCallback = mSCHttpCallback;
            this.requestUrl = requestUrl;

        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // A null callback means the request was sent without waiting for a result; the stack
            // trace is still printed.
            if (mSCHttpCallback == null) return;
            dispatchMain(mSCHttpCallback, SCHttpResult.RET_NET_ERRROR);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (mSCHttpCallback == null) return;


            // HTTP 500 bodies are parsed too, so the server's JSON retcode and errmsg reach the
            // caller; any other non-2xx status becomes RET_NET_ERRROR.
            if (response.isSuccessful() || response.code() == 500) {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                String respBody = response.body().string();
                try {
                    // A body that is not a JSON object throws JSONException and is reported as
                    // RET_NET_ERRROR.
                    final SCHttpResult ret = SCHttpResult.fromJson(new JSONObject(respBody));
                    dispatchMain(mSCHttpCallback, ret);
                    // 请求地址中可能带有账号密码，不写入日志
                    LogUtil.e("result: " + respBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dispatchMain(mSCHttpCallback, SCHttpResult.RET_NET_ERRROR);

                }
            } else {
                dispatchMain(mSCHttpCallback, SCHttpResult.RET_NET_ERRROR);
            }

        }
    }

    /**
     * Queues the call on the main looper, so the result arrives after the main thread's current
     * message has finished.
     */
    private void dispatchMain(final SCHttpCallback callback, final SCHttpResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.result(result);
            }
        });
    }
}
