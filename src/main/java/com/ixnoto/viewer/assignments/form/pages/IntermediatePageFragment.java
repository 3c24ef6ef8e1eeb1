/*
 * Shows progress through four stages as circle indicators, then moves the host activity on to
 * another form page. setStage marks the stage just finished and, after a delay, calls
 * showStageAfter, which asks AssignmentsFormActivity to show the page number from stageCodeFor. On
 * stage 2 that move also waits for updatePhotographer to upload the profile and cache the server's
 * reply. setStageForProgress instead derives a stage from a page number and offers a continue
 * button back to that page. Both methods index mStageViews and use the button, so the views must
 * be bound first.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.adapters.PhotographerTypeAdapter;
import com.ixnoto.ui.CircleStageView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.AssignmentsFormActivity;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class IntermediatePageFragment extends FormPage {
    public static final String TAG = IntermediatePageFragment.class.getName();
    @Bind({R.id.about_you_view, R.id.services_view, R.id.add_photos_view, R.id.review_submit_view})
    List<CircleStageView> mStageViews;
    @Bind(R.id.get_started_button)
    Button mGetStartedButton;

    public static IntermediatePageFragment newInstance() {
        return new IntermediatePageFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_almost_ready);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_few_more_details);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_intermediate_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * stage is the count of stages already finished, from 0 to 3. The code indexes mStageViews at
     * stage and at stage - 1, so any value outside that range goes out of bounds.
     */
    public void setStage(int stage) {

        mGetStartedButton.setVisibility(stage > 0 ? View.GONE : View.VISIBLE);
        // Stages before the one just finished are set complete with false as the second argument.
        // For example, stage 3 marks indices 0 and 1 here, and index 2 is set below with true.
        for (int i = 0; i < stage - 1; i++) {
            mStageViews.get(i).setState(CircleStageView.State.COMPLETE, false);
        }

        // With nothing finished yet, the first indicator is set pending and the button leads to
        // page 0. No delay or upload runs in this case.
        if (stage == 0) {
            mStageViews.get(stage).setState(CircleStageView.State.PENDING, true);
            mGetStartedButton.setOnClickListener(v -> ((AssignmentsFormActivity) getActivity()).showPage(0));
        } else {
            mStageViews.get(stage - 1).setState(CircleStageView.State.COMPLETE, true);

            // Math.round(0.8 * 1000) is 800 ms, after which the next indicator becomes pending on
            // the main thread. The null check skips that step if unbind has cleared the list in
            // the meantime.
            Observable<Long> o = Observable.timer(Math.round(0.8 * 1000), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
            o.subscribe(tick -> {
                if (mStageViews != null) {
                    mStageViews.get(stage).setState(CircleStageView.State.PENDING, true);
                }
            });

            // The page change waits 2000 ms, so it lands after the 800 ms indicator change.
            Observable<Long> timeObservable = Observable.timer(2000, TimeUnit.MILLISECONDS);

            // On stage 2 the page only advances once the profile upload and the delay have both finished
            showStageAfter(stageCodeFor(stage), stage == 2 ? updatePhotographer()
                    .zipWith(timeObservable, (photographer, tick) -> photographer) : timeObservable);

        }
    }

    /**
     * Subscribes to o and shows page nextStage on the main thread for each item it emits.
     * getActivity is checked at that moment, so a detached fragment moves nothing. An error is
     * only logged, and the page stays where it is.
     */
    private void showStageAfter(int nextStage, Observable<?> o) {
        o.observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof AssignmentsFormActivity) {
                        ((AssignmentsFormActivity) activity).showPage(nextStage);
                    }
                }, e -> Log.d(TAG, "Cannot go to next page: " + e));
    }

    /**
     * Maps a page number to a stage: up to 3 is stage 0, 4 to 11 is stage 1, 12 is stage 2, and
     * anything above 12 is stage 3. For example, 7 gives stage 1, so index 0 is set complete,
     * index 1 is set pending, and the button reopens page 7.
     */
    public void setStageForProgress(int progressStage) {
        int stage = 3;
        if (progressStage <= 3) {
            stage = 0;
        } else if (3 < progressStage && progressStage <= 11) {
            stage = 1;
        } else if (11 < progressStage && progressStage <= 12) {
            stage = 2;
        }
        mGetStartedButton.setText(R.string.assignments_continue);
        mGetStartedButton.setVisibility(View.VISIBLE);
        mGetStartedButton.setOnClickListener(v -> ((AssignmentsFormActivity) getActivity()).showPage(progressStage));

        for (int i = 0; i < stage; i++) {
            mStageViews.get(i).setState(CircleStageView.State.COMPLETE, false);
        }

        mStageViews.get(stage).setState(CircleStageView.State.PENDING, true);
    }

    /**
     * Returns the page shown after a stage: 1 gives 4, 2 gives 12, 3 gives 13, and anything else
     * gives 0. These match the bounds in setStageForProgress, where 4 starts stage 1, 12 is stage
     * 2 and 13 falls in stage 3.
     */
    private int stageCodeFor(int stage) {
        int pageNum = 0;
        switch (stage) {
            case 1:
                pageNum = 4;
                break;
            case 2:
                pageNum = 12;
                break;
            case 3:
                pageNum = 13;
                break;
        }
        return pageNum;
    }

    /**
     * Sends the host's Photographer with putPhotographer and returns the server's reply as an
     * observable. Each subscriber, whether setStage or the retry action, moves the page on from
     * that result.
     */
    final Observable<Photographer> updatePhotographer() {
        Photographer photographer = mHost.getPhotographer();
        return ApiService.getService().putPhotographer(photographer)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(saved -> {
                    // setIsForServer(false) is applied to the reply before it is serialised with
                    // underscore-separated lowercase field names and the PhotographerTypeAdapter.
                    // The resulting JSON is stored as the current user's photographer profile.
                    saved.setIsForServer(false);
                    Gson gson = new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .registerTypeAdapter(Photographer.class, new PhotographerTypeAdapter())
                            .create();
                    User.getCurrentUser().savePhotographerProfile(gson.toJson(saved));
                })
                .doOnError(e -> {
                    if (e instanceof RetrofitError) {
                        RetrofitError error = (RetrofitError) e;
                        // Only a network failure with no HTTP response offers a retry. Any other
                        // error still reaches the subscriber's error handler in showStageAfter and
                        // is only logged.
                        if (error.getResponse() == null && error.getKind() == RetrofitError.Kind.NETWORK) {
                            Snackbar snackbar = Snackbar.make(getView(), R.string.assignments_cannot_contact_server,
                                    Snackbar.LENGTH_INDEFINITE);
                            // The retry subscribes a fresh upload without the 2000 ms wait, and it
                            // does not repeat the indicator changes.
                            snackbar.setAction(R.string.retry, v -> {
                                // The retry uploads again and moves to the next stage once it succeeds.
                                showStageAfter(stageCodeFor(2), updatePhotographer());
                                snackbar.dismiss();
                            });
                            snackbar.show();
                        }
                    }
                });
    }
}
