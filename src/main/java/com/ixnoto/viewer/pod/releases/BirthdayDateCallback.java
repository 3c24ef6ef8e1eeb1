/*
 * Receives the date chosen for the model's birth and passes it to setBirthdayText on the fragment
 * it was built with.
 */
package com.ixnoto.viewer.pod.releases;

import java.util.Date;

import util.functions.Callback;

/** The model's date of birth picked in the date dialog. */
class BirthdayDateCallback implements Callback<Date> {
    private final CreateReleaseFragment fragment;

    BirthdayDateCallback(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Gets whatever Date the picker produced, and no check is made here.
     */
    @Override
    public void call(Date date) {
        fragment.setBirthdayText(date);
    }
}
