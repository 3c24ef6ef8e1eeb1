/*
 * Form page where the user chooses the services offered, photography, videography or both. isValid
 * requires at least one checkbox to be ticked and otherwise asks the host activity to show an
 * error. save copies both checkbox states onto the photographer held in formData.
 */
package com.ixnoto.viewer.assignments.form.pages;

import butterknife.Bind;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

public class ServicesPage extends FormPage {

    @Bind(R.id.photography_checkbox)
    LabeledCheckBox mPhotographyCheckbox;

    @Bind(R.id.videography_checkbox)
    LabeledCheckBox mVideographyCheckbox;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_services_page;
    }

    public static ServicesPage newInstance() {
        return new ServicesPage();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_services_title);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_select_all_that_apply);
    }

    @Override
    public boolean isValid() {
        boolean hasSelection = mPhotographyCheckbox.isChecked() || mVideographyCheckbox.isChecked();
        // With both boxes unticked, hasSelection is false: the error is shown and false is
        // returned; ticking either box returns true with no message.
        if (!hasSelection) ((FormPageHost) getActivity()).showError(R.string.select_one);
        return hasSelection;
    }

    @Override
    public void save() {
        // Both flags are written every time, so unticking a box clears a service that was set by
        // an earlier save.
        Photographer photographer = formData.getPhotographer();
        photographer.setPhotographyService(mPhotographyCheckbox.isChecked());
        photographer.setVideographyService(mVideographyCheckbox.isChecked());
    }
}
