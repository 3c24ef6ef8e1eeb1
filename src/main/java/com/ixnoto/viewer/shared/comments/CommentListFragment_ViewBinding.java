/*
 * Binds the comment list fragment's views: the constructor looks up each required child of source
 * by id, casts it and stores it in the fragment's fields, and sends taps on the reply cancel
 * button to the fragment's reset(). unbind() undoes this once: it nulls every field, detaches the
 * click listener and refuses a second call.
 */
package com.ixnoto.viewer.shared.comments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.MultiAutoCompleteTextViewWithForcedDoneAction;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  /**
   * The cancel button view is also kept here, because unbind() nulls the fragment's field and must
   * still reach the view to detach its listener.
   */
  private View replyCancelButtonView;

  public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
    this.target = target;

    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddCommentEditText = Utils.findRequiredViewAsType(source, R.id.textview_add_comment, "field 'mAddCommentEditText'", MultiAutoCompleteTextViewWithForcedDoneAction.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'mSendButton'", ImageButton.class);
    target.mSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.snackbar_layout, "field 'mSnackbarLayout'", CoordinatorLayout.class);
    target.mReplyingToTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply_to, "field 'mReplyingToTextView'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'mUserAvatar'", CircleImageView.class);

    View view;
    // The button is fetched untyped first because the same view fills the field and receives the
    // click listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.comment_reply_cancel_button, "field 'mReplyCancelButton' and method 'reset'");
    target.mReplyCancelButton = Utils.castView(view, R.id.comment_reply_cancel_button, "field 'mReplyCancelButton'", ImageButton.class);
    replyCancelButtonView = view;
    // ButterKnife's debouncing listener swallows rapid repeat taps, so a quick double tap does not
    // run reset() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    CommentListFragment target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind() throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddCommentEditText = null;
    target.mSendButton = null;
    target.mSnackbarLayout = null;
    target.mReplyingToTextView = null;
    target.mUserAvatar = null;
    target.mReplyCancelButton = null;

    // Removing the listener drops the anonymous class that holds the fragment, so the view no
    // longer refers to it.
    replyCancelButtonView.setOnClickListener(null);
    replyCancelButtonView = null;
  }
}
