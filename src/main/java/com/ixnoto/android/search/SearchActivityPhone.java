package com.ixnoto.android.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixnoto.android.photogallery.PhotoGalleryFragmentPhone;
import com.ixnoto.model.sqllite.SearchPersistenceHandler;
import com.ixnoto.viewer.R;

/**
 * Phone search screen. If setTabletVersion reports an alternate layout, no content or fragment is
 * set up here at all.
 */
public class SearchActivityPhone extends SearchActivityBase {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean hasAlternateLayout = setTabletVersion(
                SearchActivityTablet.class);
        if (!hasAlternateLayout) {

            setContentView(R.layout.activity_search_photos);

            mSearchFragment = (PhotoGalleryFragmentPhone) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
            // The fragment stores results through this handler.
            SearchPersistenceHandler persistenceHandler = new SearchPersistenceHandler(this);
            ((PhotoGalleryFragmentPhone) mSearchFragment).setPhotoDbHandler(persistenceHandler);
            // Only a fresh start resets the stream and clears stored results; after a restore the
            // fragment and its stored entities are reused.
            if (savedInstanceState == null) {
                mSearchFragment.setPhotoStreamToSearch(null);
                persistenceHandler.removeAllEntities();
            }

            final String searchText = getIntent().getStringExtra(INTENT_KEY_SEARCH_TEXT);
            // On a fresh start a search passed in the intent runs at once through the submit listener; the focus is
            // cleared and the keyboard hidden so it does not cover the results.
            if (savedInstanceState == null && !TextUtils.isEmpty(searchText)) {
                mSearchView.setQuery(searchText, true);
                mSearchView.clearFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

}
