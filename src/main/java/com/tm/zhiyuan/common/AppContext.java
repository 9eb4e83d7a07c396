package com.tm.zhiyuan.common;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppContext extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }

    /**
     * Registers the app id that the pay settings carry with WeChat.
     */
    public static void registToWX(String appId) {
        WXAPIFactory.createWXAPI(applicationContext, appId, true).registerApp(appId);
    }
}
