/*
 * Shows one quest as a parallax header, a tab bar and a pager of child pages that share one
 * vertical scroll offset, plus a submit-photo bar. The quest id comes from the arguments built by
 * makeArgs; onCreateView builds or restores a QuestRequest whose callback binds the quest to the
 * header, the pager adapter and the options menu. Scroll events from pages flow into
 * onScrollChanged, which moves the header and tab bar and copies the offset to the other pages.
 * Submitting goes from a permission check to the picker under request code 3592, then either sends
 * an existing photo straight to the API or opens the upload form under 172.
 */
package com.ixnoto.viewer.shared.quests;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.App;
import com.ixnoto.core.PermissionHelper;
import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.core.utils.FragmentLauncher;
import com.ixnoto.core.utils.MathUtils;
import com.ixnoto.core.utils.ScrollViewUtils;
import com.ixnoto.network.models.Quest;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.QuestCallback;
import com.ixnoto.sdk.rest.QuestRequest;
import com.ixnoto.sdk.rest.RequestParam;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.ScrollChangeListener;
import com.ixnoto.ui.ScrollListener;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.main.SubmitBarController;
import com.ixnoto.viewer.upload.ImagePicker;
import com.ixnoto.viewer.upload.UploadFormActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class QuestFragment extends Fragment implements ScrollChangeListener, ScrollListener {
    static final String TAG = QuestFragment.class.getSimpleName();

    private static final String PACKAGE_NAME = QuestFragment.class.getPackage().getName();
    /**
     * Argument keys are prefixed with the package name so they do not collide with other extras in
     * the same Bundle.
     */
    private static final String QUEST_ID_ARG = PACKAGE_NAME + ".QUEST_ID";
    private static final String QUEST_INVOKE_SUBMIT_ARG = PACKAGE_NAME + ".QUEST_INVOKE_SUBMIT";
    private static final String REST_BINDER_ARG = PACKAGE_NAME + ".REST_BINDER";

    @Bind(R.id.quest_header) QuestHeaderView mQuestHeaderView;
    @Bind(R.id.button_submit_photo) Button mSubmitButton;
    @Bind(R.id.tablayout) TabLayout mTabLayout;
    @Bind(R.id.tablayout_container) ViewGroup mTabLayoutContainer;
    @Bind(R.id.top_toolbar) Toolbar mTopToolbar;
    @Bind(R.id.viewpager) ViewPager mViewPager;

    /**
     * Stays -1 when no arguments were set, and the request is then still built with that id.
     */
    private int questId = -1;
    /**
     * When true, the photo picker flow starts as soon as a quest that has not ended arrives.
     */
    boolean invokeSubmit;

    /**
     * Null until the request callback delivers a non-empty result; the options menu, sharing and
     * photo submission all read it.
     */
    Quest quest;

    /**
     * Natural height of the header in pixels, measured in onCreateView; it is the upper bound on
     * how far scrolling moves the header and tab bar.
     */
    private int headerHeight;
    QuestPagerAdapter pagerAdapter;
    private String questUrl;
    private QuestRequest restRequest;
    /**
     * Controls this fragment's own submit button, separate from the shared SubmitBarController
     * instance; both receive every scroll event.
     */
    private SubmitBarController photoSubmitHelper;

    /**
     * Shorthand for makeArgs(questId, false), so the picker does not open on its own.
     */
    public static Bundle makeArgs(int questId) {
        return makeArgs(questId, false);
    }

    /**
     * @param invokeSubmit if true, will open photo picker flow right away upon loading the quest
     */
    public static Bundle makeArgs(int questId, boolean invokeSubmit) {
        Bundle args = new Bundle();
        args.putInt(QUEST_ID_ARG, questId);
        args.putBoolean(QUEST_INVOKE_SUBMIT_ARG, invokeSubmit);
        args.putBoolean(FragmentLauncher.EXTRA_SHOW_AS_FRAGMENT, true);
        return args;
    }

    public static Fragment newInstance(Bundle args) {
        QuestFragment fragment = new QuestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called at all; the menu stays empty until the quest
        // loads.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            questId = args.getInt(QUEST_ID_ARG);
            invokeSubmit = args.getBoolean(QUEST_INVOKE_SUBMIT_ARG, false);
        }

        // Builds the quest path from the id, so 42 gives /quests/42 and a missing id gives
        // /quests/-1.
        questUrl = String.format("/quests/%s", questId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quest, container, false);
        // Fields are bound here and unbound in onDestroyView, so the view fields are usable only
        // between those two calls.
        ButterKnife.bind(this, view);

        setupToolbar();

        pagerAdapter = new QuestPagerAdapter(getChildFragmentManager());
        // Pages report their scrolling back to this fragment through onScrollChanged.
        pagerAdapter.setScrollListener(this);
        // Forward touches to the header so it stays interactive
        pagerAdapter.setHeaderTouchListener((touchedView, event) -> mQuestHeaderView.dispatchTouchEvent(event));
        mViewPager.setAdapter(pagerAdapter);

        setupTabs(mViewPager);

        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        boolean isTablet = ScrollViewUtils.isTablet(getActivity());
        // On tablets the header gets half the screen, so a 1200 px screen gives 600 px; on phones
        // it gets the full width.
        int widthToUse = isTablet ? (screenWidth / 2) : screenWidth;

        // The header is measured by hand before any layout pass so its height is known now: an
        // exact width and an unspecified height make it report its natural height.
        mQuestHeaderView.measure(
                View.MeasureSpec.makeMeasureSpec(widthToUse, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        headerHeight = mQuestHeaderView.getMeasuredHeight();
        int tabbarHeight = getResources().getDimensionPixelSize(R.dimen.tabbar_height_secondary);
        // Pages reserve room for the header plus the tab bar, for example 300 + 48 = 348 px.
        pagerAdapter.setHeaderOffset(headerHeight + tabbarHeight);

        // Set header to initial offset
        updateHeaderOffset(0);

        // After recreation the saved RestBinder restores the request and reattaches the callback,
        // instead of building a new request.
        if (savedInstanceState != null) {
            RestBinder restBinder = (RestBinder) savedInstanceState.getSerializable(REST_BINDER_ARG);
            if (restBinder != null) {
                restRequest = QuestRequest.restore(restBinder);
                restRequest.setCallback(questCallback);
            }
        }

        // Setup submit-photo bar
        photoSubmitHelper = new SubmitBarController();
        photoSubmitHelper.attachButton(mSubmitButton);
        photoSubmitHelper.setSubmitEnabled(false);
        // Both the local bar and the shared instance start disabled; onDestroyView re-enables and
        // resets the shared one.
        SubmitBarController.getInstance().setSubmitEnabled(false);

        // A request is built only when none was restored; both paths leave restRequest set before
        // startRequest runs.
        if (restRequest == null) {
            loadQuest();
        }
        startRequest();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here keeps the callback from reaching views that are about to be unbound.
        stopRequest();
        ButterKnife.unbind(this);

        // Undoes the disabling done in onCreateView, so screens that use the shared bar get it
        // back enabled and reset.
        SubmitBarController.getInstance().setSubmitEnabled(true);
        SubmitBarController.getInstance().reset();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (restRequest != null) {
            // Only the request's binder is saved; onCreateView rebuilds the request from it.
            outState.putSerializable(REST_BINDER_ARG, restRequest.getRestBinder());
        }
    }

    /**
     * Builds the request without starting it; startRequest does that.
     */
    private void loadQuest() {
        restRequest = QuestRequest.builder().path("/quest")
                .param(new RequestParam("quest_id", questId))
                .callback(questCallback)
                .build();
    }

    /**
     * Requires restRequest to be non-null, which onCreateView ensures by restoring or building it
     * first.
     */
    private void startRequest() {
        restRequest.start();
        restRequest.load();
    }

    private void stopRequest() {
        // Clearing the reference after cancel makes the next onCreateView restore or build a fresh
        // request.
        restRequest.cancel();
        restRequest = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Until the quest is loaded the menu is left empty; the callback invalidates the menu so
        // this runs again once quest is set.
        if (quest != null) {
            inflater.inflate(R.menu.menu_quest, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The share item exists only after quest is set, so quest.getUrl() is reached only once
        // loading has finished.
        if (item.getItemId() == R.id.menu_item_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, quest.getUrl());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker temporary state is cleared once the upload form has finished with it.
        if (requestCode == 172) {
            // Runs before the result-code check, so picker state is cleared even when the upload
            // form was cancelled.
            ImagePicker.cleanUp(getContext());
        }
        // Any other result, such as a cancelled picker or form, stops here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Photo picker result
            case 3592:
                // A result carrying an existing photo id is submitted straight to the quest;
                // otherwise a newly picked photo opens the upload form, and a result with neither
                // does nothing.
                if (data != null && data.hasExtra(UploadsLibraryActivity.EXTRA_EXISTING_PHOTO_ID)) {
                    submitPhoto(data);
                } else if (ImagePicker.getPhotoFromIntent(data, getContext()) != null) {
                    startUploadForm();
                }
                break;

            // Upload form result
            case 172:
                // Goes back to MainActivity once the upload form reports success.
                startActivity(MainActivity.newIntent(getContext(), 0));
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 143 is the code requestPermissionAndPickPhoto asks with; when every permission is
        // granted the picker opens under 3592, the same code the gallery path uses, so
        // onActivityResult treats both alike.
        if (requestCode == 143
                && PermissionHelper.isAllGranted(grantResults)) {
            startActivityForResult(ImagePicker.createPickerIntent(getContext()),
                    3592);
        } else {
            // On denial a toast asks the user to enable storage permission.
            App.showToast(R.string.enable_storage_permissions);
        }
    }

    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mTopToolbar);
        // Read back after setSupportActionBar, so the up arrow is shown and the title hidden on
        // this fragment's toolbar.
        ActionBar toolbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
            toolbar.setDisplayShowTitleEnabled(false);
        }
        // The navigation arrow behaves like the back button.
        mTopToolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }

    private void setupTabs(final ViewPager pager) {
        mTabLayout.setupWithViewPager(pager);
        // Replaces the default listener: pages still switch on selection, and reselecting the
        // current tab scrolls that page to the top and resets the header.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                refreshCurrentPage();
            }
        });
    }

    /**
     * When checkOrRequest returns true, the gallery opens at once; otherwise the answer arrives in
     * onRequestPermissionsResult under request code 143.
     */
    final void requestPermissionAndPickPhoto() {
        if (PermissionHelper.builder()
                .forFragment(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(143)
                .build()
                .checkOrRequest()) {
            startActivityForResult(ImagePicker.createGalleryIntent(getContext()),
                    3592);
        }
    }

    private void startUploadForm() {
        // Hands the loaded quest to the upload form, whose result comes back under 172.
        startActivityForResult(UploadFormActivity.newIntent(getContext(), quest),
                172);
    }

    private void submitPhoto(Intent data) {
        // The photo id, quest id and message are captured before the asynchronous call, so the
        // callbacks log and toast these values rather than whatever the fragment holds later.
        final int photoId = data.getIntExtra(UploadsLibraryActivity.EXTRA_EXISTING_PHOTO_ID, 0);
        final int submittedQuestId = quest.getId();
        final String successMessage = getString(R.string.quest_submission_successful, quest.getTitle());
        // Results are observed on the main thread because both outcomes show a toast.
        ApiService.getInstance()
                .submitPhotoToQuest(photoId, quest.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> App.showToast(successMessage, Toast.LENGTH_LONG),
                        error -> {
                            Log.w(TAG, String.format("Unable to submit photo [id = %d] to quest [id = %d]", photoId, submittedQuestId), error);
                            App.showToast(R.string.quest_submission_failed, Toast.LENGTH_LONG);
                        });
    }

    @Override
    public void scrollToTop() {
        // A scroll-to-top request from outside is handled the same way as reselecting the current
        // tab.
        refreshCurrentPage();
    }

    private void refreshCurrentPage() {
        BaseFragment fragment = getCurrentPageFragment();
        if (fragment instanceof ScrollListener) {
            ((ScrollListener) fragment).scrollToTop();
            // Reports a zero offset, so the header and tab bar return to their unscrolled place
            // along with the page.
            onScrollChanged(0, 0, fragment);
        }
    }

    private BaseFragment getCurrentPageFragment() {
        return pagerAdapter.getPageFragment(mViewPager.getCurrentItem());
    }

    @Override
    public void onScrollChanged(int scrollY, int scrollDy, BaseFragment fragment) {
        // Pages without a view are ignored entirely, including for the submit bars.
        if (fragment.getView() == null) {
            return;
        }

        // Only the visible page moves the header; its offset is capped at headerHeight, so 500
        // with a 300 px header becomes 300.
        if (fragment == getCurrentPageFragment()) {
            int clampedScrollY = Math.min(scrollY, headerHeight);
            updateHeaderOffset(clampedScrollY);
            propagateScroll(clampedScrollY);
        }

        // Every page, visible or not, feeds both submit bars with the raw, uncapped values.
        SubmitBarController.getInstance().onScrolled(scrollY, scrollDy, fragment);
        photoSubmitHelper.onScrolled(scrollY, scrollDy, fragment);
    }

    /**
     * Slides the tab bar to current scroll offset of the scrolling fragment
     * Also moves the quest header to parallax when scrolled vertically
     *
     * @param scrollY is the area scrolled by current fragment
     */
    private void updateHeaderOffset(int scrollY) {
        // With headerHeight 300 and scrollY 100 the tab bar sits at 200 and the header shifts by
        // -100; at 0 the tab bar rests 300 down below the header, and at 300 it reaches the top
        // while the header has moved up by 300.
        float tabbarOffset = MathUtils.clamp(-scrollY + headerHeight, 0, headerHeight);
        float parallaxOffset = MathUtils.clamp(-scrollY, -headerHeight, 0);

        mTabLayoutContainer.setTranslationY(tabbarOffset);
        mQuestHeaderView.setParallaxOffset(parallaxOffset);
    }

    /**
     * Propagates current scroll offset of the current page to the other child fragment instances
     *
     * @param scrollY is the area scrolled by current fragment
     */
    private void propagateScroll(int scrollY) {
        // The offset is kept on the adapter as well as sent to the pages that exist now; pages
        // without a view are skipped.
        pagerAdapter.setCurrentOffset(scrollY);
        for (int i = 0; i < pagerAdapter.getPageCount(); i++) {
            if (i != mViewPager.getCurrentItem()) {
                BaseFragment fragment = pagerAdapter.getPageFragment(i);
                if (fragment != null && fragment.getView() != null) {
                    fragment.onHeaderScrolled(scrollY, headerHeight);
                }
            }
        }
    }

    /**
     * Created with the field, so it already exists when onCreateView passes it to a new or
     * restored request.
     */
    private QuestCallback<Quest> questCallback = new QuestCallback<Quest>() {
        @Override
        public void onSuccess(List<Quest> data) {
            // An empty result leaves quest null, so the menu stays empty and the submit button
            // stays as it was.
            if (data.isEmpty()) {
                return;
            }

            // Only the first item of the result is used.
            quest = data.get(0);
            mQuestHeaderView.bindQuest(quest);
            mQuestHeaderView.setVisibility(View.VISIBLE);

            pagerAdapter.setQuest(quest);

            ActionBar toolbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (toolbar != null) {
                // Makes onCreateOptionsMenu run again, so the share item appears now that quest is
                // set.
                toolbar.invalidateOptionsMenu();
            }

            boolean hasQuestEnded = quest.hasEnded();

            // Setup contents layout based on quest state
            if (hasQuestEnded) {
                // The quest has ended
                // Reset padding of the view-pager
                mViewPager.setPadding(0, 0, 0, 0);
            } else {
                // The quest has not ended
                // Setup the submit button for checking permissions and opening upload flow
                mSubmitButton.setVisibility(View.VISIBLE);
                // Tapping submit always goes through the permission check before the picker opens.
                mSubmitButton.setOnClickListener(view -> requestPermissionAndPickPhoto());
            }

            // The automatic picker requested through makeArgs(id, true) opens only for quests that
            // have not ended.
            if (invokeSubmit && !hasQuestEnded) {
                requestPermissionAndPickPhoto();
            }
        }
    };
}
