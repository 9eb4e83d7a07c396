package com.tm.zhiyuan.chatmessage;

import io.rong.imlib.model.MessageContent;

/**
 * An invitation sent in a chat.
 */
public class InviteMessage extends MessageContent {
}
