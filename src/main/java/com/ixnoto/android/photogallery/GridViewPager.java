/*
 * A ViewPager for pages of photo thumbnails. Both constructors set the offscreen page limit from
 * an integer resource. Both horizontal edges fade with a fixed strength over a length set by
 * setFadingEdgeLength. setNegativePageMargin turns grid padding into a negative page margin so
 * neighbouring pages show at the sides. The nested ViewPagerGridParams holds the grid geometry and
 * travels as a Parcelable.
 */
package com.ixnoto.android.photogallery;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.ixnoto.android.ui.views.ViewPagerWorkaround;
import com.ixnoto.viewer.R;

/**
 * ViewPager whose pages are photo grids, drawn with faded horizontal edges.
 */
public class GridViewPager extends ViewPagerWorkaround {

    /**
     * Strength returned for both the left and right fading edges, in the 0 to 1 range that View
     * uses.
     */
    private static final float mFadingEdgeIntensity = 0.69f;
    /**
     * Returned as the horizontal fading edge length; zero until setFadingEdgeLength is called.
     */
    private int mFadingEdgeLength;

    /**
     * Holds rows, columns, paddings and thumbnail size for one grid page; every field defaults to
     * zero.
     */
    public static class ViewPagerGridParams implements Parcelable {

        public static final Parcelable.Creator<ViewPagerGridParams> CREATOR = new Parcelable.Creator<ViewPagerGridParams>() {
            public ViewPagerGridParams createFromParcel(Parcel in) {
                return new ViewPagerGridParams(in);
            }

            public ViewPagerGridParams[] newArray(int size) {
                return new ViewPagerGridParams[size];
            }
        };

        private int mRows;
        private int mCols;
        private int mHorizontalPadding;
        private int mVerticalPadding;
        private int mThumbnailWidth;
        private int mThumbnailHeight;

        public ViewPagerGridParams() {
            mRows = 0;
            mCols = 0;
            mHorizontalPadding = 0;
            mVerticalPadding = 0;
            mThumbnailWidth = 0;
            mThumbnailHeight = 0;
        }

        /**
         * Reads fields in the same order writeToParcel writes them, so the two must change
         * together.
         */
        public ViewPagerGridParams(Parcel in) {
            mRows = in.readInt();
            mCols = in.readInt();
            mHorizontalPadding = in.readInt();
            mVerticalPadding = in.readInt();
            mThumbnailWidth = in.readInt();
            mThumbnailHeight = in.readInt();
        }

        /**
         * Cells per page, for example 3 rows by 4 columns gives 12; a default instance gives 0.
         */
        public int size() {
            return mRows * mCols;
        }

        public void setRows(int rows) {
            mRows = rows;
        }

        public void setCols(int cols) {
            mCols = cols;
        }

        public void setHorizontalPadding(int padding) {
            mHorizontalPadding = padding;
        }

        public void setVerticalPadding(int padding) {
            mVerticalPadding = padding;
        }

        public void setThumbnailWidth(int thumbnailWidth) {
            mThumbnailWidth = thumbnailWidth;
        }

        public void setThumbnailHeight(int thumbnailHeight) {
            mThumbnailHeight = thumbnailHeight;
        }

        public int getRows() {
            return mRows;
        }

        public int getCols() {
            return mCols;
        }

        public int getHorizontalPadding() {
            return mHorizontalPadding;
        }

        public int getVerticalPadding() {
            return mVerticalPadding;
        }

        public int getThumbnailWidth() {
            return mThumbnailWidth;
        }

        public int getThumbnailHeight() {
            return mThumbnailHeight;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(mRows);
            parcel.writeInt(mCols);
            parcel.writeInt(mHorizontalPadding);
            parcel.writeInt(mVerticalPadding);
            parcel.writeInt(mThumbnailWidth);
            parcel.writeInt(mThumbnailHeight);
        }

    }

    public GridViewPager(Context context) {
        super(context);
        init();
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets how many pages are kept off screen
     */
    public void init() {
        setOffscreenPageLimit(getResources().getInteger(R.integer.num_offscreen_views_in_grid_pager));
    }

    /**
     * Overridden so the fade length comes from mFadingEdgeLength rather than the view's own value.
     */
    @Override
    public int getHorizontalFadingEdgeLength() {
        return mFadingEdgeLength;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return mFadingEdgeIntensity;
    }

    @Override
        protected float getRightFadingEdgeStrength() {
        return mFadingEdgeIntensity;
    }

    /**
     * Utility method for determining the negative page margin (used so one can 'see' adjacent pages).
     *
     * @param gridParams View grid parameters
     */
    public void setNegativePageMargin(ViewPagerGridParams gridParams) {
        // The result is the less negative of the two candidates. For example, padding 20 and a
        // dimension of 30 give -40 and -50, so the margin is -40. The overlap is never more than
        // twice the padding, nor more than padding plus the dimension.
        int generalMargin = -gridParams.getHorizontalPadding() * 2;
        int portraitMargin = (gridParams.getHorizontalPadding()
                + (int)getResources().getDimensionPixelSize(R.dimen.view_pager_negative_margin));
        setPageMargin(Math.max(generalMargin, -portraitMargin));
    }

    /**
     * Stores the length before passing it on, so the overridden getter returns the same value the
     * view was given, and turns horizontal fading on.
     */
    public void setFadingEdgeLength(int length) {
        mFadingEdgeLength = length;
        super.setFadingEdgeLength(length);
        super.setHorizontalFadingEdgeEnabled(true);
    }

}
