/*
 * Shows one class: title, overview, instructor bio and avatar, cover image and summary rows, then
 * either a play button for premium users or an upgrade prompt. The item arrives in the launching
 * intent or is fetched by id off the main thread, with a progress bar while loading and an error
 * state on failure. populateViews needs classItem set, and it reruns when the upgrade screen
 * returns success. Playing swaps the cover for an inline video player, and orientation changes
 * resize that player.
 */
package com.ixnoto.viewer.classes;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.UiConstants;
import app.util.DensityUtils;
import com.ixnoto.network.ApiErrors;
import com.ixnoto.network.analytics.ClassAnalytics;
import app.dispatch.DispatchHolder;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.network.models.classes.ClassItemResult;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.ClassApi;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.memberships.AwesomeUpgradeFragment;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import org.parceler.Parcels;

import rx.Subscription;

public class ClassDetailActivity extends AppCompatActivity {

    /**
     * Keys for the two launch extras: one holds a Parceler-wrapped ClassItem, the other an int id;
     * the class-name prefix keeps them distinct from other extras.
     */
    public static String CLASS_ITEM_EXTRA = ClassDetailActivity.class.getName() + ".CLASS_ITEM";
    public static String CLASS_ID_EXTRA = ClassDetailActivity.class.getName() + ".CLASS_ID";

    @Bind(R.id.main_layout) LinearLayout mMainLayout;
    @Bind(R.id.error_state_view) EmptyStateView mErrorStateView;
    @Bind(R.id.scroll_view) ScrollView mScrollView;
    @Bind(R.id.top_toolbar) Toolbar mToolbar;
    @Bind(R.id.class_cover_photo) AspectRatioImageView mCoverPhoto;
    @Bind(R.id.class_play_button) ImageView mClassPlayButton;
    @Bind(R.id.class_title) TextView mTitle;
    @Bind(R.id.class_description) TextView mDescription;
    @Bind(R.id.summary_layout) LinearLayout mSummaryLayout;
    @Bind(R.id.instructor_layout) LinearLayout mInstructorLayout;
    @Bind(R.id.instructor_avatar) CircleImageView mInstructorAvatar;
    @Bind(R.id.instructor_description) TextView mInstructorDescritpion;
    @Bind(R.id.class_video_player) BetterVideoPlayer mVideoPlayer;
    @Bind(R.id.blue_overlay) View mBlueOverlay;
    @Bind(R.id.upgrade_layout) LinearLayout mUpgradeLayout;
    @Bind(R.id.progress_bar) ProgressBar mProgressBar;

    /**
     * Empty state shown when the fetch fails with HTTP status 404.
     */
    private final EmptyStateView.EmptyState invalidClassState = EmptyStateView.EmptyState.builder()
            .title(R.string.invalid_class)
            .icon(R.drawable.ic_noconnection)
            .build();

    /**
     * Empty state shown when the fetch fails with a connection error or an unreachable server.
     */
    private final EmptyStateView.EmptyState cannotReachState = EmptyStateView.EmptyState.builder()
            .title(R.string.cannot_reach_500px)
            .icon(R.drawable.ic_noconnection)
            .build();

