/*
 * A single Gson instance that callers share for JSON conversion.
 */
package com.tm.zhiyuan.common.utils;

import com.google.gson.Gson;

public class GsonHelper {
    public static final Gson gson = new Gson();
}
