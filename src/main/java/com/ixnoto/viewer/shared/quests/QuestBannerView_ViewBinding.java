/*
 * Reads the quest banner's three text views, its dismiss and learn-more buttons, and its two
 * images from the given view into its fields, and nulls them all on unbind. The ids are looked up
 * one after another, and the first one that is missing or has the wrong class throws, which leaves
 * the earlier fields set. Unbind is allowed only once per binding.
 */
package com.ixnoto.viewer.shared.quests;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the banner's views by id when init calls ButterKnife.bind (the ids of QuestBannerView$$ViewBinder); each
 * is required.
 */
public class QuestBannerView_ViewBinding implements Unbinder {
  private QuestBannerView target;

  public QuestBannerView_ViewBinding(QuestBannerView target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mSubtitleTextView'", TextView.class);
    target.mExcerptTextView = Utils.findRequiredViewAsType(source, R.id.textview_excerpt, "field 'mExcerptTextView'", TextView.class);
    target.mDismissButton = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'mDismissButton'", ImageButton.class);
    // The learn-more button has to be an AppCompatButton in the layout, not a plain Button, or the
    // cast check throws.
    target.mLearnMoreButton = Utils.findRequiredViewAsType(source, R.id.button_learn_more, "field 'mLearnMoreButton'", AppCompatButton.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", ImageView.class);
    target.mRemoteFeedBannerImageView = Utils.findRequiredViewAsType(source, R.id.imageview_remote_feed_banner, "field 'mRemoteFeedBannerImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestBannerView target = this.target;
    // The first unbind clears target, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, releasing the banner's views from these
    // fields.
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mExcerptTextView = null;
    target.mDismissButton = null;
    target.mLearnMoreButton = null;
    target.mCoverImageView = null;
    target.mRemoteFeedBannerImageView = null;
  }
}
