// Stand-in for RongCloud's conversation model (not served by any registry here): the conversation types the app names.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION
    }
}
