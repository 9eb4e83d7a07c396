/*
 * getDeviceUuid checks the config preferences first and derives a value only on a miss, then saves
 * it. Later calls, even from new instances, therefore return the same string.
 */
package com.tm.zhiyuan.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A device UUID made once, from ANDROID_ID when the device has one, and kept in the preferences.
 */
public class DeviceIdFactory {
    private final Context context;

    private DeviceIdFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceIdFactory getInstance(Context context) {
        return new DeviceIdFactory(context);
    }

    public String getDeviceUuid() {
        String uuid = Tools.getSharedPreferencesValues(context, "device_uuid");
        if (Tools.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes makes a version-3 UUID from the MD5 of the id, so clearing the
            // preferences yields the same UUID again. The random fallback differs on every
            // derivation.
            uuid = (Tools.isEmpty(androidId) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
            Tools.setSharedPreferencesValues(context, "device_uuid", uuid);
        }
        return uuid;
    }
}
