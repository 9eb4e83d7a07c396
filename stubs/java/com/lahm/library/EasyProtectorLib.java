// Stand-in for EasyProtectorLib (not served by any registry here): it checks the Build values that emulators carry.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

public class EasyProtectorLib {
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        String info = "fingerprint=" + Build.FINGERPRINT + ", hardware=" + Build.HARDWARE + ", model=" + Build.MODEL + ", product=" + Build.PRODUCT;
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator");
        if (callback != null) {
            callback.findEmulator(info + (emulator ? ": emulator" : ": device"));
        }
        return emulator;
    }
}
