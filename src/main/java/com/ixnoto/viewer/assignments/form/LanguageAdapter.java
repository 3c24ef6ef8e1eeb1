/*
 * Shows the photographer's languages as one-line rows, followed by one extra row that starts
 * adding a language. The count is always the list size plus one, so the add row is there even with
 * no languages; onBindViewHolder tells the two kinds apart by position alone and uses one row
 * layout for both. setLanguages swaps the whole list and redraws every row.
 */
package com.ixnoto.viewer.assignments.form;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

/**
 * The photographer's languages with their proficiency, and a last row that adds a language (it
 * calls the listener given).
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.RowHolder> {

    private final View.OnClickListener onAddLanguage;
    /**
     * Never null, because setLanguages turns a null argument into an empty list, so the size calls
     * need no null check.
     */
    private ArrayList<Photographer.Language> languages = new ArrayList<>();

    public LanguageAdapter(View.OnClickListener onAddLanguage) {
        this.onAddLanguage = onAddLanguage;
    }

    public void setLanguages(ArrayList<Photographer.Language> languages) {
        this.languages = languages != null ? languages : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** How many languages the photographer has. */
    public int getSelectedCount() {
        return languages.size();
    }

    @Override
    public int getItemCount() {
        return languages.size() + 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position < languages.size()) {
            Photographer.Language language = languages.get(position);
            // A language with a proficiency shows as its name, then " - ", then the proficiency
            // display string; a language without one shows its name alone.
            text.setText(language.getProficiency() == null ? language.getName()
                    : language.getName() + " - " + language.getProficiencyDisplayString());
            // Rows are recycled, so a language row must drop any add-language listener left on the
            // same view.
            text.setOnClickListener(null);
        } else {
            text.setText(R.string.assignments_add_language);
            text.setOnClickListener(onAddLanguage);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
