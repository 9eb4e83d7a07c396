// Stand-in for Umeng's analytics set-up (not served by any registry here): it keeps what it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static int deviceType;
    public static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
