/*
 * Gives a ViewPager a single tab holding a ReleasesFragment and keeps the list of releases here
 * rather than in the page. The list is pushed into the page whenever the page is created or
 * restored, and again whenever a release is added. Only the current fragment reaches the resumed
 * state.
 */
package com.ixnoto.viewer.pod;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnoto.sdk.models.Release;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppGlobals;

/** The releases screen's tabs: the releases that were added. */
class PodPagerAdapter extends FragmentPagerAdapter {

    /**
     * Newest first. This list outlives the page, which only ever receives copies of it.
     */
    private final List<Release> releases = new ArrayList<>();
    private ReleasesFragment releasesPage;

    PodPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager has no fragment for this position yet.
        // instantiateItem then fills it.
        return new ReleasesFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the manager kept after recreation, or a fresh one from
        // getItem. Either way it gets the current releases, so a restored page is not left empty.
        releasesPage = (ReleasesFragment) super.instantiateItem(container, position);
        releasesPage.setReleases(releases);
        return releasesPage;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppGlobals.getContext().getString(R.string.releases);
    }

    /** A release that was just created shows first. */
    void addRelease(Release release) {
        // Index 0 puts the new release at the top. If no page exists yet, the next instantiateItem
        // delivers it.
        releases.add(0, release);
        if (releasesPage != null) {
            releasesPage.setReleases(releases);
        }
    }
}
