/*
 * Form page asking which of four time slots are available: weekday days, weekday evenings, weekend
 * days and weekend evenings. validate rejects the page unless at least one box is ticked. save
 * copies the state of each box into the shared photographer held by formData.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.LabeledCheckBox;

public class AvailabilityPage extends FormPage {
    @Bind(R.id.weekdays_checkbox)
    LabeledCheckBox mWeekDaysCheckbox;

    @Bind(R.id.weekevenings_checkbox)
    LabeledCheckBox mWeekEveningsCheckbox;

    @Bind(R.id.weekenddays_checkbox)
    LabeledCheckBox mWeekendDaysCheckbox;

    @Bind(R.id.weekendevenings_checkbox)
    LabeledCheckBox mWeekendEveningsCheckbox;

    @Bind(R.id.scroll_view)
    ScrollView mScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_availability_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setScrollView(mScrollView);
    }

    public static AvailabilityPage newInstance() {
        AvailabilityPage fragment = new AvailabilityPage();
        // An empty arguments bundle is attached, so getArguments returns non-null for this page.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_availability);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_select_all_that_apply);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // Fails only when all four boxes are unchecked. The host activity shows the select-one
        // message, and it must implement FormPageHost or the cast throws ClassCastException.
        if (!mWeekDaysCheckbox.isChecked()
                && !mWeekEveningsCheckbox.isChecked()
                && !mWeekendDaysCheckbox.isChecked()
                && !mWeekendEveningsCheckbox.isChecked()) {
            result = false;
            ((FormPageHost) getActivity()).showMessage(R.string.select_one);
        }
        return result;
    }

    @Override
    public void save() {
        // Each flag is written unconditionally, whether ticked or not, so unticking a box here
        // clears a value set earlier on the same photographer.
        Photographer user = formData.getPhotographer();
        user.setWeekdayDays(mWeekDaysCheckbox.isChecked());
        user.setWeekdayEvenings(mWeekEveningsCheckbox.isChecked());
        user.setWeekendDays(mWeekendDaysCheckbox.isChecked());
        user.setWeekendEvenings(mWeekendEveningsCheckbox.isChecked());
    }
}
