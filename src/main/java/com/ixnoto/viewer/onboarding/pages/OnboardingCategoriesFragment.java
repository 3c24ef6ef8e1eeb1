/*
 * Shows an onboarding page where the user picks categories from a two-column grid loaded from the
 * server, then saves the picks and moves the flow on. onCreate builds the adapter. setupViews
 * restores the saved seed and selection, sets up the grid and starts loadCategories. submit posts
 * the selection. Both requests go into one CompositeDisposable that is cleared when the view is
 * destroyed. The shuffle seed and the selected items pass through the saved instance state, so a
 * recreated page shows the same order and the same checked items.
 */
package com.ixnoto.viewer.onboarding.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.analytics.events.EventTracker;
import app.core.analytics.events.TrackingEvent;
import app.core.preferences.onboarding.OnboardingPreferences;

import butterknife.BindView;

import app.util.DensityUtils;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import decorations.SpacingItemDecoration;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.onboarding.OnboardingAdapter;
import com.ixnoto.viewer.shared.fragments.BaseOnboardingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class OnboardingCategoriesFragment extends BaseOnboardingFragment {

    private final static String TAG = OnboardingCategoriesFragment.class.getSimpleName();

    /**
     * Bundle keys for the seed and the selection, prefixed with the simple class name.
     */
    private final static String SHUFFLE_SEED_KEY = TAG + ".SHUFFLE_SEED";

    private final static String STATES_LIST_KEY = TAG + ".KEY_STATES_LIST";

    @BindView(R.id.title_textview)
    TextView mTitleTextView;

    @BindView(R.id.categories_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created in onCreate rather than in setupViews, so it can outlive a recreated view and is
     * attached again to each new RecyclerView.
     */
    private OnboardingAdapter categoriesAdapter;

    // Saved with the instance state so the shuffled order stays the same after recreation
    private long shuffleSeed = System.currentTimeMillis() / 1000;

    /**
     * Holds both the load request and the save request so onDestroyView can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static OnboardingCategoriesFragment newInstance() {
        return new OnboardingCategoriesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each check change only refreshes the next button; the selection itself is read back from
        // the adapter whenever it is needed.
        categoriesAdapter = new OnboardingAdapter(true,
                (compoundButton, isChecked) -> updateNextButton());
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The seed must be restored before loadCategories runs so Random reproduces the
            // earlier permutation.
            shuffleSeed = savedInstanceState.getLong(SHUFFLE_SEED_KEY);

            ArrayList<String> restoredCategories = savedInstanceState.getStringArrayList(STATES_LIST_KEY);
            // The selection is put into the adapter before any items arrive; getStringArrayList
            // returns null when nothing was saved under the key.
            categoriesAdapter.setSelectedItems(restoredCategories);
        }

        mTitleTextView.setText(getTitle());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The space between grid cells comes from 10 dp passed through DensityUtils.dpToPx for
        // this context.
        int decorationSize = DensityUtils.dpToPx(10.0f, getContext());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(decorationSize));
        // Nested scrolling is turned off, so the grid does not act as a nested scrolling child of
        // a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(categoriesAdapter);

        loadCategories();
    }

    public String getTitle() {
        return getString(R.string.onboarding_categories_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_categories_fragment;
    }

    @Override
    public void submit() {
        // doOnTerminate hides the host's progress on both success and error. The hosting activity
        // must implement OnboardingActivityCallbacks, or the cast throws ClassCastException.
        disposables.add(
                RestManager.getInstance()
                        .saveOnboardingCategories(categoriesAdapter.getSelectedItems())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> ((OnboardingActivityCallbacks) getActivity()).setProgressVisible(false))
                        .subscribe(() -> {
                                    // Local copies are written only after the server has accepted
                                    // the list.
                                    OnboardingPreferences.saveSelectedCategories(categoriesAdapter.getSelectedItems());
                                    User.getCurrentUser().setShouldShowPersonalizedCategories();
                                    // After tracking, the host, which must also implement
                                    // OnboardingFlowNavigator, is sent to page index 1. On
                                    // failure, handleRetrofitError gets a callback that reruns
                                    // submit with the adapter's current selection.
                                    EventTracker.getInstance().track(TrackingEvent.CATEGORIES_SAVED);

                                    ((OnboardingFlowNavigator) getActivity()).navigateToPage(1);
                                },
                                throwable -> handleRetrofitError(throwable, view -> submit())));
    }

    @Override
    public boolean canProceed() {
        // At least two picks are required: one selected item gives false, two or more give true.
        return categoriesAdapter.getSelectedItems().size() >= 2;
    }

    @Override
    public void onSkip() {
        // Refreshes the next button and turns the host's navigation back on.
        updateNextButton();
        ((OnboardingActivityCallbacks) getActivity())
                .setNavigationEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests so their callbacks cannot touch views that are gone.
        // Unlike dispose, it leaves the composite able to take new requests when the view is
        // recreated.
        disposables.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // setupViews reads this pair back when the fragment is recreated.
        outState.putLong(SHUFFLE_SEED_KEY, shuffleSeed);
        outState.putStringArrayList(STATES_LIST_KEY, categoriesAdapter.getSelectedItems());
    }

    private void loadCategories() {
        // Made visible before the request and hidden again in both branches below.
        mProgressBar.setVisibility(View.VISIBLE);
        disposables.add(
                RestManager.getInstance().getOnboardingCategories()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(categories -> {
                                    // A Random built from the same seed gives the same permutation
                                    // of the same input list. For example, seed 42 before and
                                    // after a rotation yields an identical order, while a new
                                    // fragment starts with a new seconds-based seed.
                                    Collections
                                            .shuffle(categories, new Random(shuffleSeed));

                                    mProgressBar.setVisibility(View.GONE);
                                    categoriesAdapter.setItems(categories);
                                },
                                throwable -> {
                                    // The retry callback calls loadCategories again, which shows
                                    // the progress bar again before refetching.
                                    handleRetrofitError(throwable, view -> loadCategories());
                                    mProgressBar.setVisibility(View.GONE);
                                }));
    }

}
