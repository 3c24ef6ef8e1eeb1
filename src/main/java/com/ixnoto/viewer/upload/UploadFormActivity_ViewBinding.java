/*
 * Connects UploadFormActivity's view fields to views in its layout and attaches click handlers
 * that forward to activity methods. The thumbnail calls onThumbnailClick, the upload button calls
 * submitForm, and the category, gallery and location rows each open their dialog. The clickable
 * views are also kept here so unbind can detach their listeners. The constructor needs a source
 * that already holds every listed id, and unbind may run only once.
 */
package com.ixnoto.viewer.upload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.components.views.loading.BallsPulseIndicatorView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;

public class UploadFormActivity_ViewBinding implements Unbinder {
  private UploadFormActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners; the three rows have
   * no matching field on the activity.
   */
  private View thumbnailView;

  private View uploadButtonView;

  private View chooseCategoryRowView;

  private View addToGalleryRowView;

  private View addLocationRowView;

  public UploadFormActivity_ViewBinding(final UploadFormActivity target, View source) {
    this.target = target;

    View view;
    // Looking the view up and then casting it in two steps has the same effect as
    // findRequiredViewAsType, and keeps the plain view for reuse.
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = Utils.castView(view, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.edittext_photo_title, "field 'mTitleEditText'", TextView.class);
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.edittext_photo_description, "field 'mDescriptionEditText'", TextView.class);
    // The description names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.imageview_photo, "field 'mThumbnailImageView' and method 'onThumbnailClick'");
    target.mThumbnailImageView = Utils.castView(view, R.id.imageview_photo, "field 'mThumbnailImageView'", ImageView.class);
    thumbnailView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThumbnailClick();
      }
    });
    target.mTagsBuilderView = Utils.findRequiredViewAsType(source, R.id.tags_builder, "field 'mTagsBuilderView'", TagsBuilderView.class);
    target.mSuggestedTagsView = Utils.findRequiredViewAsType(source, R.id.suggested_tags, "field 'mSuggestedTagsView'", TagsBuilderView.class);
    target.mChooseCategoryTextView = Utils.findRequiredViewAsType(source, R.id.textview_choose_category, "field 'mChooseCategoryTextView'", TextView.class);
    target.mAddLocationTextView = Utils.findRequiredViewAsType(source, R.id.textview_add_location, "field 'mAddLocationTextView'", TextView.class);
    target.mAddToGalleryTextView = Utils.findRequiredViewAsType(source, R.id.textview_add_to_gallery, "field 'mAddToGalleryTextView'", TextView.class);
    // Same pattern as the thumbnail; because of the debounce, a rapid double tap on the upload
    // button does not call submitForm twice.
    view = Utils.findRequiredView(source, R.id.button_upload, "field 'mUploadButton' and method 'submitForm'");
    target.mUploadButton = Utils.castView(view, R.id.button_upload, "field 'mUploadButton'", Button.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
    target.mBallsIndicator = Utils.findRequiredViewAsType(source, R.id.suggested_tags_loading_indicator, "field 'mBallsIndicator'", BallsPulseIndicatorView.class);
    target.mNsfwContentSwitch = Utils.findRequiredViewAsType(source, R.id.nsfw_content_toggle, "field 'mNsfwContentSwitch'", Switch.class);
    // The rows get only a click handler; the activity keeps no field for them, so just the local
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.choose_category_row, "method 'showCategoriesDialog'");
    chooseCategoryRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCategoriesDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_gallery_row, "method 'showAddToGalleryDialog'");
    addToGalleryRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddToGalleryDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_location_row, "method 'showAddLocationDialog'");
    addLocationRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddLocationDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind call throw.
    UploadFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once they are no longer
    // valid.
    target.mMainLayout = null;
    target.mToolbar = null;
    target.mTitleEditText = null;
    target.mDescriptionEditText = null;
    target.mThumbnailImageView = null;
    target.mTagsBuilderView = null;
    target.mSuggestedTagsView = null;
    target.mChooseCategoryTextView = null;
    target.mAddLocationTextView = null;
    target.mAddToGalleryTextView = null;
    target.mUploadButton = null;
    target.mBallsIndicator = null;
    target.mNsfwContentSwitch = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
    chooseCategoryRowView.setOnClickListener(null);
    chooseCategoryRowView = null;
    addToGalleryRowView.setOnClickListener(null);
    addToGalleryRowView = null;
    addLocationRowView.setOnClickListener(null);
    addLocationRowView = null;
  }
}
