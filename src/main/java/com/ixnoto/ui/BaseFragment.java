/*
 * Adds Icepick state saving, a tracked RecyclerView and several ways of passing a list's scrolling
 * on to the shared base fragment. The scrolling can go to a ScrollCoordinator, to a
 * SubmitPhotoController, or as a running offset to a ScrollOffsetTracker. The bottom-bar and
 * offset listeners are single instances, so their detach or unregister call removes exactly what
 * was added. The coordinator, controller and tracker may be set before or after registration,
 * because the listeners read them on every scroll. setScreenConfig shows or hides the activity's
 * app bar.
 */
package com.ixnoto.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import icepick.Icepick;

/**
 * The older screens' base fragment: keeps its {@code @State} fields across recreation (Icepick), and holds the
 * list that it shows between attachRecyclerView and detachRecyclerView, which lets the list go with the view.
 */
public class BaseFragment extends com.ixnoto.components.fragments.BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after super.onCreate, so the @State fields hold their saved values from here
        // on; on a first start there is nothing to restore.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Lets go of the list: its scroll listeners and adapter are dropped with the view. */
    protected void detachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Removes every scroll listener on the list, including those added through
            // attachScrollView and registerScrollingView.
            recyclerView.clearOnScrollListeners();
            // A null adapter makes the list release its adapter and that adapter's item views.
            recyclerView.setAdapter(null);
        }
        // Forgets the tracked list only when it is the one passed, so detaching another list
        // leaves getRecyclerView unchanged.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    // The Classes screens' lists: their scrolling goes to the main screen's scroll coordinator.
    private com.ixnoto.viewer.main.ScrollCoordinator scrollCoordinator;

    protected void setScrollCoordinator(com.ixnoto.viewer.main.ScrollCoordinator coordinator) {
        this.scrollCoordinator = coordinator;
    }

    protected void registerScrollingView(android.support.v7.widget.RecyclerView list) {
        // A new listener is created on each call and nothing here removes it, so registering the
        // same list twice reports each scroll twice.
        list.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
                if (scrollCoordinator != null) {
                    scrollCoordinator.onScrolled(view, dy);
                }
            }
        });
    }

    // The exercise screen's bottom bar: its button follows the scrolling of the attached list.
    private com.ixnoto.viewer.main.SubmitPhotoController bottomBarController;
    private final RecyclerView.OnScrollListener bottomBarScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (bottomBarController != null) {
                bottomBarController.onScrolled(dy);
            }
        }
    };

    protected void setBottomBarController(com.ixnoto.viewer.main.SubmitPhotoController controller) {
        this.bottomBarController = controller;
    }

    protected void attachScrollView(RecyclerView list) {
        list.addOnScrollListener(bottomBarScrollListener);
    }

    protected void detachScrollView(RecyclerView list) {
        if (list != null) {
            list.removeOnScrollListener(bottomBarScrollListener);
        }
    }

    /** Hands the screen to the in-app campaign service, which shows its pending campaign over it. */
    protected void handleAppSeeds(app.shared.viewer.seeds.AppSeeds seeds) {
        seeds.showPending(getActivity());
    }

    // The messenger's inbox: its list's scroll offset goes to the scroll offset tracker.
    private app.px.viewer.scroll.ScrollOffsetTracker scrollOffsetTracker;
    private int scrollOffset;
    private final RecyclerView.OnScrollListener scrollOffsetListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Sums dy since the last registerScrollingView, shared by every registered list:
            // scrolls of 30 and then -10 record an offset of 20.
            scrollOffset += dy;
            if (scrollOffsetTracker != null) {
                scrollOffsetTracker.recordScrollOffset(scrollOffset, dy, view);
            }
        }
    };

    protected void setScrollOffsetTracker(app.px.viewer.scroll.ScrollOffsetTracker tracker) {
        this.scrollOffsetTracker = tracker;
    }

    protected void registerScrollingView(RecyclerView list) {
        // The offset restarts at 0 on each registration, whatever the list's actual position.
        scrollOffset = 0;
        list.addOnScrollListener(scrollOffsetListener);
    }

    protected void unregisterScrollingView(RecyclerView list) {
        list.removeOnScrollListener(scrollOffsetListener);
    }

    // jdisc3: the older V2 discover page's screen form.

    /** How the screen shows in its activity: the app bar shown or hidden with it. */
    protected void setScreenConfig(com.ixnoto.features.screens.ScreenConfig config) {
        // Does nothing when there is no activity or the activity has no app bar view.
        android.view.View appBar = getActivity() == null ? null : getActivity().findViewById(com.ixnoto.viewer.R.id.app_bar_layout);
        if (appBar != null) appBar.setVisibility(config.showsAppBar ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
