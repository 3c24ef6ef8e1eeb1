/*
 * Tablet search screen: inflates the search layout and binds the base class's mSearchFragment to
 * the fragment in it. Only on a fresh start (no saved state) does it reset the fragment's search
 * and, when the intent carries text under INTENT_KEY_SEARCH_TEXT, submit that text through the
 * base listener and keep the keyboard hidden.
 */
package com.ixnoto.android.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixnoto.android.photogallery.SearchGalleryFragment;
import com.ixnoto.viewer.R;

public class SearchActivityTablet extends SearchActivityBase {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_photos);
        mSearchFragment = (SearchGalleryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);
        if (savedInstanceState == null) {
            mSearchFragment.setPhotoStreamToSearch(null);
        }

        final String searchText = getIntent().getStringExtra(INTENT_KEY_SEARCH_TEXT);
        if (savedInstanceState == null && !TextUtils.isEmpty(searchText)) {
            mSearchView.setQuery(searchText, true);
            mSearchView.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

}
