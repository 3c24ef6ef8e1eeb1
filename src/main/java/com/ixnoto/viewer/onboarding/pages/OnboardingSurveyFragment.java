/*
 * Shows a vertical list of survey options, loaded from the server in shuffled order, and asks the
 * user to pick at least one. On submit it saves the answers and ends onboarding by finishing the
 * host activity. The adapter is made in onCreate. setupViews restores the seed and selection and
 * starts loadSurvey. Both requests go into one CompositeDisposable that is cleared in
 * onDestroyView.
 */
package com.ixnoto.viewer.onboarding.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.preferences.onboarding.OnboardingPreferences;

import butterknife.BindView;

import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.onboarding.OnboardingAdapter;
import com.ixnoto.viewer.shared.fragments.BaseOnboardingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class OnboardingSurveyFragment extends BaseOnboardingFragment {
    /**
     * The bundle keys below are prefixed with the fully qualified class name.
     */
    private static final String TAG = OnboardingSurveyFragment.class.getName();

    @BindView(R.id.survey_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;

    private static final String STATES_LIST_KEY = TAG + ".KEY_STATES_LIST";

    private static final String SHUFFLE_SEED_KEY = TAG + ".SHUFFLE_SEED";

    private OnboardingAdapter surveyAdapter;

    // Saved with the instance state so the shuffled order stays the same after recreation
    private long shuffleSeed = System.currentTimeMillis() / 1000;

    private CompositeDisposable disposables = new CompositeDisposable();

    public static OnboardingSurveyFragment newInstance() {
        return new OnboardingSurveyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each check change refreshes the next button; the selection is held by the adapter.
        surveyAdapter = new OnboardingAdapter(false,
                (compoundButton, isChecked) -> updateNextButton());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_onboarding_survey;
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The seed is restored before loadSurvey, so the reshuffle gives the same order as
            // before.
            shuffleSeed = savedInstanceState.getLong(SHUFFLE_SEED_KEY);

            ArrayList<String> restoredCategories =
                    savedInstanceState.getStringArrayList(STATES_LIST_KEY);
            // The selection is put back before items load; it may be null if the key was never
            // saved.
            surveyAdapter.setSelectedItems(restoredCategories);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(surveyAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        loadSurvey();
    }

    @Override
    public void submit() {
        // On success the answers are stored locally and onboarding ends; on failure the retry
        // callback reruns submit.
        disposables.add(
                RestManager.getInstance()
                        .saveOnboardingSurvey(surveyAdapter.getSelectedItems())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            OnboardingPreferences.saveSurveyAnswers(surveyAdapter.getSelectedItems());
                            finishOnboarding();
                        }, throwable -> handleRetrofitError(throwable, view -> submit())));
    }

    public void finishOnboarding() {
        // Both flags are saved before finish closes the host activity.
        User.getCurrentUser().saveHasFinishedOnboarding(true);
        User.getCurrentUser().saveShouldContinueOnboarding(false);

        getActivity().finish();
    }

    @Override
    public boolean canProceed() {
        // One selection is enough: zero selected gives false.
        return surveyAdapter.getSelectedItems().size() >= 1;
    }

    @Override
    public void onSkip() {
        // Runs the base skip handling first, then refreshes the next button.
        super.onSkip();
        updateNextButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests so their callbacks cannot reach destroyed views, and keeps the
        // composite usable for a recreated view.
        disposables.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // setupViews reads these values back on recreation.
        outState.putStringArrayList(STATES_LIST_KEY, surveyAdapter.getSelectedItems());
        outState.putLong(SHUFFLE_SEED_KEY, shuffleSeed);
    }

    private void loadSurvey() {
        mProgressBar.setVisibility(View.VISIBLE);
        disposables.add(RestManager.getInstance()
                .getOnboardingSurveyOptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(surveyList -> {
                            // The same seed and the same input list always produce the same
                            // permutation, so a restored page keeps its order.
                            Collections.shuffle(surveyList, new Random(shuffleSeed));
                            mProgressBar.setVisibility(View.GONE);
                            surveyAdapter.setItems(surveyList);
                        },
                        throwable -> {
                            // The retry calls loadSurvey again, which shows the progress bar again
                            // before refetching.
                            handleRetrofitError(throwable, view -> loadSurvey());
                            mProgressBar.setVisibility(View.GONE);
                        }));
    }
}
