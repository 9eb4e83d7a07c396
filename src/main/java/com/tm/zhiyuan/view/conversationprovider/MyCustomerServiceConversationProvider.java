package com.tm.zhiyuan.view.conversationprovider;

import io.rong.imkit.RongIM;

/**
 * Shows a customer service conversation in the conversation list.
 */
public class MyCustomerServiceConversationProvider extends RongIM.ConversationProvider {
}
