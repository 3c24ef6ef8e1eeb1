/*
 * Adds to ChatUser the chat id, text, status, direction and timestamp of a chat's latest message.
 * equals compares only the fields that change when that message or the contact's full name
 * changes. hasUnreadMessages derives the unread state from the status alone.
 */
package com.ixnoto.core.database.entities;

import android.text.TextUtils;

import app.shared.core.chat.model.ChatMessageTypes;

public class ChatUserWithLatestMessage extends ChatUser {

    public ChatMessageTypes.MessageDirection messageDirection;

    public String chatId;

    public ChatMessageTypes.ChatMessageStatus latestMessageStatus;

    public String latestMessage;

    public long timestamp;

    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }

        if (!(otherObj instanceof ChatUserWithLatestMessage)) {
            return false;
        }

        final ChatUserWithLatestMessage other = (ChatUserWithLatestMessage) otherObj;
        // Fields are checked in this order: chatId, timestamp, latestMessage, full name, then
        // latest status; the first mismatch returns false. TextUtils.equals treats two nulls as
        // equal. Direction, jid and the other ChatUser fields are ignored, so two entries that
        // differ only in those fields count as equal.
        return !TextUtils.equals(chatId, other.chatId) ? false : timestamp == other.timestamp ?
                TextUtils.equals(latestMessage, other.latestMessage) ? TextUtils.equals(getFullName(),
                    other.getFullName()) ? latestMessageStatus == other.getLatestMessageStatus() : false : false : false;

    }

    public String getChatId() {
        return chatId;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public ChatMessageTypes.ChatMessageStatus getLatestMessageStatus() {
        return latestMessageStatus;
    }

    public ChatMessageTypes.MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns true only when the status is exactly RECEIVED; a null status or any other value
     * gives false.
     */
    public boolean hasUnreadMessages() {
        return latestMessageStatus == ChatMessageTypes.ChatMessageStatus.RECEIVED;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setLatestMessage(String latestMessage) {
        this.latestMessage = latestMessage;
    }

    public void setLatestMessageStatus(ChatMessageTypes.ChatMessageStatus latestMessageStatus) {
        this.latestMessageStatus = latestMessageStatus;
    }

    public void setMessageDirection(ChatMessageTypes.MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
