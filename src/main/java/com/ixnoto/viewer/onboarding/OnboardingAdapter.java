/*
 * Shows a list of string choices as check boxes and keeps the checked ones in selectedItems,
 * ordered by when each was checked. setItems and setSelectedItems replace the data and redraw.
 * getSelectedItems hands out the live list, not a copy. Each check change updates the list first
 * and then tells the listener given at construction.
 */
package com.ixnoto.viewer.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of an older onboarding page (pages/OnboardingCategoriesFragment as tiles,
 * pages/OnboardingSurveyFragment as rows): one check box each, and the checked ones kept by name
 * in the order they were picked.
 */
public class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.ViewHolder> {

    /**
     * True picks the tile layout and false the row layout; both must have a CheckBox as their root
     * view, since ViewHolder casts it.
     */
    private final boolean tiles;
    private final CompoundButton.OnCheckedChangeListener selectionListener;
    private final List<String> items = new ArrayList<>();
    private final ArrayList<String> selectedItems = new ArrayList<>();

    public OnboardingAdapter(boolean tiles, CompoundButton.OnCheckedChangeListener selectionListener) {
        this.tiles = tiles;
        this.selectionListener = selectionListener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Names not among the items are kept, and they show as checked if a later setItems adds them.
     */
    public void setSelectedItems(List<String> selected) {
        selectedItems.clear();
        if (selected != null) {
            selectedItems.addAll(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Callers see later changes through this list, because it is the adapter's own field.
     */
    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = tiles ? R.layout.item_onboarding_choice_tile : R.layout.item_onboarding_choice_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = items.get(position);
        // The old listener is removed first, so setChecked on a recycled box does not rewrite the
        // selection of the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(item);
        holder.checkBox.setChecked(selectedItems.contains(item));
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            // Removing first keeps each name once and moves a re-checked name to the end; for
            // example, checking A and B, then unchecking and rechecking A, gives [B, A].
            selectedItems.remove(item);
            if (isChecked) {
                selectedItems.add(item);
            }
            selectionListener.onCheckedChanged(button, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
        }
    }
}
