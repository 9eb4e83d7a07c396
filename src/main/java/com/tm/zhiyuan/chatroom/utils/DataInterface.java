package com.tm.zhiyuan.chatroom.utils;

public class DataInterface {
    /** The IM service's app key, the same placeholder that AppLoading gives RongIM. */
    public static final String appKey = "YOUR_RONGCLOUD_APP_KEY";
}
