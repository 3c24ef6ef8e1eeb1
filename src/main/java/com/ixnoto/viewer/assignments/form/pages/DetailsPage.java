/*
 * Collects contact and personal details: email, phone, location, birthday and gender. Location is
 * picked on a separate LocationPage screen started with request code 449, and onActivityResult
 * writes the returned name and place id into the shared photographer and the location field.
 * Birthday comes from a date picker and gender from a list dialog, each filling its text field.
 * validate requires email, phone and location, and save copies every field plus the gender code
 * into the photographer.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DetailsPage extends FormPage {
    @Bind(R.id.location)
    MaterialEditText mLocationEditText;

    @Bind(R.id.email_address)
    MaterialEditText mEmailEditText;

    @Bind(R.id.phone_number)
    MaterialEditText mPhoneEditText;

    @Bind(R.id.birthday)
    MaterialEditText mBirthdayText;

    @Bind(R.id.gender)
    MaterialEditText mGenderText;

    /**
     * Gender labels loaded in onCreate. The dialog lists them in this order, so a picked position
     * indexes this array.
     */
    String[] genders;
    /**
     * Stays -1 until a gender is picked, and save stores it as is.
     */
    private int genderIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        genders = getResources().getStringArray(R.array.assignments_genders);
    }

    @OnClick(R.id.gender)
    public void onGenderEditTextClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(genders, (dialog, which) -> selectGenderAt(this, dialog, which));
        builder.show();
    }
    final static void selectGenderAt(DetailsPage detailsPage, DialogInterface dialogInterface, int i) {
        // Shows the label at the picked position, then records the shifted code; for example,
        // picking position 1 shows genders[1] and stores 2.
        detailsPage.mGenderText.setText(detailsPage.genders[i]);
        detailsPage.selectGender(i);
    }
    // Shifts the list position by one, wrapping the last entry around to 0
    private void selectGender(int index) {
        genderIndex = (index + 1) % 3;
    }

    @OnClick(R.id.location)
    public void onLocationEditTextClick() {
        // 449 is the request code that onActivityResult checks for, so the two values must stay
        // equal.
        HeadlessFragmentStackActivity.startForResult((Activity) getContext(), LocationPage.class, null, 449);
    }

    @OnClick(R.id.birthday)
    public void onBirthdayEditTextClick() {
        Calendar calendar = Calendar.getInstance();
        // Opens the picker on the date already in the field when it parses as yyyy-MM-dd.
        // Otherwise, or on a parse error, which is only printed, the picker starts on today.
        if (!TextUtils.isEmpty(mBirthdayText.getText())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(format.parse(mBirthdayText.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getContext(),
                (picker, year, monthOfYear, dayOfMonth) -> setBirthday(this, picker, year, monthOfYear, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }
    final static void setBirthday(DetailsPage detailsPage, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar, so it passes through unchanged, and the
        // formatted month is one higher; for example, monthOfYear 2 prints as 03.
        date.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        detailsPage.mBirthdayText.setText(format.format(date.getTime()));
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_tell_us_about_yourself);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // Every check runs rather than stopping at the first failure, so all empty required fields
        // show their errors at once. Birthday and gender are not checked.
        if (TextUtils.isEmpty(mEmailEditText.getText())) {
            result = false;
            mEmailEditText.setError(getString(R.string.this_field_is_required));
        }
        if (TextUtils.isEmpty(mPhoneEditText.getText())) {
            result = false;
            mPhoneEditText.setError(getString(R.string.this_field_is_required));
        }
        if (TextUtils.isEmpty(mLocationEditText.getText())) {
            result = false;
            mLocationEditText.setError(getString(R.string.this_field_is_required));
        }
        return result;
    }

    @Override
    public void save() {
        Photographer user = formData.getPhotographer();
        user.setEmail(mEmailEditText.getText().toString());
        user.setPhoneNumber(mPhoneEditText.getText().toString());
        user.setBirthday(mBirthdayText.getText().toString());
        user.setFormattedAddress(mLocationEditText.getText().toString());
        // The shifted code from selectGender, or -1 when no gender was chosen on this page.
        user.setSex(genderIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && requestCode == 449) {
            final String   locationName = intent.getExtras().getString(LocationPage.KEY_LOCATION_NAME);
            final String   locationId   = intent.getExtras().getString(LocationPage.KEY_PLACE_ID);

            // Name and place id reach the photographer here, before save. save later rewrites the
            // address from the field text, which is set to the same name below.
            Photographer user = formData.getPhotographer();
            user.setFormattedAddress(locationName);
            user.setPlaceId(locationId);
            mLocationEditText.setText(locationName);
        }
    }

    public static DetailsPage newInstance() {
        return new DetailsPage();
    }
}
