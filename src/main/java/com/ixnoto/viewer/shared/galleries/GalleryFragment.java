/*
 * Shows one gallery: a header and cover bound from the gallery, a child SearchResultsFragment that
 * lists its items, and an options menu where the owner can edit, delete, publish, republish or
 * change photos and any viewer can share or report. onCreate takes the gallery and user ids from
 * the arguments. onCreateView sets up the child fragment, the store listeners and
 * swipe-to-refresh, then calls fetchGalleryData, which zips a user request with a gallery request
 * and puts both results into ItemStore. The listeners mGalleryCallback and mUserCallback then
 * update mGallery, mUser and the views, so the screen is redrawn from store changes and not from
 * request callbacks. Requests are collected in mSubscriptions and released with the view in
 * onDestroyView, while onResume and onPause add and remove the cast-state and app-bar offset
 * listeners.
 */
package com.ixnoto.viewer.shared.galleries;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoto.sdk.jackie.ItemCursor;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.ImageData;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.type.GalleryPrivacy;
import com.ixnoto.ui.AspectRatioImageView;
import com.ixnoto.ui.NsfwOverlayView;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.membership.UpgradeMembershipActivity;
import com.ixnoto.viewer.shared.ReportContentFragment;
import com.ixnoto.viewer.shared.focusview.FocusViewActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import com.google.android.material.snackbar.Snackbar;
import f.i.s.s_2;
import f.n.d.k0;
import f.n.d.z;

import icepick.Icepick;
import icepick.State;

import app.core.common.AppContext;
import app.core.common.ErrorLogger;
import app.core.common.ui.FragmentNavigator;
import app.core.common.ui.Tooltip;
import app.core.data.api.GalleryService;
import app.core.data.config.Endpoints;
import app.core.data.query.QueryParams;
import app.core.data.store.ItemListener;
import app.core.data.store.ItemStore;
import app.core.features.container.GalleryContainerFragment;
import app.core.features.container.OffsetDispatcher;
import app.core.features.profile.UserProfileFragment;
import app.core.features.search.results.SearchResultsFragment;
import app.core.ui.BaseFragment;
import app.core.ui.ScreenNameProvider;
import app.core.ui.rx.RxSwipeRefresh;
import app.core.util.ErrorUtils;
import app.core.util.image.ImageLoaderProvider;
import app.core.util.tracking.ViewsTracker;

import j.l.a.d.d.t.f_2;
import j.l.a.d.i.e.i9;
import j.l.a.d.i.e.p4;
import j.l.a.d.i.e.p_2;

import java.util.SortedMap;
import java.util.TreeMap;

import o.a.c0.b;
import o.a.c0.c;

/**
 * Receives app bar offset changes through a(AppBarLayout, int), which is registered in onResume
 * and removed in onPause.
 */
public class GalleryFragment extends BaseFragment implements AppBarLayout.d {

    public static final String PACKAGE_NAME = GalleryFragment.class.getPackage()
            .getName();
    public static final String CLASS_NAME = GalleryFragment.class.getName();
    private static final String TOOLTIP_STATE
            = CLASS_NAME + ".TOOLTIP_STATE";
    /**
     * Argument keys are prefixed with the package name, so ARG_GALLERY_ID reads
     * "com.ixnoto.viewer.shared.galleries.GALLERY_ID".
     */
    public static final String ARG_GALLERY_ID = PACKAGE_NAME + ".GALLERY_ID";
    public static final String ARG_USER_ID = PACKAGE_NAME + ".USER_ID";
    public static final String ARG_GALLERY = PACKAGE_NAME + ".GALLERY";
    /**
     * Returned by getScreenName and passed to the child items fragment through setParentScreen.
     */
    private static final String SCREEN_NAME = "gallery";

    /**
     * Set once in onCreate. It is used for owner checks, the user store cursor, the user request
     * and reports.
     */
    public int mUserId;
    public User mUser;
    /**
     * Set in onCreate, either from the parcelled gallery or from the bare id arguments. The
     * gallery cursor attached in onCreateView and detached in onDestroyView is built from this
     * value, so it must stay the same while the view exists.
     */
    public int mGalleryId;
    /**
     * A non-empty token sends both the gallery fetch and the item listing to the private,
     * token-based queries.
     */
    public String mGalleryToken;
    /**
     * Null when the fragment is launched with ids only. Otherwise it comes from the arguments, and
     * mGalleryCallback replaces it on each store change.
     */
    public Gallery mGallery;
    /**
     * Receives every request subscription started by this fragment through c(...). onDestroyView
     * calls a() on it, so results stop reaching views that no longer exist.
     */
    public b mSubscriptions = new b();
    /**
     * Kept apart from mSubscriptions and disposed on its own in onDestroyView.
     */
    public c mRefreshSubscription;

    /**
     * Either created fresh or taken back from the child fragment manager by
     * setupGalleryItemsFragment.
     */
    public SearchResultsFragment mGalleryItemsFragment;

