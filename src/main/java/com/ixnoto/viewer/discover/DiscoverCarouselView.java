/*
 * Presents a titled horizontal row of carousel cards for one discover group. The constructor
 * inflates the title and the list, then attaches a CarouselPhotosAdapter that builds
 * DiscoverCarouselCardView items. It also sets a horizontal layout manager and 10dp spacing.
 * bindGroup sets the title, derives feature and hands the group's children to the adapter.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.network.models.discover.DiscoverPhotoItem;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.viewer.R;

import androidx.appcompat.widget.LinearLayoutCompat;
import app.util.DensityUtils;

import app.base.common.util.BindingAdapter;
import decorations.SpacingItemDecoration;
import app.base.viewer.discover.CarouselPhotosAdapter;
import app.base.viewer.discover.DiscoverSections;

public class DiscoverCarouselView extends LinearLayout implements DiscoverSections.SectionView {

    @BindView(R.id.title_textview)
    public TextView mTitleTextView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public BindingAdapter<DiscoverPhotoItem, DiscoverCarouselCardView> adapter;
    public DiscoverItem.Feature feature;

    public DiscoverCarouselView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.discover_carousel_view, this, true);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
        // Full width and as tall as its content, so the row takes its height from the title and
        // the list.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        adapter = new CarouselPhotosAdapter(this, DiscoverCarouselCardView.class, context);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final int space = DensityUtils.dpToPx(10.0f);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(space, false));
        // Nested scrolling is off, so the horizontal list does not pass its scrolling to an
        // enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindGroup(DiscoverItemV2 item) {
        mTitleTextView.setText(item.getTitle());
        // Only the exact title Trending Places, letter case included, gives CITY; any other title
        // sets null, so a rebind clears an earlier value.
        this.feature = item.getTitle().equals("Trending Places")
                ? DiscoverItem.Feature.CITY : null;
        adapter.setItems(item.getItems());
    }
}
