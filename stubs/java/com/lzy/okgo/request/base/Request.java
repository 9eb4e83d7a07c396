// Stand-in for OkGo's request (not served by any registry here): execute sends the parameters as a
// form POST with the common headers; onSuccess gets a 2xx answer's body, onError anything else.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

public abstract class Request<T, R extends Request> {
    private final String url;
    private final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.values.putAll(params.values);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public void execute(StringCallback callback) {
        callback.onStart((Request<String, ? extends Request>) this);
        FormBody.Builder form = new FormBody.Builder();
        params.values.forEach(form::add);
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url).post(form.build());
        OkGo.getInstance().commonHeaders.values.forEach(request::header);
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is dropped here, so onError gets a response with neither body
                // nor raw response, whereas OkGo's error response carries the exception.
                main.post(() -> callback.onError(new Response<>(null, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) throws IOException {
                Response<String> response = new Response<>(raw.body().string(), raw);
                main.post(() -> {
                    if (raw.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                });
            }
        });
    }
}
