/*
 * Lists every chat user from the local Room database by full name. On a tap it returns that user
 * to the caller as a Parceler-wrapped RESULT_OK extra and closes, so the caller must start it for
 * a result and read EXTRA_USER.
 */
package com.ixnoto.viewer.messenger.startchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.viewer.R;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/** Picks the user to start a chat with, among the chat users, and hands them back. */
public class StartChatActivity extends Activity {

    public static final String EXTRA_USER = StartChatActivity.class.getName() + ".user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.start_chat_title);
        // The copy and the names list keep the same order, so a list position indexes both.
        List<ChatUser> users = new ArrayList<>(PxRoomDatabase.getInstance().chatUserDao().getChatUsers());
        List<String> names = new ArrayList<>();
        for (ChatUser user : users) {
            names.add(user.getFullName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Backing out without a tap leaves Activity's default RESULT_CANCELED, with no user.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER, Parcels.wrap(users.get(position))));
            finish();
        });
        setContentView(list);
    }
}
