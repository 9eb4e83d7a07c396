package com.tm.zhiyuan.view.conversationprovider;

import io.rong.imkit.RongIM;

/**
 * Shows a private conversation in the conversation list.
 */
public class MyPrivateConversationProvider extends RongIM.ConversationProvider {
}
