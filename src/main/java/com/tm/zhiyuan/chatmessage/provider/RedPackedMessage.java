package com.tm.zhiyuan.chatmessage.provider;

import io.rong.imlib.model.MessageContent;

/**
 * A red packet sent in a chat.
 */
public class RedPackedMessage extends MessageContent {
}
