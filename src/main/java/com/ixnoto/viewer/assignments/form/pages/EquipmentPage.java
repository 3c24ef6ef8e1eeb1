/*
 * A form page of six equipment checkboxes whose states are copied onto the host's shared
 * Photographer. getLayoutResId names the layout for FormPage, and the bound fields come from
 * EquipmentPage$$ViewBinder. onViewCreated hands the bound scroll view to the base class.
 * savePhotographer later writes one boolean per checkbox into the host's photographer.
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

public class EquipmentPage extends FormPage {

    /**
     * Each field is assigned directly by EquipmentPage$$ViewBinder from the matching id, which is
     * why these fields are package-private rather than private.
     */
    @Bind(R.id.tripod_checkbox) LabeledCheckBox mTripodCheckbox;
    @Bind(R.id.flash_checkbox) LabeledCheckBox mFlashCheckbox;
    @Bind(R.id.wide_angle_checkbox) LabeledCheckBox mWideAngleCheckbox;
    @Bind(R.id.device360_checkbox) LabeledCheckBox mDevice360Checkbox;
    @Bind(R.id.device4k_checkbox) LabeledCheckBox mDevice4kCheckbox;
    @Bind(R.id.post_processing_checkbox) LabeledCheckBox mPostProcessingCheckbox;
    @Bind(R.id.scroll_view) ScrollView mScrollView;

    public EquipmentPage() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty. It is attached so that getArguments returns a bundle rather
     * than null.
     */
    public static EquipmentPage newInstance() {
        Bundle args = new Bundle();
        EquipmentPage fragment = new EquipmentPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_equipment_page;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_equipment_or_capabilities);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_select_all_that_apply);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This reads mScrollView, so the view binding must already have run when this callback
        // fires.
        setScrollView(mScrollView);
    }

    @Override
    public void savePhotographer() {
        // The checkbox states overwrite the host's Photographer in place, and nothing is returned.
        // An unchecked box writes false, so a value set earlier is cleared rather than kept.
        Photographer photographer = mHost.getPhotographer();
        photographer.setTripod(mTripodCheckbox.isChecked());
        photographer.setExternalFlash(mFlashCheckbox.isChecked());
        photographer.setWideAngleLens(mWideAngleCheckbox.isChecked());
        photographer.setPanorama360(mDevice360Checkbox.isChecked());
        photographer.setVideo4k(mDevice4kCheckbox.isChecked());
        photographer.setPostProcessing(mPostProcessingCheckbox.isChecked());
    }
}
