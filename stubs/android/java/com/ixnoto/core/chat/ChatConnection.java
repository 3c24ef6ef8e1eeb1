package com.ixnoto.core.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the messenger's XMPP connection (the chat server is not rebuilt here): an in-memory
 * connection that keeps the messages sent and the account's block list, so the messenger screens
 * run.
 */
public class ChatConnection {

    /** One message sent over the connection. */
    public static class Message {
        public final String to;
        public final String body;
        public final long timestamp;

        Message(String to, String body, long timestamp) {
            this.to = to;
            this.body = body;
            this.timestamp = timestamp;
        }
    }

    private final List<Message> sent = new ArrayList<>();
    private final Set<String> blocked = new LinkedHashSet<>();
    private boolean connected;

    public synchronized void connect() {
        connected = true;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized Message send(String to, String body) {
        checkConnected();
        Message message = new Message(to, body, System.currentTimeMillis());
        sent.add(message);
        return message;
    }

    public synchronized List<Message> getSentMessages() {
        return new ArrayList<>(sent);
    }

    public synchronized void block(String jid, boolean block) {
        checkConnected();
        if (block) {
            blocked.add(jid);
        } else {
            blocked.remove(jid);
        }
    }

    public synchronized List<String> getBlockList() {
        checkConnected();
        return new ArrayList<>(blocked);
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
    }
}
