/*
 * Sizes grid cells so that the first heroRowCount positions fill one row of wide hero cells and
 * later positions are narrower. For example, with 2 and 3, getSpanCount gives 6, heroes take 3
 * spans (two per row) and items take 2 (three per row).
 */
package com.ixnoto.android.utils.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeroSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int mHeroCount;
    private int mItemRowCount;
    private int mHeroSpanSize;
    private int mItemSpanSize;

    public HeroSpanSizeLookup(int heroRowCount, int itemRowCount) {
        super();
        setSpanIndexCacheEnabled(true);
        mHeroCount = heroRowCount;
        mItemRowCount = itemRowCount;
        mHeroSpanSize = itemRowCount;
        mItemSpanSize = heroRowCount;
    }

    /**
     * The grid's span count must equal this product for both sizes to fill whole rows.
     */
    public int getSpanCount() {
        return mItemSpanSize * mItemRowCount;
    }

    @Override
    public int getSpanSize(int position) {
        return position < mHeroCount ? mHeroSpanSize : mItemSpanSize;
    }

}
