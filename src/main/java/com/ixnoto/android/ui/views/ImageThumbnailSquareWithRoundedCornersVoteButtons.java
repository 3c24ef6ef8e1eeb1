/*
 * Builds its two children in the constructor and keeps mPhoto as the state that setPhoto, vote and
 * showVote share, so the button's label and enabled state always follow the photo's voted flag.
 * onMeasure makes the frame square, and the outline provider rounds the image's corners.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnoto.android.Application;
import com.ixnoto.api.tasks.VoteForPhotoTask;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

/**
 * A photo's square thumbnail with rounded corners, as wide as its column, and a vote button over
 * its corner for a signed-in user: a tap votes for the photo once (the photo counts the vote and
 * VoteForPhotoTask sends it); a photo already voted for shows the button as done.
 */
public class ImageThumbnailSquareWithRoundedCornersVoteButtons extends FrameLayout {

    private final ImageView mImage;
    private final Button mVoteButton;
    private Photo mPhoto;

    public ImageThumbnailSquareWithRoundedCornersVoteButtons(Context context) {
        super(context);
        final float radius = getResources().getDimension(R.dimen.thumbnail_corner_radius);
        int margin = getResources().getDimensionPixelSize(R.dimen.thumbnail_margin);
        setPadding(margin, margin, margin, margin);

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline takes the image's size at the time it is computed, so the rounding
                // follows the image's laid-out bounds.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape shadows; clipping is what cuts the
        // corners.
        mImage.setClipToOutline(true);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVoteButton = new Button(context);
        mVoteButton.setBackgroundResource(R.drawable.vote_button_selector);
        mVoteButton.setTextColor(getResources().getColor(R.color.vote_button_text));
        mVoteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });
        addView(mVoteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so a column 300 pixels wide yields a 300
        // by 300 frame, with the image inside the padding.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setPhoto(Photo photo, boolean showVoteButtons) {
        mPhoto = photo;
        // Grey goes in first, so a reused view shows nothing of its previous photo, even when this
        // photo has no thumbnail URL.
        mImage.setImageResource(R.color.default_grey);
        if (photo.imageThumbnailUrl() != null) {
            Application.getPicasso(getContext())
                    .load(photo.imageThumbnailUrl())
                    .placeholder(R.color.default_grey)
                    .into(mImage);
        }
        mVoteButton.setVisibility(showVoteButtons ? View.VISIBLE : View.GONE);
        showVote();
    }

    private void vote() {
        // With no photo yet, or a photo already voted for, the method ends here, so each photo is
        // voted for once.
        if (mPhoto == null || mPhoto.voted()) {
            return;
        }
        // The photo is updated before the task starts, so the button shows done at once; a count
        // of 12 becomes 13.
        mPhoto.setVoted(true);
        mPhoto.setVotesCount(mPhoto.votesCount() + 1);
        showVote();
        new VoteForPhotoTask().execute(mPhoto);
    }

    private void showVote() {
        boolean voted = mPhoto != null && mPhoto.voted();
        mVoteButton.setEnabled(!voted);
        mVoteButton.setText(voted ? R.string.vote_done_label : R.string.vote_label);
    }
}
