/*
 * Displays one Photo's image scaled to fill the view with CENTER_CROP, which both constructors set
 * up. setPhoto chooses between a flat grey fill and a Picasso load, and setOnPhotoThumbnailClciked
 * adapts the nested listener to an ordinary view click.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixnoto.android.Application;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

/**
 * One photo of a tablet flow page: the photo, cropped to the slot, grey until it loads; a tap
 * tells the listener.
 */
public class FlowTabletPhotoView extends ImageView {

    /** Told when the photo is tapped. */
    public interface OnPhotoThumbnailClciked {
        void onPhotoThumbnailClciked();
    }

    public FlowTabletPhotoView(Context context) {
        this(context, null);
    }

    public FlowTabletPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setPhoto(Photo photo) {
        String url = photo.imageUrl();
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL shows the grey colour at once and makes no request.
            setImageResource(R.color.default_grey);
        } else {
            // Picasso shows the grey placeholder until the image arrives.
            Application.getPicasso(getContext()).load(url).placeholder(R.color.default_grey).into(this);
        }
    }

    public void setOnPhotoThumbnailClciked(final OnPhotoThumbnailClciked listener) {
        // A null listener clears the click listener rather than wrapping null.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoThumbnailClciked();
            }
        });
    }
}
