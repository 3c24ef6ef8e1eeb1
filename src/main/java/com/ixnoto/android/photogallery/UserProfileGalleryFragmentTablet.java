/*
 * Shows a user's photos in the tablet paged grid, sized for the space left beside a profile panel.
 * Its onCreate turns off the default adapter, so the pager stays empty until setAdapterWithUser
 * builds a user-specific adapter and hands it to the parent's setAdapter. That attaches only once
 * onCreateView has created the pager. The overridden updateGridParams, which the parent's init
 * calls, feeds reduced dimensions into the shared grid calculation.
 */
package com.ixnoto.android.photogallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import com.ixnoto.viewer.R;

public class UserProfileGalleryFragmentTablet extends PhotoGalleryFragmentTablet {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false /* userDefaultAdapter */);
    }

    @Override
    protected void updateGridParams() {
        int rows = getResources().getInteger(R.integer.profile_rows_per_page);
        int cols = getResources().getInteger(R.integer.profile_cols_per_page);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        int viewWidth;
        int viewHeight;
        // In portrait, the info and menu sizes come off the height. In landscape, the info size
        // comes off the width and a separate offset comes off the height.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            viewWidth = metrics.widthPixels;
            viewHeight = metrics.heightPixels -
                    getResources().getDimensionPixelSize(R.dimen.profile_info_size) -
                    getResources().getDimensionPixelSize(R.dimen.profile_menu_size);
        } else {
            viewWidth = metrics.widthPixels -
                    getResources().getDimensionPixelSize(R.dimen.profile_info_size);
            viewHeight = metrics.heightPixels -
                    getResources().getDimensionPixelSize(R.dimen.profile_gallery_height_offset);
        }

        super.updateGridBaseParams(rows, cols, viewHeight, viewWidth);
    }

    public void setAdapterWithUser(String username) {
        mAdapter = new PhotoGalleryFragmentTablet.ViewPagerWithPhotoStreamAdapter(
                getChildFragmentManager(), username);
        setAdapter();
    }
}
