/*
 * A plain holder that pairs a message's content with its sender's avatar. All fields are public
 * and mutable, and the constructor stores its arguments without checking them for null.
 */
package app.px.core.chat.items;

import android.graphics.Bitmap;

import app.px.core.chat.messages.ChatMessageTypes;

/**
 * One row of a chat: the message and its sender's avatar, as a stored bitmap or else its URL.
 */
public class ChatMessageItem {

    public ChatMessageTypes content;
    public Bitmap avatarBitmap;
    public String avatarUrl;

    public ChatMessageItem(ChatMessageTypes content, Bitmap avatarBitmap, String avatarUrl) {
        this.content = content;
        this.avatarBitmap = avatarBitmap;
        this.avatarUrl = avatarUrl;
    }
}
