/*
 * Forwards a dialog button press to CreateReleaseFragment.onExitConfirmed with the dialog and
 * which, the code of the pressed button.
 */
package com.ixnoto.viewer.pod.releases;

import android.content.DialogInterface;

/** The confirmed exit of the release form. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final CreateReleaseFragment fragment;

    ExitConfirmListener(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onExitConfirmed(dialog, which);
    }
}
