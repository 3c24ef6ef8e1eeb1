/*
 * Links FeedGalleryView's six annotated view fields to the matching children of an inflated view,
 * and releases them again. The constructor fills every field at once, and unbind() clears them.
 * The binding keeps a reference to its target until unbind() is called.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.components.views.greedo.GreedoPhotosView;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedGalleryView_ViewBinding implements Unbinder {

    public FeedGalleryView target;

    /**
     * Each lookup searches source's hierarchy by id and casts the result. If an id is absent,
     * ButterKnife throws, naming the field in the message.
     */
    public FeedGalleryView_ViewBinding(FeedGalleryView target, View source) {
        this.target = target;

        target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'mCardLayout'", RelativeLayout.class);
        target.mGalleryTitleText = Utils.findRequiredViewAsType(source, R.id.gallery_title_text, "field 'mGalleryTitleText'", TextView.class);
        target.mGalleryDetailsAuthor = Utils.findRequiredViewAsType(source, R.id.gallery_details_author, "field 'mGalleryDetailsAuthor'", TextView.class);
        target.mGalleryDetailsTime = Utils.findRequiredViewAsType(source, R.id.gallery_details_time, "field 'mGalleryDetailsTime'", TextView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarView'", CircleImageView.class);
        target.mPhotosView = Utils.findRequiredViewAsType(source, R.id.greedo_gallery_photos, "field 'mPhotosView'", GreedoPhotosView.class);
    }

    @Override
    public void unbind() {
        FeedGalleryView target = this.target;
        // Taking a local copy and clearing target first means a second unbind() call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardLayout = null;
        target.mGalleryTitleText = null;
        target.mGalleryDetailsAuthor = null;
        target.mGalleryDetailsTime = null;
        target.mAvatarView = null;
        target.mPhotosView = null;
    }
}
