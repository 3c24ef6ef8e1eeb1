/*
 * Shows a gallery's title, optional description, and its owner's avatar and attribution line in a
 * vertical layout. Each constructor inflates the header layout into this view and binds its
 * children right away, so bindGallery and bindUser can be called straight after construction and
 * in either order. Avatar taps go to a ProfileClickListener with the owner's id.
 */
package com.ixnoto.viewer.shared.galleries;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import app.dispatch.DispatchHolder;

import app.util.DensityUtils;

public class GalleryHeaderView extends LinearLayout {

    public interface ProfileClickListener {

        void onProfileClick(int userId);

    }

    @BindView(R.id.avatar_view)
    public ImageView mAvatarView;

    @BindView(R.id.gallery_title)
    public TextView mTitleView;

    @BindView(R.id.gallery_subtitle)
    public TextView mSubtitleView;

    @BindView(R.id.gallery_attribution)
    public TextView mAttributionView;

    public ProfileClickListener profileClickListener;

    public GalleryHeaderView(Context context) {
        super(context);
        initView();
    }

    public GalleryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // ButterKnife.bind(this) then searches.
        layoutInflater.inflate(R.layout.gallery_header_view, this, true);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        // The bottom gets 24 and the sides get 16 through DensityUtils.dpToPx; the top has no padding.
        int verticalPadding = DensityUtils.dpToPx(24f);
        int horizontalPadding = DensityUtils.dpToPx(16f);
        setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
    }

    public void setProfileClickListener(ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    public void bindGallery(Gallery gallery) {
        mTitleView.setText(gallery.getName());
        String descriptionText = gallery.getDescription();
        // A null or empty description hides the subtitle entirely, and a later non-empty one shows
        // it again.
        if (TextUtils.isEmpty(descriptionText)) {
            mSubtitleView.setVisibility(GONE);
        } else {
            mSubtitleView.setVisibility(VISIBLE);
            mSubtitleView.setText(descriptionText);
        }
    }

    public void bindUser(User user) {
        // A null user hides both the avatar and the attribution line, and a non-null user shows
        // them again, so the view can be rebound.
        if (user != null) {
            mAttributionView.setVisibility(VISIBLE);
            mAvatarView.setVisibility(VISIBLE);
            DispatchHolder.getInstance().load(
                    user.getAvatarUrl(), mAvatarView);
            mAvatarView.setOnClickListener(view -> {
                // Both the listener and the banned-or-deleted state are checked at tap time, so
                // taps on a banned or deleted user's avatar are ignored.
                if (profileClickListener != null && !user.isBannedOrDeleted()) {
                    profileClickListener.onProfileClick(user.getId());
                }
            });

            // The gallery_by string is used as a format with the display name as its argument.
            mAttributionView.setText(String.format(
                    getContext().getString(R.string.gallery_by),
                    user.getDisplayName()));
        } else {
            mAvatarView.setVisibility(GONE);
            mAttributionView.setVisibility(GONE);
        }
    }

}
