/*
 * Binds a list of Identifiable items to rows built by reflection from a view class. setItems
 * replaces the adapter's own copy of the list and redraws it. createItemViewHolder builds each row
 * with the adapter's context, and onBindViewHolder casts the row to Bindable and hands it the item
 * at its position.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.diskcache.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown in a row view of the given class (built with its one-argument
 * Context constructor) that is {@link Bindable} and bound to the item at its position.
 */
public class ItemAdapter<T extends Identifiable, V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Class<V> viewClass;
    private final Context context;
    /**
     * The adapter's own list: a change to a list given to setItems reaches the rows only through
     * another setItems call.
     */
    private final List<T> items = new ArrayList<>();

    public ItemAdapter(Class<V> viewClass, Context context) {
        this.viewClass = viewClass;
        this.context = context;
    }

    /** Shows these items in place of the ones shown before; null shows none. */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /** Builds a row of the adapter's view class; a subclass may build and set up its own. */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        try {
            // Needs a public constructor that takes only a Context; a missing one, or one that
            // throws, ends in the IllegalStateException below.
            return new ItemViewHolder(viewClass.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build a row of " + viewClass.getName(), e);
        }
    }

    /**
     * The row must implement Bindable for T; any other view fails here with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Bindable<T>) holder.itemView).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holds one row view. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
