/*
 * A base RecyclerView adapter that owns a private copy of its items and routes holder creation and
 * binding to two abstract hooks. It forces every row to fill the list's width and wrap its height.
 * setItems replaces the whole list and redraws every row.
 */
package app.shared.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items, each shown in an item view of the given class that the subclass makes and binds. */
public abstract class ItemViewAdapter<T, V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Class<V> viewClass;
    public final Context context;
    private final List<T> items = new ArrayList<>();

    public ItemViewAdapter(Class<V> viewClass, Context context) {
        this.viewClass = viewClass;
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    public void setItems(List<T> items) {
        // Copies the elements, so later changes to the caller's list do not reach the adapter;
        // passing null empties the adapter.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // No change is reported per item, so every visible row is rebound and item animations are
        // skipped.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        // Applied after the hook, so it overrides any layout params the subclass gave the item
        // view.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /**
     * A concrete holder for subclasses that need nothing extra, since RecyclerView.ViewHolder is
     * abstract.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
