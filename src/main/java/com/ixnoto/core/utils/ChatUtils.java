/*
 * Checks the shared chat client's state before a chat is opened, and builds the dialog to show
 * when the check fails.
 */
package com.ixnoto.core.utils;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixnoto.core.chat.ChatClient;
import com.ixnoto.viewer.R;

/** Whether a chat can be started now, and the dialog that says it can't. */
public final class ChatUtils {

    private ChatUtils() {
    }

    /** A new chat needs the chat client connected. */
    public static boolean isChatUnavailable() {
        return !ChatClient.getInstance().isConnected();
    }

    /** A chat with the user (by jid) can't be had while the account blocks them. */
    public static boolean isChatUnavailable(String jid) {
        // An exact equals match against the blocked list the client holds at the time of the call.
        return ChatClient.getInstance().getBlockedJids().contains(jid);
    }

    public static Dialog createChatUnavailableDialog(Context context) {
        // The dialog is only created, not shown; the OK button has no listener, so it just closes
        // the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(R.string.chat_unavailable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
