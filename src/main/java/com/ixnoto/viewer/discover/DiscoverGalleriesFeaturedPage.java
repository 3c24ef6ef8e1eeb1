/*
 * A featured-gallery page that fills its title, cover photo, avatar and subtitle from one Gallery
 * and turns taps into callbacks. bindGallery must run before any view field is used, because it
 * performs the ButterKnife binding itself. The cover tap reaches onCoverClick, which forwards to a
 * GalleryCardAdapter listener. The avatar tap reaches onAvatarClick, which forwards the user's id
 * to a ProfileClickListener. Both listeners are optional and are set by the owning pager adapter;
 * when one is null, the tap is ignored.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.galleries.GalleryCardAdapter;
import app.dispatch.DispatchHolder;

/**
 * View that implements the logic for one gallery card in the featured
 * galleries view pager
 */
public class DiscoverGalleriesFeaturedPage extends FrameLayout {

    @BindView(R.id.gallery_cover_photo) ImageView mCoverPhotoView;
    @BindView(R.id.gallery_subtitle) TextView mSubtitleView;
    @BindView(R.id.gallery_title) TextView mTitleView;
    @BindView(R.id.avatar_view) ImageView mAvatarView;

    public DiscoverGalleriesFeaturedPage(Context context) {
        super(context);
    }

    public DiscoverGalleriesFeaturedPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverGalleriesFeaturedPage(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the views on every call, so the page can be rebound; nothing is set when there is no
     * cover of the needed size or no user, and those views keep whatever they showed before.
     */
    public void bindGallery(Gallery gallery) {
        ButterKnife.bind(this);

        mTitleView.setText(gallery.getName());

        // 23 is the same cover_size the fragment passes in its gallery requests, so the size
        // checked here is the size that was asked for.
        if (gallery.hasCoverPhotoForSize(23)) {
            String coverPhotoURL = gallery.getCoverPhotoForSize(23).getUrl();
            DispatchHolder.getInstance().loadWithPlaceholder(coverPhotoURL, mCoverPhotoView, R.color.pxGrey);
        }
        // The listener is rebuilt on each bind so that it refers to the gallery now shown, not to
        // an earlier one.
        mCoverPhotoView.setOnClickListener(new CoverClickListener(this, gallery));

        User user = gallery.getUser();

        if (user != null) {
            DispatchHolder.getInstance().load(user.getAvatarUrl(), mAvatarView);
            mAvatarView.setOnClickListener(new AvatarClickListener(this, user));

            String subtitleText;

            // Profile galleries and curated galleries use different string resources, and the
            // user's display name is put into whichever one is chosen.
            if (gallery.getKind() == Gallery.Kind.PROFILE) {
                subtitleText = getContext().getString(R.string.photos_by);
            } else {
                subtitleText = getContext().getString(R.string.curated_by);
            }

            subtitleText = String.format(subtitleText, user.getDisplayName());

            mSubtitleView.setText(subtitleText);
        }

    }

    /**
     * Stays null until the pager adapter sets it, and a null value makes onCoverClick do nothing.
     */
    private GalleryCardAdapter.GalleryClickListener featureGalleryClickListener;
    public void setFeatureGalleryClickListener(GalleryCardAdapter.GalleryClickListener galleryClickListener) {
        this.featureGalleryClickListener = galleryClickListener;
    }

    public interface ProfileClickListener {
        void onProfileClick(int userId);
    }

    private ProfileClickListener profileClickListener;

    public void setProfileClickListener(ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    /**
     * Reports this page as the clicked view, whatever view was passed in, and always reports
     * position 0.
     */
    public void onCoverClick(Gallery gallery, View view) {
        if (featureGalleryClickListener != null) {
            featureGalleryClickListener.onGalleryClick(DiscoverGalleriesFeaturedPage.this, gallery, 0);
        }
    }

    /**
     * Passes on only the user's id, which the fragment uses to open that profile.
     */
    public void onAvatarClick(User user, View v) {
        if (profileClickListener != null) {
            profileClickListener.onProfileClick(user.getId());
        }
    }

}
