/*
 * Forwards a click on the releases screen's button to PodActivity.onAddReleaseClick, passing the
 * tapped view along.
 */
package com.ixnoto.viewer.pod;

import android.view.View;

/** The releases screen's button: it opens the release form. */
class PodFabClickListener implements View.OnClickListener {
    private final PodActivity activity;

    PodFabClickListener(PodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddReleaseClick(v);
    }
}
