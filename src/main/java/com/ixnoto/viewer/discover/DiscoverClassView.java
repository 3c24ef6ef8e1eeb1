/*
 * Shows one class as a card: it inflates a demo or a standard layout, binds its child views, then
 * fills them from a ClassItem. Standard cards open the class detail screen when tapped, and open
 * the instructor's profile when the instructor area is tapped. Demo cards show the overview text
 * and get no click handlers. isDemo must be set before setupView runs, and only the two-argument
 * constructor does this.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.Bindable;
import com.ixnoto.network.analytics.ClassAnalytics;
import com.ixnoto.network.images.ImageLoader;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.sdk.models.BaseModel;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.classes.ClassDetailActivity;
import com.ixnoto.viewer.profile.ProfileFragment;

import org.parceler.Parcels;

public class DiscoverClassView extends CardView implements Bindable{

    @Bind(R.id.classes_cover_photo) ImageView mCoverPhotoView;
    @Bind(R.id.description) TextView mDescriptionView;
    @Bind(R.id.title) TextView mTitleView;
    @Bind(R.id.class_instructor_layout) LinearLayout mClassInstructorLayout;
    @Bind(R.id.avatar_view) ImageView mAvatarView;
    @Bind(R.id.instructor_name) TextView mInstructorNameView;

    /**
     * Read twice: once to choose the layout at inflation, and again in bind to choose between
     * showing the description and installing click handlers.
     */
    private boolean isDemo = false;

    public DiscoverClassView(Context context) {
        this(context, false);
    }

    public DiscoverClassView(Context context, boolean isDemo) {
        super(context);
        this.isDemo = isDemo;
        // isDemo is assigned on the line above because setupView reads it.
        setupView(null, 0);
    }

    public DiscoverClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML-inflated cards always get the standard layout, because isDemo is still false here.
        setupView(attrs, 0);
    }

    public DiscoverClassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(attrs, defStyle);
    }

    private void setupView(AttributeSet attrs, int defStyle) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if(isDemo) {
            // Passing true attaches the inflated content to this card as its parent.
            inflater.inflate(R.layout.awesome_class_view, this,
                    true);
        } else {
            inflater.inflate(R.layout.discover_class_view, this,
                    true);
        }
        // Runs after inflation so the binder can find the new children.
        ButterKnife.bind(this);
    }

    public void setIsDemoView(boolean isDemo) {
        // Changes only later bind calls and never re-inflates, so the layout chosen at
        // construction stays.
        this.isDemo = isDemo;
    }

    @Override
    public void bind(BaseModel model) {
        // Any other model type throws ClassCastException here. The instructor and the cover photo
        // must be non-null.
        ClassItem classItem = (ClassItem) model;
        mTitleView.setText(classItem.getTitle());
        mInstructorNameView.setText(classItem.getInstructor().getDisplayName());

        String url = classItem.getCoverPhoto().getImageUrlForSize(23);
        ImageLoader.getInstance().loadImage(url, mCoverPhotoView);
        ImageLoader.getInstance().loadImage(classItem.getInstructor().getAvatarUrl(), mAvatarView);

        // Adds padding so the card's shadow and corners look the same on older platform versions.
        setUseCompatPadding(true);

        // Demo views show the overview and are not clickable
        if(isDemo) {
            mDescriptionView.setText(classItem.getOverview());
        } else {
            // Each bind replaces both listeners, so a reused card opens its most recently bound
            // item.
            mClassInstructorLayout.setOnClickListener(v -> openInstructorProfile(classItem, v));
            setOnClickListener(v -> openClassDetail(classItem, v));
        }
    }

    final void openInstructorProfile(ClassItem item, View view) {
        // The profile is found only by the instructor id, which is packed into arguments for a
        // fragment hosted by a generic activity.
        Bundle args = ProfileFragment.makeArgs(item.getInstructor().getId());
        HeadlessFragmentStackActivity.start(getContext(), ProfileFragment.class, args);
    }

    private void openClassDetail(ClassItem item, View view) {
        // The open is logged before the screen starts, and the whole item travels in the intent as
        // a Parcels wrapper.
        ClassAnalytics.logClassOpened(item.getId());
        Intent intent = new Intent(getContext(), ClassDetailActivity.class);
        intent.putExtra(ClassDetailActivity.CLASS_ITEM_EXTRA, Parcels.wrap(item));
        getContext().startActivity(intent);
    }
}
