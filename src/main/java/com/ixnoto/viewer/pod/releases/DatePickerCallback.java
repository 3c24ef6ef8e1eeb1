/*
 * Receives the release date chosen in a dialog and passes it to setReleaseDate on the fragment it
 * was built with.
 */
package com.ixnoto.viewer.pod.releases;

import java.util.Date;

import util.functions.Callback;

/** The release date picked in the date dialog. */
class DatePickerCallback implements Callback<Date> {
    private final CreateReleaseFragment fragment;

    DatePickerCallback(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Date date) {
        fragment.setReleaseDate(date);
    }
}
