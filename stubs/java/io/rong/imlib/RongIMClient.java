// Stand-in for RongCloud's IM client (not served by any registry here): it keeps the app key it was set up with.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {
    public static String appKey;

    public static void init(Context context, String appKey) {
        RongIMClient.appKey = appKey;
    }
}
