package com.tm.zhiyuan.common.api;

import com.tm.zhiyuan.R;
import com.tm.zhiyuan.common.AppContext;
import com.tm.zhiyuan.utils.Tools;

/**
 * The API server's addresses. The base is read once per process: the "domain" saved by the last
 * version answer, else the api_base setting.
 */
public class URLs {
    private static final String domain = Tools.getSharedPreferencesValues(AppContext.applicationContext, "domain");
    public static final String HOST = Tools.isEmpty(domain) ? AppContext.applicationContext.getString(R.string.api_base) : domain;
    public static final String appBasic = HOST + "api/app/basic";
    public static final String VERSION = HOST + "api/app/version";
    public static final String REFRESH = HOST + "api/user/refresh";
    public static final String maidian = HOST + "api/app/maidian";
    public static final String BANNER = HOST + "api/banner/list";
    public static final String getWechatAppId = HOST + "api/pay/wechatAppId";
    public static final String getSensitive = HOST + "api/app/sensitive";
}
