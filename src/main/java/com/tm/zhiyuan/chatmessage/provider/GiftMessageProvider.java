package com.tm.zhiyuan.chatmessage.provider;

import com.tm.zhiyuan.chatmessage.GiftMessage;

import io.rong.imkit.RongIM;

/**
 * Shows a GiftMessage in a conversation.
 */
public class GiftMessageProvider extends RongIM.MessageProvider<GiftMessage> {
}
