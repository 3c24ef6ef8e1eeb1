/*
 * Inflates and fills a detail panel for one photo: dates, HTML description, EXIF camera settings,
 * a rating badge, category, tags, galleries that contain the photo and the author's resources.
 * setPhoto is the main entry point: it compares the incoming photo with the current one by id,
 * gallery count and user id to decide which adapters to clear and whether to rebind everything or
 * only the details. The galleries and resources lists each get a RecyclerViewPaginator whose page
 * requests are posted to the list and forwarded to a ScrollCallback set by the host. The host then
 * answers with setGalleries/addGalleries or setResources/appendResources, which reset the
 * paginator's loading flag. Subscriptions are dropped in onDetachedFromWindow and recreated in
 * onAttachedToWindow, but only after a detach. Taps on tags, the category, camera, lens and
 * gallery cards open DiscoverFragment, GalleryFragment or UserProfileFragment through
 * HeadlessFragmentStackActivity.
 */
package com.ixnoto.viewer.shared.focusview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.sdk.models.Equipment;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.Resource;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.emptystate.IconButtonEmptyState;
import com.ixnoto.ui.recyclerview.SingleDirectionScrollingRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.BannerView;
import com.ixnoto.viewer.shared.galleries.AddToGalleryFragment;
import com.ixnoto.viewer.shared.galleries.GalleryFragment;
import com.ixnoto.viewer.shared.resources.ResourceCardView;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;

import app.main.analytics.tracking.ViewsTracker;
import app.main.ui.util.DateFormatUtils;
import app.main.ui.util.TooltipHelper;
import app.main.viewer.profile.UserProfileFragment;
import app.main.viewer.shared.discover.DiscoverFragment;
import app.main.viewer.shared.focusview.GalleriesAdapter;
import app.main.viewer.shared.focusview.GalleriesScrollListener;
import app.main.viewer.shared.focusview.GalleryAddedListener;
import app.main.viewer.shared.focusview.ResourcesAdapter;
import app.main.views.adapters.CardAdapter;
import app.main.views.adapters.decorations.SpacingItemDecoration;
import app.main.views.pagination.RecyclerViewPaginator;

import f.b.k.m_2;
import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import f.x.e.y_2;

import java.text.NumberFormat;
import java.util.List;

import o.a.c0.b;
import o.a.w_2;

/**
 * Represents an individual photo view filled with the information associated with the photo.
 */
public class PhotoDetailView extends LinearLayout {

    /**
     * bindPhotoDetails hides this view, and only setLocation(Address) shows it again, when a city
     * with a country or a feature name is available.
     */
    @BindView(R.id.photo_location_detail)
    public TextView mPhotoLocation;

    /**
     * Becomes visible only when the description's last laid-out line is ellipsized, and is hidden
     * again once tapped.
     */
    @BindView(R.id.photo_description_more_button)
    public TextView mPhotoDescriptionMoreButton;

    @BindView(R.id.photo_description_detail)
    public ExpandableTextView mPhotoDescription;

    @BindView(R.id.photo_taken_date)
    public TextView mPhotoTakenDate;

    @BindView(R.id.photo_uploaded_date)
    public TextView mPhotoUploadedDate;

    @BindView(R.id.photo_camera_detail)
    public TextView mPhotoCameraDetail;

    @BindView(R.id.photo_lens_detail)
    public TextView mPhotoLensDetail;

    /**
     * Holds focal length, ISO, shutter and aperture; it is hidden when the photo has no EXIF or
     * when all four values are empty.
     */
    @BindView(R.id.photo_camera_setting_details)
    public LinearLayout mCameraSettingsLayout;

    /**
     * Holds camera and lens; it is hidden only when the photo has no EXIF, while each text inside
     * it is hidden separately when empty.
     */
    @BindView(R.id.photo_camera_lens_details)
    public RelativeLayout mCameraLensLayout;

    @BindView(R.id.photo_focal_length_detail)
    public TextView mPhotoFocalLengthDetail;

    @BindView(R.id.photo_iso_detail)
    public TextView mPhotoISODetail;

    @BindView(R.id.photo_shutter_speed_detail)
    public TextView mPhotoShutterDetail;

    @BindView(R.id.photo_aperture_detail)
    public TextView mPhotoApertureDetail;

    @BindView(R.id.photo_total_views_detail)
    public TextView mPhotoTotalViews;

    @BindView(R.id.photo_highest_pulse)
    public TextView mPhotoHighestPulse;

    @BindView(R.id.photo_pulse_title)
    public TextView mPhotoHighestPulseTitle;

