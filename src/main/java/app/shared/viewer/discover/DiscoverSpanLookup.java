/*
 * Gives a grid its span layout: every row has itemRowCount spans, ordinary cards take one, and
 * hero positions or null adapter items fill a whole row.
 */
package app.shared.viewer.discover;

import com.ixnoto.viewer.discover.DiscoverPhotosFragment;

import app.shared.base.list.SpanCountLookup;

/**
 * The discover photos grid's spans: itemRowCount cards a row; the hero cards (the first heroRowCount) and the
 * header between the features and the categories (a null item) take a whole row each.
 */
public class DiscoverSpanLookup extends SpanCountLookup {

    private final DiscoverPhotosFragment fragment;
    private final int heroRowCount;
    private final int itemRowCount;

    public DiscoverSpanLookup(DiscoverPhotosFragment fragment, int heroRowCount, int itemRowCount) {
        this.fragment = fragment;
        this.heroRowCount = heroRowCount;
        this.itemRowCount = itemRowCount;
    }

    @Override
    public int getSpanCount() {
        return itemRowCount;
    }

    @Override
    public int getSpanSize(int position) {
        // The position test runs first, so hero positions never read the adapter; e.g. with
        // heroRowCount 2 and itemRowCount 3, positions 0 and 1 take 3, a null item takes 3, and
        // others take 1.
        boolean wide = position < heroRowCount || fragment.adapter.items.get(position) == null;
        return wide ? itemRowCount : 1;
    }
}
