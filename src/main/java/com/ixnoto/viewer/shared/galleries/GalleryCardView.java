/*
 * Renders one gallery as a card with title, lock marker, cover image, a line showing either the
 * photo count or the owner's attribution, and the owner's avatar. bindGallery can be called again
 * with another gallery, because every branch either sets or clears what it touches. Avatar taps
 * pass the owner's user id to a ProfileClickListener given through setProfileClickListener.
 */
package com.ixnoto.viewer.shared.galleries;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.core.models.User;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

import app.dispatch.DispatchHolder;

import views.ViewFinder;

public class GalleryCardView extends FrameLayout {

    public interface ProfileClickListener {
        void onProfileClick(int userId);
    }

    private ProfileClickListener profileClickListener;

    @BindView(R.id.textview_title)
    public TextView mTitleTextView;

    @BindView(R.id.textview_extra)
    public TextView mExtraTextView;

    @BindView(R.id.imageview_cover)
    public AspectRatioImageView mCoverImageView;

    @BindView(R.id.imageview_avatar)
    public ImageView mAvatarImageView;

    @BindView(R.id.imageview_lock)
    public View mLockImageView;

    /**
     * Guards the one-time ButterKnife.bind in bindGallery; the view fields stay null until the
     * first bindGallery call.
     */
    public boolean bound = false;

    public GalleryCardView(Context context) {
        super(context);
        initView();
    }

    public GalleryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        ViewFinder.applyElevationOverlay(getContext(), this, 1f);
    }

    public void setProfileClickListener(GalleryCardView.ProfileClickListener mProfileClickListener) {
        profileClickListener = mProfileClickListener;
    }

    public void bindGallery(Gallery gallery, boolean hideAttribution) {
        if (!bound) {
            ButterKnife.bind(this);
            bound = true;
        }
        mTitleTextView.setText(gallery.getName());
        // INVISIBLE rather than GONE keeps the lock's space in the layout for public galleries.
        mLockImageView.setVisibility(gallery.isPrivate() ? VISIBLE : INVISIBLE);

        // Get the Cover Photo from the gallery, if it has one
        if (gallery.hasCoverPhotoForSize(26)) {
            String coverPhotoUrl = gallery.getImageUrlForSize(26);
            DispatchHolder.getInstance().loadWithPlaceholder(coverPhotoUrl,
                        mCoverImageView,
    R.color.grey);
        } else {
            // Without a cover at that size the image is set to the grey color resource, so a
            // reused card does not keep an earlier cover.
            mCoverImageView.setImageResource(R.color.grey);
        }

        User user = gallery.getUser();
        Integer userId = gallery.getUserId();
        // A gallery without an embedded user falls back to the current user when its userId
        // matches, so the signed-in user's own galleries still get attribution.
        if (user == null && userId != null && User.isCurrentUser(userId)) {
            user = User.getCurrentUser();
        }
        Resources resources = getResources();

        if (hideAttribution || user == null) {
            // The count both chooses the plural form and fills it; for 1 item the singular form is
            // chosen and 1 is inserted into it.
            mExtraTextView.setText(resources.getQuantityString(R.plurals.photos_count, gallery
                    .getItemsCount(), gallery.getItemsCount()));
        } else {
            // PROFILE galleries use photos_by and any other kind uses curated_by; either string is
            // filled with the user's display name.
            String text = (gallery.getKind() == Gallery.Kind.PROFILE) ?
                    resources.getString(R.string.photos_by) : resources.getString(R.string
                    .curated_by);
            mExtraTextView.setText(String.format(text, user.getDisplayName()));
        }

        // The avatar is loaded only when attribution shows; otherwise it is cleared along with its
        // click listener.
        if (!hideAttribution && user != null) {
            DispatchHolder.getInstance().load(user.getAvatarUrl(),
                        mAvatarImageView);
            // The id is copied before the lambda so a tap reports the user bound in this call,
            // while profileClickListener itself is read at tap time.
            final Integer id = user.getId();
            mAvatarImageView.setOnClickListener(view -> {
                if (profileClickListener != null) profileClickListener.onProfileClick(id);
            });
        } else {
            mAvatarImageView.setImageDrawable(null);
            mAvatarImageView.setOnClickListener(null);
            // Setting a click listener makes a view clickable, so clickable is turned off
            // explicitly after the listener is removed.
            mAvatarImageView.setClickable(false);
        }
    }

}
