/*
 * Adapts the platform date dialog's listener to a Callback. CreateReleaseFragment.onDateSet turns
 * year, month and day into the date.
 */
package com.ixnoto.viewer.pod.releases;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

import util.functions.Callback;

/** Hands the date set in a date dialog to its callback. */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final Callback<Date> callback;

    DatePickerListener(Callback<Date> callback) {
        this.callback = callback;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based as DatePickerDialog reports it, so March arrives as 2, and it is
        // passed on unchanged.
        CreateReleaseFragment.onDateSet(callback, view, year, month, dayOfMonth);
    }
}
