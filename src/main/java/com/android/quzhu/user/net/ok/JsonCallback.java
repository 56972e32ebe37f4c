package com.android.quzhu.user.net.ok;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * A {@link BaseCallback} whose result is the response body parsed by Gson: into the class given
 * to the constructor, or else into the type argument that the subclass declares.
 */
public class JsonCallback<T> extends BaseCallback<T> {
    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        if (type == null) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return new Gson().fromJson(new JsonReader(body.charStream()), type);
    }
}
