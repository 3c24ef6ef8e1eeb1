/*
 * Lets the current user pick one of their uploaded photos and return its id to the caller.
 * onCreate shows a PhotosFragment for the user and sends its photo clicks to toggleSelection.
 * toggleSelection keeps at most one photo selected and shows the Done menu item only while a photo
 * is selected. Done returns RESULT_OK with the photo id, and the toolbar's back button returns
 * RESULT_CANCELED.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.App;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.photos.PhotoImageView;
import com.ixnoto.viewer.shared.photos.PhotosFragment;

public class UploadsLibraryActivity extends AppCompatActivity {

    private final static String TAG = UploadsLibraryActivity.class.getSimpleName();

    /**
     * The key is built from the class's simple name, giving
     * "UploadsLibraryActivity.EXISTING_PHOTO_ID".
     */
    public final static String EXTRA_EXISTING_PHOTO_ID = TAG + ".EXISTING_PHOTO_ID";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private int userId;

    private PhotosFragment photosFragment;

    private MenuItem doneMenuItem;

    /**
     * -1 means nothing is selected; toggleSelection sets or clears this field together with
     * selectedPhoto and selectedView.
     */
    private int selectedPosition = -1;
    private Photo selectedPhoto;
    private View selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uploads_library);

        ButterKnife.bind(this);

        userId = User.getCurrentUser().getId();

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // rather than added twice. In both cases the click listener is attached again so that
        // clicks reach this activity instance.
        if (savedInstanceState == null) {
            photosFragment = PhotosFragment.newInstance(userId);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.a(R.id.photos_fragment_container, photosFragment, null);
            transaction.c();
        } else {
            photosFragment = (PhotosFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.photos_fragment_container);
        }

        photosFragment.setOnPhotoClickListener(
                (view, photo, position) -> toggleSelection(view, photo, position));

        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload_form, menu);
        // toggleSelection uses this item directly, so photo clicks rely on the menu having been
        // created first.
        doneMenuItem = menu.findItem(R.id.menu_item_done);
        doneMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if (item.getItemId() == R.id.menu_item_done) {
            submitSelection();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
        }

        mToolbar.setNavigationIcon(R.drawable.btn_back_normal);
        // Back navigation cancels, so the caller gets no photo id.
        mToolbar.setNavigationOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void toggleSelection(View view, Photo photo, int position) {
        // For example, clicking position 3 with nothing selected highlights it. Clicking 5 next
        // highlights 5 and clears 3. Clicking 5 again clears it and resets the position to -1.
        if (position != selectedPosition) {
            // Select a new photo in the grid.

            highlightView(view);

            selectedPhoto = photo;
            doneMenuItem.setVisible(true);

            selectedPosition = position;

            if (selectedView != null) {
                clearHighlight(selectedView);
            }
            selectedView = view;
        } else {
            // Deselect a previously-selected photo in the grid.

            clearHighlight(view);

            selectedPhoto = null;
            doneMenuItem.setVisible(false);

            selectedPosition = -1;

            selectedView = null;
        }
    }

    private void highlightView(View view) {
        // Marshmallow and later use the selected state; older versions tint the image instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSelected(true);
        } else {
            // The cast assumes that every clicked grid view is a PhotoImageView.
            PhotoImageView imageView = (PhotoImageView) view;

            imageView.setColorFilter(
                    getResources().getColor(R.color.translucentPxBlue),
                    PorterDuff.Mode.SRC_ATOP);

            view.setAlpha(0.8f);
        }
    }

    private void clearHighlight(View view) {
        // Undoes highlightView for the same platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSelected(false);
        } else {
            PhotoImageView imageView = (PhotoImageView) view;

            imageView.setColorFilter(null);

            view.setAlpha(1.0f);
        }
    }

    private void submitSelection() {
        // With no selection the activity finishes without setting a result, so the caller sees the
        // default RESULT_CANCELED.
        if (selectedPhoto != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_EXISTING_PHOTO_ID, selectedPhoto.getId());
            setResult(RESULT_OK, resultIntent);

            App.showMessage(R.string.submitting_photo);
        }

        finish();
    }
}