    /**
     * Set from the intent or from the fetch result; populateViews and the click handlers
     * dereference it, so they may only run once it is non-null.
     */
    private ClassItem classItem = null;
    /**
     * Kept so onDestroy can stop a fetch that is still running.
     */
    private Subscription subscription = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail_view);
        // bind must follow setContentView because each bound view is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // -1 means no id; getIntExtra also returns it when the extra is absent.
        int classId = -1;

        Intent intent = getIntent();
        if (intent != null) {
            classItem = Parcels.unwrap(intent.getParcelableExtra(CLASS_ITEM_EXTRA));
            classId = intent.getIntExtra(CLASS_ID_EXTRA, -1);
        }

        // A ready item takes priority, so with both extras present no request is made; with
        // neither, the views stay as inflated.
        if (classItem != null) {
            populateViews();
        } else if (classId != -1) {
            loadClass(classId);
        }

        setupToolbar();

        // In portrait the listener always returns false and the scroll view scrolls normally; in
        // landscape it returns true when the player is visible or its g() is true.
        mScrollView.setOnTouchListener(this::isVideoTouchBlocked);

    }

    // Consumes scroll touches in landscape while the video player is active
    private boolean isVideoTouchBlocked(View view, MotionEvent event) {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE
                && (mVideoPlayer.g()
                || mVideoPlayer.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late result from reaching onClassLoaded or showLoadError after the
        // views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Restores normal system bars in case the activity ends while in landscape full-screen
        // mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the system bars using shared flags, stretches the player to the full
            // screen height and scrolls back to the top.
            getWindow().getDecorView().setSystemUiVisibility(UiConstants.FULLSCREEN_UI_FLAGS);

            mVideoPlayer.getLayoutParams().height = DensityUtils.getScreenHeight(this);

            mScrollView.scrollTo(0, 0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // Portrait shows the system bars again and sets the player back to a fixed height
            // given in dp, converted to pixels for this display.
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(211.0F, this);
            mVideoPlayer.setLayoutParams(layoutParams);
        }
    }

    private void loadClass(int classId) {
        // The scroll view stays hidden during the fetch so the unfilled layout never shows;
        // populateViews or showLoadError later hides the progress bar.
        mScrollView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler and both callbacks are delivered on the main
        // thread, since they touch views.
        subscription = ClassApi.getInstance().fetchClass(classId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onClassLoaded, this::showLoadError);
    }

    private void onClassLoaded(ClassItemResult classItemResult) {
        // The result's course becomes the item, and populateViews then reveals the scroll view.
        classItem = classItemResult.getCourse();
        populateViews();
    }

    private void showLoadError(Throwable throwable) {
        // The failure kind picks the state; for example, a 404 response shows the invalid-class
        // state.
        if (ApiErrors.getStatusCode(throwable) == 404) {
            mErrorStateView.setEmptyState(invalidClassState);
        } else if (ApiErrors.isConnectionError(throwable) || ApiErrors.isServerUnreachable(throwable)) {
            mErrorStateView.setEmptyState(cannotReachState);
        }
        // The scroll view is still hidden from loadClass, so only the error state shows.
        mProgressBar.setVisibility(View.GONE);
        mErrorStateView.setVisibility(View.VISIBLE);
    }

    private void populateViews() {
        // Hiding the progress bar and showing the scroll view lets this method serve both after a
        // fetch and for an item from the intent, where the bar was never shown.
        mProgressBar.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        // Title and Description
        mTitle.setText(classItem.getTitle());
        mDescription.setText(classItem.getOverview());

        // Instructor info
        mInstructorDescritpion.setText(classItem.getInstructorBio());
        DispatchHolder.getInstance().loadImage(classItem.getInstructor().getAvatarUrl(), mInstructorAvatar);

        // Cover Photo
        DispatchHolder.getInstance().loadCoverImage(classItem.getCoverPhoto().getImageUrlForSize(23),
                mCoverPhoto);

        // Summary Items
        mSummaryLayout.removeAllViews();
        // The container is emptied first because populateViews runs again after an upgrade;
        // without that, each summary row would be added twice. Each string becomes one
        // ClassSummaryItemView.
        for (String summaryItemString : classItem.getSummaryItems()) {
            ClassSummaryItemView summaryItemView = new ClassSummaryItemView(this);
            summaryItemView.setSummaryItem(summaryItemString);
            mSummaryLayout.addView(summaryItemView);
        }

        // Show play button or upgrade prompt based on membership
        if (User.getCurrentUser().isPremiumUser()) {
            // Membership is read from the current user on each call, which lets the rerun after a
            // successful upgrade swap the prompt for the play button.
            mUpgradeLayout.setVisibility(View.GONE);
            mClassPlayButton.setVisibility(View.VISIBLE);
            mClassPlayButton.setOnClickListener(this::playWebinar);
        } else {
            mUpgradeLayout.setVisibility(View.VISIBLE);
            mClassPlayButton.setVisibility(View.GONE);
        }

        mInstructorAvatar.setOnClickListener(this::openInstructorProfile);
    }

    private void playWebinar(View view) {
        // getId is cast to Integer for the analytics call; the player then gets the mobile webinar
        // URL with auto play, so playback starts without another tap.
        ClassAnalytics.logClassPlayed((Integer) classItem.getId());
        new MediaController(this).setAnchorView(mVideoPlayer);

        Uri webinarVideoUri = Uri.parse(classItem.getWebinarDownloadMobile());
        mVideoPlayer.setSource(webinarVideoUri);
        mVideoPlayer.setHideControlsOnPlay(true);
        mVideoPlayer.setAutoPlay(true);
        mVideoPlayer.setVisibility(View.VISIBLE);
        // Only onToggleControls is overridden: the toolbar shows with the player's controls and
        // becomes INVISIBLE, keeping its space, when they hide.
        mVideoPlayer.setCallback(
                new PlayerCallbackAdapter() {
                    @Override
                    public void onToggleControls(BetterVideoPlayer player, boolean toolbarVisible) {
                        mToolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.INVISIBLE);
                    }
                }
        );
        // The cover, play button and overlay are hidden so the player takes their place; nothing
        // here shows them again.
        mCoverPhoto.setVisibility(View.GONE);
        mClassPlayButton.setVisibility(View.GONE);
        mBlueOverlay.setVisibility(View.GONE);
    }

    private void openInstructorProfile(View view) {
        // Opens the instructor's profile in a headless fragment stack activity, passing the
        // instructor id and a null second argument to makeArgs.
        ClassAnalytics.logInstructorProfileOpened((Integer) classItem.getId());
        HeadlessFragmentStackActivity.launch(
                this,
                ProfileFragment.class,
                ProfileFragment.makeArgs(classItem.getInstructor().getId(), null)
        );
    }

    private void setupToolbar() {
        // The toolbar shows Up navigation without a title, and its navigation click goes to
        // onBackPressed, so it acts like the back button.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @OnClick(R.id.upgrade_button)
    void onUpgradeButtonClick() {
        // The request code here must equal the one onActivityResult checks, or a completed upgrade
        // will not refresh the screen.
        FragmentStackActivity.startForResult(
                this,
                AwesomeUpgradeFragment.class,
                null,
                412
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the upgrade screen reruns populateViews, which rechecks
        // membership; a cancelled upgrade leaves the prompt in place.
        if (requestCode == 412 && resultCode == RESULT_OK) {
            populateViews();
        }
    }

    /**
     * Gives all of the player's callbacks empty bodies so the anonymous callback in playWebinar
     * overrides only the one it needs.
     */
    private static class PlayerCallbackAdapter implements BetterVideoCallback {

        @Override
        public void a(BetterVideoPlayer betterVideoPlayer) {
        }

        @Override
        public void b(BetterVideoPlayer betterVideoPlayer) {
        }

        @Override
        public void c(BetterVideoPlayer betterVideoPlayer) {
        }

        @Override
        public void d(BetterVideoPlayer betterVideoPlayer) {
        }

        @Override
        public void onBuffering(int i) {

        }

        @Override
        public void onError(BetterVideoPlayer betterVideoPlayer, Exception e) {
        }

        @Override
        public void e(BetterVideoPlayer betterVideoPlayer) {
        }

        @Override
        public void onToggleControls(BetterVideoPlayer betterVideoPlayer, boolean b) {
        }

    }

}