    @BindView(R.id.top_toolbar)
    public Toolbar mTopToolbar;
    @BindView(R.id.gallery_cover_photo)
    public AspectRatioImageView mCoverImageView;
    @BindView(R.id.gallery_cover_nsfw_overlay)
    public NsfwOverlayView mCoverNsfwOverlay;
    @BindView(R.id.gallery_header)
    public GalleryHeaderView mGalleryHeaderView;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppbarLayout;
    @BindView(R.id.swipe_layout)
    public PxSwipeToRefreshLayout mRefreshLayout;
    @BindView(R.id.awesome_badge_icon)
    public ImageView mMembershipBadgeIcon;
    @BindView(R.id.slideshow_text)
    public TextView mSlideshowText;

    /**
     * The last negative app bar offset, stored as a positive number, used to compute the scroll
     * delta in a(...).
     */
    public int mPreviousVerticalOffset;
    /**
     * Holds only the most recently shown dialog, so onDestroyView can dismiss it. Earlier dialogs
     * are no longer referenced once a new one is assigned.
     */
    public f.b.k.l_2 mDialog;
    public j.l.a.d.d.t.b mCastContext;
    /**
     * Set in onCreateOptionsMenu. The intro overlay is built only while this item exists and is
     * visible.
     */
    public MenuItem mCastMenuItem;
    /**
     * Reset to null by the overlay builder's e callback, and removed when the cast state changes
     * again.
     */
    public f_2 mIntroOverlay;

    public Unbinder mUnbinder;

    /**
     * Count of requests still outstanding from one swipe refresh. The spinner stops when it
     * returns to zero. It starts from zero with each new view, since requests still pending are
     * disposed with the old view.
     */
    @State
    public int mLiveRequestCount;

    /**
     * Builds its arguments with makeArgs(Gallery), so the parcelled gallery and its ids travel
     * together.
     */
    public static Fragment newInstance(Gallery gallery) {
        return newInstance(makeArgs(gallery));
    }

    public static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new GalleryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Any null id on the gallery is logged and its key is left out. In onCreate's recovery branch
     * a missing key then reads as -1.
     */
    public static Bundle makeArgs(Gallery gallery) {
        Bundle arguments = new Bundle();
        // onCreate reads this value back through the same w.d.j_2.a call.
        arguments.putParcelable(ARG_GALLERY, w.d.j_2.a(gallery));

        Integer userId = gallery.getUserId();
        if (userId == null) {
            String message = String.format("GalleryFragment.makeArgs(Gallery) : %s has null userId", gallery);
            ErrorLogger.INSTANCE.log(message);
        } else {
            arguments.putInt(ARG_USER_ID, userId);
        }

        Integer id = gallery.getId();
        if (id == null) {
            String message = String.format("GalleryFragment.makeArgs(Gallery) : %s has null id", gallery);
            ErrorLogger.INSTANCE.log(message);
        } else {
            arguments.putInt(ARG_GALLERY_ID, id);
        }

        return arguments;
    }

