/*
 * Shows the messages sent to one chat partner and lets the user send more, with the layout built
 * in code. The partner arrives as a Parceler-wrapped ChatUser in the intent extra that
 * createIntent writes and onCreate reads. The send button forwards trimmed text through the shared
 * ChatClient, then redraws the list from the client's sent messages.
 */
package com.ixnoto.viewer.messenger.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoto.core.chat.ChatClient;
import com.ixnoto.core.chat.ChatConnection;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.viewer.R;

import org.parceler.Parcels;

/** A chat with one user: the messages sent to them, and a field to send another. */
public class ChatActivity extends Activity {

    /**
     * Prefixed with the class name so the key does not clash with extras that other classes put on
     * the same intent.
     */
    public static final String EXTRA_USER = ChatActivity.class.getName() + ".user";

    private ChatUser user;
    private TextView messagesView;

    public static Intent createIntent(Context context, ChatUser user) {
        return new Intent(context, ChatActivity.class).putExtra(EXTRA_USER, Parcels.wrap(user));
    }

    /**
     * Builds the same intent as createIntent, so either name can be used.
     */
    public static Intent newIntent(Context context, ChatUser user) {
        return createIntent(context, user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an intent built by createIntent; both the title and the message filter read this
        // user.
        user = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_USER));
        setTitle(user.getFullName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        messagesView = new TextView(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText(R.string.send);
        send.setOnClickListener(v -> {
            // Blank or whitespace-only text, and any text while the client is disconnected, is
            // ignored and left in the field.
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && ChatClient.getInstance().isConnected()) {
                ChatClient.getInstance().sendMessage(user, text);
                input.setText("");
                showMessages();
            }
        });
        // A weight of 1 with zero height lets the message list take all the height that the input
        // and button leave.
        root.addView(messagesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(send);
        setContentView(root);
        showMessages();
    }

    private void showMessages() {
        StringBuilder text = new StringBuilder();
        // Keeps only messages addressed to this user's JID, one per line, in the client's order.
        for (ChatConnection.Message message : ChatClient.getInstance().getSentMessages()) {
            if (message.to.equals(user.getJid())) {
                text.append(message.body).append('\n');
            }
        }
        messagesView.setText(text);
    }
}
