/*
 * Keeps the rows of a stream list and reports each change to the list: a fresh first page replaces
 * every row and redraws all of them, while a later page is appended and only its new range is
 * announced.
 */
package app.common.ui.stream;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The adapter of a {@link StreamFragment}'s list: the items loaded so far, a page at a time. */
public abstract class StreamAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> items = new ArrayList<>();

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        // The old size is where the new page starts: with 20 rows and a page of 10, positions 20
        // to 29 are announced as inserted.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
