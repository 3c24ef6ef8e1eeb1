/*
 * Builds the search bar shared by the search screens: a SearchView shown expanded with a hint,
 * placed as the action bar's custom view beside the up button and focused at once. Submitting a
 * query clears focus and passes the text to mSearchFragment, which subclasses must assign in their
 * own onCreate after this one runs. Each resume reports the search screen to analytics.
 */
package com.ixnoto.android.search;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.SearchView;

import com.ixnoto.android.photogallery.SearchGalleryFragment;
import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.viewer.AnalyticsHelper;
import com.ixnoto.viewer.R;

public abstract class SearchActivityBase extends TrackedActivity {

    public static final String INTENT_KEY_SEARCH_TEXT = "INTENT_KEY_SEARCH_TEXT";

    protected SearchView mSearchView;

    protected SearchGalleryFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the action bar's themed context so the widget takes the action bar's styling.
        mSearchView = new SearchView(getActionBar().getThemedContext());
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint(getString(R.string.search_hint));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchView.clearFocus();
                mSearchFragment.setPhotoStreamToSearch(query);
                // Returning true marks the query as handled, so the SearchView does not also
                // perform its default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }

        });

        final ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(mSearchView);
        mSearchView.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackScreen(this, R.string.gallery_search);
    }

}
