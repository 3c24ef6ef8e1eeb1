/*
 * A checkable card for one onboarding category. It inflates its own layout into itself, binds the
 * name, image, toggle and card views, and hands every Checkable call to the toggle. bindCategory
 * sets the name and loads the cover image, or the empty-state placeholder when there is no cover
 * photo.
 */
package com.ixnoto.viewer.onboarding;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import app.dispatch.DispatchHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import com.ixnoto.network.models.OnboardingCategory;
import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

public class CategoryView extends FrameLayout implements Checkable {

    @BindView(R.id.category_name) TextView mCategoryTextView;

    @BindView(R.id.category_image) AspectRatioImageView mCategoryImageView;

    @BindView(R.id.select_indicator) ToggleButton mSelectIndicator;

    @BindView(R.id.card_view) CardView mCardView;

    public CategoryView(final Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this FrameLayout, so
        // ButterKnife.bind(this) finds their ids.
        layoutInflater.inflate(R.layout.onboarding_category_view, this, true);
        ButterKnife.bind(this);
        // The radius is set only on API 21 and up, and 3 dp is converted to pixels for the screen
        // density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCardView.setRadius(DensityUtils.dpToPx(3f, getContext()));
        }
    }

    /**
     * No checked state is stored in this view; the toggle holds it.
     */
    @Override
    public boolean isChecked() {
        return mSelectIndicator.isChecked();
    }

    @Override
    public void setChecked(final boolean checked) {
        mSelectIndicator.setChecked(checked);
    }

    @Override
    public void toggle() {
        mSelectIndicator.toggle();
    }

    public void bindCategory(final OnboardingCategory category) {

        mCategoryTextView.setText(category.getName());

        if (category != null && category.getCoverPhoto() != null) {
            final String imageUrl = category.getCoverPhoto().getImageUrlForSize(23);
            DispatchHolder.getInstance().loadImage(imageUrl, mCategoryImageView);
        } else {
            // With no cover photo, the loader is given a null url and the empty-state drawable.
            DispatchHolder.getInstance().loadImageWithPlaceholder(null, mCategoryImageView, R.drawable.ic_photo_emptystate);
        }
    }
}
