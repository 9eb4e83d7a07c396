/*
 * Names the device's ROM by reading system properties. It returns the first ROMS entry whose
 * property is set; otherwise it checks the build display id, and finally falls back to the
 * upper-cased manufacturer.
 */
package com.tm.zhiyuan.service;

import android.os.Build;

public class RomUtil {
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"}, {"EMUI", "ro.build.version.emui"}, {"OPPO", "ro.build.version.opporom"},
            {"VIVO", "ro.vivo.os.version"}, {"SMARTISAN", "ro.smartisan.version"}};

    /**
     * The ROM named by the system property that it sets, FLYME by its display id, else the manufacturer.
     */
    public static String getName() {
        for (String[] rom : ROMS) {
            if (!getProp(rom[1]).isEmpty()) {
                return rom[0];
            }
        }
        return Build.DISPLAY.toUpperCase().contains("FLYME") ? "FLYME" : Build.MANUFACTURER.toUpperCase();
    }

    private static String getProp(String name) {
        try {
            // SystemProperties is hidden from apps, so it is reached by reflection. Any failure
            // returns "", which counts as unset.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }
}
