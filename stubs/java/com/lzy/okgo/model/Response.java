// Stand-in for OkGo's response (not served by any registry here): the body and the raw okhttp3
// response, which is null when no answer came.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
