/*
 * Builds the onboarding pages by position and remembers each page the pager attaches, so the host
 * can reach it and update its step listener. Pages are recorded in instantiateItem, not getItem,
 * because FragmentPagerAdapter reuses a fragment the manager already holds and skips getItem in
 * that case.
 */
package com.ixnoto.viewer.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The onboarding's four pages: the categories, the suggested users, their edit page and the
 * loading page. Each page gets the host's steps, also when the pager restores it.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by position; its length also sets the page count.
     */
    private final BaseOnboardingFragment[] pages = new BaseOnboardingFragment[4];
    private OnboardingStepListener stepListener;

    public OnboardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setStepListener(OnboardingStepListener stepListener) {
        this.stepListener = stepListener;
        // Pages already made get the new listener at once, and later ones get it in
        // instantiateItem.
        for (BaseOnboardingFragment page : pages) {
            if (page != null) page.setStepListener(stepListener);
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CategoryPagesFragment.newInstance();
            case 1:
                return SuggestedUsersFragment.newInstance();
            case 2:
                return EditSuggestedUsersFragment.newInstance();
            // Any position from 3 up gives the loading page.
            default:
                return OnboardingLoadingFragment.newInstance();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseOnboardingFragment page = (BaseOnboardingFragment) super.instantiateItem(container, position);
        page.setStepListener(stepListener);
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** The page at {@code position}, once the pager has made it (else null). */
    public BaseOnboardingFragment getFragment(int position) {
        return pages[position];
    }
}
