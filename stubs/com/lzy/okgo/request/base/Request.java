// Stand-in for OkGo (not served): common part of a request: url, tag, headers, form params, and
// execute(), which sends it through the shared okhttp client (okhttp's own async queue) and
// delivers the outcome to the callback on the main looper.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    /** Builds the okhttp request (url and method/body); headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<?> callback);

    /**
     * Takes any callback: the app passes callbacks whose result type wraps the request's type
     * (a DialogCallback&lt;X&gt; converts to BaseBean&lt;X&gt; for a request typed X).
     */
    @SuppressWarnings("unchecked")
    public void execute(AbsCallback callback) {
        callback.onStart(this);
        Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest(callback);
            HttpHeaders all = new HttpHeaders();
            all.put(OkGo.getInstance().getCommonHeaders());
            all.put(headers);
            for (Map.Entry<String, String> header : all.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.tag(tag).build());
        } catch (RuntimeException e) {
            deliver(callback, Response.error(e, null));
            return;
        }
        call.enqueue(new Callback() {
            private int retries = OkGo.getInstance().getRetryCount();

            @Override
            public void onFailure(Call failed, IOException e) {
                if (failed.isCanceled()) return;
                if (retries-- > 0) {
                    failed.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.error(e, null));
            }

            @Override
            public void onResponse(Call done, okhttp3.Response raw) {
                Response<Object> result;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    result = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable e) {
                    result = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                if (!done.isCanceled()) {
                    deliver(callback, result);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(AbsCallback callback, Response<Object> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
