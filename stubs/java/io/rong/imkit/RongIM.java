// Stand-in for RongCloud's IM kit (not served by any registry here): it keeps what the app gives it,
// the app key, the read-receipt conversation types and the registered message types and templates.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RongIM {
    private static final RongIM instance = new RongIM();
    public static String appKey;
    public static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    public final List<Conversation.ConversationType> readReceiptTypes = new ArrayList<>();
    public final List<ConversationProvider> conversationTemplates = new ArrayList<>();
    public final List<MessageProvider<?>> messageTemplates = new ArrayList<>();

    public static void init(Context context, String appKey) {
        RongIM.appKey = appKey;
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        readReceiptTypes.clear();
        readReceiptTypes.addAll(Arrays.asList(types));
    }

    public void registerConversationTemplate(ConversationProvider provider) {
        conversationTemplates.add(provider);
    }

    public void registerMessageTemplate(MessageProvider<?> provider) {
        messageTemplates.add(provider);
    }

    /** Shows one kind of message in a conversation. */
    public abstract static class MessageProvider<T extends MessageContent> {
    }

    /** Shows one kind of conversation in the conversation list. */
    public abstract static class ConversationProvider {
    }
}
