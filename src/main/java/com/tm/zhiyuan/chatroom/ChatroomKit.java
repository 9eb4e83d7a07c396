package com.tm.zhiyuan.chatroom;

import android.content.Context;

import io.rong.imlib.RongIMClient;

/**
 * The chat room's entry: sets up the IM client that the rooms use.
 */
public class ChatroomKit {
    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }
}
