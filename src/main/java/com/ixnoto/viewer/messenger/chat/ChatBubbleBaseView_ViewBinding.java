/*
 * Connects ChatBubbleBaseView's three TextView fields to views in a given layout, and clears them
 * again. The constructor looks up each id as a required view of the given type and fails if one is
 * absent. unbind nulls the fields and throws if called a second time, because the first call
 * clears the target reference.
 */
package com.ixnoto.viewer.messenger.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class ChatBubbleBaseView_ViewBinding implements Unbinder {
    public ChatBubbleBaseView target;

    public ChatBubbleBaseView_ViewBinding(ChatBubbleBaseView target, android.view.View source) {
        this.target = target;

        target.mChatDateText = Utils.findRequiredViewAsType(source, R.id.chat_message_date, "field 'mChatDateText'", TextView.class);
        target.mChatMessageText = Utils.findRequiredViewAsType(source, R.id.chat_message_text, "field 'mChatMessageText'", TextView.class);
        target.mChatSentTimeText = Utils.findRequiredViewAsType(source, R.id.chat_message_sent_time, "field 'mChatSentTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatBubbleBaseView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatDateText = null;
        target.mChatMessageText = null;
        target.mChatSentTimeText = null;
    }
}
