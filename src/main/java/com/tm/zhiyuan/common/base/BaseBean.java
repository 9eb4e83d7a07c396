/*
 * Holds the server's status code, its message and a payload typed by T. Each answer type
 * parameterises it, as BannerBean does.
 */
package com.tm.zhiyuan.common.base;

/**
 * The API server's answer: code 1 is success.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