    @BindView(R.id.photo_total_views_title)
    public TextView mPhotoTotalViewsTitle;

    @BindView(R.id.badge_title)
    public TextView mBadgeTitle;

    @BindView(R.id.badge_icon)
    public ImageView mBadgeIcon;

    @BindView(R.id.photo_category)
    public TextView mPhotoCategory;

    /**
     * A horizontal list that initViews sets up with emptyState, errorState, spacing and the
     * galleries paginator.
     */
    @BindView(R.id.photo_galleries_recycler_view)
    public SingleDirectionScrollingRecyclerView mPhotoGalleriesRecyclerView;

    @BindView(R.id.photo_galleries_count)
    public TextView mGalleriesCount;

    /**
     * The view into which the galleries list places its emptyState and errorState configs.
     */
    @BindView(R.id.photo_galleries_empty_state_view)
    public IconButtonEmptyState mPhotoGalleriesEmptyStateView;

    @BindView(R.id.photo_tags_detail)
    public TagsBuilderView mPhotoTags;

    @BindView(R.id.photo_galleries_progress_bar)
    public ProgressBar mPhotoGalleriesProgressBar;

    @BindView(R.id.photo_galleries_layout)
    public RelativeLayout mPhotoGalleriesLayout;

    @BindView(R.id.banner_view)
    public BannerView mBannerView;

    /**
     * Stays hidden until setResources receives a non-empty list, and clearResources hides it
     * again.
     */
    @BindView(R.id.photo_resources_container)
    public RelativeLayout mUserResourcesContainer;

    @BindView(R.id.photo_user_resources_title)
    public TextView mUserResourcesTitle;

    @BindView(R.id.user_resources_recycler_view)
    public SingleDirectionScrollingRecyclerView mUserResourcesRecyclerView;

    /**
     * The photo currently shown; null until the first setPhoto, which compares against this value
     * before replacing it.
     */
    public Photo photo;
    /**
     * Built from the category id in bindPhotoDetails; category taps do nothing while it is null.
     */
    public DiscoverItem discoverItem = null;
    /**
     * Formats with the default locale's grouping, so 12345 views show as "12,345" in an English
     * locale.
     */
    public NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Holds the resources page-request and description subscriptions; detach disposes it and
     * assigns a new instance so later subscriptions have a fresh container.
     */
    public b disposables = new b();
    /**
     * Host callbacks run when a paginator asks for another page; while a callback is null, those
     * requests are ignored.
     */
    public ScrollCallback galleriesScrollListener, resourcesScrollListener;

    public GalleriesAdapter galleriesAdapter;
    public CardAdapter<Resource> resourcesAdapter;
    /**
     * Makes updateGalleries run once per photo; clearGalleries resets it, and so does setPhoto
     * when the same photo's gallery count changes.
     */
    public boolean galleriesLoaded = false;

    public RecyclerViewPaginator galleriesPaginator;
    public RecyclerViewPaginator resourcesPaginator;
    /**
     * Kept apart from disposables so it can be disposed on detach and subscribed again on attach.
     */
    public o.a.c0.c galleriesSubscription;
    /**
     * Set on detach so that onAttachedToWindow re-subscribes only after a real detach, and not on
     * the first attach, where initViews has already subscribed.
     */
    private boolean detached = false;

    /**
     * Config shown by the galleries list in its error state: a no-connection icon with a
     * cannot-reach message.
     */
    public final EmptyStateView.Config errorState = new EmptyStateView.Config(
            0, R.drawable.ic_noconnection, 0, 0,
            R.string.cannot_reach_500px, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            null, null, -1, -1, -1, -1, null);


    /**
     * Built in each constructor, not inline, because its button listener captures this view to
     * read the current photo.
     */
    public final EmptyStateView.Config emptyState;

    public PhotoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opens AddToGalleryFragment for the current photo and reports back through a
        // GalleryAddedListener bound to this view; the host context must be an m_2, or the cast
        // throws ClassCastException.
        View.OnClickListener addToGalleryListener = view -> {
            AddToGalleryFragment addToGalleryFragment = AddToGalleryFragment.newInstance(
                photo.getId(), true);
            addToGalleryFragment.setListener(new GalleryAddedListener(this));
            addToGalleryFragment.show(((m_2) getContext()).getSupportFragmentManager(), null);
        };

