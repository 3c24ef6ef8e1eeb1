/*
 * Butter Knife binder for CategoryView. The constructor writes the name, image, toggle and card
 * views found in source into the view's fields, and unbind nulls them.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

public class CategoryView_ViewBinding implements Unbinder {
    private CategoryView target;

    public CategoryView_ViewBinding(CategoryView target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another class, so the
        // layout must contain all four views.
        target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryTextView'", TextView.class);
        target.mCategoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'mCategoryImageView'", AspectRatioImageView.class);
        target.mSelectIndicator = Utils.findRequiredViewAsType(source, R.id.select_indicator, "field 'mSelectIndicator'", ToggleButton.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    }

    @Override
    public void unbind() {
        CategoryView target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the card's references to its child views.
        target.mCategoryTextView = null;
        target.mCategoryImageView = null;
        target.mSelectIndicator = null;
        target.mCardView = null;
    }
}
