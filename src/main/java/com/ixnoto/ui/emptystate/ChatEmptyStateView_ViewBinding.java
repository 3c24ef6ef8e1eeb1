/*
 * ButterKnife binding that looks up the two avatar views after the base binding has found the
 * title and message. On unbind it clears them again.
 */
package com.ixnoto.ui.emptystate;

import android.view.View;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatEmptyStateView_ViewBinding extends EmptyStateBaseView_ViewBinding {
  public ChatEmptyStateView target;

  public ChatEmptyStateView_ViewBinding(ChatEmptyStateView target, View source) {
    super(target, source);

    this.target = target;

    // A missing or wrongly typed view fails here with an exception whose text names the field.
    target.mAvatarFirst = Utils.findRequiredViewAsType(source, R.id.empty_state_avatar_first, "field 'mAvatarFirst'", CircleImageView.class);
    target.mAvatarSecond = Utils.findRequiredViewAsType(source, R.id.empty_state_avatar_second, "field 'mAvatarSecond'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ChatEmptyStateView target = this.target;
    // A second unbind throws instead of clearing nothing. This class's fields are cleared first,
    // and then super.unbind clears the title and message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarFirst = null;
    target.mAvatarSecond = null;

    super.unbind();
  }
}
