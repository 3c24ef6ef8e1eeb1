/*
 * Binds the photo detail bar's title and favourite toggle to the current photo. setPhoto refreshes
 * both views. The nested button flips the photo's favourite flag and count locally before sending
 * the change in a background task.
 */
package com.ixnoto.android.photodetail;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnoto.api.tasks.FavouritePhotoTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

/**
 * The bar over the photo detail pager: the shown photo's title and its favourite button. The
 * activity shows and hides it with its action bar.
 */
public class PhotoBars {

    private final View mBar;
    private final TextView mTitle;
    /**
     * Exposed so that code outside the bar, not only the button itself, can trigger handleClick.
     */
    public final FavouriteButton mFavouriteButton;

    public PhotoBars(View bar) {
        mBar = bar;
        mTitle = (TextView) bar.findViewById(R.id.photo_bar_title);
        mFavouriteButton = new FavouriteButton((CompoundButton) bar.findViewById(R.id.photo_bar_favourite));
    }

    /** Shows the given photo's title and favourite state. */
    public void setPhoto(Photo photo) {
        // A null photo clears the title and leaves the button unchecked and disabled.
        mTitle.setText(photo != null ? photo.name() : null);
        mFavouriteButton.setPhoto(photo);
    }

    public void show() {
        mBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mBar.setVisibility(View.GONE);
    }

    /**
     * Favourites or unfavourites the shown photo for the signed-in user (a tap on the button or a
     * double tap on the photo).
     */
    public static class FavouriteButton {

        private final CompoundButton mButton;
        private Photo mPhoto;

        FavouriteButton(CompoundButton button) {
            mButton = button;
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        }

        void setPhoto(Photo photo) {
            mPhoto = photo;
            mButton.setChecked(photo != null && photo.favourited());
            // Signed-out users can see the favourite state but cannot toggle it.
            mButton.setEnabled(photo != null && CredentialsManager.isSignedin());
        }

        public void handleClick() {
            // A click has already flipped the CompoundButton itself, so when nothing may change,
            // the checked state is set back to the photo's.
            if (mPhoto == null || !CredentialsManager.isSignedin()) {
                mButton.setChecked(mPhoto != null && mPhoto.favourited());
                return;
            }
            // FavouritePhotoTask sends the photo's state as already toggled.
            mPhoto.setFavourited(!mPhoto.favourited());
            // For example, an unfavourited photo with 10 favourites becomes favourited with 11,
            // and toggling again gives 10.
            mPhoto.setFavouritesCount(mPhoto.favouritesCount() + (mPhoto.favourited() ? 1 : -1));
            mButton.setChecked(mPhoto.favourited());
            new FavouritePhotoTask().execute(mPhoto);
        }
    }
}
