/*
 * Extends ItemAdapter with an optional progress row after the items and a view pool shared by the
 * lists nested in its rows. showLoading and hideLoading insert or remove that row at index
 * itemCount, which setItems keeps equal to the item count. getItemViewType marks that row,
 * onCreateViewHolder builds it, and onBindViewHolder leaves it unbound.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.diskcache.Identifiable;

/**
 * An {@link ItemAdapter} that can show a loading row after its items, and can give the lists nested in its rows
 * (the view with the given id in each row) one shared view pool.
 */
public class ModelViewAdapter<T extends Identifiable, V extends View> extends ItemAdapter<T, V> {

    /**
     * Item rows use view type 0, so -1 marks the progress row.
     */
    private static final int LOADING_ROW = -1;

    private final Context context;
    private boolean loading;
    /**
     * Mirrors the size of the list given to setItems, because the parent's list is private.
     */
    private int itemCount;
    private RecyclerView.RecycledViewPool sharedPool;
    private int nestedListId;

    public ModelViewAdapter(Class<V> viewClass, Context context) {
        super(viewClass, context);
        this.context = context;
    }

    /**
     * Takes effect only on rows built afterwards, because the pool is attached when a row is
     * created.
     */
    public void setSharedViewPool(RecyclerView.RecycledViewPool pool, int nestedListId) {
        this.sharedPool = pool;
        this.nestedListId = nestedListId;
    }

    @Override
    public void setItems(java.util.List<? extends T> newItems) {
        itemCount = newItems == null ? 0 : newItems.size();
        super.setItems(newItems);
    }

    public boolean isEmpty() {
        return itemCount == 0;
    }

    public void showLoading() {
        if (!loading) {
            loading = true;
            // The row goes after the last item: with 20 items it takes position 20 and the count
            // becomes 21; a second call does nothing.
            notifyItemInserted(itemCount);
        }
    }

    public void hideLoading() {
        if (loading) {
            loading = false;
            notifyItemRemoved(itemCount);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return loading && position == itemCount ? LOADING_ROW : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_ROW) {
            FrameLayout row = new FrameLayout(context);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return new ItemViewHolder(row);
        }
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (sharedPool != null) {
            // Rows without a RecyclerView under that id keep their own pool.
            View nested = holder.itemView.findViewById(nestedListId);
            if (nested instanceof RecyclerView) {
                ((RecyclerView) nested).setRecycledViewPool(sharedPool);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress row is not Bindable, so it is never handed to the parent's bind.
        if (getItemViewType(position) != LOADING_ROW) {
            super.onBindViewHolder(holder, position);
        }
    }
}
