package com.tm.zhiyuan.chatmessage;

import io.rong.imlib.model.MessageContent;

/**
 * A gift sent in a chat.
 */
public class GiftMessage extends MessageContent {
}
