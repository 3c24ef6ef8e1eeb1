/*
 * Compound view that inflates the profile summary layout into itself from each constructor. It
 * shows a user's most popular photo in a nested image view, loaded with the app's Picasso
 * instance.
 */
package com.ixnoto.android.profile;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnoto.android.Application;
import com.ixnoto.viewer.R;

public class UserProfileSummaryView extends RelativeLayout {

    private ImageView mostPopularImageView;

    public UserProfileSummaryView(Context context) {
        super(context);
        init(context);
    }

    public UserProfileSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserProfileSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_user_profile_summary, this);
    }

    /**
     * Looks up the nested image view on each call and keeps it for getMostPopularImageView. A null
     * URL sets the placeholder background and attaches no click listener. Otherwise the listener
     * is attached and the photo loads asynchronously.
     */
    public void setMostPopularPhoto(String photoUrl, Activity activity, View.OnClickListener clickListener) {
        mostPopularImageView = (ImageView) findViewById(R.id.profile_most_popular_image_view)
                .findViewById(R.id.image_view);
        if (photoUrl == null) {
            mostPopularImageView.setBackgroundResource(R.drawable.cover_photo_placeholder);
        } else {
            mostPopularImageView.setOnClickListener(clickListener);
            Application.getPicasso(getContext())
                    .load(photoUrl)
                    .into(mostPopularImageView);
        }
    }

    /**
     * Returns null until setMostPopularPhoto has run.
     */
    public ImageView getMostPopularImageView() {
        return mostPopularImageView;
    }
}
