/*
 * Shows the languages from LanguageStore as a tappable list in the assignments form. The list is
 * loaded in onCreate, before the view exists, and the anonymous adapter reads the languages field
 * on each bind. Tapping a row stores that language in LanguageProficiencyPage's static
 * pendingLanguage field. When the host is AssignmentsFormActivity, it then asks that activity to
 * show page 16, so the pending value is in place before the page opens.
 */
package com.ixnoto.viewer.assignments.form;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.AssignmentsFormActivity;
import com.ixnoto.viewer.assignments.form.pages.LanguageProficiencyPage;
import com.ixnoto.viewer.assignments.form.pages.LanguageStore;

import java.util.ArrayList;

public class LanguageSelectionFragment extends BaseFormFragment {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Starts empty and is replaced in onCreate by the store's list.
     */
    private ArrayList<Photographer.Language> languages = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languages = LanguageStore.getLanguages();
    }


    @Override
    public String getTitle() {
        return "Add a language";
    }


    @Override
    public String getSubtitle() {
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_selection, container, false);
        // Must run before mRecyclerView is used, since the generated binder is what fills that
        // field.
        ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new com.ixnoto.ui.recyclerview.decoration.ListItemDecoration());

        mRecyclerView.setAdapter(new RecyclerView.Adapter<LanguageViewHolder>() {

            @Override
            public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                return new LanguageViewHolder(v);
            }

            // Rows use the platform's simple_list_item_1 layout, whose root is a TextView, so
            // itemView is cast directly.
            @Override
            public void onBindViewHolder(LanguageViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(languages.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return languages.size();
            }
        });

        return view;
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        public LanguageViewHolder(View itemView) {
            super(itemView);
            // The click handler is set once per holder, and the row index is looked up at click
            // time, so a recycled holder selects the language it currently shows.
            itemView.setOnClickListener(this::selectLanguage);
        }


        private void selectLanguage(View view) {
            // Set before navigating so the page finds the value when shown; it stays set even when
            // the host is not AssignmentsFormActivity and no page is shown.
            LanguageProficiencyPage.pendingLanguage = languages.get(getAdapterPosition());

            FragmentActivity activity = getActivity();
            if (activity instanceof AssignmentsFormActivity) {
                AssignmentsFormActivity assignmentsActivity = (AssignmentsFormActivity) activity;
                assignmentsActivity.showPage(16);
            }
        }

    }

    /**
     * Factory method.
     */
    public static LanguageSelectionFragment newInstance() {
        // The arguments bundle is empty, since the fragment takes no parameters.
        Bundle args = new Bundle();

        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
