/*
 * Runs a paged onboarding flow: a category page, suggested photographers, a page for editing those
 * suggestions and a loading page shown while the chosen users are followed. Two REST binders load
 * categories and photographers; their callbacks fill pages looked up by index and route failures
 * to a shared error view whose retry button runs the last registered RetryListener. Choosing
 * categories refreshes the photographer request with them; choosing users starts a follow call,
 * then sends tracking data and finishes. Binder states, the shuffle seed, choices and a pending
 * follow survive recreation through the saved Bundle and the retained non-configuration instance.
 */
package com.ixnoto.viewer.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.utils.ViewPagerHelper;
import com.ixnoto.network.models.OnboardingCategory;
import com.ixnoto.network.models.OnboardingTrackingData;
import com.ixnoto.sdk.events.AppEvent;
import com.ixnoto.sdk.events.EventDispatcher;
import com.ixnoto.sdk.models.StatusResult;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.sdk.rest.RestBinderState;
import com.ixnoto.sdk.rest.RestCallback;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.RestQueryParam;
import com.ixnoto.ui.ElevationChangeListener;
import com.ixnoto.ui.ScrollState;
import com.ixnoto.viewer.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OnboardingActivity extends AppCompatActivity implements ElevationChangeListener, GetStartedFragment.GetStartedListener, OnboardingStepListener {

    private static final String TAG = OnboardingActivity.class.getName();
    private static final String PACKAGE_NAME = OnboardingActivity.class.getName();

    /**
     * Prefixing with the class name keeps these Bundle keys apart from entries saved by the
     * superclass or by fragments.
     */
    private static final String categoriesBinderKey = PACKAGE_NAME + ".CATEGORIES_REST_BINDER";
    private static final String photographersBinderKey = PACKAGE_NAME + ".PHOTOGRAPHERS_REST_BINDER";
    private static final String shuffleSeedKey = PACKAGE_NAME + ".SHUFFLE_SEED";
    private static final String categoryChoicesKey = PACKAGE_NAME + ".CATEGORY_CHOICES";
    private static final String chosenUserIdsKey = PACKAGE_NAME + ".CHOSEN_USER_IDS";
    private static final String trackingDataKey = PACKAGE_NAME + ".ONBOARDING_TRACKING_DATA";

    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.button_skip) Button mSkipButton;
    @Bind(R.id.error_view) View mErrorView;
    @Bind(R.id.progress_view) View mProgressView;
    @Bind(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @Bind(R.id.toolbar) Toolbar mToolbar;

    OnboardingPagerAdapter pagerAdapter;

    interface RetryListener {
        void onRetry();
    }

    /**
     * Set by showRetry to the action for whichever request failed last, and run by the error
     * view's retry button.
     */
    private RetryListener retryListener;
    private Subscription followSubscription;
    /**
     * Follow observable taken over from the previous instance or created on demand; it is retained
     * across configuration changes so a follow in flight is not sent again.
     */
    private rx.Observable<Object> cachedObservable;

    final private RestCallback<OnboardingCategory> categoriesCallback = new RestCallback<OnboardingCategory>() {

        @Override
        public void onSuccess(List<OnboardingCategory> result) {
            hideProgressAndError();

            // Index 0 is the category page; if the adapter has no category view there, the result
            // is dropped.
            BaseOnboardingFragment fragment = pagerAdapter.getFragment(0);
            if (fragment instanceof OnboardingCategoryView) {
                ArrayList<OnboardingCategory> categories = new ArrayList<>(result);
                // A copy is shuffled with the saved seed, so the category order is the same after
                // recreation: two Random instances built from one seed shuffle an equal list
                // identically.
                Collections.shuffle(categories, new Random(shuffleSeed));
                ((OnboardingCategoryView) fragment).setCategories(categories);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Registers retryCategories as the action for the error view's retry button.
            showRetry(this::retryCategories);
        }

        final void retryCategories() {
            showProgress();
            categoriesRequest.refresh();
        }

    };

    private RestCallback<User> photographersCallback = new RestCallback<User>() {
        @Override
        public void onSuccess(List<User> result) {
            hideProgressAndError();

            // Pages 1 and 2 receive the same list, so the suggestion and editing pages show the
            // same users.
            BaseOnboardingFragment fragment = pagerAdapter.getFragment(1);
            if (fragment instanceof SuggestedUsersFragment) {
                ((SuggestedUsersFragment)fragment).setSuggestedUsers(result);
            }
            fragment = pagerAdapter.getFragment(2);
            if (fragment instanceof EditSuggestedUsersFragment) {
                ((EditSuggestedUsersFragment)fragment).setSuggestedUsers(result);
            }
        }

        @Override
        public void onError(Throwable error) {
            showRetry(this::retryPhotographers);
        }

        final void retryPhotographers() {
            showProgress();
            photographersRequest.refresh();
        }
    };

    /**
     * Whole seconds since the epoch; onCreate replaces it with the saved value on restore so the
     * category order stays stable.
     */
    long shuffleSeed = System.currentTimeMillis() / 1000L;
    RestBinder categoriesRequest;
    RestBinder photographersRequest;

    /**
     * Kept, with trackingData, for onSaveInstanceState so a follow in progress can be restarted
     * after recreation.
     */
    private int[] chosenUserIds;
    private OnboardingTrackingData trackingData;
    private List<OnboardingTrackingData.CategoryChoice> categoryChoices;

    /**
     * Returns the superclass value through getObservable, which is the follow observable handed
     * over by onRetainCustomNonConfigurationInstance.
     */
    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return getObservable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_pages);
        ButterKnife.bind(this);

        User.getCurrentUser().saveHasSeenOnboarding(true);

        setupPager();

        // Non-null only when a previous instance retained its follow observable; followUsers below
        // then reuses it instead of sending a new request.
        cachedObservable = getObservable();

        mAppBarLayout.setTargetElevation(getResources().getDimensionPixelOffset(R.dimen.onboarding_app_bar_elevation));

        if (savedInstanceState != null) {
            shuffleSeed = savedInstanceState.getLong(shuffleSeedKey);

            // A missing binder state leaves the field null, and ensureRequests then builds a fresh
            // request.
            RestBinderState categoriesBinder = (RestBinderState)savedInstanceState.getSerializable(categoriesBinderKey);
            if (categoriesBinder != null) {
                categoriesRequest = RestBinder.fromState(categoriesBinder);
                categoriesRequest.setCallback(categoriesCallback);
            }

            RestBinderState photographersBinder = (RestBinderState)savedInstanceState.getSerializable(photographersBinderKey);
            if (photographersBinder != null) {
                photographersRequest = RestBinder.fromState(photographersBinder);
                photographersRequest.setCallback(photographersCallback);
            }

            categoryChoices = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(categoryChoicesKey));
            int[] savedChosenUserIds = savedInstanceState.getIntArray(chosenUserIdsKey);
            OnboardingTrackingData savedTrackingData =
                    (OnboardingTrackingData)savedInstanceState.getSerializable(trackingDataKey);

            // Having both ids and tracking data means a follow had been started before recreation;
            // calling followUsers resubscribes to it.
            if (savedTrackingData != null && savedChosenUserIds != null) {
                followUsers(savedChosenUserIds, savedTrackingData);
            }

        } else {
            // On a first launch the start dialog is shown with this activity as listener, so its
            // second button finishes onboarding.
            GetStartedFragment getStartedFragment = GetStartedFragment.newInstance();
            getStartedFragment.setListener(this);
            getStartedFragment.show(getSupportFragmentManager(), null);
        }

        // Requests restored from state keep their callbacks; only missing ones are built, and then
        // both are subscribed.
        ensureRequests();
        startRequests();

        ViewPagerHelper.setRefreshListener(mViewPager, this::refreshCurrentPage);
    }

    final void refreshCurrentPage() {
        // Page 0 reloads categories and pages 1 and 2 reload photographers, page 2 without showing
        // progress; any other page, such as the loading page at index 3, ignores the refresh.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                showProgress();
                categoriesRequest.refresh();
                break;
            case 1:
                showProgress();
                photographersRequest.refresh();
                break;
            case 2:
                photographersRequest.refresh();
                break;
            default: {}
        }
    }

    /**
     * Handed to the next instance across a configuration change, where onCreate reads it back
     * through getObservable; null when no follow has been started.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return cachedObservable;
    }

    @SuppressWarnings("unchecked")
    public rx.Observable<Object> getObservable() {
        return (rx.Observable<Object>) super.getLastCustomNonConfigurationInstance();
    }

    // Emits the follow result no sooner than three seconds after subscribing.
    private static rx.Observable<Object> createFollowObservable(int[] userIds) {
        // The zip waits for both the follow response and the timer tick, while an error from the
        // follow call ends it at once. replay(1).autoConnect() starts the request on the first
        // subscriber and replays the last event, including an error, to later ones, so
        // resubscribing after recreation sends no second request.
        return rx.Observable
                .zip(ApiService.getInstance().followUsers(userIds),
                        rx.Observable.timer(3L, TimeUnit.SECONDS),
                        OnboardingActivity::passThrough)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .replay(1)
                .autoConnect();
    }

    /**
     * Zip combiner that keeps the follow result and drops the timer tick.
     */
    private static Object passThrough(Object o, Long aLong) {
        return o;
    }

    /**
     * A cached observable is returned as is and ids are ignored, so the ids only take effect on
     * the first call after the cache is empty.
     */
    private rx.Observable<Object> getOrCreateObservable(int[] ids) {
        rx.Observable<Object> observable = cachedObservable;

        if (observable == null) {
            observable = createFollowObservable(ids);
            cachedObservable = observable;
        }

        return observable;
    }

    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        }
        pagerAdapter.setStepListener(this);

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps up to four pages on each side of the current one created, so the
        // callbacks that look up pages 0 to 3 by index can find them while another page is shown.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void ensureRequests() {
        if (categoriesRequest == null) {
            loadCategories();
        }
        if (photographersRequest == null) {
            loadPhotographers();
        }
    }

    private void loadCategories() {
        categoriesRequest = RestBinder.builder()
                .endpoint("/home_feed_setup/categories")
                .callback(categoriesCallback)
                .build();
    }

    /**
     * Unlike the categories request, this one is built with resetOnRefresh(true), and
     * onCategoriesChosen later adds a categories query parameter to it.
     */
    private void loadPhotographers() {
        photographersRequest = RestBinder.builder()
                .endpoint("/home_feed_setup/photographers")
                .callback(photographersCallback)
                .resetOnRefresh(true)
                .build();
    }

    private void startRequests() {
        categoriesRequest.subscribe();
        photographersRequest.subscribe();
    }

    private void cancelRequests() {
        categoriesRequest.unsubscribe();
        photographersRequest.unsubscribe();

        categoriesRequest = null;
        photographersRequest = null;
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Only this instance's reference is cleared; an observable already returned by
        // onRetainCustomNonConfigurationInstance lives on in the next instance.
        super.onDestroy();
        cancelRequests();
        unsubscribe(followSubscription);
        followSubscription = null;
        cachedObservable = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categoriesRequest != null) {
            outState.putSerializable(categoriesBinderKey, categoriesRequest.getState());
        }

        if (photographersRequest != null) {
            outState.putSerializable(photographersBinderKey, photographersRequest.getState());
        }

        if (chosenUserIds != null) {
            outState.putIntArray(chosenUserIdsKey, chosenUserIds);
        }

        if (trackingData != null) {
            outState.putSerializable(trackingDataKey, trackingData);
        }

        // The shuffle seed is written every time, so a restored instance reuses this instance's
        // category order.
        outState.putParcelable(categoryChoicesKey, org.parceler.Parcels.wrap(categoryChoices));
        outState.putLong(shuffleSeedKey, shuffleSeed);

        if (chosenUserIds != null) {
            outState.putIntArray(chosenUserIdsKey, chosenUserIds);
        }

        if (trackingData != null) {
            outState.putSerializable(trackingDataKey, trackingData);
        }
    }

    @OnClick(R.id.button_skip)
    public void onSkipButtonClick() {
        // On the category page, with a selection and no error shown, Skip acts as Next and submits
        // the choices; in every other case, including taps on the error view's skip button, it
        // ends onboarding.
        int currentPage = mViewPager.getCurrentItem();
        BaseOnboardingFragment fragment = pagerAdapter.getFragment(currentPage);

        if (fragment instanceof OnboardingCategoryView
                && mErrorView.getVisibility() != View.VISIBLE) {
            OnboardingCategoryView categoryView = (OnboardingCategoryView)fragment;
            if (categoryView.hasSelection()) {
                onCategoriesChosen(categoryView.getSelectedCategories(), categoryView.getCategories());
                return;
            }
        }

        finishOnboarding();
    }

    @Override
    public void onSuggestedUsersChosen(int[] userIds, OnboardingTrackingData data) {
        mViewPager.setCurrentItem(3, false);
        data.setCategoryChoices(categoryChoices);
        followUsers(userIds, data);
    }

    @Override
    public void onEditSuggestedUsers() {
        mViewPager.setCurrentItem(2, false);
    }

    @Override
    public void onCategoriesChosen(Set<String> categoryInterests, List<String> userChoices) {
        showProgress();
        buildCategoryChoices(categoryInterests, userChoices);
        photographersRequest.setQueryParam(new RestQueryParam("categories", categoryInterests.toArray(new String[categoryInterests.size()])));
        photographersRequest.refresh();
        mViewPager.setCurrentItem(1, false);
    }

    @OnClick(R.id.button_error_retry)
    public void onErrorRetryButtonClick() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    @OnClick(R.id.button_error_skip)
    public void onErrorSkipButtonClick() {
        onSkipButtonClick();
    }

    private void finishOnboarding() {
        EventDispatcher.getInstance().post(AppEvent.ONBOARDING_COMPLETE);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Ids and data are stored first so onSaveInstanceState can write them and a recreated instance
     * can restart the follow.
     */
    private void followUsers(int[] userIds, OnboardingTrackingData data) {

        chosenUserIds = userIds;
        trackingData = data;

        BaseOnboardingFragment fragment = pagerAdapter.getFragment(3);
        if (fragment instanceof OnboardingLoadingFragment) {
            ((OnboardingLoadingFragment)fragment).startLoadingAnimation();
        }

        // The earlier subscription is released before subscribing again. doOnTerminate runs before
        // the subscriber's error handler, so on failure the views are hidden first and showRetry
        // then shows the error view; on success onTrackingSent runs before termination.
        unsubscribe(followSubscription);
        followSubscription = getOrCreateObservable(userIds)
                .doOnSubscribe(this::hideErrorView)
                .doOnTerminate(this::hideProgressAndError)
                .subscribe((one) -> onTrackingSent(data, one), (e) -> onFollowError(userIds, data, e));
    }

    final void hideErrorView() {
        hideView(mErrorView);
    }

    private void onTrackingSent(OnboardingTrackingData data, Object one) {
        sendTrackingData(data);
        finishOnboarding();
    }

    private void onFollowError(int[] userIds, OnboardingTrackingData data, Throwable throwable) {
        Log.w(TAG, "Unable to follow users: " + Arrays.toString(userIds), throwable);
        showRetry(() -> retryFollow(userIds, data));
    }


    /**
     * The cache is cleared because replay would hand the same error to a new subscriber; without
     * this, retry would fail again without contacting the server.
     */
    final void retryFollow(int[] userIds, OnboardingTrackingData data) {
        cachedObservable = null;
        followUsers(userIds, data);
    }

    /**
     * retry(2) resubscribes after up to two failures, so at most three attempts are made; a
     * success result is ignored and a final failure is only logged.
     */
    private void sendTrackingData(OnboardingTrackingData data) {
        ApiService.getInstance()
                .sendOnboardingTrackingData(data)
                .retry(2L)
                .subscribe(OnboardingActivity::onFollowResult, OnboardingActivity::logTrackingError);
    }

    private static void onFollowResult(StatusResult result) {

    }

    private static void logTrackingError(Throwable e) {
        Log.e(TAG, "Failed to send tracking data");
    }

    /**
     * In these helpers progress and error views exclude each other: each one that shows a view
     * hides the other.
     */
    final void showProgress() {
        showView(mProgressView);
        hideView(mErrorView);
    }

    final void hideProgressAndError() {
        hideView(mProgressView);
        hideView(mErrorView);
    }

    /**
     * A newer failure overwrites the earlier retry action, so the retry button repeats only the
     * most recent failed request.
     */
    private void showRetry(RetryListener listener) {
        retryListener = listener;
        hideView(mProgressView);
        showView(mErrorView);
    }

    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    private static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChanged(int scrollY, int delta, ScrollState scrollState) {
        // Elevation follows the scroll offset up to the target: with a target of 8 px, scrollY 3
        // gives 3 and scrollY 20 gives 8.
        float elevation = Math.min(scrollY, mAppBarLayout.getTargetElevation());
        ViewCompat.setElevation(mAppBarLayout, elevation);
    }

    /**
     * Records every shown category in its shown order with its index, as Like if selected and
     * Dislike otherwise; for shown names x, y, z with y selected this gives (x,0,Dislike),
     * (y,1,Like), (z,2,Dislike).
     */
    private void buildCategoryChoices(Set<String> categories, List<String> choices) {
        categoryChoices = new ArrayList<>();
        for (int i = 0; i < choices.size(); i++) {
            String name = choices.get(i);
            OnboardingTrackingData.CategoryChoiceAction action = categories.contains(name) ?
                    OnboardingTrackingData.CategoryChoiceAction.Like : OnboardingTrackingData.CategoryChoiceAction.Dislike;
            OnboardingTrackingData.CategoryChoice choice =
                    new OnboardingTrackingData.CategoryChoice(name, i, action);
            categoryChoices.add(choice);
        }
    }

    @Override
    public void onGetStarted() {
        finishOnboarding();
    }

}
