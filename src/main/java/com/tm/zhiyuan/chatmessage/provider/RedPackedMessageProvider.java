package com.tm.zhiyuan.chatmessage.provider;

import io.rong.imkit.RongIM;

/**
 * Shows a RedPackedMessage in a conversation.
 */
public class RedPackedMessageProvider extends RongIM.MessageProvider<RedPackedMessage> {
}
