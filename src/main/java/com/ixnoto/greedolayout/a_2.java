package com.ixnoto.greedolayout;

import android.util.Size;

import androidx.recyclerview.widget.o_2;

/**
 * The greedo row calculator under the name that the onboarding's GreedoViewGroup uses: it hands
 * its rows to the photo grids' calculator o_2. Its delegate gives only the aspect ratios (an index
 * past the children reports 1), so the rows run on as far as they are asked for.
 */
public class a_2 {

    /** Supplies the aspect ratio (width over height) of the item at an index. */
    public interface a_3 {
        double a(int index);
    }

    private final o_2 rows;

    public a_2(final a_3 delegate) {
        rows = new o_2(new SizeCalculatorDelegate() {
            @Override
            public int getItemCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public double aspectRatioForIndex(int index) {
                return delegate.a(index);
            }
        });
    }

    /** Whether every row has exactly the row height. */
    public void a(boolean fixedHeight) {
        rows.c = fixedHeight;
        rows.g();
    }

    /** Sets the largest row height in px. */
    public void d(int maxRowHeight) {
        rows.a = maxRowHeight;
        rows.g();
    }

    /** Sets the content width in px. */
    public void c(int width) {
        if (rows.b != width) {
            rows.b = width;
            rows.g();
        }
    }

    /** Forgets the computed rows, so that the next sizes follow the children as they are now. */
    public void b() {
        rows.g();
    }

    /** The size of the item at position. */
    public c_2 e(int position) {
        if (position < 0) {
            return new c_2(0, 0);
        }
        Size size = rows.h(position);
        return new c_2(size.getWidth(), size.getHeight());
    }

    /** The row of the item at position. */
    public int b(int position) {
        return rows.f(position);
    }

    /** The position of the last item in row. */
    public int a(int row) {
        return rows.d(row + 1) - 1;
    }
}
