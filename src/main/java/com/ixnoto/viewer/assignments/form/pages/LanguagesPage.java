/*
 * A form page that lists the photographer's languages in a RecyclerView. onCreateView inflates and
 * binds the layout, then builds a LanguageAdapter whose callback moves the host to page 15. It
 * fills that adapter from the host's photographer and attaches it to the list. hasSelection
 * returns false and shows a message while no language is selected.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.AssignmentsFormActivity;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.LanguageAdapter;

public class LanguagesPage extends FormPage {

    private LanguageAdapter adapter;

    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;

    public LanguagesPage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_languages_page, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before loadLanguages runs, because that method calls
        // adapter.setLanguages. Creating it after that call would hit a null adapter.
        adapter = new LanguageAdapter(v -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof AssignmentsFormActivity) {
                ((AssignmentsFormActivity) activity).showPage(15);
            }
        });
        loadLanguages();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @SuppressWarnings("unused")
    public static LanguagesPage newInstance() {
        Bundle args = new Bundle();
        LanguagesPage fragment = new LanguagesPage();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The body is empty, so no field is copied onto the Photographer by this method.
     */
    @Override
    public void savePhotographer() {

    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_languages_title);
    }

    @Override
    public void loadLanguages() {
        // Only an AssignmentsFormActivity host supplies the languages. Under any other activity,
        // or when detached so that getActivity is null, the adapter keeps whatever it already
        // held.
        FragmentActivity activity = getActivity();
        if (activity instanceof AssignmentsFormActivity) {
            adapter.setLanguages(((AssignmentsFormActivity) activity).getPhotographer().getLanguages());
        }
    }

    @Override
    public boolean hasSelection() {

        // The activity is cast to FormPage.FormPageHost without a check, so this needs a host that
        // implements that interface.
        if (adapter.getSelectedCount() == 0) {
            ((FormPage.FormPageHost) getActivity()).showMessage(R.string.select_one);
            return false;
        } else {
            return true;
        }
    }
}
