/*
 * Forwards a tap on the date of birth field to CreateReleaseFragment.onBirthdayClick together with
 * the tapped view.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;

/** A tap on the date of birth field: it opens the date dialog. */
class BirthdayClickListener implements View.OnClickListener {
    private final CreateReleaseFragment fragment;

    BirthdayClickListener(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBirthdayClick(v);
    }
}