    /**
     * Carries only the ids and the standalone flag. onCreate then leaves mGallery null, and
     * fetching goes by gallery id.
     */
    public static Bundle makeArgs(int userId, int galleryId) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_USER_ID, userId);
        arguments.putInt(ARG_GALLERY_ID, galleryId);
        arguments.putBoolean(FragmentNavigator.ARG_LAUNCHED_STANDALONE, true);
        return arguments;
    }

    /**
     * Returns an empty bundle when no gallery is loaded. The name is added only if it is
     * non-empty, the author only if a user is attached, and the cover only if a size-26 image
     * exists. mGalleryCallback rebuilds these arguments on each gallery change.
     */
    public final Bundle buildFocusViewArgs() {
        Bundle args = new Bundle();
        if (mGallery == null) {
            return args;
        }

        if (!TextUtils.isEmpty(mGallery.getName())) {
            args.putString(FocusViewActivity.GALLERY_NAME_EXTRA,
                    mGallery.getName());
        }

        if (mGallery.getUser() != null) {
            args.putString(FocusViewActivity.GALLERY_AUTHOR_EXTRA,
                    mGallery.getUser().getDisplayName());
        }

        if (mGallery.hasCoverPhotoForSize(26)) {
            args.putString(FocusViewActivity.GALLERY_COVER_EXTRA,
                    mGallery.getImageUrlForSize(26));
        }

        return args;
    }

    /**
     * When this fragment is nested in a GalleryContainerFragment, it leaves the activity title
     * alone.
     */
    public final boolean isInsideParentFragment() {
        return getParentFragment() instanceof GalleryContainerFragment;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with UiUtils.a(false, ...) in onDestroyView on the same window.
        UiUtils.a(true, getActivity().getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle leaves the @State fields at their defaults.
        Icepick.restoreInstanceState(this, savedInstanceState);

        // Set before the argument check, so the options menu is enabled even when there are no
        // arguments.
        setHasOptionsMenu(true);
        if (getArguments() == null) {
            return;
        }

        Bundle arguments = getArguments();
        // Null when launched through makeArgs(int, int).
        mGallery = w.d.j_2.a(arguments.getParcelable(ARG_GALLERY));
        if (mGallery == null) {
            // These reads give no default, so a missing key gives 0.
            mUserId = arguments.getInt(ARG_USER_ID);
            mGalleryId = arguments.getInt(ARG_GALLERY_ID);
            return;
        }

        // The user id is taken from the first source available: the attached user's id, then the
        // gallery's userId, then the separately bundled ids.
        User user = mGallery.getUser();
        Integer userId = mGallery.getUserId();
        if (user != null) {
            mUserId = user.getId();
        } else if (userId != null) {
            mUserId = userId;
        } else {
            // The -1 defaults detect the keys that makeArgs(Gallery) left out because they were
            // null.
            mUserId = arguments.getInt(ARG_USER_ID, -1);
            mGalleryId = arguments.getInt(ARG_GALLERY_ID, -1);
            if (mUserId != -1 && mGalleryId != -1) {
                String message = String.format("GalleryFragment.onCreate(Bundle) : recover by using "
                        + "separately bundled userId %d and gallery %d", mUserId, mGalleryId);
                ErrorLogger.INSTANCE.log(message);
                // Dropping mGallery sends the rest of the screen down the id-only path, the same
                // one used by makeArgs(int, int).
                mGallery = null;
            } else {
                String message = String.format("GalleryFragment.onCreate(Bundle) : can't recover because "
                        + "bundled userId %d or gallery %d is also null", mUserId, mGalleryId);
                ErrorLogger.INSTANCE.log(message);
            }

            // This is logged whether or not recovery worked. When recovery fails, mGallery stays
            // set, so mGalleryId is still read from it below while mUserId may stay -1.
            String message = "Gallery: " + mGallery + " has null userId";
            ErrorLogger.INSTANCE.logException(new Throwable(message));
        }

        // When recovered from the bundled ids there is no gallery to read from
        if (mGallery != null) {
            mGalleryId = mGallery.getId();
            mGalleryToken = mGallery.getToken();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The owner gets the owner menu. With a gallery loaded, exactly one of publish or
        // republish is shown, chosen by whether the published date is non-empty. With no gallery
        // loaded, both are hidden.
        if (User.isCurrentUser(mUserId)) {
            inflater.inflate(R.menu.menu_own_gallery, menu);
            if (mGallery == null) {
                menu.findItem(R.id.menu_item_publish).setVisible(false);
                menu.findItem(R.id.menu_item_republish).setVisible(false);
            } else {
                boolean isPublished = !TextUtils.isEmpty(mGallery.getPublishedDate());
                menu.findItem(R.id.menu_item_publish).setVisible(!isPublished);
                menu.findItem(R.id.menu_item_republish).setVisible(isPublished);
            }
        } else {
            inflater.inflate(R.menu.menu_gallery, menu);
        }
        // Kept so that mCastStateListener can decide whether to anchor the intro overlay on it.
        mCastMenuItem = j.l.a.d.d.t.a.a(getContext(), menu, R.id.menu_item_cast);
        setupOfflineViewingItem(menu.findItem(R.id.action_offline_viewing));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Views are bound before setupGalleryItemsFragment and the refresh subscription run,
        // because both use bound fields.
        mUnbinder = ButterKnife.bind(this, rootView);
        mLiveRequestCount = 0;
        setupGalleryItemsFragment();

        mRefreshSubscription = RxSwipeRefresh.refreshes(mRefreshLayout).subscribe(v -> {
            fetchGalleryData();
            mGalleryItemsFragment.refresh(this::stopRefreshIfIdle);
            // Each swipe starts two requests: the gallery fetch and the items refresh. For
            // example, the count goes from 0 to 2. The gallery store update, or a fetch failure,
            // takes it to 1. The items refresh callback takes it to 0, and the spinner stops.
            mLiveRequestCount += 2;
        });

        // add gallery listener
        ItemStore.getInstance().addListener(mGalleryCallback).attach(new ItemCursor(mGalleryId, Gallery.class));
        // add user listener
        ItemStore.getInstance().addListener(mUserCallback).attach(new ItemCursor(mUserId, User.class));
        // The listeners are registered before the first fetch, so its store update can reach
        // mGalleryCallback. Outside a refresh, stopRefreshIfIdle leaves the count at 0.
        fetchGalleryData();

        // Only a standalone screen sets the title here, from the argument gallery. Later titles
        // come from mGalleryCallback.
        if (!isInsideParentFragment() && mGallery != null) {
            // Update Title
            getActivity().setTitle(mGallery.getName());
        }

        mTopToolbar.setVisibility(View.VISIBLE);
        // The toolbar becomes the support action bar only when the activity is an f.b.k.m_2.
        // onDestroyView sets it back to null.
        if (getActivity() instanceof f.b.k.m_2) {
            ((f.b.k.m_2) getActivity())
                    .setSupportActionBar(mTopToolbar);
            f.b.k.a supportActionBar = ((f.b.k.m_2) getActivity())
                    .getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.c(true);
                supportActionBar.d(true);
                supportActionBar.e(false);
            }
        }

        // set white color on overflow icon
        mTopToolbar.getOverflowIcon().setColorFilter(f.i.k.a.a(getContext(),
                R.color.white_unchanged), PorterDuff.Mode.SRC_ATOP);

        // The navigation icon hands off to the activity's back handling.
        mTopToolbar.setNavigationOnClickListener(v ->
                        getActivity().onBackPressed());

        //set slideshow text and tag/untag badge icon based on premium/trial user status
        if (User.getCurrentUser().isTrialUser()) {
            // Trial is checked before premium, so a user who is both gets the trial badge. Premium
            // users get neither the label nor the badge.
            mSlideshowText.setText(R.string.slideshow);
            mMembershipBadgeIcon.setImageResource(R.drawable.ic_trial_with_circle);
            mMembershipBadgeIcon.setVisibility(View.VISIBLE);
        } else if (User.getCurrentUser().isPremiumUser()) {
            mSlideshowText.setText("");
            mMembershipBadgeIcon.setVisibility(View.GONE);
        } else {
            mSlideshowText.setText(R.string.slideshow);
            mMembershipBadgeIcon.setImageResource(R.drawable.ic_awesome_with_circle);
            mMembershipBadgeIcon.setVisibility(View.VISIBLE);
        }
        // Pushes the refresh layout down by the status bar height, applied as top inset only.
        s_2.a(mRefreshLayout, (v, insets) ->
                insets.a(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0));

        // && binds tighter than ||, so this reads (gallery loaded and its userId is the current
        // user) or mUserId is the current user. Either check alone grants edit rights.
        boolean editablePrivilege = mGallery != null && User.isCurrentUser(mGallery.getUserId()) || User.isCurrentUser(mUserId);
        if (editablePrivilege && mRefreshLayout != null) {
            // The publish tooltip is shown only to the owner and is anchored to the refresh
            // layout.
            Tooltip.create(R.string.publish_gallery_info, false, R.color.primary_blue, R.color.white_unchanged, getContext(), "PUBLISH", 2).show(mRefreshLayout);
        }
        return rootView;
    }

    /**
     * After recreation, the child already held by gallery_fragment_container is reused. Otherwise
     * a new one is created. A private gallery, or any non-empty token, lists items from
     * "/user/private_galleries/items" by galleryToken. Any other gallery lists from
     * "/user/galleries/items" by galleryId.
     */
    public final void setupGalleryItemsFragment() {
        z fm = getChildFragmentManager();
        Fragment fragment = fm.b(R.id.gallery_fragment_container);

        if (fragment == null) {
            if ((mGallery != null && mGallery.isPrivate())
                    || !TextUtils.isEmpty(mGalleryToken)) {
                mGalleryItemsFragment = SearchResultsFragment.newInstance(
                        new QueryParams("galleryToken", mGalleryToken),
                        "/user/private_galleries/items",
                        true,
                        buildFocusViewArgs());
            } else {
                mGalleryItemsFragment = SearchResultsFragment.newInstance(
                        new QueryParams("galleryId", mGalleryId),
                        "/user/galleries/items",
                        true,
                        buildFocusViewArgs());
            }
            // Adds the new child into gallery_fragment_container through a transaction built on
            // the child fragment manager.
            k0 ft = new f.n.d.a(fm);
            ft.a(R.id.gallery_fragment_container, mGalleryItemsFragment, null, 1);
            ft.a();
        } else {
            mGalleryItemsFragment = (SearchResultsFragment) fragment;
        }
        // The child's own refresh is switched off. This fragment's swipe layout drives refreshing
        // and calls the child's refresh itself.
        mGalleryItemsFragment.setRefreshEnabled(false);
        mGalleryItemsFragment.setParentScreen((ScreenNameProvider) this);

        // Photo actions are attached only for the owner. Each action opens a list dialog whose
        // item 0 sets the cover and item 1 removes the photo.
        if (User.isCurrentUser(mUserId)) {
            mGalleryItemsFragment.setOnPhotoActionListener((w, photo, photoId) -> {
                f.b.k.l_2.a builder = new f.b.k.l_2.a(getContext());
                String[] menuItems = new String[] {
                        getString(R.string.set_gallery_cover_photo),
                        getString(R.string.remove_photo_from_gallery)
                };

                DialogInterface.OnClickListener dialogItemClickListener = (dialog, which) -> {
                    switch (which) {
                        case 0: {
                            // The update sends the gallery's current name, description and privacy
                            // along with the new coverPhotoId. This path reads mGallery without a
                            // null check.
                            GalleryPrivacy privacy = GalleryPrivacy.PUBLIC;
                            if (mGallery.isPrivate()) {
                                privacy = GalleryPrivacy.PRIVATE;
                            }

                            // build the query map from key/value pairs
                            Object[] keyValues = {
                                    "galleryId", mGallery.getId(),
                                    "name", mGallery.getName(),
                                    "description", mGallery.getDescription(),
                                    "privacy", privacy,
                                    "coverPhotoId", photo.getId()
                            };
                            // The flat array is read in pairs: even indexes are keys, odd indexes
                            // are values. The pairs go into a map ordered by
                            // QueryParams.KeyComparator. Ten entries give five query pairs, and a
                            // key that is not a String throws.
                            SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator());
                            for (int index = 0; index < keyValues.length; index += 2) {
                                Object key = keyValues[index];
                                Object value = keyValues[index + 1];
                                if (!(key instanceof String)) {
                                    throw new IllegalArgumentException("QueryMap keys only support the String type");
                                }
                                queryMap.put((String) key, value);
                            }

                            final GalleryService galleryService = GalleryService.getInstance();
                            // On success the returned gallery goes into ItemStore, so
                            // mGalleryCallback can rebind the cover. A failure only shows a toast.
                            mSubscriptions.c(galleryService.updateGallery(queryMap)
                                    .subscribeOn(o.a.j0.b.b()).observeOn(o.a.b0.a.a.a())
                                    .subscribe(gallery -> ItemStore.getInstance().put(gallery, false),
                                            t -> AppContext.showToast(R.string.update_gallery_cover_failed,
                                            Toast.LENGTH_SHORT)));

                            break;
                        }
                        case 1: {
                            // Removal asks for confirmation first. The request is sent only from
                            // the confirm button.
                            f.b.k.l_2.a confirmBuilder = new f.b.k.l_2.a(getContext());
                            confirmBuilder.b(R.string.confirm_are_you_sure);
                            confirmBuilder.a(R.string.cancel, null);
                            confirmBuilder.c(R.string.confirm,
                                    (dialog1, which1) -> {
                                        Object[] keyValues = {
                                                "photoId", photo.getId(),
                                                "galleryId", mGalleryId
                                        };
                                        SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator());
                                        for (int index = 0; index < keyValues.length; index += 2) {
                                            Object key = keyValues[index];
                                            Object value = keyValues[index + 1];
                                            if (!(key instanceof String)) {
                                                throw new IllegalArgumentException("QueryMap keys only support the String type");
                                            }
                                            queryMap.put((String) key, value);
                                        }
                                        // On success the photo is removed from ItemStore. On
                                        // failure a toast is shown and nothing changes.
                                        mSubscriptions.c(GalleryService.getInstance().removePhotoFromGallery(queryMap)
                                                .subscribeOn(o.a.j0.b.b())
                                                .observeOn(o.a.b0.a.a.a())
                                                .subscribe(response -> ItemStore.getInstance()
                                                        .remove(photo), t -> {
                                                        AppContext.showToast(R.string.unable_remove_photo_from_gallery,
                                                                Toast.LENGTH_SHORT);
                                                    }));
                                    });
                            mDialog = confirmBuilder.a();
                            mDialog.show();
                        }
                    }
                };
                // The two menu strings and the click listener are written straight into the
                // builder's params fields v and x before the dialog is built.
                AlertController.b params = builder.a;
                params.v = menuItems;
                params.x = dialogItemClickListener;
                // Stored in mDialog so onDestroyView can dismiss it if it is still open.
                mDialog = builder.a();
                mDialog.show();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The swipe stream is disposed first, so no new refresh can start during teardown.
        RestManager.disposeQuietly(mRefreshSubscription);
        // Detaching builds new cursors from the same mGalleryId and mUserId that were used when
        // attaching.
        ItemStore.getInstance().removeListener(mGalleryCallback).detach(new ItemCursor(mGalleryId, Gallery.class));
        ItemStore.getInstance().removeListener(mUserCallback).detach(new ItemCursor(mUserId, User.class));
        mSubscriptions.a();
        // This runs before mUnbinder.unbind, because the bound view fields are not used after
        // unbinding.
        mRefreshLayout.cancelRefresh();
        mUnbinder.unbind();

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Reverses the UiUtils.a(true, ...) call made in onActivityCreated.
        UiUtils.a(false, getActivity().getWindow());
        if (getActivity() instanceof f.b.k.m_2) {
            ((f.b.k.m_2) getActivity()).setSupportActionBar(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance to handle the item. If it reports the item handled,
        // the switch is skipped.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                // Passes mGallery as it is, which may still be null if the gallery has not loaded.
                EditGalleryFragment.newInstance(mGallery)
                        .show(getActivity().getSupportFragmentManager(), null);
                return true;
            case R.id.menu_item_delete:
                f.b.k.l_2.a builder = new f.b.k.l_2.a(getActivity());
                builder.b(R.string.gallery_delete_confirmation);
                builder.a(R.string.gallery_delete_confirmation_detail);
                builder.c(R.string.confirm,
                        (dialog, which) -> {
                            final GalleryService galleryService = GalleryService.getInstance();
                            // Deletion needs only the gallery id, so it also works on a screen
                            // opened with ids only.
                            Object[] keyValues = {"galleryId", mGalleryId};
                            SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator());
                            for (int index = 0; index < keyValues.length; index += 2) {
                                Object key = keyValues[index];
                                Object value = keyValues[index + 1];
                                if (!(key instanceof String)) {
                                    throw new IllegalArgumentException("QueryMap keys only support the String type");
                                }
                                queryMap.put((String) key, value);
                            }
                            mSubscriptions.c(galleryService.deleteGallery(queryMap)
                                    .subscribeOn(o.a.j0.b.b())
                                    .observeOn(o.a.b0.a.a.a())
                                    .subscribe(t -> {
                                        // After a successful delete, the gallery leaves the store,
                                        // a toast is shown, and the screen backs out. A failure
                                        // shows a toast and keeps the screen.
                                        ItemStore.getInstance().remove(mGallery);
                                        AppContext.showToast(R.string.gallery_has_been_deleted,
                                                Toast.LENGTH_SHORT);
                                        getActivity().onBackPressed();
                                    }, t -> {
                                        AppContext.showToast(R.string.unable_delete_gallery,
                                                Toast.LENGTH_SHORT);
                                    }));
                        });
                builder.a(R.string.cancel, (dialog, which) -> {

                });
                mDialog = builder.a();
                mDialog.show();

                return true;
            case R.id.menu_item_share:
                // Without a gallery or user the share action does nothing but still reports the
                // item as handled.
                if (mGallery != null && mGallery.getUser() != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String url;
                    // A private gallery shares BASE_WEB_URL + "/g/" + token. A public one shares
                    // BASE_WEB_URL + "/" + the lower-cased username + "/galleries/" + slug. For
                    // example, username "Lens" with slug "trip" ends in "/lens/galleries/trip".
                    if (mGallery.isPrivate()) {
                        url = Endpoints.BASE_WEB_URL + "/g/" + mGallery.getToken();
                    } else {
                        url = Endpoints.BASE_WEB_URL + "/" + mGallery.getUser()
                                .getUsername().toLowerCase() + "/galleries/" + mGallery.getSlug();
                    }
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
                }

                return true;
            case R.id.menu_item_publish:
                builder = new f.b.k.l_2.a(getActivity());
                builder.b(R.string.gallery_publish_dialog_title);
                builder.a(R.string.gallery_publish_dialog_message);
                // Publishing runs only after confirmation, through publishGallery.
                builder.c(R.string.publish, (dialog, which) -> {
                    publishGallery();
                });
                builder.a(R.string.cancel, (dialog, which) -> {
                    dialog.cancel();
                });
                mDialog = builder.a();
                mDialog.show();

                return true;
            case R.id.menu_item_report:
                // Reports are built from the ids alone, so this works before the gallery has
                // loaded.
                ReportContentFragment
                        .newGalleryInstance(mUserId, mGalleryId)
                        .show(getActivity().getSupportFragmentManager(), null);

                return true;
            case R.id.menu_item_republish:
                // This item is visible only when mGallery was non-null at menu creation, which is
                // why mGallery is read without a check.
                if (mGallery.isPublishable()) {
                    builder = new f.b.k.l_2.a(getActivity());
                    builder.b(R.string.gallery_republish_dialog_title);
                    builder.a(R.string.gallery_republish_dialog_message);
                    builder.c(R.string.publish, (dialog, which) -> {
                        publishGallery();
                    });
                    builder.a(R.string.cancel, (dialog, which) -> {
                        dialog.cancel();
                    });
                    mDialog = builder.a();
                    mDialog.show();
                } else {
                    // A gallery with fewer than 4 items gets the count message. For example, 3
                    // items gives the count message. A gallery with 4 or more items that still
                    // cannot be republished gets the days message.
                    int message = mGallery.getItemsCount() < 4
                            ? R.string.gallery_republish_error_message_count
                            : R.string.gallery_republish_error_message_days;

                    builder = new f.b.k.l_2.a(getActivity());
                    builder.b(R.string.gallery_republish_error_title);
                    builder.a(message);
                    builder.b(R.string.got_it, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    mDialog = builder.a();
                    mDialog.show();
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Publishes by gallery id, then fetches the gallery again with the same query map. The fresh
     * copy goes into ItemStore, so mGalleryCallback rebinds the header and cover. Errors that
     * ErrorUtils.isRepublishError recognises get their own snackbar, and all other errors get the
     * generic publish error.
     */
    public final void publishGallery() {
        QueryParams queryParams = new QueryParams("galleryId", mGalleryId);
        o.a.n_2<Gallery> publishObservable = GalleryService.getInstance()
                .publishGallery(queryParams.map)
                .flatMap(galleryStatusResponse -> GalleryService.getInstance()
                        .getGallery(queryParams.map));
        c publishGalleryRequest = publishObservable.subscribeOn(o.a.j0.b.b())
                .observeOn(o.a.b0.a.a.a())
                .subscribe(gallery -> {
                    ItemStore.getInstance().put(gallery, false);
                    Snackbar.make(getView(), R.string.gallery_publish_success, 0)
                            .k();
                }, t -> {
                    if (ErrorUtils.isRepublishError(t)) {
                        Snackbar.make(getView(), R.string.gallery_republish_error, 0).k();
                    } else {
                        Snackbar.make(getView(), R.string.gallery_publish_error, 0).k();
                    }
                });
        mSubscriptions.c(publishGalleryRequest);
    }

    public final void fetchGalleryData() {
        final QueryParams galleryParams;
        // A private gallery, or any non-empty token, is fetched by token, with the slug added when
        // the gallery has one. Otherwise it is fetched by gallery id, and mGallery's own id is
        // preferred over mGalleryId when a gallery is loaded.
        if ((mGallery != null && mGallery.isPrivate())
                || !TextUtils.isEmpty(mGalleryToken)) {
            galleryParams = new QueryParams("token", mGalleryToken);

            if (!TextUtils.isEmpty(mGallery.getSlug())) {
                galleryParams.map.put("slug", mGallery.getSlug());
            }
        } else {
            int galleryId = mGalleryId;
            if (mGallery != null) {
                galleryId = mGallery.getId();
            }
            galleryParams = new QueryParams("galleryId", galleryId);
        }

        final o.a.n_2<Gallery> galleryObservable = GalleryService.getInstance()
                .getGallery(galleryParams.map);

        // The user is requested by mUserId, which is taken from the arguments in onCreate.
        Object[] keyValues = {"userId", mUserId};
        SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator());
        for (int index = 0; index < keyValues.length; index += 2) {
            Object key = keyValues[index];
            Object value = keyValues[index + 1];
            if (!(key instanceof String)) {
                throw new IllegalArgumentException("QueryMap keys only support the String type");
            }
            queryMap.put((String) key, value);
        }

        // The user and gallery requests are zipped, so nothing is stored unless both succeed. The
        // gallery is stored with its user attached. A failed request still counts as finished
        // for the refresh.
        c mFetchDataSubscription = GalleryService.getInstance().getUser(queryMap)
                .zipWith(galleryObservable, Pair::create)
                .subscribeOn(o.a.j0.b.b())
                .observeOn(o.a.b0.a.a.a())
                .subscribe(userAndGallery -> {
                    // On success, stopRefreshIfIdle is not called here. That step happens in
                    // mGalleryCallback when the stored gallery changes.
                    User user = userAndGallery.first;
                    Gallery gallery = userAndGallery.second.withUser(user);

                    ItemStore.getInstance().put(gallery, false);
                    ItemStore.getInstance().put(user, false);
                }, t -> stopRefreshIfIdle());
        mSubscriptions.c(mFetchDataSubscription);
    }

    /**
     * A null gallery is ignored. The cover and its overlay are updated only when a size-26 image
     * exists, so without one the previous cover stays.
     */
    public final void bindGallery(Gallery gallery) {
        if (gallery == null) {
            return;
        }
        mGalleryHeaderView.setGallery(gallery);

        if (gallery.hasCoverPhotoForSize(26)) {
            ImageData imageData = gallery.getImageDataForSize(26);
            // The overlay is shown when either the image or the gallery is marked NSFW and the
            // current user has not opted to see such content. For example, an NSFW image seen by a
            // user with isShowNsfw false gets the overlay.
            boolean markedNsfw = imageData.isNsfw() || gallery.isNsfw();
            mCoverNsfwOverlay.setVisibility(markedNsfw
                    && !User.getCurrentUser().isShowNsfw() ? View.VISIBLE : View.GONE);
            String imageUrl = imageData.getUrl();
            ImageLoaderProvider.getInstance().load(imageUrl, mCoverImageView,
                    R.color.grey);
        }

        // The profile click listener is set again on each bind. A click opens the profile for the
        // user id supplied by the header view.
        mGalleryHeaderView.setProfileClickListener(userId -> {
            FragmentNavigator.open(getActivity(), UserProfileFragment.class,
                    UserProfileFragment.makeArgs(userId), null);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the cast-state listener and the app bar listener are removed here.
        j.l.a.d.d.t.b castContext = mCastContext;
        if (castContext != null) {
            j.l.a.d.d.t.e_2 listener = mCastStateListener;
            j.l.a.d.e.p.s_2.a("Must be called from the main thread.");
            if (listener != null) {
                castContext.c_3.b(listener);
            }
        }
        mAppbarLayout.b(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If looking up the cast context throws, the error is logged and mCastContext keeps its
        // previous value, which may be null. The cast listener is then skipped.
        try {
            mCastContext = j.l.a.d.d.t.b.d();
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(new Throwable("Chromecast not available"));
        }
        j.l.a.d.d.t.b castContext = mCastContext;
        if (castContext != null) {
            j.l.a.d.d.t.e_2 listener = mCastStateListener;
            j.l.a.d.e.p.s_2.a("Must be called from the main thread.");
            j.l.a.d.e.p.s_2.a(listener);
            castContext.c_3.a(listener);
        }
        // Added on each resume and removed on each pause, so a(...) runs only while the fragment
        // is resumed.
        mAppbarLayout.a(this);
    }

    /**
     * For any state value other than 1, the current intro overlay is removed. If the cast menu
     * item is visible, a new overlay is then built on a posted Handler message, anchored to that
     * item.
     */
    public j.l.a.d.d.t.e_2 mCastStateListener = i -> {
        if (i != 1) {
            if (mIntroOverlay != null) {
                mIntroOverlay.remove();
            }
            if (mCastMenuItem != null && mCastMenuItem.isVisible()) {
                new Handler().post(() -> {
                    f_2.a builder = new f_2.a(getActivity(), mCastMenuItem);

                    builder.d = builder.a.getResources().getString(R.string.cast_introductory_overlay_message);
                    builder.c = builder.a.getResources().getColor(R.color.overlay_background);
                    builder.f = true;

                    // When the overlay finishes, it clears mIntroOverlay, so the next state change
                    // does not try to remove it again.
                    builder.e = () -> mIntroOverlay = null;
                    i9.a(p4.INSTRUCTIONS_VIEW);

                    int sdkInt = Build.VERSION.SDK_INT;
                    mIntroOverlay = new p_2(builder);

                    mIntroOverlay.c();
                });
            }
        }
    };

    /**
     * Premium users open the focus view at item 0 with the slideshow flag set. Everyone else is
     * sent to the membership upgrade screen.
     */
    @OnClick({ R.id.slideshow_text_view, R.id.awesome_badge_icon })
    public void onSlideshowClick() {
        ViewsTracker.trackSlideshowClick();
        if (User.getCurrentUser().isPremiumUser()) {
            Bundle arguments = buildFocusViewArgs();
            arguments.putBoolean(FocusViewActivity.SLIDESHOW_EXTRA, true);
            // The slideshow arguments replace the child's focus-view arguments until
            // mGalleryCallback sets them again.
            mGalleryItemsFragment.setFocusViewArgs(arguments);
            mGalleryItemsFragment.openFocusView(0);
        } else {
            Intent launchIntent = new Intent(getActivity(), UpgradeMembershipActivity.class);
            launchIntent.putExtras(UpgradeMembershipActivity.makeArgs(R.string.membership_upgrade_title));
            startActivity(launchIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the @State fields, here mLiveRequestCount, through the generated injector.
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Counts down only while a refresh is in progress. Calls from store updates outside a refresh
     * leave the count alone. For example, with count 2 during a refresh, the first call gives 1
     * and the second gives 0, which stops the spinner.
     */
    public final void stopRefreshIfIdle() {
        if (!mRefreshLayout.isRefreshInProgress()) {
            return;
        }
        mLiveRequestCount--;
        if (mLiveRequestCount == 0) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On each stored gallery change, this counts one finished refresh request, replaces mGallery,
     * refreshes the child's focus-view arguments, updates the title when standalone, and rebinds
     * the header and cover.
     */
    public ItemListener<Gallery> mGalleryCallback
            = new ItemListener<Gallery>() {
        @Override
        public void onItemChanged(Gallery gallery) {
            stopRefreshIfIdle();

            mGallery = gallery;

            if (mGalleryItemsFragment != null) {
                mGalleryItemsFragment.setFocusViewArgs(buildFocusViewArgs());
            }

            if (!isInsideParentFragment()) {
                getActivity().setTitle(gallery.getName());
            }
            bindGallery(mGallery);
        }
    };

    /**
     * Keeps mUser and the header's user in step with the store.
     */
    public ItemListener<User> mUserCallback
            = new ItemListener<User>() {
        @Override
        public void onItemChanged(User user) {
            mUser = user;
            mGalleryHeaderView.setUser(mUser);
        }
    };

    /**
     * Swipe-to-refresh is enabled only when the app bar is fully expanded (offset 0). It is set
     * only when the state actually changes.
     */
    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {
        boolean enableSwipeRefresh = false;
        if (verticalOffset == 0) {
            enableSwipeRefresh = true;
        }

        if (mRefreshLayout.isEnabled() != enableSwipeRefresh) {
            mRefreshLayout.setEnabled(enableSwipeRefresh);
        }

        // Negative offsets are turned positive and sent with their change since the previous call.
        // For example, with a previous value of 40 and an offset of -100, it dispatches 100 and
        // 60. An offset of 0 does not reset mPreviousVerticalOffset, so the next delta is measured
        // from the last collapsed position.
        if (verticalOffset < 0) {
            verticalOffset *= -1;
            OffsetDispatcher.getInstance().dispatchOffset(verticalOffset, verticalOffset - mPreviousVerticalOffset, null);
            mPreviousVerticalOffset = verticalOffset;
        }
    }
}
