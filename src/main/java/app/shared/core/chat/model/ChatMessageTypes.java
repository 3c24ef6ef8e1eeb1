/*
 * A holder that cannot be instantiated; the private constructor leaves only its two nested enums
 * in use.
 */
package app.shared.core.chat.model;

/**
 * The kinds that a chat message carries: which way it went, and its delivery status. The inbox's
 * ChatUserWithLatestMessage keeps both for a chat's latest message.
 */
public final class ChatMessageTypes {

    public enum MessageDirection {
        OUTGOING,
        INCOMING
    }

    public enum ChatMessageStatus {
        RECEIVED,
        SENT
    }

    private ChatMessageTypes() {
    }
}
