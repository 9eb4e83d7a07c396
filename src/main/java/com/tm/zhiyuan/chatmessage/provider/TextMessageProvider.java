package com.tm.zhiyuan.chatmessage.provider;

import io.rong.imlib.model.MessageContent;

import io.rong.imkit.RongIM;

/**
 * Shows a text message in a conversation.
 */
public class TextMessageProvider extends RongIM.MessageProvider<MessageContent> {
}
