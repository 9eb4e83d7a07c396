package com.tm.zhiyuan.view.activity.login;

import android.app.Activity;
import android.content.Context;

import com.tm.zhiyuan.utils.Tools;

public class Login_Activity extends Activity {
    /**
     * A user is logged in while a token is saved.
     */
    public static boolean isLogin(Context context) {
        return !Tools.isEmpty(Tools.getSharedPreferencesValues(context, "token"));
    }
}
