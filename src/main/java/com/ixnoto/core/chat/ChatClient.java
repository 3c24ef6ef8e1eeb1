/*
 * Pairs one ChatConnection with the chat store. Sends and block changes go to the connection first
 * and are then mirrored into ChatUserDao. The sent list and the block list are read back from the
 * connection alone.
 */
package com.ixnoto.core.chat;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.entities.ChatUser;

import app.shared.core.chat.model.ChatMessageTypes;

import java.util.List;

/**
 * The messenger's client: its connection to the chat server, the messages sent (kept in the chat
 * store, where the inbox reads them) and the account's block list.
 */
public class ChatClient {

    private static ChatClient instance;

    private final ChatConnection connection = new ChatConnection();

    /**
     * Created once, lazily; the lock keeps concurrent first calls from making two clients, each
     * with its own connection.
     */
    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    public void connect() {
        connection.connect();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /** Sends a message to the user and makes it the latest message of their chat in the store. */
    public void sendMessage(ChatUser user, String body) {
        // The store takes the body and timestamp from the returned message, so the inbox row
        // matches what the connection recorded.
        ChatConnection.Message message = connection.send(user.getJid(), body);
        PxRoomDatabase.getInstance().chatUserDao().insertMessage(user, message.body,
                ChatMessageTypes.MessageDirection.OUTGOING, ChatMessageTypes.ChatMessageStatus.SENT,
                message.timestamp);
    }

    public List<ChatConnection.Message> getSentMessages() {
        return connection.getSentMessages();
    }

    public void setBlocked(String jid, boolean block) {
        connection.block(jid, block);
        // The store ignores a jid it doesn't hold, so blocking an unknown user changes only the
        // connection's list.
        PxRoomDatabase.getInstance().chatUserDao().setBlocked(jid, block);
    }

    public List<String> getBlockedJids() {
        // Read from the connection, not the store, so this can include users the store doesn't
        // hold.
        return connection.getBlockList();
    }
}
