/*
 * Form page where the user picks how well they speak a language chosen earlier and held in the
 * static LanguageProficiencyPage.pendingLanguage. Each of the three buttons writes its proficiency
 * onto that language and then calls saveLanguageAndReturn. That method adds the language to the
 * activity's photographer, clears the static field and moves the form to page 10. The title names
 * the pending language when there is one and falls back to a backup string otherwise.
 */
package com.ixnoto.viewer.assignments.form;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.OnClick;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.AssignmentsFormActivity;
import com.ixnoto.viewer.assignments.form.pages.LanguageProficiencyPage;

import java.util.ArrayList;

public class LanguageProficiencyFragment extends FormPage {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_language_proficiency;
    }

    @OnClick(R.id.lang_proficiency_basic)
    void onBasicProficiencyClick() {
        // Null check only guards the setter; saving still proceeds but skips a null entry.
        if (LanguageProficiencyPage.pendingLanguage != null) {
            LanguageProficiencyPage.pendingLanguage.setProficiency("basic");
        }
        saveLanguageAndReturn();
    }

    @OnClick(R.id.lang_proficiency_conversational)
    void onConversationalProficiencyClick() {
        if (LanguageProficiencyPage.pendingLanguage != null) {
            LanguageProficiencyPage.pendingLanguage.setProficiency("conversational");
        }
        saveLanguageAndReturn();
    }

    @OnClick(R.id.lang_proficiency_fluent)
    void onFluentProficiencyClick() {
        if (LanguageProficiencyPage.pendingLanguage != null) {
            LanguageProficiencyPage.pendingLanguage.setProficiency("fluent");
        }
        saveLanguageAndReturn();
    }

    private void saveLanguageAndReturn() {
        FragmentActivity activity = getActivity();
        // Outside an AssignmentsFormActivity nothing is saved, the pending language stays set and
        // the page does not change.
        if (activity instanceof AssignmentsFormActivity) {
            AssignmentsFormActivity formActivityActivity = (AssignmentsFormActivity) activity;
            Photographer photographer = formActivityActivity.getPhotographer();
            if (LanguageProficiencyPage.pendingLanguage != null) {
                // addLanguages is given a one-element list holding only the pending language.
                ArrayList<Photographer.Language> languages = new ArrayList<>(1);
                languages.add(LanguageProficiencyPage.pendingLanguage);
                photographer.addLanguages(languages);
            }

            // The field is cleared even when it was already null, so the next visit shows the
            // backup title until a new language is chosen.
            LanguageProficiencyPage.pendingLanguage = null;
            formActivityActivity.transitionToPage(10);
        }
    }

    public static LanguageProficiencyFragment newInstance() {
        // The arguments bundle is empty; the page takes its state from the static field instead.
        Bundle args = new Bundle();

        LanguageProficiencyFragment fragment = new LanguageProficiencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        // When a language is pending, its name fills the placeholder in the title format string.
        return LanguageProficiencyPage.pendingLanguage != null
                ? String.format(getString(R.string.assignments_language_proficiency_title),
                        LanguageProficiencyPage.pendingLanguage.getName())
                : getString(R.string.assignments_language_proficiency_title_backup);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
