/*
 * Fills seventeen specialty checkboxes and one scroll view on the page from views under the given
 * root, and unbind nulls all eighteen again. No listeners are attached, so reading the checkboxes
 * or reacting to them is left to the page; the binding holds only the page reference. Construction
 * must follow the inflation of a layout that holds every listed id, and unbind may run only once.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

/**
 * Binds SpecialtiesPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class SpecialtiesPage_ViewBinding implements Unbinder {
  private SpecialtiesPage target;

  public SpecialtiesPage_ViewBinding(final SpecialtiesPage target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when its id is absent or its view is not a
    // LabeledCheckBox. Because the fields are assigned one after another, a failure partway leaves
    // the earlier checkboxes set and the later ones null.
    target.mAerialCheckbox = Utils.findRequiredViewAsType(source, R.id.aerial_checkbox, "field 'mAerialCheckbox'", LabeledCheckBox.class);
    target.mArchitectureCheckbox = Utils.findRequiredViewAsType(source, R.id.architecture_checkbox, "field 'mArchitectureCheckbox'", LabeledCheckBox.class);
    target.mAutomotiveCheckbox = Utils.findRequiredViewAsType(source, R.id.automotive_checkbox, "field 'mAutomotiveCheckbox'", LabeledCheckBox.class);
    target.mEventCheckbox = Utils.findRequiredViewAsType(source, R.id.event_checkbox, "field 'mEventCheckbox'", LabeledCheckBox.class);
    target.mFashionCheckbox = Utils.findRequiredViewAsType(source, R.id.fashion_checkbox, "field 'mFashionCheckbox'", LabeledCheckBox.class);
    target.mFoodCheckbox = Utils.findRequiredViewAsType(source, R.id.food_checkbox, "field 'mFoodCheckbox'", LabeledCheckBox.class);
    target.mInteriorCheckbox = Utils.findRequiredViewAsType(source, R.id.interior_checkbox, "field 'mInteriorCheckbox'", LabeledCheckBox.class);
    target.mLifestyleCheckbox = Utils.findRequiredViewAsType(source, R.id.lifestyle_checkbox, "field 'mLifestyleCheckbox'", LabeledCheckBox.class);
    target.mMaterinityCheckbox = Utils.findRequiredViewAsType(source, R.id.maternity_checkbox, "field 'mMaterinityCheckbox'", LabeledCheckBox.class);
    target.mNatureCheckbox = Utils.findRequiredViewAsType(source, R.id.nature_checkbox, "field 'mNatureCheckbox'", LabeledCheckBox.class);
    target.mPetsCheckbox = Utils.findRequiredViewAsType(source, R.id.pets_checkbox, "field 'mPetsCheckbox'", LabeledCheckBox.class);
    target.mPhotojournalismCheckbox = Utils.findRequiredViewAsType(source, R.id.photojournalism_checkbox, "field 'mPhotojournalismCheckbox'", LabeledCheckBox.class);
    target.mPortraitCheckbox = Utils.findRequiredViewAsType(source, R.id.portrait_checkbox, "field 'mPortraitCheckbox'", LabeledCheckBox.class);
    target.mSportsCheckbox = Utils.findRequiredViewAsType(source, R.id.sports_checkbox, "field 'mSportsCheckbox'", LabeledCheckBox.class);
    target.mStilllifeCheckbox = Utils.findRequiredViewAsType(source, R.id.stilllife_checkbox, "field 'mStilllifeCheckbox'", LabeledCheckBox.class);
    target.mUrbanCheckbox = Utils.findRequiredViewAsType(source, R.id.urban_checkbox, "field 'mUrbanCheckbox'", LabeledCheckBox.class);
    target.mWeddingCheckbox = Utils.findRequiredViewAsType(source, R.id.wedding_checkbox, "field 'mWeddingCheckbox'", LabeledCheckBox.class);
    // The scroll view is looked up the same required way, so a layout without scroll_view fails to
    // bind even when every checkbox is present.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The page is held in a local so the fields can still be cleared after this.target is nulled.
    // The null check makes a repeat unbind throw rather than pass silently.
    SpecialtiesPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling removes the page's references into the view tree, so page code that touches these
    // fields later sees null.
    target.mAerialCheckbox = null;
    target.mArchitectureCheckbox = null;
    target.mAutomotiveCheckbox = null;
    target.mEventCheckbox = null;
    target.mFashionCheckbox = null;
    target.mFoodCheckbox = null;
    target.mInteriorCheckbox = null;
    target.mLifestyleCheckbox = null;
    target.mMaterinityCheckbox = null;
    target.mNatureCheckbox = null;
    target.mPetsCheckbox = null;
    target.mPhotojournalismCheckbox = null;
    target.mPortraitCheckbox = null;
    target.mSportsCheckbox = null;
    target.mStilllifeCheckbox = null;
    target.mUrbanCheckbox = null;
    target.mWeddingCheckbox = null;
    target.mScrollView = null;
  }
}
