/*
 * Shows photos full screen in a swipeable pager, with a details sheet that slides up over them,
 * all driven by a FocusViewModel. onCreate builds the view model from the intent extras: a photo
 * list, a paginated request or a single photo id. It then subscribes to the view model's streams
 * (current photo, photo list, delete and cover results, galleries, resources, slideshow ticks) and
 * creates the pager adapter and the bottom sheet. Whenever the current photo changes, it is
 * rebound to the header, the detail view, the upgrade banner and any active cast session. Touch
 * handling chooses between pull-back-to-dismiss, pager swipes and vertical flings that open or
 * close the sheet. Login state decides which controls are enabled and whether the sheet is locked.
 */
package com.ixnoto.viewer.shared.focusview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.type.LicensingPhotoStatus;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.LockableBottomSheetBehavior;
import com.ixnoto.ui.LockableNestedScrollView;
import com.ixnoto.ui.NsfwOverlayView;
import com.ixnoto.ui.PxExpandableTextView;
import com.ixnoto.ui.PxPullBackLayout;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.ViewerApp;
import com.ixnoto.viewer.membership.UpgradeMembershipActivity;
import com.ixnoto.viewer.messenger.chat.ChatActivity;
import com.ixnoto.viewer.shared.ReportContentFragment;
import com.ixnoto.viewer.shared.galleries.AddToGalleryFragment;
import com.ixnoto.viewer.shared.users.UserListFragment;
import com.ixnoto.viewer.upload.UploadFormActivityV2;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import f.b.k.l_2;
import f.b.k.m_2;
import f.b.q.o0;
import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import com.ixnoto.core.utils.ChatUtils;

import app.common.core.LiveEvent;
import app.common.core.SnackbarMessage;
import app.common.core.SystemUiFlags;
import app.common.core.messenger.MessengerManager;
import app.common.core.types.ContentType;
import app.common.core.types.PageType;
import app.common.core.utils.DateFormatUtils;
import app.common.core.utils.PhotoDialogs;
import app.common.core.utils.Tooltips;
import app.common.data.network.PaginatedRequest;
import app.common.data.network.Resource2;
import app.common.screens.licensing.status.LicensingStatusFragment;
import app.common.screens.membership.MembershipFragment;
import app.common.screens.photos.LicensingRules;
import app.common.screens.profile.UserProfileFragment;
import app.common.screens.shared.comments.CommentsFragment;
import app.common.screens.shared.photopager.FocusViewModel;
import app.common.screens.shared.photopager.FocusViewModelFactory;
import app.common.screens.shared.photopager.FocusViewPage;
import app.common.screens.shared.photopager.FocusViewPageChangeListener;
import app.common.screens.shared.photopager.FocusViewPagerAdapter;
import app.common.screens.shared.photopager.PhotoDeleteAction;
import app.common.services.analytics.ViewsTracker;
import app.common.services.auth.AuthPresenter;
import app.common.services.images.ImageLoaderProvider;

import j.l.a.d.d.i_2;
import j.l.a.d.d.t.b;
import j.l.a.d.d.t.d;
import j.l.a.d.d.t.e_2;
import j.l.a.d.d.t.f_2;
import j.l.a.d.d.t.q_2;
import j.l.a.d.d.t.s_2;
import j.l.a.d.d.t.v.h;
import j.l.a.d.i.e.i9;
import j.l.a.d.i.e.p4;
import j.l.a.d.i.e.p_2;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import w.d.j_2;

