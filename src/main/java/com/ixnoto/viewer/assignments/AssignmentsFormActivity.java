/*
 * Runs a multi-page form about the current user's photographer profile in a ViewPager whose pages
 * come from FormPagesAdapter. On creation the profile comes from saved instance state, otherwise
 * from a locally saved profile with the same user id, otherwise from the API, and an API failure
 * ends the activity. Page moves go through transitionToPage, which switches pages behind a white
 * mask fade, reroutes pages 3, 11 and 12 to page 17 and records returnPage for back presses.
 * Closing saves the profile and current page so resumeForm can continue later, and finish reports
 * whether page 14 was reached.
 */
package com.ixnoto.viewer.assignments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.ActivityResultHelper;
import app.util.DensityUtils;
import com.ixnoto.core.utils.KeyboardUtils;
import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.adapters.PhotographerTypeAdapter;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.FormPagesAdapter;
import com.ixnoto.viewer.assignments.form.pages.IntermediatePageFragment;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AssignmentsFormActivity extends AppCompatActivity
        implements FormPage.FormPageHost, FormPage.FormMessageListener {

    private static final String TAG = AssignmentsFormActivity.class.getSimpleName();
    /**
     * Bundle keys for the serialized profile and the current page across recreation.
     */
    private static final String KEY_PHOTOGRAPHER = TAG + ".KEY_PHOTOGRAPHER";
    private static final String KEY_FORM_PAGE = TAG + ".KEY_FORM_PAGE";
    /**
     * Result extra: true only when the pager is on page 14 at finish.
     */
    public static final String EXTRA_FINISHED = TAG + ".FINISHED";
    public static final String EXTRA_LAST_PAGE = TAG + ".LAST_PAGE";

    @Bind(R.id.assignments_form_fragment_space)
    ViewPager mViewPager;
    @Bind(R.id.page_title)
    TextView mPageTitle;
    @Bind(R.id.page_subtitle)
    TextView mPageSubtitle;
    @Bind(R.id.form_progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.cancel_button)
    ImageButton mCancelButton;
    @Bind(R.id.next_page_button)
    ImageButton mNextPageButton;
    @Bind(R.id.header)
    View mHeaderContainer;
    @Bind(R.id.white_mask)
    View mWhiteMask;
    @Bind(R.id.main_layout)
    RelativeLayout mMainLayout;

    Photographer photographer;
    FormPagesAdapter formAdapter;
    /**
     * Page to jump back to from a page past 13, or -1 when back simply steps one page; set by
     * transitionToPage and read by onBackPressed and notifyIntermediateVariant.
     */
    int returnPage = -1;
    private Snackbar snackbar;
    /**
     * The same instance reads and writes profiles, with underscore field names and the
     * Photographer adapter, so a saved profile parses back with the same settings.
     */
    private Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Photographer.class, new PhotographerTypeAdapter())
            .create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments_form);
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (formAdapter == null) {
            formAdapter = new FormPagesAdapter(getSupportFragmentManager());
        }

        // After recreation the saved page is shown directly. A null profile string parses to null,
        // and that case is refetched.
        if (savedInstanceState != null) {
            photographer = gson.fromJson(savedInstanceState.getString(KEY_PHOTOGRAPHER),
                    Photographer.class);
            if (photographer == null) {
                fetchPhotographer();
            } else {
                showPage(savedInstanceState.getInt(KEY_FORM_PAGE, -1), false);
            }
        } else {
            String serializedPhotographer = User.getCurrentUser().getPhotographerProfile();
            if (!TextUtils.isEmpty(serializedPhotographer)) {
                Photographer dummyPhotographer = gson.fromJson(serializedPhotographer, Photographer.class);
                // A local profile is resumed only when its id matches the current user's id.
                if (dummyPhotographer.getId().equals(User.getCurrentUser().getId())) {
                    photographer = dummyPhotographer;
                    resumeForm();
                } else { // the saved profile belongs to another user, so discard it
                    User.getCurrentUser().discardPhotographerProfile();
                    fetchPhotographer();
                }
            } else {
                fetchPhotographer();
            }
        }

    }

    private void fetchPhotographer() {
        // Results are observed on the main thread because resumeForm touches the pager. On error
        // the activity finishes, and finish then reports finished as false unless the pager is on
        // page 14.
        ApiService.getInstance()
                .getPhotographerForUser(User.getCurrentUser().getId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(fetchedPhotographer -> {
                    this.photographer = fetchedPhotographer;
                    resumeForm();
                }, throwable -> finish());
    }

    /**
     * Shows the form again, continuing from the page the user last saved, if any
     */
    final void resumeForm() {
        int lastFormState = User.getCurrentUser().getAssignmentsFormLastPage();
        // Both branches yield lastFormState. The flag tells showPage that the page came from the
        // user's saved progress, e.g. saved page 5 gives showPage(5, true).
        int pageToShow = lastFormState != -1 ? lastFormState : -1;

        boolean isLastStatePersisted = lastFormState != -1;

        showPage(pageToShow, isLastStatePersisted);
    }

    private void showPage(int page, boolean lastStatePersisted) {
        mViewPager.setAdapter(formAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // Page 17 is the default start. Only a page from instance state (not -1, not persisted)
        // replaces it: showPage(4, false) opens 4, while showPage(5, true) opens 17 and passes 5
        // to updateIntermediatePage.
        int pageToShow = 17;

        if (page != -1 && !lastStatePersisted) {// restored from the saved instance state
            pageToShow = page;
        }

        final int pageToSelect = pageToShow;
        // Selection is posted so the pager has its adapter laid out first. onPageSelected is
        // called directly so the header updates even when the pager is already on that page and
        // sends no event.
        mViewPager.post(() -> {
            mViewPager.setCurrentItem(pageToSelect);
            pageChangeListener.onPageSelected(pageToSelect);
            if (lastStatePersisted) {
                updateIntermediatePage(page);
            } else if (pageToSelect == 17) {
                notifyIntermediateVariant();
            }
        });
    }

    /** Moves the form to {@code page}, as the pages ask (the page left saves its input). */
    public void showPage(int page) {
        // Delegates unchanged, so the rerouting rules in transitionToPage also apply to moves that
        // pages request.
        transitionToPage(page);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no profile a null string is stored, which onCreate answers by fetching again.
        outState.putString(KEY_PHOTOGRAPHER, serializePhotographer());
        outState.putInt(KEY_FORM_PAGE, mViewPager.getCurrentItem());
    }

    /**
     * Called when the user clicks the next page button
     */
    @OnClick(R.id.next_page_button)
    public void onNextPageButtonClick() {
        // The keyboard is hidden before validation. Only a valid page advances, and
        // transitionToPage may still redirect the target.
        KeyboardUtils.applyAction(getCurrentFocus(), KeyboardUtils.KeyboardAction.HIDE);
        FormPage currentFragment = formAdapter.getPage(mViewPager.getCurrentItem());
        if (currentFragment.isValid()) {
            transitionToPage(mViewPager.getCurrentItem() + 1);
        }

    }

    @OnClick(R.id.cancel_button)
    public void onCloseButtonClick() {
        String serializedPhotographer = serializePhotographer();
        // Progress is saved only when a profile exists. The saved page is what resumeForm reads on
        // the next launch.
        if (serializedPhotographer != null) {
            User.getCurrentUser().savePhotographerProfile(serializedPhotographer);
            User.getCurrentUser().saveAssignmentsFormLastPage(mViewPager.getCurrentItem());
        }
        finish();
    }

    @Override
    public void transitionToPage(int pageIndex) {
        dismissSnackbar();

        // Fades the mask in over 250 ms, switches pages while the pager is hidden, then fades it
        // out again. Any snackbar is dismissed first so it does not carry over to the next page.
        mWhiteMask.animate()
                .alpha(1)
                .setDuration(250)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    // The current item is read when the fade ends. E.g. leaving 3 for 4 sets the
                    // target to 17, and because 3 < 13 and 17 > 13, returnPage becomes 3; the
                    // intermediate page then gets stage 1, and back returns to page 3.
                    int currentItem = mViewPager.getCurrentItem();
                    returnPage = -1;
                    int targetPage = pageIndex;
                    // leaving pages 3, 11 or 12 always leads to the intermediate page
                    if (currentItem == 3 || currentItem == 11 || currentItem == 12) {
                        targetPage = 17;
                    }
                    // remember where to go back to when jumping past page 13
                    if (currentItem < 13 && targetPage > 13) {
                        returnPage = currentItem;
                    }
                    // The old page gets onPageExit before the switch and the new page gets
                    // onPageEnter after it, so each call reaches the right fragment.
                    formAdapter.getPage(mViewPager.getCurrentItem()).onPageExit();
                    mViewPager.setCurrentItem(targetPage);
                    formAdapter.getPage(mViewPager.getCurrentItem()).onPageEnter();
                    if (targetPage == 17) {
                        notifyIntermediateVariant();
                    }
                    mWhiteMask.animate()
                            .alpha(0)
                            .setDuration(250)
                            .setInterpolator(new DecelerateInterpolator());
                });
    }

    @Override
    public void showMessage(int messageResourceId) {
        // -1 means no action. The message shows for the long duration.
        showSnackbar(messageResourceId, -1, null, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showMessageWithAction(int messageResourceId, int actionStringResource,
                                      View.OnClickListener actionListener) {
        // Indefinite, so it stays until dismissSnackbar runs on the next message, page move or
        // back press.
        showSnackbar(messageResourceId, actionStringResource,
                actionListener, Snackbar.LENGTH_INDEFINITE);
    }

    private void showSnackbar(int messageResourceId, int actionStringResource,
                              View.OnClickListener actionListener, int length) {
        dismissSnackbar();
        snackbar = Snackbar.make(mMainLayout, messageResourceId, length);

        // The action is added only when both its text and its listener are given.
        if (actionStringResource != -1 && actionListener != null) {
            snackbar.setAction(actionStringResource, actionListener);
        }
        snackbar.show();
    }

    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        dismissSnackbar();
        // With returnPage unset, page 17 hands back to the system and any other page steps back
        // one. E.g. page 9 goes to 8, page 8 goes to 6 when the profile has no service rates, and
        // page 0 closes the activity.
        int returnToPage = returnPage;
        if (returnPage == -1) {
            if (mViewPager.getCurrentItem() == 17) {
                super.onBackPressed();
            } else {
                returnToPage = mViewPager.getCurrentItem() - 1;
            }
        }

        // without service rates, going back from page 8 skips to page 6
        if (photographer != null && !photographer.getHaveServiceRates() && mViewPager.getCurrentItem() == 8) {
            returnToPage = 6;
        }

        // Page 0 has no earlier page, so the system back handling runs instead.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(returnToPage);
            // The return target is used once and then cleared.
            returnPage = -1;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, with the support fragment manager, to ActivityResultHelper.
        ActivityResultHelper.handleActivityResult(getSupportFragmentManager(),
                requestCode, resultCode, data);
    }

    /**
     * Tells the intermediate page which return page led to it.
     */
    final void notifyIntermediateVariant() {
        // Return pages 3, 11 and 12 map to stages 1, 2 and 3, and any other value to 0. The cast
        // requires the current page to be the intermediate page, so callers call this only once
        // page 17 is selected.
        int stage = 0;

        switch (returnPage) {
            case 3:
                stage = 1;
                break;
            case 11:
                stage = 2;
                break;
            case 12:
                stage = 3;
                break;
        }

        IntermediatePageFragment intermediatePage =
                (IntermediatePageFragment) formAdapter.getPage(mViewPager.getCurrentItem());
        intermediatePage.setStage(stage);
    }

    final void updateIntermediatePage(int newStage) {
        // The page number given is passed unchanged to setStageForProgress. showPage calls this
        // after selecting page 17 for a persisted page.
        IntermediatePageFragment intermediatePage =
                (IntermediatePageFragment) formAdapter.getPage(mViewPager.getCurrentItem());
        intermediatePage.setStageForProgress(newStage);
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mPageTitle.setText(formAdapter.getPageTitle(position));
            mPageSubtitle.setText(formAdapter.getPageSubtitle(position));
            // Progress is position + 1, so page 0 shows 1.
            mProgressBar.setProgress(position + 1);
            // An empty subtitle collapses, so it takes no space in the header.
            if (mPageSubtitle.length() == 0) {
                mPageSubtitle.setVisibility(View.GONE);
            } else {
                mPageSubtitle.setVisibility(View.VISIBLE);
            }

            // Pages 0 to 12 other than 6 show next, cancel and progress. Page 13 hides only next
            // and leaves the other two as they were. Page 6 and any page above 13 hide all three.
            if (position != 6 && position <= 13) {
                if (position == 13) {
                    mNextPageButton.setVisibility(View.GONE);
                } else {
                    mNextPageButton.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mCancelButton.setVisibility(View.VISIBLE);
                }
            } else {
                mNextPageButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public Photographer getPhotographer() {
        // Null until restore, a local profile or the fetch sets it.
        return photographer;
    }

    private String serializePhotographer() {
        String serializedPhotographer = null;
        if (photographer != null) {
            // The flag is set on the held photographer itself before it is written out. Without a
            // profile the result is null.
            photographer.setIsForServer(false);
            serializedPhotographer = gson.toJson(photographer);
        }
        return serializedPhotographer;
    }

    public void animateHeader(boolean raise, Fragment page) {
        // Ignored unless the asking fragment is the current page. Raised means 2dp of elevation,
        // otherwise 0. The controls get a z one pixel above the header so they stay drawn over it.
        if (formAdapter.getPage(mViewPager.getCurrentItem()).equals(page)) {
            int elevation = DensityUtils.dpToPx(raise ? 2.0f : 0.0f, this);
            ViewCompat.setElevation(mHeaderContainer, elevation);
            float z = 1 + ViewCompat.getZ(mHeaderContainer);
            ViewCompat.setZ(mCancelButton, z);
            ViewCompat.setZ(mNextPageButton, z);
            ViewCompat.setZ(mProgressBar, z);
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Every exit, including a fetch failure or a back press, reports RESULT_OK. The finished
        // flag alone tells callers whether page 14 was reached.
        boolean finished = mViewPager.getCurrentItem() == 14;
        data.putExtra(EXTRA_FINISHED, finished);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
