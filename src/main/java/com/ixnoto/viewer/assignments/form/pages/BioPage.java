/*
 * Form page with a single free-text biography field. It has no validate override, and save copies
 * the field's current text, which may be empty, into the shared photographer's biography.
 */
package com.ixnoto.viewer.assignments.form.pages;

import butterknife.Bind;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BioPage extends FormPage {
    @Bind(R.id.bio)
    MaterialEditText mBioEdittext;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bio_page;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_biography);
    }

    @Override
    public void save() {
        formData.getPhotographer().setBiography(mBioEdittext.getText().toString());
    }

    public static BioPage newInstance() {
        return new BioPage();
    }
}