        emptyState = new EmptyStateView.Config(
                0, R.drawable.ic_gallery, R.color.white_unchanged, 0, 0, 0, 0,
                R.string.photo_no_galleries_yet, R.color.white_unchanged, 0, R.string.add_to_gallery,
                R.color.white_unchanged, R.color.pxClear, R.color.bg_btn_monochrome_light_unchanged, 0, 0,
                addToGalleryListener,
                null, -1, -1, -1, -1, null);
        // initViews runs last because it hands emptyState to the galleries list, so the field must
        // already be assigned.
        this.initViews();
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute.
     */
    public PhotoDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.OnClickListener addToGalleryListener = view -> {
            AddToGalleryFragment addToGalleryFragment = AddToGalleryFragment.newInstance(
                    photo.getId(), true);
            addToGalleryFragment.setListener(new GalleryAddedListener(this));
            addToGalleryFragment.show(((m_2) getContext()).getSupportFragmentManager(), null);
        };

        emptyState = new EmptyStateView.Config(
                0, R.drawable.ic_gallery, R.color.white_unchanged, 0, 0, 0, 0,
                R.string.photo_no_galleries_yet, R.color.white_unchanged, 0, R.string.add_to_gallery,
                R.color.white_unchanged, R.color.pxClear, R.color.bg_btn_monochrome_light_unchanged, 0, 0,
                addToGalleryListener,
                null, -1, -1, -1, -1, null);

