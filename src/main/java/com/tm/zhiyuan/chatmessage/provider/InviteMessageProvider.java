package com.tm.zhiyuan.chatmessage.provider;

import com.tm.zhiyuan.chatmessage.InviteMessage;

import io.rong.imkit.RongIM;

/**
 * Shows a InviteMessage in a conversation.
 */
public class InviteMessageProvider extends RongIM.MessageProvider<InviteMessage> {
}
