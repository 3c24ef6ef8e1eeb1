/*
 * Forwards a tap on the release date field to CreateReleaseFragment.onDateFieldClick, passing the
 * Calendar given at construction and the tapped view.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;

import java.util.Calendar;

/** A tap on the release date field opens the date dialog on the calendar's date. */
class DateFieldClickListener implements View.OnClickListener {
    private final CreateReleaseFragment fragment;
    /**
     * Held by reference, so changes made to this Calendar elsewhere show up on the next tap.
     */
    private final Calendar calendar;

    DateFieldClickListener(CreateReleaseFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        fragment.onDateFieldClick(calendar, v);
    }
}
