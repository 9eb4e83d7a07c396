package com.tm.zhiyuan.common.utils;

import android.app.Dialog;
import android.widget.Toast;

import com.tm.zhiyuan.common.AppContext;

public class UIhelper {
    /** The loading dialog a screen shows while it waits, if any. */
    public static Dialog loadingDialog;

    public static void ToastMessage(String msg) {
        Toast.makeText(AppContext.applicationContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void stopLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
