/*
 * Displays one gallery in the feed as a card with title, author line, publish date, avatar and
 * photo grid. The constructor inflates the layout, binds the views and wires the taps, and bind()
 * later stores the gallery that those taps pass to the FeedGalleryListener. When the feed feature
 * flag is on, a long press on the avatar shows a profile preview and the next finger lift hides
 * it. The longPressed flag carries that state between the two listeners.
 */
package com.ixnoto.viewer.feedv2.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.core.models.User;
import com.ixnoto.components.views.greedo.GreedoPhotosView;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.ixnoto.ui.UiUtils;

import app.client.core.util.FeedItemView;
import app.client.core.util.DateUtils;
import com.ixnoto.core.images.ImageLoaderProvider;
import app.diskcache.Identifiable;
import app.client.viewer.feed.ShimmerAwareView;

public class FeedGalleryView extends CardView implements FeedItemView, ShimmerAwareView {

    @BindView(R.id.card_layout)
    public RelativeLayout mCardLayout;

    @BindView(R.id.gallery_title_text)
    public TextView mGalleryTitleText;

    @BindView(R.id.gallery_details_author)
    public TextView mGalleryDetailsAuthor;

    @BindView(R.id.gallery_details_time)
    public TextView mGalleryDetailsTime;

    @BindView(R.id.avatar_image)
    public CircleImageView mAvatarView;

    @BindView(R.id.greedo_gallery_photos)
    public GreedoPhotosView mPhotosView;

    /**
     * Holds the gallery from the last bind() call and is null before it, which is why each click
     * handler checks it first.
     */
    public Gallery gallery;
    /**
     * The long-click listener sets this and the touch listener reads it, so the touch listener
     * only acts during the gesture that opened a preview.
     */
    public boolean longPressed = false;
    public FeedGalleryListener listener;

    public FeedGalleryView(Context context, FeedGalleryListener listener) {
        super(context);

        this.listener = listener;

        inflate(context, R.layout.feed_gallery_view, this);
        // Must come after inflate(), because ButterKnife looks up the @BindView ids among the
        // children just added.
        ButterKnife.bind(this);

        UiUtils.setElevation(context, mCardLayout, 1f);

        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Photo and title taps open the gallery; author and avatar taps open the profile.
        mPhotosView.setOnClickListener(view -> openGallery());
        // Any photo in the grid opens the whole gallery; the tapped photo and its index are
        // ignored.
        mPhotosView.setOnPhotoClickListener((view, photo, index) -> openGallery());
        mGalleryDetailsAuthor.setOnClickListener(view -> openAuthorProfile());
        mAvatarView.setOnClickListener(view -> openAuthorProfile());
        mGalleryTitleText.setOnClickListener(view -> openGallery());

        // Avatar long press -> show profile preview
        if (UiUtils.isFeedFeatureEnabled()) {
            mAvatarView.setOnLongClickListener(view -> {
                if (gallery != null && gallery.getUser() != null) {
                    listener.showProfileSneakPeek(gallery.getUser());
                    longPressed = true;

                    // Disable interceptions for inner scrollable content.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true marks the long press as handled, so the avatar's click does
                    // not also open the profile when the finger lifts.
                    return true;
                }
                return false;
            });

            // Avatar long press released -> dismiss preview
            mAvatarView.setOnTouchListener((view, event) -> {
                // Outside a preview gesture, the event goes on to the avatar's normal click and
                // long-click handling.
                if (!longPressed) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Enable interceptions again.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    listener.dismissProfileSneakPeek();
                    longPressed = false;
                    // Consuming the lift stops the avatar's click from firing after the preview
                    // closes.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Enable interceptions again.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    // A new press while the flag is still set (a gesture that ended without
                    // ACTION_UP) clears the stale state, and returning false lets this press
                    // proceed normally.
                    longPressed = false;
                }

                return false;
            });
        }
    }

    @Override
    public void bind(Identifiable object) {
        // The item must be a FeedItem whose first object is a Gallery with a non-null user, since
        // the casts, get(0) and getUser() calls depend on that.
        FeedItem feedItem = (FeedItem) object;

        Gallery gallery = (Gallery) feedItem.getObjects().get(0);
        this.gallery = gallery;

        mGalleryTitleText.setText(gallery.getName());
        String nameText = getContext().getString(R.string.gallery_by, gallery.getUser().getUsername());
        String dateText = DateUtils.formatDate(gallery.getPublishedDate());
        mGalleryDetailsAuthor.setText(nameText);
        mGalleryDetailsTime.setText(dateText);

        ImageLoaderProvider.getInstance().loadImage(gallery.getUser().getAvatarUrl(), mAvatarView, R.drawable.ic_default_avatar);

        mPhotosView.bindPhotos(null, gallery.getPhotos());
    }

    @Override
    public void setInteractionEnabled(boolean enabled) {
        mAvatarView.setEnabled(enabled);
        mGalleryDetailsAuthor.setEnabled(enabled);
    }

    public final void openGallery() {
        // A gallery without an id, or with a user id of -1, makes the tap do nothing.
        if (gallery != null && gallery.getId() != null && gallery.getUserId() != -1) {
            listener.onGalleryClick(gallery);
        }
    }

    public final void openAuthorProfile() {
        if (gallery != null && gallery.getUser() != null) {
            listener.openPhotographerProfile(gallery.getUser());
        }
    }

    public interface FeedGalleryListener {
        void onGalleryClick(Gallery gallery);

        void openPhotographerProfile(User user);

        void showProfileSneakPeek(User user);

        void dismissProfileSneakPeek();
    }
}
