/*
 * Feeds discover items into DiscoverCardView rows of a RecyclerView and picks each row's card
 * style from its position and item type. The first mHeroRowCount positions use the regular style;
 * later positions use the category style for category items and the compact style for all other
 * items. Clicks are turned into an index, derived from the adapter position and the static feature
 * and category list sizes, and passed to the listener together with the card and item. bind
 * replaces the whole list and redraws it.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.sdk.models.DiscoverItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter which handles the photos feature of the discover tab
 */
public class DiscoverPhotosAdapter extends RecyclerView.Adapter<DiscoverPhotosAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder to pick the card
     * style.
     */
    private static final int REGULAR_VIEW_TYPE = 0;
    private static final int COMPACT_VIEW_TYPE = 1;
    private static final int CATEGORY_VIEW_TYPE = 2;

    private OnItemClickListener mOnClickListener;

    private List<DiscoverItem> mDiscoverItems = new ArrayList<>();

    /**
     * Number of leading positions shown with the regular style.
     */
    private int mHeroRowCount;

    public DiscoverPhotosAdapter(OnItemClickListener onClickListener, int heroRowCount) {
        mOnClickListener = onClickListener;
        mHeroRowCount = heroRowCount;
    }

    public DiscoverPhotosAdapter() {
        // No click listener and one hero row.
        this(null, 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        DiscoverCardView discoverCardView = new DiscoverCardView(context);
        // REGULAR_VIEW_TYPE sets no style here, so the card keeps the style it was constructed
        // with.
        if (viewType == COMPACT_VIEW_TYPE) {
            discoverCardView.setDiscoverStyle(DiscoverCardView.DiscoverStyle.COMPACT);
        } else if (viewType == CATEGORY_VIEW_TYPE) {
            discoverCardView.setDiscoverStyle(DiscoverCardView.DiscoverStyle.CATEGORY);
        }

        return new ViewHolder(discoverCardView, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiscoverItem discoverItem = mDiscoverItems.get(position);
        DiscoverCardView itemView = (DiscoverCardView) holder.itemView;
        itemView.bindItem(discoverItem);
    }

    /**
     * With a hero row count of 1, only position 0 counts as a hero item.
     */
    public boolean isHeroItem(int position) {
        return position < mHeroRowCount;
    }

    @SuppressWarnings("PMD.ExcessiveMethodLength")
    @Override
    public int getItemViewType(int position) {
        DiscoverItem discoverItem = mDiscoverItems.get(position);
        int itemViewType;

        // The hero check comes first, so a category item inside the hero rows still gets the
        // regular style.
        if (isHeroItem(position)) {
            itemViewType = REGULAR_VIEW_TYPE;
        } else {
            if (discoverItem.getType() == DiscoverItem.Type.CATEGORY) {
                itemViewType = CATEGORY_VIEW_TYPE;
            } else {
                itemViewType = COMPACT_VIEW_TYPE;
            }
        }

        return itemViewType;
    }

    /**
     * Recycle the regular and compact card view on scrolling
     *
     * @param holder current view holder
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        DiscoverCardView discoverCardView = (DiscoverCardView) holder.itemView;
        // The adapter position can be NO_POSITION (-1) after the item has been removed, in which
        // case there is no item to look up.
        int position = holder.getAdapterPosition();
        // The item passed to unbind comes from the current list at the holder's adapter position.
        DiscoverItem item = position == RecyclerView.NO_POSITION ? null : mDiscoverItems.get(position);
        discoverCardView.unbind(item);
    }

    @Override
    public int getItemCount() {
        return mDiscoverItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(DiscoverCardView itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);

            itemView.setOnClickListener(v -> {
                // the no-argument adapter has no click listener
                if (onItemClickListener == null) {
                    return;
                }
                // Example with 4 feature entries and 6 categories: a non-category item at position
                // 7 gets index 7 % 4 = 3, and a category item at position 10 gets (10 - 4) % 6 =
                // 0.
                int itemPosition = getAdapterPosition();
                DiscoverItem item = mDiscoverItems.get(itemPosition);
                int rotationTableLength = DiscoverItem.getFeatureList().size();

                // Category positions are counted after subtracting the feature list length and
                // wrap around the category list size; other items wrap around the feature list
                // size.
                if (item.getType() == DiscoverItem.Type.CATEGORY) {
                    int categoriesLength = DiscoverItem.getSortedCategoryList(false, false).size();
                    onItemClickListener.onDiscoverItemClick(
                            (DiscoverCardView) v, item, (itemPosition - rotationTableLength) % categoriesLength);
                } else {
                    onItemClickListener.onDiscoverItemClick(
                            (DiscoverCardView) v, item, itemPosition % rotationTableLength);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onDiscoverItemClick(DiscoverCardView discoverCardView, DiscoverItem item, int itemIndex);
    }

    /**
     * Keeps the caller's list reference rather than copying it and redraws every row.
     */
    public void bind(@NonNull List<DiscoverItem> discoverItems) {
        mDiscoverItems = discoverItems;
        notifyDataSetChanged();
    }
}
