/*
 * Keeps its own list of items and builds each row by reflection from viewClass's public (Context)
 * constructor. It then hands that view and its item to the subclass's bindView. Every row has the
 * one view type.
 */
package app.base.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's adapter whose rows are views of one class, made with their (Context) constructor, each
 * bound to its item by {@link #bindView}.
 */
public abstract class BindingAdapter<T, V extends View> extends RecyclerView.Adapter<BindingAdapter.Holder> {

    private final Class<V> viewClass;
    private final Context context;
    private final List<T> items = new ArrayList<>();

    protected BindingAdapter(Class<V> viewClass, Context context) {
        this.viewClass = viewClass;
        this.context = context;
    }

    protected abstract void bindView(V view, T item);

    /** The items replace the ones shown; null shows none. */
    public void setItems(List<? extends T> newItems) {
        // Clearing and copying means later changes to the caller's list don't show until setItems
        // is called again; notifyDataSetChanged redraws every row.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // getConstructor finds only a public constructor taking exactly a Context; without
            // one, or if it throws, the row can't be made and IllegalStateException is raised.
            return new Holder(viewClass.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make a " + viewClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position) {
        // The cast holds because every row view was created from viewClass in onCreateViewHolder.
        bindView((V) holder.itemView, items.get(position));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
