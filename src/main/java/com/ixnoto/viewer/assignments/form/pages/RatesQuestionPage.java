/*
 * Form page that asks whether the photographer has service rates. The answer sets the
 * haveServiceRates flag on the shared photographer and moves the host form to page 7 for Yes or
 * page 8 for No.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.support.v4.app.FragmentActivity;

import butterknife.OnClick;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.AssignmentsFormActivity;
import com.ixnoto.viewer.assignments.form.FormPage;

public class RatesQuestionPage extends FormPage {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rates_question_page;
    }

    public static RatesQuestionPage newInstance(){
        return new RatesQuestionPage();
    }

    @Override
    public String getTitle() {
        // This page has no title.
        return null;
    }

    @OnClick(R.id.button_no)
    public void onButtonNoClicked(){
        FragmentActivity activity = getActivity();

        // Outside AssignmentsFormActivity neither the page change nor the flag update happens.
        if (activity instanceof AssignmentsFormActivity) {
            ((AssignmentsFormActivity) activity).transitionToPage(8);
            photographerHolder.getPhotographer().setHaveServiceRates(false);
        }
    }

    @OnClick(R.id.button_yes)
    public void onButtonYesClicked(){
        FragmentActivity activity = getActivity();

        // Yes goes to page 7, one page before the page that No jumps to.
        if (activity instanceof AssignmentsFormActivity) {
            ((AssignmentsFormActivity) activity).transitionToPage(7);
            photographerHolder.getPhotographer().setHaveServiceRates(true);
        }
    }
}
