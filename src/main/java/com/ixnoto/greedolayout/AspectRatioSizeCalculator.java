/*
 * Adapts a delegate that knows only aspect ratios to GreedoLayoutSizeCalculator by claiming an
 * unbounded item count, and returns sizes as ChildSize. Every setter resets the inner calculator's
 * cached rows, because row breaks depend on the width, the row height and the fixed-height flag.
 */
package com.ixnoto.greedolayout;

import android.util.Size;

/**
 * The greedo row calculator of the onboarding's GreedoViewGroup: it hands its rows to the photo
 * grids' GreedoLayoutSizeCalculator. Its delegate gives only the aspect ratios (an index past the
 * children reports 1), so the rows run on as far as they are asked for.
 */
public class AspectRatioSizeCalculator {

    /** Supplies the aspect ratio (width over height) of the item at an index. */
    public interface AspectRatioDelegate {
        double aspectRatioForIndex(int index);
    }

    private final GreedoLayoutSizeCalculator rows;

    public AspectRatioSizeCalculator(final AspectRatioDelegate delegate) {
        rows = new GreedoLayoutSizeCalculator(new SizeCalculatorDelegate() {
            @Override
            public int getItemCount() {
                // An unbounded count means rows are computed only as far as the position asked
                // for.
                return Integer.MAX_VALUE;
            }

            @Override
            public double aspectRatioForIndex(int index) {
                return delegate.aspectRatioForIndex(index);
            }
        });
    }

    /** Whether every row has exactly the row height. */
    public void setFixedHeight(boolean fixedHeight) {
        rows.isFixedHeight = fixedHeight;
        rows.reset();
    }

    /** Sets the largest row height in px. */
    public void setMaxRowHeight(int maxRowHeight) {
        rows.maxRowHeight = maxRowHeight;
        rows.reset();
    }

    /** Sets the content width in px. */
    public void setContentWidth(int width) {
        // Only a real change of width resets, so repeated layouts at the same width keep the
        // cached rows.
        if (rows.contentWidth != width) {
            rows.contentWidth = width;
            rows.reset();
        }
    }

    /** Forgets the computed rows, so that the next sizes follow the children as they are now. */
    public void reset() {
        rows.reset();
    }

    /** The size of the item at position. */
    public ChildSize sizeForChildAtPosition(int position) {
        // A negative position has no row, so it gets an empty size instead of reaching the
        // calculator.
        if (position < 0) {
            return new ChildSize(0, 0);
        }
        Size size = rows.sizeForChildAtPosition(position);
        return new ChildSize(size.getWidth(), size.getHeight());
    }

    /** The row of the item at position. */
    public int getRowForChildPosition(int position) {
        return rows.getRowForChildPosition(position);
    }

    /** The position of the last item in row. */
    public int getLastChildPositionForRow(int row) {
        // The item just before the next row's first; with rows starting at 0, 4 and 7, row 1 ends
        // at 6.
        return rows.getFirstChildPositionForRow(row + 1) - 1;
    }
}