        this.initViews();
    }

    /**
     * Constructor for views created in code; the setup matches the XML constructors.
     */
    public PhotoDetailView(Context context) {
        super(context);
        View.OnClickListener addToGalleryListener = view -> {
            AddToGalleryFragment addToGalleryFragment = AddToGalleryFragment.newInstance(
                    photo.getId(), true);
            addToGalleryFragment.setListener(new GalleryAddedListener(this));
            addToGalleryFragment.show(((m_2) getContext()).getSupportFragmentManager(), null);
        };

        emptyState = new EmptyStateView.Config(
                0, R.drawable.ic_gallery, R.color.white_unchanged, 0, 0, 0, 0,
                R.string.photo_no_galleries_yet, R.color.white_unchanged, 0, R.string.add_to_gallery,
                R.color.white_unchanged, R.color.pxClear, R.color.bg_btn_monochrome_light_unchanged, 0, 0,
                addToGalleryListener,
                null, -1, -1, -1, -1, null);

        this.initViews();
    }

    /**
     * Receives card taps from the galleries adapter, which initViews wires to it.
     */
    public GalleryCardView.GalleryCardListener galleryCardListener = new GalleryCardView.GalleryCardListener() {
        @Override
        public void onUserClick(User user) {
            // A missing, banned or deleted user opens no profile screen.
            if (user == null || user.isBannedOrDeleted()) {
                return;
            }
            Bundle userProfileFragmentArgs = UserProfileFragment.makeArgs(user.getId());
            HeadlessFragmentStackActivity.start(getContext(), UserProfileFragment.class,
                userProfileFragmentArgs);
        }

        @Override
        public void onGalleryClick(Gallery gallery) {
            // The gallery screen is addressed by both the owner's id and the gallery's id.
            Bundle gallerydetailFragmentArgs = GalleryFragment.makeArgs(
                    gallery.getUserId(), gallery.getId());
            HeadlessFragmentStackActivity.start(getContext(), GalleryFragment.class,
                gallerydetailFragmentArgs);
        }
    };

    public final void initViews() {
        LayoutInflater inflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.photo_detail_view, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        // 16dp of top padding, converted to pixels for the current display density.
        setPadding(0, DensityUtils.dpToPx(16.0F), 0, 0);
        setClipChildren(false);
        // Runs after binding because the tooltips attach to bound title views.
        this.initTooltips();

        mPhotoTags.setIsSwipePhotoDetailTagsView(true);

        mPhotoTags.setOnTagClickListener((tag) -> {
            // The Discover screen for the tag uses an image of this photo as its cover.
            String coverUrl = photo.getImageUrlForSize(26);
            Bundle bundle =
                    DiscoverFragment.makeArgs(DiscoverItem.fromTagAndLargeCoverUrl(tag.getName(), coverUrl));
            HeadlessFragmentStackActivity.start(getContext(), DiscoverFragment.class, bundle);
            ViewsTracker.trackTagClick(photo.getId(), tag.getName());
        });

        mPhotoCategory.setOnClickListener((category) -> {
            // Before the first bindPhotoDetails there is no category to open, so the tap is
            // ignored.
            if (discoverItem != null) {
                Bundle bundle = DiscoverFragment.makeArgs(discoverItem);
                HeadlessFragmentStackActivity.start(getContext(), DiscoverFragment.class, bundle);
                ViewsTracker.trackCategoryClick(discoverItem.getCategory().getName(), photo.getId());
            }
        });

        mPhotoCameraDetail.setOnClickListener(cameraClickListener);
        mPhotoLensDetail.setOnClickListener(lensClickListener);

        setAlpha(0.5F);

        // Because of this guard, a repeated initViews adds no second scroll listener, decoration
        // or paginator to the galleries list.
        if (galleriesAdapter == null) {
            galleriesAdapter = new GalleriesAdapter(getContext());
            galleriesAdapter.cardListener = galleryCardListener;

            LinearLayoutManager galleriesLinearLayoutManager = new LinearLayoutManager(getContext());
            galleriesLinearLayoutManager.o(LinearLayoutManager.HORIZONTAL);
            mPhotoGalleriesRecyclerView.setLayoutManager(galleriesLinearLayoutManager);
            mPhotoGalleriesRecyclerView.setAdapter(galleriesAdapter);
            mPhotoGalleriesRecyclerView.setEmptyStateView(mPhotoGalleriesEmptyStateView);
            mPhotoGalleriesRecyclerView.setEmptyState(emptyState);
            mPhotoGalleriesRecyclerView.setErrorState(errorState);
            int spacing = DensityUtils.dpToPx(16.0F);
            // GalleriesScrollListener gets this view and the horizontal layout manager to follow
            // scrolling of the galleries list.
            mPhotoGalleriesRecyclerView.addOnScrollListener(
              new GalleriesScrollListener(this, galleriesLinearLayoutManager));
            mPhotoGalleriesRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, false));

            // Attached only if the device is in portrait when the view is built; a later rotation
            // does not add or remove it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                y_2 snapHelper = new y_2();
                snapHelper.a(mPhotoGalleriesRecyclerView);
            }

            // Each page request is posted to the list, so the host callback runs later on the UI
            // thread rather than inside the scroll event that triggered it.
            galleriesPaginator = RecyclerViewPaginator.attach(mPhotoGalleriesRecyclerView);
            galleriesSubscription = galleriesPaginator.pageRequests
                .subscribe(currentPage -> mPhotoGalleriesRecyclerView.post(() -> {
                        if (galleriesScrollListener != null) {
                            galleriesScrollListener.onScrolled();
                        }
                    }));
        }

        Context context = getContext();
        // Sets up the resources list like the galleries list, but with no empty or error state,
        // and its subscription goes into disposables.
        if (resourcesAdapter == null && context != null) {
            // ResourcesAdapter gets this view, the card class and the context, passed twice.
            resourcesAdapter = new ResourcesAdapter(this, ResourceCardView.class, context, context);

            LinearLayoutManager resourcesLinearLayoutManager = new LinearLayoutManager(getContext());
            resourcesLinearLayoutManager.o(LinearLayoutManager.HORIZONTAL);
            mUserResourcesRecyclerView.setLayoutManager(resourcesLinearLayoutManager);
            mUserResourcesRecyclerView.setAdapter((RecyclerView.g_2) resourcesAdapter);
            int spacing = DensityUtils.dpToPx(16.0F);
            mUserResourcesRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, false));

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                y_2 snapHelper = new y_2();
                snapHelper.a(mUserResourcesRecyclerView);
            }

            resourcesPaginator = RecyclerViewPaginator.attach(mUserResourcesRecyclerView);
            disposables.c(resourcesPaginator.pageRequests
                    .subscribe(currentPage -> mUserResourcesRecyclerView.post(() -> {
                        if (resourcesScrollListener != null) {
                            resourcesScrollListener.onScrolled();
                        }
                    })));
        }
    }

    /**
     * Editor's choice takes precedence; otherwise a highest rating of at least 80 is popular, at
     * least 70 is upcoming and anything lower is fresh. For example, 79.9 gives upcoming and 80.0
     * gives popular.
     */
    private void setBadges(Photo photo) {
        String badge;
        Drawable badgeDrawable;

        if (photo.isEditorsChoice()) {
            badge = getContext().getString(R.string.editors_choice);
            badgeDrawable = getResources().getDrawable(R.drawable.ic_editors_choice);
        } else if (photo.getHighestRating() >= 80.0) {
            badge = getContext().getString(R.string.popular);
            badgeDrawable = getResources().getDrawable(R.drawable.ic_popular);
        } else if (photo.getHighestRating() >= 70.0) {
            badge = getContext().getString(R.string.upcoming);
            badgeDrawable = getResources().getDrawable(R.drawable.ic_upcoming);
        } else {
            badge = getContext().getString(R.string.fresh);
            badgeDrawable = getResources().getDrawable(R.drawable.ic_fresh);
        }

        mBadgeTitle.setText(badge);
        mBadgeIcon.setImageDrawable(badgeDrawable);
        // updateBadgeTooltip reads the photo field rather than this argument; setPhoto assigns the
        // field before binding, so both refer to the same photo.
        this.updateBadgeTooltip();
    }

    private void setCameraDetails(Photo photo) {
        // Without EXIF both rows are hidden and their texts keep whatever they last showed.
        if (!photo.getExif()) {
            mCameraLensLayout.setVisibility(GONE);
            mCameraSettingsLayout.setVisibility(GONE);
            return;
        }
        mCameraLensLayout.setVisibility(VISIBLE);
        mPhotoCameraDetail.setText(photo.getCamera());
        mPhotoLensDetail.setText(photo.getLens());

        // Any non-empty setting clears this flag; for example, a photo with only ISO keeps the
        // settings row visible with the other three fields blank.
        boolean isAllDetailsNull = true;

        if (!TextUtils.isEmpty(photo.getFocalLength())) {
            mPhotoFocalLengthDetail.setText(String.format(getContext().getString(
                    R.string.focal_length_tag), photo.getFocalLength()));
            isAllDetailsNull = false;
        } else {
            // Cleared so that a value from a previously shown photo does not remain in the view
            // when setPhoto reuses it.
            mPhotoFocalLengthDetail.setText(null);
        }

        if (!TextUtils.isEmpty(photo.getAperture())) {
            mPhotoApertureDetail.setText(
                String.format(getContext().getString(R.string.aperture_tag), photo.getAperture()));
            isAllDetailsNull = false;
        } else {
            mPhotoApertureDetail.setText(null);
        }

        if (!TextUtils.isEmpty(photo.getShutterSpeed())) {
            mPhotoShutterDetail.setText(String.format(getContext().getString(
                    R.string.shutter_speed_tag), photo.getShutterSpeed()));
            isAllDetailsNull = false;
        } else {
            mPhotoShutterDetail.setText(null);
        }

        if (!TextUtils.isEmpty(photo.getIso())) {
            mPhotoISODetail.setText(
                String.format(getContext().getString(R.string.iso_tag), photo.getIso()));
            isAllDetailsNull = false;
        } else {
            mPhotoISODetail.setText(null);
        }

        // Camera and lens are hidden one by one when empty, even though their row is visible.
        mPhotoCameraDetail.setVisibility(TextUtils.isEmpty(photo.getCamera()) ? GONE : VISIBLE);
        mPhotoLensDetail.setVisibility(TextUtils.isEmpty(photo.getLens()) ? GONE : VISIBLE);

        mCameraSettingsLayout.setVisibility(isAllDetailsNull ? GONE : VISIBLE);

        UiUtils.a(mPhotoCameraDetail,
            photo.getCameraInfo() != null && photo.getCameraInfo().getId() != null);
        UiUtils.a(mPhotoLensDetail,
            photo.getLensInfo() != null && photo.getLensInfo().getId() != null);
    }

    /**
     * An empty or null description hides both the text and the more button and returns before any
     * conversion starts.
     */
    private void setPhotoDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            mPhotoDescriptionMoreButton.setVisibility(GONE);
            mPhotoDescription.setVisibility(GONE);
            mPhotoDescription.setText(null);
            return;
        }
        if (mPhotoDescription.getVisibility() != VISIBLE) {
            mPhotoDescription.setVisibility(VISIBLE);
        }
        mPhotoDescription.a();


        // Shows the "more" button only when the last visible line is ellipsized
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself on the first layout pass, so ellipsizing is checked once
                        // for each text set.
                        mPhotoDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Layout layout = mPhotoDescription.getLayout();
                        if (layout != null) {
                            // A layout with no lines gives -1 here and leaves the more button as
                            // it was.
                            int lastLineIdx = layout.getLineCount() - 1;
                            if (lastLineIdx >= 0) {
                                // A count above zero means the last visible line was cut off, so
                                // there is more text to reveal.
                                int textLinesEllipsisCount = layout.getEllipsisCount(lastLineIdx);
                                mPhotoDescriptionMoreButton.setVisibility(textLinesEllipsisCount > 0 ?
                                        VISIBLE : GONE);
                            }
                        }
                    }
                };

        // HTML is converted off the calling path; from Android N the legacy mode flag is passed,
        // and older versions use the one-argument form.
        w_2<Spanned> convertedDescription = w_2.a(() -> {
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(description);
            }
            return spanned;
        });
        // Kept in disposables so a detach drops a pending conversion; on error setText is never
        // called and the view keeps its current text.
        disposables.c(convertedDescription
                .b(o.a.j0.b.c())
                .a(o.a.b0.a.a.a())
                .a(spanned -> {
                            // The listener is registered before setText so the layout pass caused
                            // by the new text reaches it.
                            mPhotoDescription.getViewTreeObserver()
                                    .addOnGlobalLayoutListener(layoutListener);
                            mPhotoDescription.setText(spanned);
                        },
                        e -> {
                        }));
    }

    /**
     * Bound by ButterKnife to the more button; after the tap the button is hidden, so it appears
     * only once per description.
     */
    @OnClick(R.id.photo_description_more_button)
    public void onMoreButtonClick() {
        mPhotoDescription.b();
        mPhotoDescriptionMoreButton.setVisibility(GONE);
    }

    /**
     * Uses the same thresholds as setBadges: below 70 is fresh, 70 up to but not including 80 is
     * upcoming, and 80 or more is popular, with editor's choice first. Returns early while no
     * photo is set.
     */
    public void updateBadgeTooltip() {
        if (photo == null) {
            return;
        }
        int tooltipMessageId = -1;
        if (photo.isEditorsChoice()) {
            tooltipMessageId = R.string.tooltip_editors;
        } else if (photo.getHighestRating() < 70.0) {
            tooltipMessageId = R.string.tooltip_fresh;
        } else if (photo.getHighestRating() >= 70.0
                && photo.getHighestRating() < 80.0) {
            tooltipMessageId = R.string.tooltip_upcoming;
        } else if (photo.getHighestRating() >= 80.0) {
            tooltipMessageId = R.string.tooltip_popular;
        }
        UiUtils.a(mBadgeTitle, tooltipMessageId, true);
    }

    public void initTooltips() {
        UiUtils.a(mPhotoHighestPulseTitle, R.string.tooltip_pulse, true);
        UiUtils.a(mPhotoTotalViewsTitle, R.string.tooltip_impressions, true);
    }

    /**
     * Shown only when the photo's camera has an id, which is the case where tapping the camera
     * opens a Discover screen rather than a not-available tooltip.
     */
    public void showEquipmentTooltip() {
        if (photo == null || mPhotoCameraDetail == null
                || photo.getCameraInfo() == null || photo.getCameraInfo().getId() == null) {
            return;
        }

        TooltipHelper.createOneTimeTooltip(R.string.equipment_tap_here_tooltip, false,
                R.color.white_unchanged,
                R.color.very_dark_grey_unchanged, getContext(), "EQUIPMENT_PHOTOS",
                2)
                .show(mPhotoCameraDetail);
    }

    public void resetDescription() {
        mPhotoDescription.a();
    }

    public void resetGalleriesScroll() {
        mPhotoGalleriesRecyclerView.a();
    }

    /**
     * Acts on galleriesAdapter without a null check; initViews creates the adapter on its first
     * run.
     */
    public void refreshGalleries() {
        galleriesAdapter.c();
    }

    public void showTags() {
        if (mPhotoTags.getVisibility() == GONE) {
            mPhotoTags.setVisibility(VISIBLE);
        }
    }

    public void scrollGalleriesToStart() {
        if (galleriesAdapter != null) {
            galleriesAdapter.b(-1);
        }
    }

    /**
     * Disposes every subscription in the container and replaces it, disposes the separate
     * galleries subscription, then marks the view as detached for the next attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.dispose();
        disposables = new b();
        RestManager.disposeQuietly(galleriesSubscription);
        detached = true;
    }

    /**
     * galleriesPaginator is set on the first initViews because galleriesAdapter starts null, while
     * resourcesPaginator may stay null when there was no context, hence its check.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!detached) {
            return;
        }
        detached = false;
        galleriesSubscription = galleriesPaginator.pageRequests
            .subscribe(currentPage -> mPhotoGalleriesRecyclerView.post(() -> {
                    if (galleriesScrollListener != null) {
                        galleriesScrollListener.onScrolled();
                    }
                }));
        if (resourcesPaginator != null) {
            disposables.c(resourcesPaginator.pageRequests
                    .subscribe(currentPage -> mUserResourcesRecyclerView.post(() -> {
                        if (resourcesScrollListener != null) {
                            resourcesScrollListener.onScrolled();
                        }
                    })));
        }
    }

    /**
     * The full bind used for a newly shown photo: taken and uploaded dates, camera details, then
     * everything bindPhotoDetails sets.
     */
    public void setAllPhotoDetails(Photo photo) {
        setTextIfNotEmpty(photo.getTakenAt(), mPhotoTakenDate, R.string.taken_date_template);
        setTextIfNotEmpty(photo.getCreatedAt(), mPhotoUploadedDate,
                R.string.uploaded_date_template);
        setCameraDetails(photo);
        bindPhotoDetails(photo);
    }

    /**
     * The callback is read when each posted page request runs, so it can be set or replaced at any
     * time.
     */
    public void setOnGalleriesScrollListener(ScrollCallback callback) {
        galleriesScrollListener = callback;
    }

    public void setOnResourcesScrollListener(ScrollCallback callback) {
        this.resourcesScrollListener = callback;
    }

    /**
     * Clearing loading lets the paginator issue the next page request.
     */
    public void addGalleries(List<Gallery> galleries) {
        galleriesPaginator.loading = false;
        galleriesAdapter.appendItems(galleries);
    }

    public void appendResources(List<Resource> resources) {
        resourcesPaginator.loading = false;
        resourcesAdapter.appendItems(resources);
    }

    /**
     * loading is cleared even for an empty or null list, which leaves the container's visibility
     * unchanged. The title uses the current photo's display name, so setPhoto must have run first.
     */
    public void setResources(List<Resource> resources){
        resourcesPaginator.loading = false;

        if (resources == null || resources.isEmpty()) {
            return;
        }

        resourcesAdapter.setItems(resources);
        mUserResourcesTitle.setText(getContext().getString(
                R.string.user_resources, photo.getUserDisplayName()));
        mUserResourcesContainer.setVisibility(VISIBLE);
    }

    public boolean hasGalleries() {
        return galleriesAdapter != null && galleriesAdapter.a() > 0;
    }

    /**
     * Hides the count label, and when there is no photo or its gallery count is zero, calls the
     * list's b(); either way, later calls do nothing until galleriesLoaded is reset.
     */
    public void updateGalleries(Photo photo) {
        if (galleriesLoaded) {
            return;
        }
        mGalleriesCount.setVisibility(GONE);

        if (photo == null || photo.getGalleriesCount() == 0) {
            mPhotoGalleriesRecyclerView.b();
            galleriesLoaded = true;
        }
        galleriesLoaded = true;
    }

    /**
     * Location and tags start hidden; setLocation(Address) and showTags are what make them visible
     * again.
     */
    public void bindPhotoDetails(Photo photo) {
        mPhotoLocation.setVisibility(GONE);
        mPhotoTags.setVisibility(GONE);
        setPhotoDescription(photo.getDescription());

        // Views and pulse pass through numberFormat, so large values get locale grouping.
        mPhotoTotalViews.setText(numberFormat.format(photo.getTimesViewed()));
        mPhotoHighestPulse.setText(numberFormat.format(photo.getHighestRating()));
        discoverItem = DiscoverItem.fromCategoryId(photo.getCategoryId());
        mPhotoCategory.setText(discoverItem.getCategory().getDisplayName());
        UiUtils.a(mPhotoCategory, discoverItem != null);
        setBadges(photo);
        if (photo.getTags() != null && photo.getTags().size() > 0) {
            mPhotoTags.setStringTags(photo.getTags());
        } else {
            mPhotoTags.clearTags();
        }
    }

    /**
     * The label shows the total count passed in, which can exceed the number of items in this
     * page.
     */
    public void setGalleries(List<Gallery> galleries, int galleriesCount) {
        galleriesPaginator.loading = false;
        galleriesAdapter.setItems(galleries);
        mGalleriesCount.setVisibility(VISIBLE);
        String galleriesCountText =
            String.format(getContext().getString(R.string.featured_in_these_galleries_count),
                galleriesCount);
        mGalleriesCount.setText(galleriesCountText);

        if (UiUtils.a(mPhotoGalleriesRecyclerView)) {
            galleriesAdapter.b(-1);
        }
    }

    /**
     * Resetting galleriesLoaded lets the next updateGalleries run for the newly shown photo.
     */
    public void clearGalleries() {
        if (galleriesAdapter != null) {
            galleriesAdapter.clear();
        }
        mPhotoGalleriesRecyclerView.setVisibility(GONE);
        galleriesLoaded = false;
    }

    public void clearResources() {
        if (resourcesAdapter != null) {
            resourcesAdapter.clear();
        }
        mUserResourcesContainer.setVisibility(GONE);
    }

    /**
     * The date string is formatted by DateFormatUtils and inserted into the template; an empty or
     * null date hides the view instead.
     */
    public void setTextIfNotEmpty(String text, TextView view, @StringRes int resourceId) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(getContext().getString(resourceId, DateFormatUtils.formatDate(text)));
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Prefers city with country, for example "Lisbon, Portugal", and falls back to the feature
     * name; when both are missing the view is hidden. The address must not be null.
     */
    public void setLocation(Address address) {
        String city = address.getLocality();
        String country = address.getCountryName();
        String placeTaken = address.getFeatureName();
        String location;
        if (city != null && country != null) {
            location = String.format("%s, %s", city, country);
            mPhotoLocation.setVisibility(VISIBLE);
            mPhotoLocation.setText(location);
        } else if (placeTaken != null) {
            mPhotoLocation.setVisibility(VISIBLE);
            mPhotoLocation.setText(placeTaken);
        } else {
            mPhotoLocation.setVisibility(GONE);
        }
    }

    /**
     * With the same id and a gallery count changed from 3 to 4, only the galleries are cleared and
     * reloaded, then bindPhotoDetails runs without rebinding the dates. With a different id, both
     * adapters are cleared and setAllPhotoDetails rebinds everything.
     */
    public void setPhoto(Photo photo) {
        boolean isFromSamePhoto =
                (this.photo != null && this.photo.getId().equals(photo.getId()));
        // Computed before this.photo is replaced, because it needs the old count; it can be true
        // only for the same photo.
        boolean galleryCountUpdated = (isFromSamePhoto && this.photo.getGalleriesCount() !=
                photo.getGalleriesCount());
        // A different user id means the resources belong to someone else, so the resources adapter
        // is cleared.
        boolean isAuthorChanged =
            (this.photo != null && this.photo.getUserId() != photo.getUserId());

        this.photo = photo;

        if (galleryCountUpdated) {
            if (galleriesAdapter != null) {
                galleriesAdapter.clear();
            }

            galleriesLoaded = false;
            updateGalleries(photo);
        }

        if (isAuthorChanged) {
            if (resourcesAdapter != null) {
                resourcesAdapter.clear();
            }
        }

        setCameraDetails(photo);
        if (isFromSamePhoto) {
            bindPhotoDetails(photo);
        } else {
            if (galleriesAdapter != null) {
                galleriesAdapter.clear();
            }
            if (resourcesAdapter != null) {
                resourcesAdapter.clear();
            }
            setAllPhotoDetails(photo);
        }
    }

    /**
     * Taps on the camera text go to the equipment handler below; a photo with no camera info gets
     * the not-available tooltip.
     */
    public View.OnClickListener cameraClickListener = view -> {
        if (photo == null) {
            return;
        }
        Equipment camera = photo.getCameraInfo();
        setLocation(camera == null ? null : camera, view);
    };

    /**
     * Works like the camera listener, but for the lens info.
     */
    public View.OnClickListener lensClickListener = view -> {
        if (photo == null) {
            return;
        }
        Equipment lens = photo.getLensInfo();
        setLocation(lens == null ? null : lens, view);
    };

    /**
     * Missing equipment or equipment with a null id shows a not-available tooltip on the tapped
     * view; otherwise the click is tracked and Discover opens for that equipment.
     */
    public final void setLocation(final Equipment equipment, View v) {
        if (equipment == null || equipment.getId() == null) {
            if (v == null) {
                return;
            }
            TooltipHelper.createTooltip(R.string.equipment_not_available_tooltip, false, R.color.white_unchanged,
                    R.color.very_dark_grey_unchanged, getContext()).show(v);
            return;
        }
        ViewsTracker.trackEquipmentClick(equipment.getFriendlyName(), photo.getId());
        Bundle bundle = DiscoverFragment.makeArgs(DiscoverItem.fromEquipment(equipment));
        HeadlessFragmentStackActivity.start(getContext(), DiscoverFragment.class, bundle);
    }

    /**
     * When isPro is true the banner shows the awesome icon, the upgrade hint and the upgrade
     * title; otherwise it shows the stats icon, the statistics hint and view statistics. The same
     * listener handles the button in both cases.
     */
    public void setBannerAction(boolean isPro, OnClickListener listener) {
        mBannerView.setBannerIcon(isPro ? R.drawable.ic_awesome : R.drawable.ic_stats,
                R.color.white_unchanged);
        mBannerView.setBannerText(getContext().getString(isPro ? R.string
                .membership_upgrade_photo_view_hint : R.string.stats_photo_view_hint));
        mBannerView.setPositiveButtonText(getContext().getString(isPro ? R.string
                .membership_upgrade_title : R.string.view_statistics));
        mBannerView.setPositiveButtonClickListener(listener);
    }

    /**
     * Implemented by the host to load the next page of galleries or resources when a paginator
     * requests one.
     */
    public interface ScrollCallback {

        public void onScrolled();
    }
}
