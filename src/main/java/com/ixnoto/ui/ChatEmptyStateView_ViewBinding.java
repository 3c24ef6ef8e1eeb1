/*
 * Finds the two avatar views of a ChatEmptyStateView in its inflated hierarchy and clears them on
 * unbind. It chains to the base binding for the title and message views.
 */
package com.ixnoto.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatEmptyStateView_ViewBinding extends EmptyStateBaseView_ViewBinding {
    private ChatEmptyStateView target;

    public ChatEmptyStateView_ViewBinding(ChatEmptyStateView target, View source) {
        super(target, source);

        this.target = target;

        // If the id is missing or the view has another type, this fails at once with an exception
        // that names the field.
        target.mAvatarFirst = Utils.findRequiredViewAsType(source, R.id.empty_state_avatar_first, "field 'mAvatarFirst'", CircleImageView.class);
        target.mAvatarSecond = Utils.findRequiredViewAsType(source, R.id.empty_state_avatar_second, "field 'mAvatarSecond'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        ChatEmptyStateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarFirst = null;
        target.mAvatarSecond = null;

        // The subclass fields are cleared first, then the base unbind clears the title and message
        // views.
        super.unbind();
    }
}
