/*
 * Butter Knife binder for InboxPlaceholderFragment. ButterKnife.bind in onCreateView constructs
 * it, which fills the button, text and image fields from the inflated view, and onDestroyView
 * calls unbind to null them.
 */
package com.ixnoto.viewer.messenger.inbox;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class InboxPlaceholderFragment_ViewBinding implements Unbinder {
    private InboxPlaceholderFragment target;

    public InboxPlaceholderFragment_ViewBinding(InboxPlaceholderFragment target, View source) {
        this.target = target;

        target.mSignMeUpButton = Utils.findRequiredViewAsType(source, R.id.sign_me_up, "field 'mSignMeUpButton'", Button.class);
        target.mWatchInboxTextView = Utils.findRequiredViewAsType(source, R.id.watch_inbox_textview, "field 'mWatchInboxTextView'", TextView.class);
        target.mCheckImageView = Utils.findRequiredViewAsType(source, R.id.check_imageview, "field 'mCheckImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        InboxPlaceholderFragment target = this.target;
        // Throws on a second unbind, since the first already cleared target, so each bind must be
        // matched by exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSignMeUpButton = null;
        target.mWatchInboxTextView = null;
        target.mCheckImageView = null;
    }
}
