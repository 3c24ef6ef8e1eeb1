/*
 * Fills CommentRowView's fields with its required child views by id and nulls them again in
 * unbind(). ButterKnife.bind(this) in the row constructs this class with the row as both target
 * and source.
 */
package com.ixnoto.viewer.shared.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class CommentRowView_ViewBinding implements Unbinder {
  private CommentRowView target;

  /**
   * Each lookup throws if its id is missing from source or has the wrong type, naming the field in
   * the message.
   */
  public CommentRowView_ViewBinding(CommentRowView target, View source) {
    this.target = target;

    target.mAvatarImageView =
        Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mFullNameTextView =
        Utils.findRequiredViewAsType(source, R.id.textview_fullname, "field 'mFullNameTextView'", TextView.class);
    target.mCommentTextView =
        Utils.findRequiredViewAsType(source, R.id.textview_comment, "field 'mCommentTextView'", TextView.class);
    target.mCommentDate =
        Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mCommentDate'", TextView.class);
    target.mReplyButton =
        Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'mReplyButton'", TextView.class);
    // The field is a plain View, so the lookup needs no cast.
    target.mReplyLine =
        Utils.findRequiredView(source, R.id.view_reply_line, "field 'mReplyLine'");
    target.mMessageButton =
            Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'mMessageButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentRowView target = this.target;
    // Nulling target first makes a second unbind() throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mFullNameTextView = null;
    target.mCommentTextView = null;
    target.mCommentDate = null;
    target.mReplyButton = null;
    target.mReplyLine = null;
    target.mMessageButton = null;
  }
}
