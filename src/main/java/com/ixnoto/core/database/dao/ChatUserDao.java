/*
 * An in-memory store of chat rows keyed by jid, each row a user's profile plus the latest message
 * of their chat. Every write changes the map under the object's lock and then republishes the
 * whole list through LiveData, sorted newest first. Observers always get a new list, but the rows
 * in it are the stored objects themselves.
 */
package com.ixnoto.core.database.dao;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.database.entities.ChatUserWithLatestMessage;

import app.shared.core.chat.model.ChatMessageTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat users' store, each user with the latest message of their chat; its list is observed,
 * newest chat first.
 */
public class ChatUserDao {

    /**
     * Insertion order is kept but not used for display, because getChatUsers sorts by timestamp.
     */
    private final Map<String, ChatUserWithLatestMessage> users = new LinkedHashMap<>();
    private final MutableLiveData<List<ChatUserWithLatestMessage>> chatUsers = new MutableLiveData<>();

    public LiveData<List<ChatUserWithLatestMessage>> getChatUsersWithLatestMessage() {
        // The first caller triggers the initial publish, so observers get a list even before any
        // write.
        if (chatUsers.getValue() == null) {
            publish();
        }
        return chatUsers;
    }

    public synchronized List<ChatUserWithLatestMessage> getChatUsers() {
        List<ChatUserWithLatestMessage> list = new ArrayList<>(users.values());
        // Descending by timestamp: rows at 300 and 100 come out 300 first. Equal timestamps keep
        // insertion order because Collections.sort is stable.
        Collections.sort(list, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        return list;
    }

    public synchronized List<String> getAllJids() {
        return new ArrayList<>(users.keySet());
    }

    public synchronized ChatUser getChatUser(String jid) {
        // Returns the stored row itself, typed as ChatUser; an unknown jid gives null.
        return users.get(jid);
    }

    /** Stores the users' profiles, keeping the latest message of those already stored. */
    public void insertOrUpdate(List<ChatUser> chatUsers) {
        synchronized (this) {
            for (ChatUser user : chatUsers) {
                // Message fields are left alone, so a profile refresh keeps each chat's latest
                // message.
                copyProfile(user, row(user.getJid()));
            }
        }
        publish();
    }

    public void insertMessage(ChatUser user, String body, ChatMessageTypes.MessageDirection direction,
                              ChatMessageTypes.ChatMessageStatus status, long timestamp) {
        synchronized (this) {
            // Creates the row if the jid is new, so a message to an unknown user adds them to the
            // list.
            ChatUserWithLatestMessage row = row(user.getJid());
            copyProfile(user, row);
            row.setChatId(user.getJid());
            row.setLatestMessage(body);
            row.setMessageDirection(direction);
            row.setLatestMessageStatus(status);
            row.setTimestamp(timestamp);
        }
        // publish runs outside the lock; getChatUsers takes the lock again to take its snapshot.
        publish();
    }

    public void setBlocked(String jid, boolean blocked) {
        synchronized (this) {
            ChatUserWithLatestMessage row = users.get(jid);
            // An unknown jid is ignored, and nothing is published.
            if (row == null) {
                return;
            }
            row.setBlocked(blocked);
        }
        publish();
    }

    /**
     * Callers hold the lock. A new row gets only its jid until the caller fills it in.
     */
    private ChatUserWithLatestMessage row(String jid) {
        ChatUserWithLatestMessage row = users.get(jid);
        if (row == null) {
            row = new ChatUserWithLatestMessage();
            row.setJid(jid);
            users.put(jid, row);
        }
        return row;
    }

    private static void copyProfile(ChatUser from, ChatUser to) {
        // A stored row passed back in would be copied onto itself, so that case returns at once.
        if (from == to) {
            return;
        }
        to.setFirstName(from.getFirstName());
        to.setLastName(from.getLastName());
        to.setFullName(from.getFullName());
        to.setUsername(from.getUsername());
        to.setEmail(from.getEmail());
        to.setAvatarUrl(from.getAvatarUrl());
        to.setAvatarImage(from.getAvatarImage());
        to.setLastSeen(from.getLastSeen());
        to.setSubscriptionState(from.getSubscriptionState());
        // The blocked flag is copied too, so a profile update overwrites a block set through
        // setBlocked.
        to.setBlocked(from.isBlocked());
    }

    private void publish() {
        List<ChatUserWithLatestMessage> list = getChatUsers();
        // setValue works only on the main thread. Other threads use postValue, which delivers
        // later, and several posts made before it runs deliver only the last list.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            chatUsers.setValue(list);
        } else {
            chatUsers.postValue(list);
        }
    }

    // The avatar fetch service (jmsg): every stored user, and a user's downloaded avatar.

    public synchronized List<ChatUser> getAllUsers() {
        // The list is a new ArrayList, but its elements are the stored rows, typed as ChatUser.
        return new ArrayList<>(users.values());
    }

    public void updateAvatar(byte[] avatarImage, String jid) {
        synchronized (this) {
            ChatUserWithLatestMessage row = users.get(jid);
            // A jid not in the store is dropped without a publish.
            if (row == null) {
                return;
            }
            row.setAvatarImage(avatarImage);
        }
        publish();
    }
}
