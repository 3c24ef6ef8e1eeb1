/*
 * Wires the views of a SpecialtiesPage to its fields. bind looks up seventeen checkboxes and one
 * scroll view in the inflated view tree by resource id and assigns each to the matching field of
 * the target. unbind clears the same eighteen fields. bind must run before the page reads any of
 * these fields, and unbind nulls them afterwards so the page no longer holds views that have been
 * torn down.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

// Generated code from Butter Knife. Do not modify!
public class SpecialtiesPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.SpecialtiesPage> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches and target receives the views. Each pair of steps first
   * finds the view, then casts it to the field's declared type. The quoted string names the field
   * in the error raised if either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder for each lookup before the view is cast and stored.
    View view;
    // findRequiredView fails at once when the id is absent from the layout. A checkbox removed
    // from the layout therefore breaks binding here rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.aerial_checkbox, "field 'mAerialCheckbox'");
    target.mAerialCheckbox = finder.castView(view, R.id.aerial_checkbox, "field 'mAerialCheckbox'");
    view = finder.findRequiredView(source, R.id.architecture_checkbox, "field 'mArchitectureCheckbox'");
    target.mArchitectureCheckbox = finder.castView(view, R.id.architecture_checkbox, "field 'mArchitectureCheckbox'");
    view = finder.findRequiredView(source, R.id.automotive_checkbox, "field 'mAutomotiveCheckbox'");
    target.mAutomotiveCheckbox = finder.castView(view, R.id.automotive_checkbox, "field 'mAutomotiveCheckbox'");
    view = finder.findRequiredView(source, R.id.event_checkbox, "field 'mEventCheckbox'");
    target.mEventCheckbox = finder.castView(view, R.id.event_checkbox, "field 'mEventCheckbox'");
    view = finder.findRequiredView(source, R.id.fashion_checkbox, "field 'mFashionCheckbox'");
    target.mFashionCheckbox = finder.castView(view, R.id.fashion_checkbox, "field 'mFashionCheckbox'");
    view = finder.findRequiredView(source, R.id.food_checkbox, "field 'mFoodCheckbox'");
    target.mFoodCheckbox = finder.castView(view, R.id.food_checkbox, "field 'mFoodCheckbox'");
    view = finder.findRequiredView(source, R.id.interior_checkbox, "field 'mInteriorCheckbox'");
    target.mInteriorCheckbox = finder.castView(view, R.id.interior_checkbox, "field 'mInteriorCheckbox'");
    view = finder.findRequiredView(source, R.id.lifestyle_checkbox, "field 'mLifestyleCheckbox'");
    target.mLifestyleCheckbox = finder.castView(view, R.id.lifestyle_checkbox, "field 'mLifestyleCheckbox'");
    // The field name mMaterinityCheckbox must match the target's field exactly, since the next
    // line writes to it directly.
    view = finder.findRequiredView(source, R.id.maternity_checkbox, "field 'mMaterinityCheckbox'");
    target.mMaterinityCheckbox = finder.castView(view, R.id.maternity_checkbox, "field 'mMaterinityCheckbox'");
    view = finder.findRequiredView(source, R.id.nature_checkbox, "field 'mNatureCheckbox'");
    target.mNatureCheckbox = finder.castView(view, R.id.nature_checkbox, "field 'mNatureCheckbox'");
    view = finder.findRequiredView(source, R.id.pets_checkbox, "field 'mPetsCheckbox'");
    target.mPetsCheckbox = finder.castView(view, R.id.pets_checkbox, "field 'mPetsCheckbox'");
    view = finder.findRequiredView(source, R.id.photojournalism_checkbox, "field 'mPhotojournalismCheckbox'");
    target.mPhotojournalismCheckbox = finder.castView(view, R.id.photojournalism_checkbox, "field 'mPhotojournalismCheckbox'");
    view = finder.findRequiredView(source, R.id.portrait_checkbox, "field 'mPortraitCheckbox'");
    target.mPortraitCheckbox = finder.castView(view, R.id.portrait_checkbox, "field 'mPortraitCheckbox'");
    view = finder.findRequiredView(source, R.id.sports_checkbox, "field 'mSportsCheckbox'");
    target.mSportsCheckbox = finder.castView(view, R.id.sports_checkbox, "field 'mSportsCheckbox'");
    view = finder.findRequiredView(source, R.id.stilllife_checkbox, "field 'mStilllifeCheckbox'");
    target.mStilllifeCheckbox = finder.castView(view, R.id.stilllife_checkbox, "field 'mStilllifeCheckbox'");
    view = finder.findRequiredView(source, R.id.urban_checkbox, "field 'mUrbanCheckbox'");
    target.mUrbanCheckbox = finder.castView(view, R.id.urban_checkbox, "field 'mUrbanCheckbox'");
    view = finder.findRequiredView(source, R.id.wedding_checkbox, "field 'mWeddingCheckbox'");
    target.mWeddingCheckbox = finder.castView(view, R.id.wedding_checkbox, "field 'mWeddingCheckbox'");
    // The scroll view is bound the same way as the checkboxes. Each lookup is independent of the
    // others, so their order does not matter.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  /**
   * Sets every field bound above to null, the same eighteen, so a page kept after its view is
   * destroyed does not retain the old views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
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
