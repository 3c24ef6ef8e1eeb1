/*
 * Holds a chat contact's profile and state as public mutable fields with plain getters and
 * setters. Static helpers convert between jids, numeric user ids and this object. A user's jid is
 * the user id, then "@", then a fixed domain. convertFromUser and convertUserIdToJid build jids
 * this way, and convertJidToUserId parses the part before the first "@" back to an integer.
 */
package com.ixnoto.core.database.entities;

import com.ixnoto.core.models.User;

import java.util.ArrayList;
import java.util.List;

import org.jxmpp.jid.Jid;

public class ChatUser {

    public String lastName;

    public String firstName;

    public long lastSeen;

    public String jid;

    public boolean blocked;

    public String avatarUrl;

    public byte[] avatarImage;

    public String fullName;

    public String subscriptionState;

    public boolean blockingInProgress;

    public String email;

    public String username;

    /**
     * Stores only the bare form of the jid, without any resource part, and leaves every other
     * field at its default.
     */
    public static ChatUser convertFromJid(Jid jid) {
        final ChatUser chatUser = new ChatUser();
        chatUser.setJid(jid.asBareJid().toString());
        return chatUser;
    }

    /**
     * Copies the display name, avatar URL, first and last names and username from the User. Email,
     * lastSeen, both blocked flags, subscription state and avatar image stay unset. The jid is
     * built from the id, so id 42 becomes "42@" followed by the domain.
     */
    public static ChatUser convertFromUser(User user) {
        final ChatUser chatUser = new ChatUser();
        chatUser.setFullName(user.getDisplayName());
        chatUser.setJid(user.getId() + "@" + "messaging-node.example");
        chatUser.setAvatarUrl(user.getAvatarUrl());
        chatUser.setFirstName(user.getFirstname());
        chatUser.setLastName(user.getLastname());
        chatUser.setUsername(user.getUsername());

        return chatUser;
    }

    public static Integer convertJidToUserId(String jid) {
        return Integer.valueOf(jid.split("@")[0]);
    }

    /**
     * The result keeps the input order and size, with each entry in bare form.
     */
    public static List<String> convertJidsToStringList(List<Jid> jids) {
        final List<String> jidStringList = new ArrayList<>(jids.size());
        for (Jid jid : jids) {
            jidStringList.add(jid.asBareJid().toString());
        }
        return jidStringList;
    }

    /**
     * Reverses convertJidToUserId for numeric ids, so "42" gives "42@" followed by the domain. The
     * argument is not checked, so any string is accepted.
     */
    public static String convertUserIdToJid(String userId) {
        return userId + "@" + "messaging-node.example";
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this object.
     */
    public byte[] getAvatarImage() {
        return avatarImage;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getJid() {
        return jid;
    }

    public String getLastName() {
        return lastName;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public String getSubscriptionState() {
        return subscriptionState;
    }

    public String getUsername() {
        return username;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isBlockingInProgress() {
        return blockingInProgress;
    }

    public void setAvatarImage(byte[] avatarImage) {
        this.avatarImage = avatarImage;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setBlockingInProgress(boolean blockingInProgress) {
        this.blockingInProgress = blockingInProgress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setSubscriptionState(String subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
