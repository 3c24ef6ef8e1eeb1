/*
 * Shared base for the onboarding pager's pages. It holds the host's step listener, wraps it for
 * the suggested users page, and relays a list's scroll to the host activity. setStepListener may
 * run again whenever the pager attaches or restores a page, and it replaces both fields together;
 * a null listener clears both. registerRecyclerView and unregisterRecyclerView bracket one list's
 * scroll reporting.
 */
package com.ixnoto.viewer.onboarding;

import android.support.v4.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixnoto.network.models.OnboardingTrackingData;
import com.ixnoto.ui.ElevationChangeListener;
import com.ixnoto.ui.ScrollState;

/**
 * A page of the onboarding pager (OnboardingActivity): the categories, the suggested users, their
 * edit page and the loading page. The pager hands each page the activity's steps: the pages report
 * to them as {@code onboardingTracker} and, the suggested users page, as {@code listener}.
 */
public abstract class BaseOnboardingFragment extends Fragment {

    /** The suggested users page's calls on the host's steps. */
    interface SuggestedUsersStep {
        void followUsers(int[] userIds, OnboardingTrackingData data);

        void onEditSuggestions();
    }

    /** The page's view binding, released with its view. */
    Unbinder unbinder;

    OnboardingStepListener onboardingTracker;
    SuggestedUsersStep listener;

    private RecyclerView.OnScrollListener scrollListener;

    void setStepListener(final OnboardingStepListener steps) {
        onboardingTracker = steps;
        // The wrapper forwards each call to steps, so the suggested users page reaches the host
        // only through the narrower interface.
        listener = steps == null ? null : new SuggestedUsersStep() {
            @Override
            public void followUsers(int[] userIds, OnboardingTrackingData data) {
                steps.onSuggestedUsersChosen(userIds, data);
            }

            @Override
            public void onEditSuggestions() {
                steps.onEditSuggestedUsers();
            }
        };
    }

    /** The list's scroll reaches the host's app bar (an ElevationChangeListener host). */
    void registerRecyclerView(RecyclerView recyclerView) {
        // Each new listener starts its scroll total at zero, so registering again resets the
        // offset that the host receives.
        scrollListener = new RecyclerView.OnScrollListener() {
            private int scrollY;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Sums every vertical delta since registration; for example, deltas 30, 20 and -10
                // report totals of 30, 50 and 40.
                scrollY += dy;
                // Without an ElevationChangeListener host the total still accumulates, but nothing
                // is reported.
                if (getActivity() instanceof ElevationChangeListener) {
                    ScrollState state = dy > 0 ? ScrollState.UP : dy < 0 ? ScrollState.DOWN : ScrollState.STOP;
                    ((ElevationChangeListener) getActivity()).onScrollChanged(scrollY, dy, state);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    void unregisterRecyclerView(RecyclerView recyclerView) {
        // With nothing registered, or when called a second time, this does nothing.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }
}
