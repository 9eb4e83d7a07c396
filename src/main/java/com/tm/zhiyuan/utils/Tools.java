/*
 * Shared helpers: string and int values in the private "config" preferences, the request sign,
 * header-safe text, and package and manifest lookups. Reads default to "" or the value given.
 * Writes use apply, so they are saved in the background but are seen at once by later reads in the
 * same process.
 */
package com.tm.zhiyuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lzy.okgo.model.HttpParams;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class Tools {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesValues(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static int getSharedPreferencesValues(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void setSharedPreferencesValues(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferencesValues(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean isEmpty(String s) {
        // Only null and length 0 count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    /**
     * Adds "timestamp" (epoch seconds) and "sign": the MD5 of every parameter sorted by key, written
     * as key=value and joined by '&'. The API server checks it the same way.
     */
    public static void getSign(HttpParams params) {
        // The timestamp is put before the text is built, so it is signed too. The sign is added
        // afterwards, so a second call would include the first sign in its signed text.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in String order, with uppercase before lowercase, so the text does
        // not depend on insertion order. For b=2 then a=1 it is a=1&b=2&timestamp=... Values are
        // not URL-encoded.
        for (Map.Entry<String, String> e : new TreeMap<>(params.values).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as unsigned. %032x keeps leading zeros, so
            // the hex is always 32 characters.
            params.put("sign", String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            // Java requires every platform to provide MD5, so this is rethrown unchecked rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * An HTTP header carries only visible ASCII, space and tab: every other character is URL-encoded.
     */
    public static String getValidUA(String value) {
        StringBuilder valid = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Control characters other than tab, and everything from DEL upwards, are encoded one
            // char at a time. For example, "知a b\n" becomes "%E7%9F%A5a b%0A".
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                valid.append(URLEncoder.encode(String.valueOf(c), StandardCharsets.UTF_8));
            } else {
                valid.append(c);
            }
        }
        return valid.toString();
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, "" when there is none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data, and getString returns
            // null for a missing key; both give "".
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when any package of the comma-separated list is installed.
     */
    public static boolean isHasOtherAPP(PackageManager packageManager, String packages) {
        // Names are trimmed, so "pkg.a, pkg.b" works. The first installed name returns true at
        // once.
        for (String name : packages.split(",")) {
            try {
                // An absent package shows only as NameNotFoundException, so the catch is how "not
                // installed" is detected.
                packageManager.getPackageInfo(name.trim(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
