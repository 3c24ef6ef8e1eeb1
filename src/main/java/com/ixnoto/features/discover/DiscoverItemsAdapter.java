/*
 * Adapts a growing list of discover sections to a RecyclerView, with one view type per section
 * kind and an optional spinner row always at index items.size(). addItems appends pages and drops
 * the spinner first. Grid views bound to around-me sections are tracked, so that
 * LocationStatusItem updates from the ItemStore reach them directly. The adapter listens to the
 * store only while it is attached to a RecyclerView.
 */
package com.ixnoto.features.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.data.store.ItemStore;
import com.ixnoto.data.store.LocationStatusItem;
import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.viewer.discover.DiscoverCarouselCardView;
import com.ixnoto.viewer.discover.DiscoverCarouselView;
import com.ixnoto.viewer.discover.DiscoverGridView;
import com.ixnoto.viewer.discover.DiscoverPhotosFragmentV2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.diskcache.Identifiable;

/**
 * The V2 discover page's sections: the hero card, the carousel rows and the photo grids (the around-me grid among
 * them, which takes the location state that the page publishes), then a spinner while a page loads.
 */
public class DiscoverItemsAdapter extends RecyclerView.Adapter<DiscoverItemsAdapter.SectionHolder> {

    private static final int TYPE_HERO = 0;
    private static final int TYPE_CAROUSEL = 1;
    private static final int TYPE_GRID = 2;
    private static final int TYPE_LOADING = 3;

    private final DiscoverPhotosFragmentV2.AdapterListener listener;
    private final List<DiscoverItemV2> items = new ArrayList<>();
    /**
     * The grid views now showing an around-me section; onBindViewHolder keeps each view here at
     * most once.
     */
    private final List<DiscoverGridView> aroundMeGrids = new ArrayList<>();
    private boolean loading;
    private final Consumer<Identifiable> locationStatusListener = item -> {
        if (item instanceof LocationStatusItem) {
            for (DiscoverGridView grid : aroundMeGrids) grid.setState(((LocationStatusItem) item).state);
        }
    };

    public DiscoverItemsAdapter(DiscoverPhotosFragmentV2.AdapterListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        // Guarded so that repeated calls never announce a second spinner row that getItemCount
        // would not count.
        if (loading) return;
        loading = true;
        notifyItemInserted(items.size());
    }

    public void hideLoading() {
        if (!loading) return;
        loading = false;
        notifyItemRemoved(items.size());
    }

    /** Adds a page of sections (those of a known kind), in place of the spinner. */
    public void addItems(List<DiscoverItemV2> page) {
        // Must run before the new items are added, while the spinner still sits at the old
        // items.size(); removing it afterwards would report the wrong position.
        hideLoading();
        int start = items.size();
        for (DiscoverItemV2 item : page) {
            // Sections with no group type, or an UNKNOWN one, are dropped so that getItemViewType
            // never sees them; a page of 5 with 1 unknown inserts 4.
            if (item.getGroupType() != null && item.getGroupType() != DiscoverItemV2.GroupType.UNKNOWN) items.add(item);
        }
        notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public int getItemCount() {
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The one extra row that getItemCount adds while loading.
        if (position == items.size()) return TYPE_LOADING;
        switch (items.get(position).getGroupType()) {
            case HERO:
                return TYPE_HERO;
            case CAROUSEL:
                return TYPE_CAROUSEL;
            default:
                // Every other known kind, AROUND_ME included, is shown as a grid.
                return TYPE_GRID;
        }
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HERO:
                return new SectionHolder(new DiscoverCarouselCardView(parent.getContext()));
            case TYPE_CAROUSEL:
                return new SectionHolder(new DiscoverCarouselView(parent.getContext()));
            case TYPE_GRID:
                return new SectionHolder(new DiscoverGridView(parent.getContext(), listener));
            default:
                return new SectionHolder(new ProgressBar(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // The spinner row has nothing to bind.
        if (position == items.size()) return;
        DiscoverItemV2 item = items.get(position);
        View view = holder.itemView;
        // A recycled grid may have shown an around-me section before. It is dropped here and added
        // back only if the new section is one, so location updates reach only the current
        // around-me grids.
        aroundMeGrids.remove(view);
        if (view instanceof DiscoverGridView) {
            ((DiscoverGridView) view).bindGroup(item);
            if (item.getGroupType() == DiscoverItemV2.GroupType.AROUND_ME) aroundMeGrids.add((DiscoverGridView) view);
        } else if (view instanceof DiscoverCarouselView) {
            ((DiscoverCarouselView) view).bindGroup(item);
        } else {
            ((DiscoverCarouselCardView) view).bindGroup(item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ItemStore.getInstance().addListener(locationStatusListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        ItemStore.getInstance().removeListener(locationStatusListener);
        // Forgets the tracked grids, since the listener that fed them is gone.
        aroundMeGrids.clear();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        SectionHolder(View view) {
            super(view);
        }
    }
}
