/*
 * Forwards a tap on the gender field to CreateReleaseFragment.showGenderDialog, with the gender
 * labels given at construction and the tapped view.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;

/** A tap on the gender field opens the dialog of the genders. */
class GenderClickListener implements View.OnClickListener {
    private final CreateReleaseFragment fragment;
    /**
     * Held by reference, not copied.
     */
    private final String[] genders;

    GenderClickListener(CreateReleaseFragment fragment, String[] genders) {
        this.fragment = fragment;
        this.genders = genders;
    }

    @Override
    public void onClick(View v) {
        fragment.showGenderDialog(genders, v);
    }
}
