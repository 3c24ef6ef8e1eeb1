/*
 * Shows a form page of specialty checkboxes and copies the user's choices onto the current
 * photographer's model. getSelectedSpecialtyKeys reads the value of each checked box. validate
 * uses it to require at least one choice and reports the error through the hosting activity.
 * saveSpecialties reconciles the photographer's existing specialty list with the selection,
 * removing unchecked entries and appending new ones. The fields are filled by the generated view
 * binder, so they are usable only while the page's view exists.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

import java.util.ArrayList;

public class SpecialtiesPage extends FormPage {

    /**
     * Handed to the base class in onViewCreated; the checkboxes below are read only in
     * getSelectedSpecialtyKeys.
     */
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;

    @Bind(R.id.aerial_checkbox)
    LabeledCheckBox mAerialCheckbox;

    @Bind(R.id.architecture_checkbox)
    LabeledCheckBox mArchitectureCheckbox;

    @Bind(R.id.automotive_checkbox)
    LabeledCheckBox mAutomotiveCheckbox;

    @Bind(R.id.event_checkbox)
    LabeledCheckBox mEventCheckbox;

    @Bind(R.id.fashion_checkbox)
    LabeledCheckBox mFashionCheckbox;

    @Bind(R.id.food_checkbox)
    LabeledCheckBox mFoodCheckbox;

    @Bind(R.id.interior_checkbox)
    LabeledCheckBox mInteriorCheckbox;

    @Bind(R.id.lifestyle_checkbox)
    LabeledCheckBox mLifestyleCheckbox;

    @Bind(R.id.maternity_checkbox)
    LabeledCheckBox mMaterinityCheckbox;

    @Bind(R.id.nature_checkbox)
    LabeledCheckBox mNatureCheckbox;

    @Bind(R.id.pets_checkbox)
    LabeledCheckBox mPetsCheckbox;

    @Bind(R.id.photojournalism_checkbox)
    LabeledCheckBox mPhotojournalismCheckbox;

    @Bind(R.id.portrait_checkbox)
    LabeledCheckBox mPortraitCheckbox;

    @Bind(R.id.sports_checkbox)
    LabeledCheckBox mSportsCheckbox;

    @Bind(R.id.stilllife_checkbox)
    LabeledCheckBox mStilllifeCheckbox;

    @Bind(R.id.urban_checkbox)
    LabeledCheckBox mUrbanCheckbox;

    @Bind(R.id.wedding_checkbox)
    LabeledCheckBox mWeddingCheckbox;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_specialties_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setScrollView(mScrollView);
    }

    public static SpecialtiesPage newInstance() {
        return new SpecialtiesPage();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_specialties_title);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_select_all_that_apply);
    }

    /**
     * Returns false and shows an error when no box is checked. With one or more boxes checked it
     * returns true and shows nothing.
     */
    @Override
    public boolean validate() {
        boolean validated = true;

        ArrayList<String> specialties = getSelectedSpecialtyKeys();
        if (specialties.isEmpty()) {
            ((FormPage.FormPageHost) getActivity()).showError(R.string.select_one);
            validated = false;
        }

        return validated;
    }

    /**
     * Edits the list returned by getSpecialities in place, so existing entries keep their other
     * values. Example: current keys A, B and checked keys B, C. B is found and dropped from the
     * selection, and A is queued for deletion. A is then removed, leaving B, and C is appended,
     * giving B, C.
     */
    @Override
    public void saveSpecialties() {
        Photographer photog = CurrentUser.getPhotographer();
        ArrayList<String> selectedSpecialties = getSelectedSpecialtyKeys();

        ArrayList<String> listToDelete = new ArrayList<>();
        ArrayList<Photographer.Specialty> currentSpecialties = photog.getSpecialities();

        for (Photographer.Specialty specialty : currentSpecialties) {
            String key = specialty.getSpecialtyKey();
            // List.remove(Object) removes only the first equal key. What is left in the selection
            // afterwards are the checked keys the photographer does not have yet.
            if (selectedSpecialties.contains(key)) {
                // Already present, nothing to add for this one
                selectedSpecialties.remove(key);
            } else {
                // Deletion waits for the next loop because removing from currentSpecialties while
                // this for-each iterates it would throw ConcurrentModificationException.
                listToDelete.add(key);
            }
        }

        // Remove specialties not in selected list
        for (String key : listToDelete) {
            // Linear search for the first entry with this key. Each queued key was read from
            // currentSpecialties, and a repeated key is queued once per copy, so a match exists
            // for each removal.
            int index = 0;
            while (index < currentSpecialties.size() &&
                    (!currentSpecialties.get(index).getSpecialtyKey().equals(key))) {
                ++index;
            }
            currentSpecialties.remove(index);
        }

        // Add remaining selected list to photographer model
        for (String key : selectedSpecialties) {
            // New entries start with 0 and an empty string for the two other Specialty values.
            currentSpecialties.add(new Photographer.Specialty(key, 0, ""));
        }

        // Stores the edited list back on the photographer model.
        photog.setSpecialities(currentSpecialties);
    }

    /**
     * Builds a new list of the values of the checked boxes, in the fixed order below; an empty
     * list means nothing is checked. Callers may modify it, as saveSpecialties does.
     */
    private ArrayList<String> getSelectedSpecialtyKeys() {
        ArrayList<String> specialties = new ArrayList<>();

        if (mAerialCheckbox.isChecked()) {
            specialties.add(mAerialCheckbox.getValue());
        }
        if (mArchitectureCheckbox.isChecked()) {
            specialties.add(mArchitectureCheckbox.getValue());
        }
        if (mAutomotiveCheckbox.isChecked()) {
            specialties.add(mAutomotiveCheckbox.getValue());
        }
        if (mEventCheckbox.isChecked()) {
            specialties.add(mEventCheckbox.getValue());
        }
        if (mFashionCheckbox.isChecked()) {
            specialties.add(mFashionCheckbox.getValue());
        }
        if (mFoodCheckbox.isChecked()) {
            specialties.add(mFoodCheckbox.getValue());
        }
        if (mInteriorCheckbox.isChecked()) {
            specialties.add(mInteriorCheckbox.getValue());
        }
        if (mLifestyleCheckbox.isChecked()) {
            specialties.add(mLifestyleCheckbox.getValue());
        }
        if (mMaterinityCheckbox.isChecked()) {
            specialties.add(mMaterinityCheckbox.getValue());
        }
        if (mNatureCheckbox.isChecked()) {
            specialties.add(mNatureCheckbox.getValue());
        }
        if (mPetsCheckbox.isChecked()) {
            specialties.add(mPetsCheckbox.getValue());
        }
        if (mPhotojournalismCheckbox.isChecked()) {
            specialties.add(mPhotojournalismCheckbox.getValue());
        }
        if (mPortraitCheckbox.isChecked()) {
            specialties.add(mPortraitCheckbox.getValue());
        }
        if (mSportsCheckbox.isChecked()) {
            specialties.add(mSportsCheckbox.getValue());
        }
        if (mStilllifeCheckbox.isChecked()) {
            specialties.add(mStilllifeCheckbox.getValue());
        }
        if (mUrbanCheckbox.isChecked()) {
            specialties.add(mUrbanCheckbox.getValue());
        }
        if (mWeddingCheckbox.isChecked()) {
            specialties.add(mWeddingCheckbox.getValue());
        }

        return specialties;
    }
}
