/*
 * Wires the six view fields of a ChatUserItemView to the children of its inflated layout, and
 * clears them again on unbind, following the ButterKnife Unbinder pattern.
 */
package com.ixnoto.viewer.messenger;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatUserItemView_ViewBinding implements Unbinder {
    public ChatUserItemView target;

    public ChatUserItemView_ViewBinding(ChatUserItemView target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view class makes the constructor throw,
        // and the error message names the quoted field.
        target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.chat_user_profile_pic, "field 'mProfilePic'", CircleImageView.class);
        target.mChatUserTextView = Utils.findRequiredViewAsType(source, R.id.chat_user_name, "field 'mChatUserTextView'", TextView.class);
        target.mSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.chat_user_secondary_text, "field 'mSecondaryTextView'", TextView.class);
        target.mChatDateTextView = Utils.findRequiredViewAsType(source, R.id.chat_date, "field 'mChatDateTextView'", TextView.class);
        // The badge only has its visibility changed, so it is looked up as a plain View with no
        // type check.
        target.mUnreadBadge = Utils.findRequiredView(source, R.id.unread_badge, "field 'mUnreadBadge'");
        target.mBlockUnblockToggle = Utils.findRequiredViewAsType(source, R.id.button_unblock, "field 'mBlockUnblockToggle'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        ChatUserItemView target = this.target;
        // target doubles as the bound flag: unbind works once, and a second call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfilePic = null;
        target.mChatUserTextView = null;
        target.mSecondaryTextView = null;
        target.mChatDateTextView = null;
        target.mUnreadBadge = null;
        target.mBlockUnblockToggle = null;
    }
}
