// Stand-in for OkGo (not served by any registry here): form POSTs over okhttp3 with common headers,
// their callbacks run on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();
    public final OkHttpClient client = new OkHttpClient();
    public final HttpHeaders commonHeaders = new HttpHeaders();

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.values.putAll(headers.values);
        return this;
    }
}
