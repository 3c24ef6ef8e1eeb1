/*
 * Inflates a comment row into itself, binds its child views with ButterKnife, and fills them from
 * a Comment in bindComment. Mentions in the text become blue, bold, clickable spans. Avatar taps,
 * reply, message and long presses all go to one optional CommentRowListener, which is read at
 * click time, so it may be set before or after binding.
 */
package com.ixnoto.viewer.shared.comments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.images.DateFormats;
import app.util.DensityUtils;
import views.ViewFinder;
import com.ixnoto.sdk.models.Comment;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import app.dispatch.DispatchHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A custom view that shows a {@link Comment} with its author's avatar, full name, comment text and date, plus reply
 * and message buttons and clickable mentions.
 *
 */
public class CommentRowView extends LinearLayout {

  @BindView(R.id.textview_comment)
  TextView mCommentTextView;
  @BindView(R.id.textview_fullname)
  TextView mFullNameTextView;
  @BindView(R.id.imageview_avatar)
  ImageView mAvatarImageView;
  @BindView(R.id.textview_date)
  TextView mCommentDate;
  @BindView(R.id.btn_reply)
  TextView mReplyButton;
  @BindView(R.id.btn_message)
  TextView mMessageButton;
  @BindView(R.id.view_reply_line)
  View mReplyLine;

  /**
   * Holds the last bound comment; the click handlers below capture the bindComment parameter
   * instead.
   */
  private Comment comment;
  /**
   * Null is allowed: every handler checks it and ignores the event.
   */
  private CommentRowListener listener;

  public CommentRowView(Context context) {
    super(context);
    init(null, 0);
  }

  public void setCommentRowListener(CommentRowListener listener) {
    this.listener = listener;
  }

  /**
   * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, and
   * ButterKnife.bind must follow so their ids can be found.
   */
  private void init(AttributeSet attrs, int defStyle) {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.comment_row_view, this, true);

    ButterKnife.bind(this);
  }

  /**
   * Each call replaces the text, spans and click listeners, so calling it again on the same view
   * rebinds it to another comment; isSubComment shows the reply line and narrows the reply button
   * margin.
   */
  public void bindComment(final Comment comment, boolean isSubComment) {
    this.comment = comment;
    DispatchHolder.getInstance().loadImage(comment.getUser().getAvatarUrl(), mAvatarImageView);
    mFullNameTextView.setText(comment.getUser().getFullname());

    Spannable spannable = new SpannableString(comment.getMessage());
    // The pattern matches an @ followed by any run of characters that are neither @ nor space, so
    // "hi @anna, see @bo" yields "@anna," (comma included) and "@bo", and a lone "@" matches too.
    Matcher matcher = Pattern.compile("@[^@ ]*").matcher(comment.getMessage());

    while (matcher.find()) {
      spannable
          .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_blue)),
              matcher.start(), matcher.end(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Starting one past the match drops the @: "@anna," gives "anna,", and a lone "@" gives an
      // empty mention.
      final String mention =
          spannable.toString().substring(matcher.start() + 1, matcher.end());
      spannable.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onMentionClick(CommentRowView.this, mention);
          }
        }

        // Left empty so ClickableSpan's default link colour and underline are not applied over the
        // blue bold styling set above.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
      }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    mCommentTextView.setText(spannable);
    // Without LinkMovementMethod the ClickableSpans would not receive taps.
    mCommentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    mCommentDate.setText(DateFormats.formatStringDate(comment.getCreatedAt()));
    // INVISIBLE rather than GONE keeps the line's space, so rows keep the same layout.
    mReplyLine.setVisibility(isSubComment ? VISIBLE : INVISIBLE);
    // Sub-comments get a 16dp start margin on the reply button, top-level comments 24dp.
    int marginStart = isSubComment ? DensityUtils.dpToPx(16, getContext())
        : DensityUtils.dpToPx(24, getContext());
    ViewFinder.setMarginStart(mReplyButton, marginStart);

    mAvatarImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onCommentAvatarClick(CommentRowView.this, comment);
        }
      }
    });

    mReplyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onReplyClicked(CommentRowView.this, comment);
        }
      }
    });

    // Returning true consumes the long press even when no listener is set.
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (listener != null) {
          listener.onCommentLongClicked(CommentRowView.this, comment);
        }
        return true;
      }
    });

    // Hidden for the current user's own comments; the else branch shows it again, since an earlier
    // bind on this view may have hidden it.
    if (User.isCurrentUser(comment.getUserId())) {
      mMessageButton.setVisibility(GONE);
    } else {
      mMessageButton.setVisibility(VISIBLE);

      mMessageButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onMessageUser(comment.getUser());
          }
        }
      });
    }
  }

  /**
   * Every callback receives the row except onMessageUser, which receives only the comment's
   * author.
   */
  public interface CommentRowListener {

    void onReplyClicked(CommentRowView view, Comment comment);

    void onCommentLongClicked(CommentRowView view, Comment comment);

    void onMentionClick(CommentRowView view, String user);

    void onMessageUser(User user);

    void onCommentAvatarClick(CommentRowView view, Comment comment);
  }

}
