/*
 * Builds GreedoLayoutSizeCalculator from a delegate over a fixed array of aspect ratios, sets its
 * width, row height and fixed-height fields directly, then asks for row indexes and sizes by child
 * position. The rows depend on those fields, so after the width is changed the test calls reset
 * before reading again.
 */
package com.ixnoto.greedolayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Size;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How the photo grids pack photos into rows: a full row spans the whole width at no more than the
 * row height, the last row keeps the row height, and fixed-height rows take photos while they fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreedoRowsTest {

    /**
     * Each ratio is width over height, and the item count is the array length.
     */
    private static SizeCalculatorDelegate photos(final double... ratios) {
        return new SizeCalculatorDelegate() {
            @Override
            public int getItemCount() {
                return ratios.length;
            }

            @Override
            public double aspectRatioForIndex(int index) {
                return ratios[index];
            }
        };
    }

    private static GreedoLayoutSizeCalculator calculator(SizeCalculatorDelegate delegate, int width, int rowHeight, boolean fixed) {
        GreedoLayoutSizeCalculator calculator = new GreedoLayoutSizeCalculator(delegate);
        // All three fields are set before any row or size is asked for.
        calculator.contentWidth = width;
        calculator.maxRowHeight = rowHeight;
        calculator.isFixedHeight = fixed;
        return calculator;
    }

    @Test
    public void fullRowsFillTheWidthAndTheLastRowKeepsTheRowHeight() {
        // Two landscape photos (2:1) on a 1000 px wide grid with 300 px rows: one photo alone
        // would be 500 px tall, both together 250 px, so they share the first row.
        GreedoLayoutSizeCalculator rows = calculator(photos(2.0, 2.0, 1.0), 1000, 300, false);

        assertEquals(0, rows.getRowForChildPosition(0));
        assertEquals(0, rows.getRowForChildPosition(1));
        Size first = rows.sizeForChildAtPosition(0);
        Size second = rows.sizeForChildAtPosition(1);
        // 1000 px divided by the summed ratio 4 gives 250 px, under the 300 px limit, so the row
        // is closed there.
        assertEquals(250, first.getHeight());
        // The widths are whole pixels per photo, yet together they span the full width.
        assertEquals(1000, first.getWidth() + second.getWidth());

        // The square photo is left alone in the last row, which keeps the row height.
        assertEquals(1, rows.getRowForChildPosition(2));
        assertEquals(2, rows.getFirstChildPositionForRow(1));
        // Filling the width alone, the square would stand 1000 px tall, so as the last row it is
        // held at the 300 px row height instead.
        assertEquals(300, rows.sizeForChildAtPosition(2).getHeight());
        assertTrue(rows.sizeForChildAtPosition(2).getWidth() <= 1000);
    }

    @Test
    public void fixedHeightRowsTakePhotosWhileTheyFit() {
        // At a fixed 100 px height, 2:1 photos are 200 px wide: three fit in 650 px, the fourth
        // starts the next row.
        GreedoLayoutSizeCalculator rows = calculator(photos(2.0, 2.0, 2.0, 2.0), 650, 100, true);

        // 3 × 200 = 600 fits in 650 px, while a fourth photo would need 800.
        assertEquals(0, rows.getRowForChildPosition(2));
        assertEquals(1, rows.getRowForChildPosition(3));
        // Fixed rows do not stretch: each photo keeps height × ratio.
        assertEquals(new Size(200, 100), rows.sizeForChildAtPosition(3));
    }

    @Test
    public void resetRecomputesForANewWidth() {
        // Two squares share a 1000 px row, but at 250 px one square is already under the row
        // height and fills a row alone.
        GreedoLayoutSizeCalculator rows = calculator(photos(1.0, 1.0), 1000, 300, false);
        // At 1000 px even both squares together stand 500 px tall, above 300, so they end up as
        // one last row.
        assertEquals(0, rows.getRowForChildPosition(1));

        rows.contentWidth = 250;
        // reset drops the computed rows, so the next query uses the new width.
        rows.reset();

        // At 250 px a single square is 250 px tall, already under 300, so it closes a row by
        // itself.
        assertEquals(1, rows.getRowForChildPosition(1));
    }
}
