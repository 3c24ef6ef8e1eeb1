/*
 * Forwards a choice in the gender dialog to CreateReleaseFragment.onGenderSelected with the
 * labels, the dialog and which.
 */
package com.ixnoto.viewer.pod.releases;

import android.content.DialogInterface;

/** The gender picked in the gender dialog. */
class GenderItemClickListener implements DialogInterface.OnClickListener {
    private final CreateReleaseFragment fragment;
    private final String[] genders;

    GenderItemClickListener(CreateReleaseFragment fragment, String[] genders) {
        this.fragment = fragment;
        this.genders = genders;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // In a list dialog, which is the tapped row's position. It indexes genders correctly only
        // if this array matches the list that was shown.
        fragment.onGenderSelected(genders, dialog, which);
    }
}
