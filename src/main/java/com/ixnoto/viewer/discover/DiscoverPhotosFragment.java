/*
 * Shows the discover home list: a grid of feature items followed by categories, where a span
 * lookup gives hero rows and item rows their widths. The list comes from the DataStore's
 * "discover" list when one exists, or else from the feature list plus sorted categories. While the
 * view exists, it is rebuilt on list changes and category events. Tapping an item opens
 * PhotosFragmentV2 for it. Listeners are registered in onCreateView and removed in onDestroyView,
 * which also unbinds the views.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.viewer.R;

import app.util.DensityUtils;

import app.common.util.Logger;
import com.ixnoto.core.utils.FragmentLauncher;
import app.common.analytics.tracking.ViewsTracker;
import app.shared.network.data.CategoriesEvent;
import app.shared.network.data.DataEventListener;
import app.shared.network.data.DataStore;
import app.shared.network.data.ListListener;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.ScrollableToTop;
import app.shared.base.list.SpanCountLookup;
import decorations.SpacingItemDecoration;
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import app.photos2.DiscoverPhotosNavigator;
import app.shared.viewer.discover.DiscoverItemsAdapter;
import app.shared.viewer.discover.DiscoverSpanLookup;
import app.shared.viewer.seeds.AppSeeds;

import java.util.List;

/**
 * Shows image grids for the main feeds and categories.
 */
public class DiscoverPhotosFragment extends BaseFragment
        implements ScrollableToTop {
    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    public Unbinder unbinder;
    public DiscoverItemsAdapter adapter;

    public static DiscoverPhotosFragment newInstance() {
        return new DiscoverPhotosFragment();
    }

    @Override
    public void scrollToTop() {
        Logger.instance.log(DiscoverPhotosFragment.class.getSimpleName() + " - scrollToTop");
        // Works only between onCreateView and onDestroyView, when the recycler and its layout
        // manager exist.
        mRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Mutates the list it is given: a null entry goes in at the index equal to the feature count.
     * For example, 4 features and 10 categories become 15 entries with null at index 4. Only the
     * first argument is read.
     */
    public ListListener<DiscoverItem> discoverListener =
            new ListListener<DiscoverItem>() {
                @Override
                public void onListChanged(List<DiscoverItem> features,
                                      List<DiscoverItem> categories,
                                      List<DiscoverItem> others) {
                    adapter.items = features;
                    adapter.items.add(DiscoverItem.getFeatureList().size(), null);
                    adapter.notifyDataSetChanged();
                }
            };

    /**
     * Rebuilds the full list from the feature and sorted category lists without reading the
     * event's contents, then passes it through discoverListener.
     */
    public DataEventListener<CategoriesEvent> categoryListener =
            new DataEventListener<CategoriesEvent>() {
                @Override
                public void onEvent(CategoriesEvent event) {
                    List<DiscoverItem> items = DiscoverItem.getFeatureList();
                    items.addAll(DiscoverItem.getSortedCategoryList(false, false));
                    discoverListener.onListChanged(items, null, null);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_photos, container, false);
        unbinder = ButterKnife.bind(this, view);

        Context context = getActivity();
        // The hero row count feeds both the span lookup and the adapter, so the two agree on which
        // positions are hero cells.
        int heroRowCount = getResources().getInteger(R.integer.discover_photos_hero_row_count);
        int itemRowCount = getResources().getInteger(R.integer.discover_photos_item_row_count);
        SpanCountLookup lookup =
                new DiscoverSpanLookup(this, heroRowCount, itemRowCount);

        GridLayoutManager layoutManager = new GridLayoutManager(context, lookup.getSpanCount());
        layoutManager.setSpanSizeLookup(lookup);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        int spacing = DensityUtils.dpToPx(
                getResources().getDimension(R.dimen.discover_photos_card_spacing));

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, true));

        DiscoverItemsAdapter.OnItemClickListener itemListener =
                (itemView, item, position) -> {
                    // Only DiscoverItem instances are tracked, but every clicked item is launched.
                    if (item instanceof DiscoverItem) {
                        ViewsTracker.trackItemOpened(item.getFeature().getName());
                    }
                    FragmentLauncher.launch(
                            getActivity(),
                            PhotosFragmentV2.class,
                            DiscoverPhotosNavigator.createDiscoverArgs(item.toDiscoverItemV2(), null, item.getTitle()),
                            null);
                };
        adapter = new DiscoverItemsAdapter(
                itemListener, context.getResources()
                    .getInteger(R.integer.discover_photos_hero_row_count));
        mRecyclerView.setAdapter(adapter);

        DataStore.getInstance().addListListener(discoverListener).forKey("discover");
        DataStore.getInstance().addEventListener(categoryListener).forEvent(CategoriesEvent.KEY, true);
        List<DiscoverItem> items;
        // A cached "discover" list from the store takes priority over the built-in feature and
        // category lists.
        if (DataStore.getInstance().hasList("discover")) {
            items = DataStore.getInstance().getList("discover");
        } else {
            items = DiscoverItem.getFeatureList();
            items.addAll(DiscoverItem.getSortedCategoryList(false, false));
        }
        // The first list goes through the same listener, so it gets the null entry just like later
        // updates.
        discoverListener.onListChanged(items, null, null);

        handleAppSeeds(AppSeeds.get());
        attachScrollView(mRecyclerView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataStore.getInstance().removeListListener(discoverListener)
                .fromKey("discover");
        DataStore.getInstance().removeEventListener(categoryListener)
                .fromEvent(CategoriesEvent.KEY);
        detachScrollView(mRecyclerView);
        unbinder.unbind();
    }
}
