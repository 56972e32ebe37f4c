// Stand-in for OkGo (not served): POST request. upJson sends a JSON body (params then go into the
// url query); otherwise params are sent as a form, or as multipart when files are added or
// isMultipart(true) is set; multipart upload progress is posted to the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    // a key may carry several files, as each params(key, file) call adds one
    private final List<Map.Entry<String, File>> files = new ArrayList<>();
    private boolean isMultipart;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) {
            files.add(new AbstractMap.SimpleEntry<>(key, file));
        }
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(AbsCallback<?> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        RequestBody body;
        if (json != null) {
            // With a JSON body the params go into the url query here, whereas OkGo sends them only
            // when isSpliceUrl is set and otherwise drops them.
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            body = RequestBody.create(JSON, json);
        } else if (isMultipart || !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files) {
                String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file.getValue()));
            }
            // Only multipart bodies report upload progress in this stub; form and JSON bodies
            // report none, unlike OkGo, which wraps every request body for progress.
            body = withProgress(multipart.build(), callback);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(httpUrl.build()).post(body);
    }

    private RequestBody withProgress(RequestBody body, AbsCallback<?> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        Progress progress = new Progress(written, total);
                        // Progress is posted on every write with no time throttling, unlike OkGo,
                        // which limits how often it refreshes upload progress.
                        main.post(() -> callback.uploadProgress(progress));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
