/*
 * Adds the avatar binding on top of ChatBubbleBaseView_ViewBinding. The parent constructor binds
 * the three text views first. unbind clears the avatar field and then the parent's fields. Each
 * class keeps its own target field, so each can detect a repeated unbind.
 */
package com.ixnoto.viewer.messenger.chat;

import android.view.View;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IncomingChatBubbleView_ViewBinding extends ChatBubbleBaseView_ViewBinding {
    public IncomingChatBubbleView target;

    public IncomingChatBubbleView_ViewBinding(IncomingChatBubbleView target, android.view.View source) {
        super(target, source);

        this.target = target;

        target.mChatUserProfilePic = Utils.findRequiredViewAsType(source, R.id.chat_user_profile_pic, "field 'mChatUserProfilePic'", de.hdodenhof.circleimageview.CircleImageView.class);
    }

    @Override
    public void unbind() {
        IncomingChatBubbleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatUserProfilePic = null;

        super.unbind();
    }
}
