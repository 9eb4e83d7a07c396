/*
 * Reads ANDROID_ID and passes it to the AppIdsUpdater given at construction. When the id is null
 * or empty, the callback never runs, so a caller must not depend on it being called.
 */
package com.tm.zhiyuan.textpic;

import android.content.Context;
import android.provider.Settings;

import com.tm.zhiyuan.utils.Tools;

/**
 * Hands the device id to the updater when the device has one.
 */
public class DemoHelper {
    private final AppIdsUpdater appIdsUpdater;

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!Tools.isEmpty(id)) {
            appIdsUpdater.OnIdsAvalid(id);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
