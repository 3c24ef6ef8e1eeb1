/*
 * Shows the closing page of the form, whose return button ends the hosting activity.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.FormPage;

public class ThankYouPage extends FormPage {

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_thank_you_page;
    }

    public static Fragment newInstance() {
        return new ThankYouPage();
    }

    @OnClick(R.id.return_button)
    void onReturnButtonClicked() {
        // finish closes the whole activity, not only this page, so the form is left entirely.
        getActivity().finish();
    }
}
