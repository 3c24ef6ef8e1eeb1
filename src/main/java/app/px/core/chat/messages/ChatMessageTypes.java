/*
 * A plain holder with public mutable fields; the constructor only stores its arguments.
 */
package app.px.core.chat.messages;

/** The content of one chat message: its text and when it was sent (0: not known). */
public class ChatMessageTypes {

    public String text;
    public long timestamp;

    public ChatMessageTypes(String text, long timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }
}
