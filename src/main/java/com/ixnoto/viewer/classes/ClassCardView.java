/*
 * A card view shows one class from a ClassItem. At construction it inflates either a demo layout
 * or a discover layout and binds its child views. In demo mode bind only fills the title,
 * instructor name, images and overview text. Otherwise it also wires clicks to the instructor
 * profile and class detail screens, shows or hides the sponsor row, and shows enrollment progress.
 * Because every visibility and listener is set on each bind, one card can be rebound to another
 * item without keeping the earlier item's state.
 */
package com.ixnoto.viewer.classes;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.Bindable;
import com.ixnoto.network.analytics.AnalyticsTracker;
import app.dispatch.DispatchHolder;
import com.ixnoto.network.models.classes.ClassItem;
import app.diskcache.Identifiable;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.ProfileFragment;

public class ClassCardView extends CardView implements Bindable {

    @Bind(R.id.classes_cover_photo) ImageView mCoverPhotoView;

    @Nullable @Bind(R.id.description) TextView mDescriptionView;

    @Bind(R.id.title) TextView mTitleView;

    @Nullable @Bind(R.id.class_instructor_layout) LinearLayout mClassInstructorLayout;

    @Bind(R.id.sponsor_layout) LinearLayout mSponsorLayout;

    @Bind(R.id.sponsor_logo) ImageView mSponsorLogo;

    @Bind(R.id.avatar_view) ImageView mAvatarView;

    @Bind(R.id.instructor_name) TextView mInstructorNameView;

    @Nullable @Bind(R.id.class_progress_bar) ProgressBar mProgressBar;

    @Nullable @Bind(R.id.class_progress_text) TextView mProgressPercentageText;

    @Nullable @Bind(R.id.class_completed_text) TextView mClassCompletedText;

    /**
     * Read by inflateLayout to pick the layout and by bind to pick a branch; the attribute-based
     * constructors leave it false.
     */
    private boolean demoMode;

    public ClassCardView(Context context) {
        // Defaults to the non-demo discover layout.
        this(context, false);
    }

    public ClassCardView(Context context, boolean isDemoView) {
        super(context);
        demoMode = isDemoView;
        inflateLayout(null, 0);
    }

    public ClassCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(attrs, 0);
    }

    public ClassCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(attrs, defStyle);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this card;
     * ButterKnife.bind must come after that so its lookups can find them.
     */
    private void inflateLayout(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (demoMode) {
            inflater.inflate(R.layout.awesome_class_view, this, true);
        } else {
            inflater.inflate(R.layout.discover_class_view, this, true);
        }

        ButterKnife.bind(this);
    }

    /**
     * Changes only which branch bind takes; the layout chosen during construction is not inflated
     * again.
     */
    public void setIsDemoView(boolean isDemoView) {
        demoMode = isDemoView;
    }

    @Override
    public void bind(Identifiable model) {
        // The cast throws ClassCastException if the model is not a ClassItem.
        ClassItem classItem = (ClassItem) model;
        mTitleView.setText(classItem.getTitle());
        mInstructorNameView.setText(classItem.getInstructor().getDisplayName());

        String coverPhotoUrl = classItem.getCoverPhoto().getImageUrlForSize(23);
        DispatchHolder.getInstance().load(coverPhotoUrl, mCoverPhotoView);
        DispatchHolder.getInstance().load(classItem.getInstructor().getAvatarUrl(), mAvatarView);

        // Adds compat padding so the card's shadow has room on every platform level.
        setUseCompatPadding(true);

        if (demoMode) {
            // Uses the description view, which binds as optional and is only non-null when the
            // inflated layout contains it.
            mDescriptionView.setText(classItem.getOverview());
        } else {
            // Open instructor view - Profile screen
            mClassInstructorLayout.setOnClickListener(v -> {
                // The lambda captures this classItem, and each bind installs a new listener, so a
                // rebound card opens the latest item's instructor.
                Bundle args = ProfileFragment.makeArgs(classItem.getInstructor().getId(), null);
                HeadlessFragmentStackActivity.start(getContext(), ProfileFragment.class, args);
            });

            // Sponsor logos are optional
            if (TextUtils.isEmpty(classItem.getSponsorLogo())){
                // The sponsor row is hidden here and shown again when a later item has a logo.
                mSponsorLayout.setVisibility(GONE);
            } else {
                // Visibility is restored here because a card reused after a logo-less item would
                // otherwise keep the row hidden.
                mSponsorLayout.setVisibility(VISIBLE);
                DispatchHolder.getInstance().load(classItem.getSponsorLogo(), mSponsorLogo);
            }

            // Open Class Detail View
            setOnClickListener(v -> {
                // The open is tracked before navigating, using the same class id passed to the
                // detail screen.
                AnalyticsTracker.trackClassOpened(classItem.getId());
                HeadlessFragmentStackActivity.start(getContext(), ClassDetailFragment.class,
                        ClassDetailFragment.makeArgs(classItem.getId()));
            });

            // Set class progress
            if (classItem.isEnrolled()) {
                // The cast truncates, so complete 0.456 gives 45.
                int percentage = (int) (classItem.getComplete() * 100);
                mProgressBar.setVisibility(VISIBLE);
                // Exact comparison: only a value of exactly 1 counts as finished, and then the
                // completion text replaces the percentage and the primary bar is set to 100.
                if (classItem.getComplete() == 1) {
                    mClassCompletedText.setVisibility(VISIBLE);
                    mProgressPercentageText.setVisibility(GONE);
                    mProgressBar.setProgress(percentage);
                } else {
                    mClassCompletedText.setVisibility(GONE);
                    mProgressPercentageText.setVisibility(VISIBLE);
                    // Primary progress is zeroed and the value goes to secondary progress. For
                    // example, 0.75 gives secondary 75 and text formatted from progress_percentage
                    // with 75.
                    mProgressBar.setProgress(0);
                    mProgressBar.setSecondaryProgress(percentage);
                    mProgressPercentageText.setText(getContext().getString(R.string.progress_percentage, percentage));
                }
            } else {
                // Not enrolled hides all three progress views, clearing any state left from an
                // enrolled item bound earlier.
                mProgressBar.setVisibility(GONE);
                mProgressPercentageText.setVisibility(GONE);
                mClassCompletedText.setVisibility(GONE);
            }
        }
    }
}