public class FocusViewActivity extends m_2 implements v.a.a.a.a.b, AuthPresenter.Listener {
    public static final String CLASS_NAME = FocusViewActivity.class.getName();
    /**
     * Every key is prefixed with the class name, so these extras cannot clash with keys that other
     * screens put into the same intents or bundles.
     */
    public static final String RESULT_PHOTO_ID_KEY = CLASS_NAME + ".KEY_PHOTO_ID_RESULT";
    public static final String INITIAL_PHOTO_ID_KEY = CLASS_NAME + ".INITIAL_PHOTO_ID";
    public static final String PHOTO_LIST_KEY = CLASS_NAME + ".PHOTO_LIST";
    /**
     * Read from the launching intent and from saved state. finish writes it back to the result as
     * a snapshot of the view model's paginated request.
     */
    public static final String REST_BINDER_KEY = CLASS_NAME + ".REST_BINDER";
    public static final String SHOULD_PAGINATE_KEY = CLASS_NAME + ".SHOULD_PAGINATE";
    public static final String VIEW_SOURCE_KEY = CLASS_NAME + ".VIEW_SOURCE";
    public static final String OPEN_PHOTO_DETAILS_KEY = CLASS_NAME + ".OPEN_PHOTO_DETAILS";
    public static final String SLIDESHOW_EXTRA = CLASS_NAME + ".EXTRA_SLIDESHOW";
    public static final String GALLERY_NAME_EXTRA = CLASS_NAME + ".EXTRA_GALLERY_NAME";
    public static final String GALLERY_AUTHOR_EXTRA = CLASS_NAME + ".EXTRA_GALLERY_AUTHOR";
    public static final String GALLERY_COVER_EXTRA = CLASS_NAME + ".EXTRA_GALLERY_COVER";
    private static final String MENU_DIALOG = CLASS_NAME + ".MENU_DIALOG";
    /**
     * Request codes matched in onActivityResult. Both branches end by refreshing the current
     * photo.
     */
    private static final int ACTIVE_LICENSE_REQUEST_CODE = 1321;
    private static final int UPLOAD_FORM_RESULT = 80;

    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.focus_view_scroll_view)
    public NestedScrollView mBottomScrollView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.focus_view_close_button)
    public ImageButton mCloseButton;
    @BindView(R.id.view_attribution)
    public RelativeLayout mAttributionLayout;
    @BindView(R.id.attribution_background)
    public View mAttributionBackground;
    @BindView(R.id.attribution_horizontal_divider)
    public View mAttributionDivider;
    /**
     * This activity registers itself as the callback of this layout in onCreate. The sheet
     * callback and dispatchTouchEvent turn it on and off depending on the sheet state and the
     * pointer count.
     */
    @BindView(R.id.puller)
    public PxPullBackLayout mPullBackLayout;
    /**
     * The sheet callback and the settling logic toggle setScrollable, so the pager cannot be
     * swiped sideways while the details sheet is expanded.
     */
    @BindView(R.id.focus_view_pager)
    public HackyViewPager mViewPager;
    @BindView(R.id.focus_view_photo_detail)
    public PhotoDetailView mPhotoDetailView;
    /**
     * Hidden for NSFW photos the user has not opted into, and invisible while logged out. In
     * landscape the sheet slide rotates it from 0 to 180 degrees.
     */
    @BindView(R.id.imagebutton_up_arrow_grabber)
    public ImageButton mUpArrowGrabber;
    @BindView(R.id.focus_view_slideshows_button)
    public Button mSlideshowsButton;
    @BindView(R.id.slideshow_membership_badge)
    public ImageView mSlideshowsMembershipBadge;
    @BindView(R.id.imageview_avatar)
    public ImageView mAvatarImageView;
    @BindView(R.id.textview_fullname)
    public TextView mFullname;
    @BindView(R.id.textview_licensing_status)
    public TextView mLicensingStatus;
    @BindView(R.id.textview_upload_date)
    public TextView mUploadDate;
    /**
     * Shown while the photo list is in the two loading-like states handled by the list observer,
     * and hidden as soon as a result reports it is no longer loading.
     */
    @BindView(R.id.focus_view_toolbar_progress_bar)
    public ProgressBar mLoadingSpinner;
    @BindView(R.id.focus_view_toolbar_title)
    public TextView mLandscapeToolbarTitle;
    @BindView(R.id.focus_view_toolbar_fullname)
    public TextView mLandscapeFullName;
    @BindView(R.id.focusview_toolbar_avatar)
    public ImageView mLandscapeToolbarAvatar;
    @BindView(R.id.land_focus_view_short_info)
    public RelativeLayout mLandscapeShortInfo;
    @BindView(R.id.textview_photo_title)
    public PxExpandableTextView mPhotoTitle;
    @BindView(R.id.textview_likes_count)
    public TextView mLikesCountTextView;
    @BindView(R.id.textview_comment_count)
    public TextView mCommentCountTextView;
    @BindView(R.id.textview_likes_and_comments_dot)
    public TextView mLikesAndCommentsDot;

    // Buttons
    @BindView(R.id.imagebutton_menu)
    public ImageButton mOverFlowMenuButton;
    @BindView(R.id.imagebutton_like)
    public ImageButton mLikeButton;
    @BindView(R.id.imagebutton_comment)
    public ImageButton mCommentButton;
    @BindView(R.id.imagebutton_gallery)
    public ImageButton mAddtoGalleryButton;

    @BindView(R.id.focus_view_container)
    public CoordinatorLayout mRootLayout;
    /**
     * Spacer that is visible only when the photo has at least one like or comment (see bindPhoto).
     */
    @BindView(R.id.view_placeholder)
    public View mViewPlaceHolder;

    /**
     * Created near the end of onCreate, after the observers are registered. Those observers
     * dereference it, so it must be assigned before any of them runs.
     */
    public FocusViewPagerAdapter adapter;
    /**
     * Assigned in setupBottomSheet. dispatchTouchEvent, bindPhoto and the click handlers call it
     * without a null check.
     */
    public LockableBottomSheetBehavior bottomSheetBehavior;
    public ProgressDialog progressDialog;
    /**
     * Holds the most recent alert dialog built by the overflow menu, so onDestroy can dismiss it.
     */
    public l_2 dialog;
    public ViewsLogger.ViewSource viewSource = null;
    /**
     * A one-shot request to expand the sheet. It is set by the intent, by saved state or by
     * onSaveInstanceState, and it is cleared to false once the expansion is issued.
     */
    public boolean shouldOpenDetails = false;
    public f.i.s.d gestureDetector;
    public float viewPagerHeight;
    public int statusBarHeight;
    /**
     * -1 means no touch is being tracked. dispatchTouchEvent sets it only on ACTION_DOWN while the
     * sheet is collapsed, and resets it on ACTION_UP.
     */
    public float touchStartY = -1f;
    public FocusViewModel viewModel;
    /**
     * Records only settled states. The sheet callback writes it on expanded and collapsed, never
     * on dragging or settling, so while settling it still holds the previous resting state.
     */
    public int sheetState = BottomSheetBehavior.STATE_COLLAPSED;
    public boolean isPortrait = false;
    /**
     * When true, dispatchTouchEvent leaves the pull-back layout untouched and FlingListener
     * ignores every fling.
     */
    public boolean isGestureLocked = false;
    /**
     * Updated by scrollListener. It gates fling handling in portrait while the sheet is expanded,
     * and decides whether collapsing also scrolls the details back to the top.
     */
    public boolean isAtTop = true;
    /**
     * Reset to true for each newly selected photo. It becomes false once the galleries list has
     * been scrolled back to its start, which stops scrollListener's gallery work for that photo.
     */
    public boolean canPaginate = true;
    public View bottomSheetView;
    public RelativeLayout landscapeTopBar;
    public AuthPresenter authPresenter;
    public Photo currentPhoto;
    /**
     * Uses the default locale, so counts appear with that locale's grouping, for example 12,345 in
     * an English locale.
     */
    public NumberFormat numberFormat = NumberFormat.getInstance();
    public d castSession;
    public b castContext;
    public MenuItem castMenuItem;

    /**
     * Updated from the view model's upgrade-action stream. The banner click handler reads it at
     * click time to choose the upgrade screen or the membership screen.
     */
    public boolean showsUpgradeAction = true;
    public boolean isSlideshowActive = false;
    /**
     * The last overlay built by castStateListener. It is removed on the next qualifying state
     * change, and the lambda set on its builder resets the field to null.
     */
    public f_2 introOverlay;
    /**
     * For every new state other than 1, any previous overlay is removed first. If the cast menu
     * item exists and is visible, a new overlay is built on a fresh Handler. That Handler uses the
     * calling thread's looper, so post defers the build until the current callback has returned.
     */
    public e_2 castStateListener = newState -> {
        if (newState != 1) {
            if (introOverlay != null) {
                introOverlay.remove();
            }
            if (castMenuItem != null && castMenuItem.isVisible()) {
                new Handler().post(() -> {
                    f_2.a builder = new f_2.a(this, castMenuItem);
                    builder.d = builder.a.getResources()
                            .getString(R.string.cast_introductory_overlay_message);
                    builder.c = builder.a.getResources().getColor(R.color.very_dark_grey);
                    builder.f = true;
                    builder.e = () -> introOverlay = null;
                    i9.a(p4.INSTRUCTIONS_VIEW);
                    introOverlay = new p_2(builder);
                    introOverlay.c();
                });
            }
        }
    };

    /**
     * Of the nine overrides, three clear the stored session, two store the given session, and the
     * other four do nothing.
     */
    public s_2<d> castSessionListener = new s_2<d>() {
        @Override
        public void a(d session, int error) {

        }

        @Override
        public void a(d session) {

        }

        @Override
        public void c(d session, int error) {
            clearSession();
        }

        @Override
        public void b(d session, int error) {
            clearSession();
        }

        @Override
        public void d(d session, int error) {
            clearSession();
        }

        @Override
        public void a(d session, boolean wasSuspended) {
            setSession(session);
        }

        @Override
        public void a(d session, String sessionId) {
            setSession(session);
        }

        @Override
        public void b(d session, String sessionId) {

        }

        @Override
        public void b(d session) {

        }

        // Invalidating the options menu recreates it, so castMenuItem reflects the new session.
        // loadCastMedia then pushes the photo being viewed to that session.
        public final void setSession(d session) {
            castSession = session;
            invalidateOptionsMenu();
            loadCastMedia();
        }

        // Unlike setSession, this loads nothing. It only drops the reference and rebuilds the
        // menu.
        public final void clearSession() {
            castSession = null;
            invalidateOptionsMenu();
        }
    };

    /**
     * The adapter calls this once the first loaded list contains the starting photo. Position 0
     * also sets the view model's current photo directly, not only by moving the pager.
     */
    public FocusViewPagerAdapter.Listener pagerListener = new FocusViewPagerAdapter.Listener() {

        @Override
        public void onInitialPositionFound(int position) {
            if (position == 0) {
                viewModel.setCurrentPhoto(adapter.getPhoto(0));
            }
            mViewPager.a(position, false);
        }
    };

    /**
     * bottomSwipe marks an expansion that began as a drag from the collapsed state. It lets the
     * EXPANDED branch log "bottom swipe" only for that case, and it is reset on collapse.
     */
    public BottomSheetBehavior.d sheetCallback = new BottomSheetBehavior.d() {
        public boolean bottomSwipe = false;

        @Override
        public void a(View bottomSheet, int newState) {
            switch (newState) {
                // Expanding locks the pager and the pull-back, shows the app bar and attribution,
                // and loads photo details. It also loads galleries, but only if their section is
                // already visible on screen.
                case BottomSheetBehavior.STATE_EXPANDED:
                    mPullBackLayout.setEnabled(false);
                    showAttribution();
                    showSystemUi();
                    mViewPager.setScrollable(false);
                    sheetState = newState;
                    mPhotoDetailView.showTags();
                    mPhotoDetailView.showEquipmentTooltip();
                    viewModel.loadPhotoDetails();
                    if (isPhotoGalleriesVisible()) {
                        viewModel.loadGalleries();
                    }

                    if (isPortrait) {
                        mPhotoTitle.setState(2);
                    }

                    if (bottomSwipe && currentPhoto != null) {
                        ViewsTracker.logPhotoDetailsOpened(currentPhoto.getId(), "bottom swipe");
                    }
                    break;
                // Only a drag that starts from the collapsed resting state counts as a bottom
                // swipe. A drag from expanded leaves the flag alone.
                case BottomSheetBehavior.STATE_DRAGGING:
                    if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSwipe = true;
                    }
                    break;

                // Collapsing unlocks the pull-back and the pager. In portrait it also collapses
                // the title and, if the details were scrolled down, jumps them back to the top.
                case BottomSheetBehavior.STATE_COLLAPSED:
                    mPullBackLayout.setEnabled(true);
                    mViewPager.setScrollable(true);
                    sheetState = newState;
                    if (isPortrait) {
                        mPhotoTitle.collapse();
                        if (!isAtTop) {
                            mBottomScrollView.scrollTo(0, 0);
                        }
                    }
                    bottomSwipe = false;
                    break;

                // sheetState still holds the state the sheet is leaving. Settling away from
                // expanded keeps the pager scrollable, and settling away from collapsed blocks it.
                case BottomSheetBehavior.STATE_SETTLING:
                    mViewPager.setScrollable(sheetState == BottomSheetBehavior.STATE_EXPANDED);
                    break;
            }
        }

        @Override
        public void a(View bottomSheet, float slideOffset) {
            // Maps a slide offset from 0 to 1 onto an alpha from 0.5 to 1. For example, an offset
            // of 0.5 gives 0.75.
            float shortInfoAlpha = 0.5F + 0.5F * slideOffset;

            if (isPortrait) {
                // Moves the pager up by at most a quarter of its height. For a measured height of
                // 1200 and an offset of 0.5, the translation is -150.
                mViewPager.setTranslationY(viewPagerHeight / 4 * -slideOffset);
            } else {
                mLandscapeShortInfo.setAlpha(shortInfoAlpha);
                mToolbar.setAlpha(1 - slideOffset);
                mUpArrowGrabber.setRotation(180 * slideOffset);
            }

            mAttributionDivider.setAlpha(slideOffset);
            mAttributionBackground.setAlpha(shortInfoAlpha);
            mPhotoDetailView.setAlpha(shortInfoAlpha);
        }
    };

    /**
     * Runs on every scroll of the details container. It keeps isAtTop current, then does gallery
     * work only while canPaginate is true for the current photo.
     */
    public NestedScrollView.b scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        isAtTop = scrollY == 0;

        if (!canPaginate) {
            return;
        }

        if (isPhotoGalleriesVisible()) {
            viewModel.loadGalleries();
        }

        // Goes on only when UiUtils.a returns true for the galleries list and the detail view
        // already holds galleries. Then pagination is switched off and the list returns to its
        // start.
        if (!UiUtils.a(mPhotoDetailView.mPhotoGalleriesRecyclerView)) {
            return;
        }

        if (!mPhotoDetailView.hasGalleries()) {
            return;
        }

        canPaginate = false;
        mPhotoDetailView.scrollGalleriesToStart();
    };

    /**
     * Does the same lockdown as the NSFW branch of bindPhoto: it hides the grabber and locks both
     * the sheet behaviour and, when it supports locking, the sheet's own scroll view.
     */
    public NsfwOverlayView.Listener nsfwListener = new NsfwOverlayView.Listener() {
        @Override
        public void onNsfwBannerActionClick() {
            mUpArrowGrabber.setVisibility(View.GONE);
            bottomSheetBehavior.setLocked(true);
            if (bottomSheetView instanceof LockableNestedScrollView) {
                ((LockableNestedScrollView) bottomSheetView).setLocked(true);
            }
        }
    };

    /**
     * Passes the current photo's id and a snapshot of the paginated request, each only when it is
     * non-null, back to the caller with RESULT_OK.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        if (viewModel.getPhoto().a() != null) {
            resultIntent.putExtra(RESULT_PHOTO_ID_KEY, viewModel.getPhoto().a().getId());
        }
        if (viewModel.getRestBinder() != null) {
            resultIntent.putExtra(REST_BINDER_KEY, viewModel.getRestBinder().snapshot());
        }
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
        // overridePendingTransition has to follow finish directly. Here it replaces the default
        // exit animation with a fade out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    //Disables slide back when user is swiping in viewPager
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe to dismiss
        if (!isGestureLocked) {
            // A single finger with the sheet not expanded enables pull-to-dismiss. A second
            // pointer or an expanded sheet disables it.
            if (ev.getPointerCount() == 1 && bottomSheetBehavior.i() != BottomSheetBehavior.STATE_EXPANDED) {
                mPullBackLayout.setEnabled(true);
            } else if (mPullBackLayout.isEnabled()) {
                mPullBackLayout.setEnabled(false);
            }
        }

        // Prevent the bottom info panel from flinging on viewPager swiping
        if (bottomSheetBehavior.i() == BottomSheetBehavior.STATE_COLLAPSED) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Touches that start inside the status bar area, at or above statusBarHeight in
                // raw pixels, are not tracked.
                if (ev.getRawY() > statusBarHeight) {
                    touchStartY = ev.getRawY();
                }
            }
        }

        // A positive value means the finger moved up. For example, starting at 900 and now at 820
        // gives 80.
        float touchDistanceY = touchStartY - ev.getRawY();
        // Returning true without calling super keeps the move from the pager and the sheet. With a
        // start of 900, moves down to y 751 are swallowed, and at 750 the distance of 150 lets
        // them through.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && touchStartY != -1
                && (Math.abs(touchDistanceY) < 150)) {
            return true;
        }

        // The up event always ends tracking. It is swallowed only when the total travel lies
        // between the touch slop and 150 px, so ordinary taps below the slop still reach their
        // views.
        if (ev.getAction() == MotionEvent.ACTION_UP && touchStartY != -1) {
            touchStartY = -1;
            if (Math.abs(touchDistanceY) < 150 &&
                    Math.abs(touchDistanceY) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                return true;
            }
        }

        // The fling detector sees events only when the user is logged in with the sheet collapsed,
        // or in portrait with the details scrolled to the top while the sheet is expanded.
        if ((authPresenter.isLoggedIn() && bottomSheetBehavior.i() == BottomSheetBehavior.STATE_COLLAPSED) || (isPortrait && isAtTop && bottomSheetBehavior.i() == BottomSheetBehavior.STATE_EXPANDED)) {
            gestureDetector.a.a(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each step runs only when its part is showing, so calling this repeatedly, as each slideshow
     * tick does, is harmless.
     */
    public final void hideChrome() {
        if (mAppBarLayout.getVisibility() == View.VISIBLE) {
            hideSystemUi();
        }
        if (mAttributionLayout.isShown()) {
            hideAttribution();
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.e(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public final void hideSystemUi() {
        if (landscapeTopBar != null) {
            landscapeTopBar.setVisibility(View.INVISIBLE);
        }
        mAppBarLayout.setVisibility(View.INVISIBLE);
        // Applies the shared fullscreen flag set to the decor view. showSystemUi reverses this
        // with SystemUiFlags.DEFAULT.
        getWindow().getDecorView().setSystemUiVisibility(SystemUiFlags.FULLSCREEN);
    }

    /**
     * The attribution stays visible until its 200 ms fade ends. The sheet is set to INVISIBLE at
     * the start of its fade, so it disappears at once.
     */
    public final void hideAttribution() {
        mAttributionLayout.animate().setDuration(200)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAttributionLayout.setVisibility(View.INVISIBLE);
                    }
                });

        bottomSheetView.animate().setDuration(200)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bottomSheetView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Uses the portrait scroll view or, in landscape, the sheet itself cast to NestedScrollView.
     * Returns false if either view is missing, otherwise whether any part of the galleries layout
     * is visible on screen.
     */
    public final boolean isPhotoGalleriesVisible() {
        View scrollView = isPortrait ? mBottomScrollView : (NestedScrollView) bottomSheetView;
        View galleriesLayout = mPhotoDetailView.mPhotoGalleriesLayout;

        if (scrollView == null || galleriesLayout == null) {
            return false;
        }

        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        return galleriesLayout.getLocalVisibleRect(scrollBounds);
    }

    /**
     * Only RESULT_OK results with data are handled. The licensing screen's banner tip appears as a
     * snackbar, the upload form's message as a toast, and both then refresh the photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVE_LICENSE_REQUEST_CODE && resultCode == Activity.RESULT_OK &&
                data != null) {
            String photoStatus = LicensingStatusFragment.getBannerTips(data);
            if (photoStatus != null) {
                showSnackbar(UiUtils.infoMessage(photoStatus));
            }
            viewModel.refreshPhoto(currentPhoto);
        } else if (requestCode == UPLOAD_FORM_RESULT && resultCode == Activity.RESULT_OK &&
                data != null) {
            String message = UploadFormActivityV2.getResultMessage(data);
            if (message != null) {
                UiUtils.toast(this, UiUtils.infoMessage(message)).make().show();
            }
            viewModel.refreshPhoto(currentPhoto);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fullscreen window flag is cleared after the back press has been handled, matching
        // what the close button does before finishing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Opens the comments screen for the current photo with "photo page" as the source. Does
     * nothing until a photo has been bound.
     */
    @OnClick({2131297849, R.id.imagebutton_comment})
    public void onCommentButtonClick(View view) {
        if (currentPhoto == null) return;

        FragmentStackActivity.launch(
                this,
                CommentsFragment.class,
                CommentsFragment.makeArgs(currentPhoto, "photo page")
        );
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().getDecorView().setSystemUiVisibility(SystemUiFlags.FULLSCREEN);
        setContentView(R.layout.activity_focus_view);

        // Binding needs the inflated layout, so it must follow setContentView, and every @BindView
        // field is used only after this point.
        ButterKnife.bind(this);

        // Orientation is read once per activity instance, and it picks the layout branches used
        // from here on.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Stays disabled until onAuthStateChanged enables it for a logged-in user.
        mOverFlowMenuButton.setEnabled(false);
        landscapeTopBar = (RelativeLayout) findViewById(R.id.focus_view_landscape_top_bar);

        // The two orientations use different sheet views. In landscape the sheet is also the
        // scroll container that isPhotoGalleriesVisible and scrollListener rely on.
        if (isPortrait) {
            bottomSheetView = findViewById(R.id.focus_view_bottom_sheet);
        } else {
            bottomSheetView = findViewById(R.id.focus_view_land_bottom_sheet);
        }

        mPullBackLayout.setCallback(this);
        // Starts with a fully opaque background: a(0f) computes an alpha of 255.
        a(0f);

        // Fling detector that opens and closes the details sheet
        gestureDetector = new f.i.s.d(this, new FlingListener());

        // dispatchTouchEvent ignores ACTION_DOWN events whose raw y falls inside this height.
        statusBarHeight = DensityUtils.getStatusBarHeight(this);

        // In multi-window mode the toolbar is pushed below the status bar.
        // onMultiWindowModeChanged keeps this padding current afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            mToolbar.setPadding(mToolbar.getPaddingLeft(), DensityUtils.getStatusBarHeight(this),
                    mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
        }

        PaginatedRequest restBinder = null;
        // Stays 0 when there are no extras. If extras exist but lack the key, it becomes -1.
        int initialPhotoId = 0;
        List<Photo> photos = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initialPhotoId = extras.getInt(INITIAL_PHOTO_ID_KEY, -1);
            photos = j_2.a(extras.getParcelable(FocusViewActivity.PHOTO_LIST_KEY));
            restBinder = (PaginatedRequest) extras.getSerializable(FocusViewActivity.REST_BINDER_KEY);
            viewSource = (ViewsLogger.ViewSource) extras.get(VIEW_SOURCE_KEY);
            shouldOpenDetails = extras.getBoolean(OPEN_PHOTO_DETAILS_KEY, false);
            isSlideshowActive = extras.getBoolean(FocusViewActivity.SLIDESHOW_EXTRA, false);
        }
        authPresenter = AuthPresenter.Companion.get(this);
        // Picks the view model's source in priority order: an explicit photo list, then a
        // paginated request, then the single initial photo id.
        if (photos != null) {
            viewModel = f.b.k.p_2.j_2.a(this, new FocusViewModelFactory(photos, viewSource)).a(FocusViewModel.class);
        } else if (restBinder != null) {
            viewModel = f.b.k.p_2.j_2.a(this, new FocusViewModelFactory(restBinder, viewSource)).a(FocusViewModel.class);
        } else {
            viewModel = f.b.k.p_2.j_2.a(this, new FocusViewModelFactory(initialPhotoId, viewSource)).a(FocusViewModel.class);
        }

        // Saved state overrides the pending detail expansion. The slideshow flag can only be
        // switched on here, never off.
        if (savedInstanceState != null) {
            restBinder = (PaginatedRequest) savedInstanceState.getSerializable(FocusViewActivity.REST_BINDER_KEY);
            shouldOpenDetails = savedInstanceState.getBoolean(OPEN_PHOTO_DETAILS_KEY, false);
            if (savedInstanceState.getBoolean(FocusViewActivity.SLIDESHOW_EXTRA, false)) {
                isSlideshowActive = true;
            }
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        f.b.k.a actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().e(false);
        }

        // Clears the fullscreen window flag before finishing, as onBackPressed does after its own
        // handling.
        mCloseButton.setOnClickListener(view -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            finish();
        });

        if (!isPortrait) {
            mLandscapeFullName.setOnClickListener(v -> onProfileBarClick());
            mLandscapeToolbarAvatar.setOnClickListener(v -> onProfileBarClick());
        }

        // isSamePhoto is true when the id did not change, meaning the current photo was refreshed
        // rather than switched. Only that case logs a page view here.
        viewModel.getPhoto().a(this, photo -> {
            boolean isSamePhoto = currentPhoto != null && currentPhoto.getId().equals(photo.getId());
            currentPhoto = photo;
            bindPhoto(photo);
            if (isSamePhoto) {
                logPageView();
            }
            // The page is found by a view tag equal to the photo id. If the adapter has the photo
            // but its page view is not found, the observer returns here and skips the detail, cast
            // and banner updates below.
            if (adapter.hasPhoto(currentPhoto)) {
                FocusViewPage currentView = (FocusViewPage) mViewPager.findViewWithTag(currentPhoto.getId());

                if (currentView == null) return;

                currentView.setPhoto(currentPhoto);
                adapter.updatePhoto(photo);
            }

            mPhotoDetailView.setPhoto(photo);
            loadCastMedia();
            updateUpgradeBanner();
            if (photo.getResolvedAddress() != null) {
                mPhotoDetailView.setLocation(photo.getResolvedAddress());
            }

            // What follows runs only for a newly selected photo: the pending sheet expansion,
            // resetting the detail view, view logging, and re-enabling gallery pagination.
            if (isSamePhoto) return;

            if (bottomSheetBehavior != null && shouldOpenDetails) {
                bottomSheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED);
                shouldOpenDetails = false;
            }

            mPhotoDetailView.resetDescription();
            mPhotoDetailView.clearGalleries();
            mPhotoDetailView.clearResources();

            ViewsLogger.logPhotoView(currentPhoto, viewSource);
            if (isPortrait) {
                // The scroll listener goes on the container for the current orientation, and
                // canPaginate is reopened so the new photo's galleries can be loaded.
                mBottomScrollView.setOnScrollChangeListener(scrollListener);
            } else {
                ((NestedScrollView) bottomSheetView).setOnScrollChangeListener(scrollListener);
            }
            canPaginate = true;
            ViewsTracker.logPhotoViewed(ViewsTracker.viewSourceProperties(ViewsLogger.viewSourceToAmplitude(viewSource)));
        });

        viewModel.getPhotos().a(this, result -> {
            // The ordinal 0 branch replaces the whole list and drops null photos, then jumps to
            // the starting photo once. Setting initialPhotoId to -1 makes later reloads keep the
            // current position.
            switch (result.status.ordinal()) {
                case 0:
                    // Replace the pager content and move to the initial photo once it is loaded
                    FocusViewPagerAdapter pagerAdapter = adapter;
                    pagerAdapter.photos.clear();
                    for (Photo photo : result.data) {
                        if (photo != null) {
                            pagerAdapter.photos.add(photo);
                        }
                    }
                    pagerAdapter.c();
                    int initialPosition = pagerAdapter.getPosition(pagerAdapter.initialPhotoId);
                    if (initialPosition != -1) {
                        pagerAdapter.listener.onInitialPositionFound(initialPosition);
                    }
                    pagerAdapter.initialPhotoId = -1;
                    break;
                // These two statuses only show the spinner. The check after the switch hides it
                // again for any result that is not loading.
                case 2:
                case 3:
                    mLoadingSpinner.setVisibility(View.VISIBLE);
                    break;
                // Appends the next page to the adapter without touching the current position.
                case 5:
                    adapter.addPhotos(result.data);
                    break;
            }

            if (!result.isLoading()) {
                mLoadingSpinner.setVisibility(View.GONE);
            }
        });

        viewModel.getUpgradeAction().a(this, result -> {
            // Only a SUCCESS result updates the flag and rebuilds the banner. Any other status
            // hides the banner.
            if (result.status == Resource2.Status.SUCCESS) {
                showsUpgradeAction = result.data;
                updateUpgradeBanner();
            } else {
                mPhotoDetailView.mBannerView.setVisibility(View.GONE);
            }
        });

        viewModel.getDeleteState().a(this, result -> {
            // The ordinal 0 branch reports success. A licensing-only removal keeps the screen
            // open, and any other delete closes it. Ordinal 4 reports failure, and ordinal 3 shows
            // a blocking progress dialog whose text depends on the action.
            switch (result.status.ordinal()) {
                case 0:
                    dismissProgressDialog();
                    if (result.data == PhotoDeleteAction.DELETE_LICENSING_PHOTO) {
                        UiUtils.toast(this, UiUtils.infoMessage(R.string.your_photo_has_been_removed_from_licensing)).make()
                                .show();
                    } else {
                        // Close page
                        UiUtils.toast(this, UiUtils.infoMessage(R.string.your_photo_has_been_deleted)).make().show();
                        finish();
                    }
                    break;

                case 4:
                    dismissProgressDialog();
                    if (result.data == PhotoDeleteAction.DELETE_LICENSING_PHOTO) {
                        UiUtils.toast(this, UiUtils.errorMessage(R.string.failed_to_remove_photo_from_licensing))
                                .make().show();
                    } else {
                        UiUtils.toast(this, UiUtils.errorMessage(R.string.delete_photo_failed)).make().show();
                    }

                    break;

                case 3:
                    showProgressDialog(result.data == PhotoDeleteAction.DELETE_LICENSING_PHOTO ?
                            getString(R.string.removing_license_photo) : getString(R.string.deleting));
                    break;

            }
        });

        viewModel.getCoverPhotoState().a(this, result -> {
            switch (result.status.ordinal()) {
                // The success branch finishes without dismissing the progress dialog. onDestroy
                // dismisses it instead.
                case 0:
                    showSnackbar(new SnackbarMessage(R.string.cover_photo_updated, 2));
                    finish();
                    break;

                case 4:
                    dismissProgressDialog();
                    showSnackbar(new SnackbarMessage(R.string.cover_photo_update_failed, 1));
                    break;

                case 3:
                    showProgressDialog(getString(R.string.setting_as_cover));
                    break;
            }
        });

        viewModel.getGalleries().a(this, result -> {
            switch (result.status.ordinal()) {
                case 0:
                    // The galleries branches replace, reset the scroll, refresh on loading, or
                    // append. The replace branch also passes whether more galleries can be loaded.
                    mPhotoDetailView.setGalleries(result.data, viewModel.canLoadMoreGalleries());
                    break;
                case 4:
                    mPhotoDetailView.resetGalleriesScroll();
                    break;
                case 2:
                case 3:
                    mPhotoDetailView.refreshGalleries();
                    break;
                case 5:
                    mPhotoDetailView.addGalleries(result.data);
                    break;
            }
        });

        viewModel.getPhotoResources().a(this, result -> {
            switch (result.status.ordinal()) {
                case 0:
                    mPhotoDetailView.setResources(result.data);
                    break;
                case 5:
                    mPhotoDetailView.appendResources(result.data);
                    break;
            }
        });

        viewModel.getNextSlide().a(this, unit -> {
            // Wraps to the first page after the last one. If adapter.a() is 5 and the current item
            // is 4, the next position is 0; from item 2 it is 3.
            int nextPosition = mViewPager.getCurrentItem() == adapter.a() - 1 ?
                    0 : mViewPager.getCurrentItem() + 1;

            mViewPager.a(nextPosition, true);
            hideChrome();
        });

        // The detail view's own scroll callbacks ask the view model for further pages of galleries
        // and resources.
        mPhotoDetailView.setOnGalleriesScrollListener(() -> viewModel.loadMoreGalleries());
        mPhotoDetailView.setOnResourcesScrollListener(() -> viewModel.loadMoreResources());

        viewModel.getPhotoUpdates().a(this, result -> {
            // Only successful photo updates touch the adapter; other statuses are ignored.
            if (result.status == Resource2.Status.SUCCESS) {
                adapter.c();
            }
        });

        viewModel.getSnackbarMessages().a(this, (LiveEvent.Observer<SnackbarMessage>) message -> showSnackbar(message));

        mViewPager.setPageMargin(DensityUtils.dpToPx(8f));
        // Keeps two pages on each side of the current one alive, which is why the photo observer
        // can find neighbouring pages by tag.
        mViewPager.setOffscreenPageLimit(2);
        // The initial photo id passed here is what the first list load searches for in the
        // observer above.
        adapter = new FocusViewPagerAdapter(initialPhotoId, pagerListener, nsfwListener);
        mViewPager.setAdapter(adapter);
        mViewPager.a(new FocusViewPageChangeListener(this));

        setupBottomSheet();

        // A slideshow requested by the intent or restored from saved state starts with the chrome
        // already hidden.
        if (isSlideshowActive) {
            hideSystemUi();
            hideAttribution();
            startSlideshow();
        }

        // Trial users see the trial badge and the label. Premium users get an enabled, unlabelled
        // button without a badge. Everyone else gets a disabled button with the membership badge.
        if (User.getCurrentUser().isTrialUser()) {
            mSlideshowsMembershipBadge.setVisibility(View.VISIBLE);
            mSlideshowsButton.setText(R.string.slideshow);
            mSlideshowsMembershipBadge.setImageResource(R.drawable.ic_trial_with_circle);
        } else if (User.getCurrentUser().isPremiumUser()) {
            mSlideshowsMembershipBadge.setVisibility(View.GONE);
            mSlideshowsButton.setText("");
            mSlideshowsButton.setEnabled(true);
        } else {
            mSlideshowsMembershipBadge.setVisibility(View.VISIBLE);
            mSlideshowsButton.setText(R.string.slideshow);
            mSlideshowsButton.setEnabled(false);
            mSlideshowsMembershipBadge.setImageResource(R.drawable.ic_awesome_with_circle);
        }

        mSlideshowsButton.setSelected(isSlideshowActive);

        setupBottomSheet();
        // Shows swipe up for more info tooltip
        if (bottomSheetView == null) return;

        // A limited-count "swipe up for details" tooltip keyed "MORE_INFO", anchored to the sheet
        // view, which must not be null at this point.
        Tooltips.createLimited(
                R.string.swipe_up_for_details,
                false,
                R.color.white_unchanged,
                R.color.very_dark_grey_unchanged,
                this,
                "MORE_INFO",
                1
        ).b(bottomSheetView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_focus_view, menu);
        // castStateListener checks this item's visibility before showing its introductory overlay.
        castMenuItem = j.l.a.d.d.t.a.a(
                getApplicationContext(),
                menu,
                R.id.menu_item_cast
        );
        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Dismissing the dialogs keeps them from outliving the window. Removing the adapter detaches
     * the pager from its pages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        mViewPager.setAdapter(null);
    }

    @OnClick(R.id.imagebutton_gallery)
    public void onGalleryButtonClick(View view) {
        showAddToGallery();
    }

    @OnClick(R.id.textview_licensing_status)
    public void onLicensingStatusTextViewClick(View view) {
        if (currentPhoto == null) return;

        // Opens the licensing status screen for a result. onActivityResult then shows its banner
        // tip and refreshes the photo.
        FragmentStackActivity.startForResult(
                this,
                LicensingStatusFragment.class,
                LicensingStatusFragment.makeArgs(currentPhoto.getId()),
                ACTIVE_LICENSE_REQUEST_CODE
        );
    }

    @OnClick(R.id.imagebutton_like)
    public void onLikeButtonClick(View view) {
        if (currentPhoto == null) return;

        // A user cannot like their own photo, so a tooltip anchored to the like button explains
        // this instead of sending a toggle.
        if (User.isCurrentUser(currentPhoto.getUserId()) && mLikeButton != null) {

            Tooltips.create(
                    R.string.cant_like_your_own_photo,
                    false,
                    R.color.white_unchanged,
                    R.color.very_dark_grey_unchanged,
                    this
            ).d(mLikeButton);

        } else {
            viewModel.toggleLike(currentPhoto, view);
        }
    }

    @OnClick(R.id.textview_likes_count)
    public void onLikesCountTextViewClick(View view) {
        if (currentPhoto == null) return;

        // Opens the likers list as a dialog for the current photo and logs it with the "photo
        // page" source.
        UserListFragment.newInstance(
                UserListFragment.ListType.LIKERS,
                currentPhoto.getId(),
                ContentType.PHOTO
        ).show(getSupportFragmentManager(), null);

        ViewsTracker.logLikersOpened("photo page");
    }

    @OnClick(R.id.imagebutton_menu)
    public void onMenuButtonClick(View view) {
        if (currentPhoto == null) return;

        // Menu items use their string resource ids as item ids, which lets the click switch below
        // match on those same ids.
        final String username = currentPhoto.getUser().getUsername();

        o0 popupMenu = new o0(this, view);
        f.b.p.i.g_2 menu = popupMenu.a_4;

        if (User.isCurrentUser(currentPhoto.getUser())) {
            UiUtils.addMenuItem(menu, R.string.edit_photo);

            // Own photos already in licensing offer removal unless the status is REMOVED or
            // DECLINED. Unlicensed photos offer licensing only if they are large enough and not
            // NSFW.
            if (currentPhoto.getLicensing() != null) {
                LicensingPhotoStatus status = currentPhoto.getLicensing().getStatus();
                if (status != LicensingPhotoStatus.REMOVED && status != LicensingPhotoStatus.DECLINED) {
                    UiUtils.addMenuItem(menu, R.string.remove_from_licensing);
                }
            } else {
                int width = currentPhoto.getWidth();
                int height = currentPhoto.getHeight();
                if (!LicensingRules.Companion.isTooSmall(width, height) && !currentPhoto.isNsfw()) {
                    UiUtils.addMenuItem(menu, R.string.license_this_photo);
                }
            }

            UiUtils.addMenuItem(menu, R.string.delete_photo);

            UiUtils.addMenuItem(menu, R.string.set_as_cover);

            UiUtils.addMenuItem(menu, R.string.share_via_dots);
        } else {
            //Message User
            UiUtils.addMenuItem(menu, R.string.message_user,
                    String.format(getString(R.string.message_user), username));

            UiUtils.addMenuItem(menu, R.string.share_via_dots);

            //Follow or unfollow user
            if (currentPhoto.getUser().isFollowing()) {
                UiUtils.addMenuItem(menu, R.string.unfollow_username,
                        String.format(getString(R.string.unfollow_username), username));
            } else {
                UiUtils.addMenuItem(menu, R.string.follow_username,
                        String.format(getString(R.string.follow_username), username));
            }

            UiUtils.addMenuItem(menu, R.string.report_photo);
        }

        popupMenu.c = item -> {
            switch (item.getItemId()) {
                // Builds a delete dialog with two choices, deleting only the profile photo or
                // both. The hasLicensing flag is passed to the dialog builder.
                case R.string.delete_photo:
                    boolean hasLicensing = currentPhoto.getLicensing() != null;
                    dialog = PhotoDialogs.makeDeleteDialog(
                            this,
                            hasLicensing,
                            (di, which) -> viewModel.deletePhoto(PhotoDeleteAction.DELETE_PROFILE_PHOTO),
                            (di, which) -> viewModel.deletePhoto(PhotoDeleteAction.DELETE_BOTH_PHOTOS)
                    );
                    return true;

                case R.string.edit_photo:
                    openUploadForm(false);
                    return true;

                case R.string.set_as_cover:
                    // Invalid cover photos get an explanation dialog, which is stored in dialog so
                    // onDestroy can dismiss it.
                    if (currentPhoto.isValidCoverPhoto()) {
                        viewModel.setAsCover(currentPhoto);
                    } else {
                        l_2.a builder = new l_2.a(this);
                        builder.a(R.string.invalid_cover_photo);
                        builder.c(R.string.ok, null);
                        dialog = builder.a();
                        dialog.show();
                    }

                    return true;

                case R.string.license_this_photo:
                    openUploadForm(true);
                    return true;

                case R.string.remove_from_licensing:
                    dialog = PhotoDialogs.makeRemoveFromLicensingDialog(
                            this,
                            (di, which) -> viewModel.deletePhoto(PhotoDeleteAction.DELETE_LICENSING_PHOTO)
                    );
                    return true;

                case R.string.message_user:
                    // Messaging needs a connected messenger and a chat that is available for the
                    // photo owner's JID. Only then is the chat screen started and logged.
                    if (!MessengerManager.getInstance().isConnected()) {
                        showSnackbar(new SnackbarMessage(R.string.messenger_status_error, 1));
                    } else if (ChatUtils.isChatUnavailable(ChatUser.convertUserIdToJid(
                                    String.valueOf(currentPhoto.getUser().getId())))) {
                        dialog = ChatUtils.createChatUnavailableDialog(this);
                        dialog.show();
                    } else {
                        ViewsTracker.logMessageStarted("photo", currentPhoto.getUserId());
                        startActivity(ChatActivity.makeIntent(this, ChatUser.convertFromUser(currentPhoto.getUser())));
                    }
                    return true;

                case R.string.follow_username:
                case R.string.unfollow_username:
                    // The follow event is logged when the user object still reports not following
                    // after the toggle request has been made.
                    viewModel.toggleFollow(currentPhoto, null);
                    if (!currentPhoto.getUser().isFollowing()) {
                        ViewsTracker.logPhotoEvent("Photoview - Follow", currentPhoto.getId());
                    }
                    return true;

                case R.string.report_photo:
                    ReportContentFragment.newPhotoInstance(
                            currentPhoto.getUserId(),
                            currentPhoto.getId()
                    ).show(getSupportFragmentManager(), null);
                    return true;

                case R.string.share_via_dots:
                    // Shares the photo's web page URL as plain text through the system chooser.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, currentPhoto.getWebPageUrl());
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                    return true;

                default:
                    return false;
            }
        };

        if (popupMenu.b.e()) {
            return;
        } else {
            throw new IllegalStateException(
                    "MenuPopupHelper cannot be used without an anchor");
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The top padding follows the mode: the status bar height inside multi-window, 0 outside
        // it.
        mToolbar.setPadding(mToolbar.getPaddingLeft(), isInMultiWindowMode ? DensityUtils.getStatusBarHeight(this) : 0,
                mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
    }

    /**
     * Unregisters exactly what onResume registered: the auth listener, the cast state listener and
     * the session listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        authPresenter.removeListener(this);

        if (castContext != null) {
            e_2 stateListener = castStateListener;
            j.l.a.d.e.p.s_2.a("Must be called from the main thread.");
            if (stateListener != null) {
                castContext.c_3.b(stateListener);
            }
            castContext.b().b(castSessionListener, d.class);
        }
    }

    @OnClick({R.id.textview_fullname, R.id.imageview_avatar})
    public void onProfileBarClick() {
        // Banned or deleted users' profiles are not opened.
        if (currentPhoto != null && (!currentPhoto.getUser().isBannedOrDeleted())) {
            HeadlessFragmentStackActivity.launch(this, UserProfileFragment.class,
                    UserProfileFragment.makeArgs(currentPhoto.getUserId()));
        }
    }

    /**
     * The cast context is fetched again on every resume, and castSession starts from that
     * context's current session before the listeners are added.
     */
    @Override
    public void onResume() {
        super.onResume();

        authPresenter.addListener(this);

        castContext = ViewerApp.Companion.getCastContext();

        if (castContext != null) {
            castSession = castContext.b().a();
        }

        if (castContext != null) {
            e_2 stateListener = castStateListener;
            j.l.a.d.e.p.s_2.a("Must be called from the main thread.");
            j.l.a.d.e.p.s_2.a(stateListener);
            castContext.c_3.a(stateListener);
            castContext.b().a(castSessionListener, d.class);
        }

        // A page view is logged on every resume. logPageView skips photos without a usable id or
        // slug.
        logPageView();
    }

    /**
     * An expanded sheet is saved as a pending expansion, so the recreated activity re-expands it
     * through the photo observer or expandSheetIfPending.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!shouldOpenDetails && bottomSheetBehavior.i() == BottomSheetBehavior.STATE_EXPANDED) {
            shouldOpenDetails = true;
        }
        outState.putBoolean(OPEN_PHOTO_DETAILS_KEY, shouldOpenDetails);
        outState.putBoolean(FocusViewActivity.SLIDESHOW_EXTRA, isSlideshowActive);
    }
    /**
     * The start is logged before the membership check, so taps by non-premium users are logged
     * too. Premium users need at least two pages for a slideshow, and everyone else is sent to the
     * upgrade screen.
     */
    @OnClick({R.id.focus_view_slideshows_button, 2131297683})
    public void onSlideShowsClick() {
        if (!isSlideshowActive) {
            ViewsTracker.logSlideshowStarted();
        }

        if (User.getCurrentUser().isPremiumUser()) {
            if (adapter.a() < 2) return;

            if (isSlideshowActive) {
                stopSlideshow();
            } else {
                startSlideshow();
            }

        } else {
            Intent intent = new Intent(this, UpgradeMembershipActivity.class);
            intent.putExtras(UpgradeMembershipActivity.makeExtras(R.string.membership_upgrade_title));
            startActivity(intent);
        }
    }
    @OnClick(R.id.imagebutton_up_arrow_grabber)
    public void onUpArrowGrabberClick(View v) {
        // Only an opening tap is logged as "icon tap". Each tap toggles between collapsed and
        // expanded.
        if (bottomSheetBehavior.i() == BottomSheetBehavior.STATE_COLLAPSED) {
            if (currentPhoto != null) {
                ViewsTracker.logPhotoDetailsOpened(currentPhoto.getId(), "icon tap");
            }
        }

        bottomSheetBehavior.e(bottomSheetBehavior.i() == BottomSheetBehavior.STATE_COLLAPSED ?
                BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The fullscreen flags are re-applied every time the window regains focus, before the
        // superclass handles the change.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(SystemUiFlags.FULLSCREEN);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Does nothing without both a session and a photo. The title, author and artwork come from the
     * photo, unless the intent carries all three gallery extras, which then replace them together.
     */
    public final void loadCastMedia() {
        if (castSession == null || currentPhoto == null) {
            return;
        }

        j.l.a.d.e.p.s_2.a("Must be called from the main thread.");
        h remoteMediaClient = castSession.k;
        if (remoteMediaClient == null) {
            return;
        }

        Boolean autoplay = true;
        // Check for image gallery extras.
        Bundle galleryExtras = getIntent().getExtras();
        j.l.a.d.d.j_2 imageGallery = new j.l.a.d.d.j_2(4);
        String title = currentPhoto.getName();
        String author = currentPhoto.getUserDisplayName();
        String url = currentPhoto.getImageUrlForSize(22);

        if (galleryExtras != null &&
                galleryExtras.containsKey(GALLERY_NAME_EXTRA) &&
                galleryExtras.containsKey(GALLERY_COVER_EXTRA) &&
                galleryExtras.containsKey(GALLERY_AUTHOR_EXTRA)) {
            title = galleryExtras.getString(GALLERY_NAME_EXTRA);
            author = galleryExtras.getString(GALLERY_AUTHOR_EXTRA);
            url = galleryExtras.getString(GALLERY_COVER_EXTRA);
        }

        j.l.a.d.d.j_2.a("com.google.android.gms.cast.metadata.TITLE", 1);
        imageGallery.b.putString("com.google.android.gms.cast.metadata.TITLE", title);
        j.l.a.d.d.j_2.a("com.google.android.gms.cast.metadata.ARTIST", 1);
        imageGallery.b.putString("com.google.android.gms.cast.metadata.ARTIST", author);

        Uri uri = Uri.parse(url);
        imageGallery.a_4.add(new j.l.a.d.e.o.a(uri, 0, 0));

        // The content URL uses a different size than the artwork URL. If it is null, an
        // IllegalArgumentException is thrown before the MIME type and metadata are set.
        final String imageUrl = currentPhoto.getImageUrlForSize(24);
        MediaInfo mediaInfo = new MediaInfo(imageUrl, -1, null, null, -1L, null, null, null, null, null, null,
                null, -1L, null, null);
        if (imageUrl == null) {
            throw new IllegalArgumentException("contentID cannot be null");
        }
        mediaInfo.c = "image/jpeg";
        mediaInfo.d = imageGallery;

        // Cast the media to the receiver.
        i_2 loadRequest = new i_2(mediaInfo, null, autoplay, -1L, 1.0, null, null, null, null, null, null, 0L);
        j.l.a.d.e.p.s_2.a("Must be called from the main thread.");
        // The load request is sent only when the remote client's check passes. Otherwise the error
        // path is taken with code 17.
        if (!remoteMediaClient.s()) {
            h.a(17, null);
        } else {
            h.a(new j.l.a.d.d.t.v.p_2(remoteMediaClient, loadRequest));
        }
    }
    public final void logPageView() {
        // Photos with no slug or an id of -1 are not logged.
        if(currentPhoto == null || currentPhoto.getId() == -1 || currentPhoto.getSlug() == null) {
            return;
        }

        int photoId = currentPhoto.getId();
        String slug = currentPhoto.getSlug();
        HashMap<String, Object> moreData = new HashMap<>();
        moreData.put("photoId", photoId);
        moreData.put("slug", slug);
        moreData.put("adShown", false);

        // The path is "/android" followed directly by the slug. The extra data always reports that
        // no ad was shown.
        String path = "/android" + slug;
        ViewsLogger.logPageView(
                PageType.PHOTO.value,
                path,
                moreData,
                null,
                null);
    }

    public void showAddToGallery() {
        if (currentPhoto == null) return;

        // Creating or updating galleries closes the dialog and logs an add-to-gallery event. A
        // failed update only closes it.
        AddToGalleryFragment fragment = AddToGalleryFragment.newInstance(currentPhoto.getId(), true);
        fragment.setCallback(new AddToGalleryFragment.AddToGalleryCallback() {
            @Override
            public void onGalleriesUpdated(List<Gallery> galleries, AddToGalleryFragment dialog) {
                dialog.e();
                ViewsTracker.logPhotoEvent("Photoview - Add to Gallery", currentPhoto.getId());
            }

            @Override
            public void onGalleryCreated(AddToGalleryFragment dialog) {
                dialog.e();
                ViewsTracker.logPhotoEvent("Photoview - Add to Gallery", currentPhoto.getId());
            }

            @Override
            public void onGalleriesUpdateFailed(AddToGalleryFragment fragment) {
                fragment.e();
            }
        });

        fragment.show(getSupportFragmentManager(), null);
    }

    public final void setupBottomSheet() {
        // Pivoting at the top centre makes the pager's transforms anchor to its top edge.
        mViewPager.setPivotY(0);
        mViewPager.setPivotX(getResources().getDisplayMetrics().widthPixels / 2);

        bottomSheetBehavior = (LockableBottomSheetBehavior) BottomSheetBehavior.b(bottomSheetView);
        //Initialize bottom sheet behavior
        bottomSheetBehavior.c(sheetCallback);

        // Runs once after the first layout. If the sheet is already expanded, as after a
        // configuration change, the full-slide UI is re-applied; otherwise a pending expansion is
        // issued once a photo exists.
        bottomSheetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (bottomSheetBehavior.i() == BottomSheetBehavior.STATE_EXPANDED) {
                    //if configuration changes, we need to adjust ui to be expanded view
                    sheetCallback.a(null, 1.0f);
                } else if (currentPhoto != null) {
                    expandSheetIfPending();
                }
            }
        });

        // Landscape sheets keep their layout height. Only portrait sizes the sheet from the pager.
        if (!isPortrait) {
            return;
        }

        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured once per layout pass, then the listener removes itself. With a height
                // of 1500 the peek is 500 and the sheet height 1000.
                viewPagerHeight = mViewPager.getMeasuredHeight();

                // The sheet is two thirds of the pager height
                float peekHeight = viewPagerHeight / 3;

                CoordinatorLayout.f_2 bottomSheetParams = (CoordinatorLayout.f_2) bottomSheetView.getLayoutParams();
                bottomSheetParams.height = (int) (viewPagerHeight - peekHeight);
                bottomSheetView.setLayoutParams(bottomSheetParams);

                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Reverses hideSystemUi: the landscape top bar and app bar become visible and the default
     * system UI flags return.
     */
    public final void showSystemUi() {
        if (landscapeTopBar != null) {
            landscapeTopBar.setVisibility(View.VISIBLE);
        }
        mAppBarLayout.setVisibility(View.VISIBLE);
        getWindow().getDecorView().setSystemUiVisibility(SystemUiFlags.DEFAULT);
    }

    /**
     * Both views become visible at the start of their 200 ms fade-in, so the fade is seen from
     * alpha 0 upward.
     */
    public final void showAttribution() {
        mAttributionLayout.animate().setDuration(200)
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mAttributionLayout.setVisibility(View.VISIBLE);
                    }
                });

        bottomSheetView.animate().setDuration(200)
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bottomSheetView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The view model gets a flag derived from castSession, false when there is none. The chrome is
     * then hidden, and each slide tick hides it again.
     */
    public void startSlideshow() {
        isSlideshowActive = true;
        mSlideshowsButton.setSelected(true);
        q_2 session = castSession;
        viewModel.startSlideshow(session != null && session.b());
        hideChrome();
    }

    public void stopSlideshow() {
        isSlideshowActive = false;
        mSlideshowsButton.setSelected(false);
        viewModel.stopSlideshow();
    }

    /**
     * Assumes currentPhoto is not null. Its callers in the menu handler run only after
     * onMenuButtonClick has checked that.
     */
    public final void openUploadForm(boolean isLicensingIntention) {
        startActivityForResult(
                UploadFormActivityV2.Companion.makeIntent(
                        this,
                        currentPhoto.getId(),
                        isLicensingIntention
                ),
                UPLOAD_FORM_RESULT
        );
    }

    /**
     * Fades the app bar and sheet back in. In landscape the attribution is reset at once rather
     * than animated.
     */
    @Override
    public void e() {
        mAppBarLayout.animate().alpha(1f);
        bottomSheetView.animate().alpha(1f);
        if (!isPortrait) {
            mAttributionLayout.setAlpha(1f);
        }
    }

    /**
     * The counterpart of e(): the same views are faded or set to alpha 0.
     */
    @Override
    public void g() {
        mAppBarLayout.animate().alpha(0f);
        bottomSheetView.animate().alpha(0f);
        if (!isPortrait) {
            mAttributionLayout.setAlpha(0f);
        }
    }

    public void bindPhoto(Photo photo) {
        ImageLoaderProvider.getInstance().loadImage(photo.getUserAvatarUrl(), mAvatarImageView);
        // Activated marks whether liking is allowed, which is false on the user's own photo.
        // Selected mirrors the photo's liked flag.
        mLikeButton.setActivated(!User.isCurrentUser(photo.getUserId()));
        mLikeButton.setSelected(photo.isLiked());
        mFullname.setText(getString(R.string.photo_by, photo.getUser().getDisplayName()));
        mPhotoTitle.setText(photo.getName());

        // With 3 likes and 0 comments, the placeholder and likes label are visible while the dot
        // and comments label are gone. The dot appears only when both counts are positive.
        int likesCount = photo.getLikesCount();
        int commentsCount = photo.getCommentAndReplyCount();
        mViewPlaceHolder.setVisibility(
                likesCount != 0 || commentsCount != 0 ? View.VISIBLE : View.GONE);

        mLikesCountTextView.setVisibility(likesCount == 0 ? View.GONE : View.VISIBLE);
        mLikesAndCommentsDot.setVisibility(
                (likesCount > 0 && commentsCount > 0) ? View.VISIBLE : View.GONE);
        mCommentCountTextView.setVisibility(commentsCount == 0 ? View.GONE : View.VISIBLE);
        mLikesCountTextView.setText(
                getResources().getQuantityString(
                        R.plurals.likes_count,
                        likesCount,
                        numberFormat.format(likesCount)
                )
        );
        mCommentCountTextView.setText(
                getResources().getQuantityString(
                        R.plurals.comments_count,
                        commentsCount,
                        numberFormat.format(commentsCount)
                )
        );

        // The licensing status line appears only on the user's own photos that have licensing
        // data.
        if (User.isCurrentUser(photo.getUser()) && photo.getLicensing() != null) {
            int statusResId = photo.getLicensing().getLicensingStatusStringRes();
            mLicensingStatus.setText(getResources().getString(statusResId));
            mLicensingStatus.setVisibility(View.VISIBLE);
        } else {
            mLicensingStatus.setVisibility(View.GONE);
        }

        if (!isPortrait) {
            mLandscapeFullName.setText(photo.getUser().getDisplayName());
            mLandscapeToolbarTitle.setText(photo.getName());
            ImageLoaderProvider.getInstance().loadImage(photo.getUserAvatarUrl(), mLandscapeToolbarAvatar);
        }

        // Uploads from the last 24 hours show a relative time, and older ones an absolute date.
        String uploadDate = DateFormatUtils.isWithin(
                photo.getCreatedAt(),
                24,
                TimeUnit.HOURS)
                ? DateFormatUtils.formatRelative(photo.getCreatedAt())
                : DateFormatUtils.formatAbsolute(photo.getCreatedAt());

        mUploadDate.setText(uploadDate);
        // Hide the grabber and lock the sheet for NSFW photos the user has not opted into
        if (currentPhoto.isNsfw() && !User.getCurrentUser().isShowNsfw()) {
            mUpArrowGrabber.setVisibility(View.GONE);
            bottomSheetBehavior.setLocked(true);
            if (bottomSheetView instanceof LockableNestedScrollView) {
                ((LockableNestedScrollView) bottomSheetView).setLocked(true);
            }
        } else {
            // For other photos, the grabber and sheet lock follow login state, matching
            // onAuthStateChanged.
            boolean authorized = authPresenter.isLoggedIn();
            mUpArrowGrabber.setVisibility(authorized ? View.VISIBLE : View.INVISIBLE);
            bottomSheetBehavior.setLocked(!authorized);
            if (bottomSheetView instanceof LockableNestedScrollView) {
                ((LockableNestedScrollView) bottomSheetView).setLocked(!authorized);
            }
        }
    }

    public final void updateUpgradeBanner() {
        // The banner appears only on the current user's own photos, and it is hidden when no photo
        // has been bound.
        if (currentPhoto == null || (!User.isCurrentUser(currentPhoto.getUser().getId()))) {
            mPhotoDetailView.mBannerView.setVisibility(View.GONE);
            return;
        }

        // showsUpgradeAction is read again when the banner is clicked, so the destination follows
        // the latest upgrade-action result.
        mPhotoDetailView.setBannerAction(
                showsUpgradeAction,
                view -> {
                    if (showsUpgradeAction) {
                        ViewsTracker.logUpgradeBannerClicked();
                        Intent intent = new Intent(FocusViewActivity.this, UpgradeMembershipActivity.class);
                        intent.putExtras(UpgradeMembershipActivity.makeExtras(R.string.membership_upgrade_title));
                        startActivity(intent);
                    } else {
                        HeadlessFragmentStackActivity.launch(FocusViewActivity.this, MembershipFragment.class, new Bundle());
                    }
                }
        );

        mPhotoDetailView.mBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void f() {
        supportFinishAfterTransition();
    }

    public final void showSnackbar(SnackbarMessage message) {
        UiUtils.toast(this, message).make().show();
    }

    public final void dismissProgressDialog() {
        if (progressDialog == null) return;
        progressDialog.dismiss();
    }

    /**
     * One dialog is created lazily and reused: it cannot be cancelled and has no title, and only
     * its message changes between operations.
     */
    public final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(null);
        }

        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Consumes the pending request, so the sheet is expanded at most once per request.
     */
    public final void expandSheetIfPending() {
        if (shouldOpenDetails) {
            bottomSheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED);
            shouldOpenDetails = false;
        }
    }

    @Override
    public void a(float value) {
        // Multiplies the input by three and caps it at 1, so the background is transparent by a
        // third of the range. For example, 0.2 gives 0.6 and an alpha of 102.
        value = Math.min(1.0f, value * 3.0f);
        ColorDrawable background = (ColorDrawable) mRootLayout.getBackground();
        // Mutating first keeps the alpha change from reaching other drawables that share this
        // background's state.
        background.mutate();
        background.setAlpha((int) (255 * (1.0f - value)));
    }

    @Override
    public void onAuthStateChanged(AuthPresenter.State state) {
        // Every interactive control is enabled only for a logged-in user. The grabber, the sheet
        // lock and the sheet's scroll lock follow the same flag.
        boolean authorized = authPresenter.isLoggedIn();
        mLikeButton.setEnabled(authorized);
        mCommentButton.setEnabled(authorized);
        mAddtoGalleryButton.setEnabled(authorized);
        mLicensingStatus.setEnabled(authorized);
        mOverFlowMenuButton.setEnabled(authorized);

        mFullname.setEnabled(authorized);
        mLikesCountTextView.setEnabled(authorized);
        mCommentCountTextView.setEnabled(authorized);
        mAvatarImageView.setEnabled(authorized);

        // Landscape mode
        if (!isPortrait) {
            mLandscapeFullName.setEnabled(authorized);
            mLandscapeToolbarAvatar.setEnabled(authorized);
        }

        mUpArrowGrabber.setVisibility(authorized ? View.VISIBLE : View.INVISIBLE);
        // Logging out collapses an open sheet before it is locked, so it cannot stay expanded.
        if (!authorized) {
            bottomSheetBehavior.e(BottomSheetBehavior.STATE_COLLAPSED);
        }
        bottomSheetBehavior.setLocked(!authorized);
        if (bottomSheetView instanceof LockableNestedScrollView) {
            ((LockableNestedScrollView) bottomSheetView).setLocked(!authorized);
        }
    }

    /**
     * Vertical flings on the photo open or close the details sheet. Horizontal or NSFW-photo
     * flings, and any fling while isGestureLocked, return false and are left to other handlers.
     */
    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isGestureLocked) {
                return false;
            }

            if (currentPhoto != null && currentPhoto.isNsfw()) {
                return false;
            }
            try {
                float diffY = Math.abs(e1.getY() - e2.getY());
                float diffX = Math.abs(e1.getX() - e2.getX());

                // A fling counts only if its vertical travel is at least its horizontal travel.
                if (diffX > diffY)
                    return false;
                // An upward travel of more than 120 px at more than 200 px/s expands the sheet;
                // the same downward collapses it. From y 800 to 600 at -900 px/s it expands. A
                // vertical fling below either threshold changes nothing but still returns true.
                if (e1.getY() - e2.getY() > 120 && Math.abs(velocityY) > 200) {
                    bottomSheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED);
                    if (currentPhoto != null) {
                        ViewsTracker.logPhotoDetailsOpened(currentPhoto.getId(), "photo swipe");
                    }
                } else if (e2.getY() - e1.getY() > 120 && Math.abs(velocityY) > 200) {
                    bottomSheetBehavior.e(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }


}
