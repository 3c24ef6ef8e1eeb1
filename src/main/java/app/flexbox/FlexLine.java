/*
 * Accumulates one line of a flex layout. It tracks the line's item count and index range, its
 * main-axis start and end, its cross sizes and its total grow and shrink factors. The bounds start
 * as an inverted rectangle, and updateBounds() widens them to cover each child added, including
 * its margins and decorations.
 */
package app.flexbox;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int bottom;
    public int firstIndex;
    public boolean hasItems;
    public int itemCount;
    public final ArrayList items;
    public int lastIndex;
    public int left;
    public boolean isLastLine;
    public int maxCrossSize;
    public int mainEnd;
    public int mainStart;
    public int padding;
    public int right;
    public int sumCrossSize;
    public int top;
    public float totalFlexGrow;
    public float totalFlexShrink;
    public int totalLength;

    /**
     * Left and top start at MAX_VALUE, and right and bottom at MIN_VALUE, so that the first
     * updateBounds() call always takes that child's edges.
     */
    public FlexLine() {
        left = Integer.MAX_VALUE;
        top = Integer.MAX_VALUE;
        right = Integer.MIN_VALUE;
        bottom = Integer.MIN_VALUE;
        items = new ArrayList();
    }

    /**
     * Length along the main axis, mainEnd minus mainStart. For example, 40 to 340 gives 300.
     */
    public final int getMainSize() {
        return this.mainEnd - this.mainStart;
    }

    /**
     * Each edge moves outward only. For example, left=MAX_VALUE, child left 100, left margin 8 and
     * left decoration 2 gives left=90, and a later child at 120 leaves it at 90.
     */
    public final void updateBounds(View child, int leftDecoration, int topDecoration,
                                   int rightDecoration, int bottomDecoration) {
        // The child's layout params must implement FlexItem, or this cast throws
        // ClassCastException.
        FlexItem params = (FlexItem) child.getLayoutParams();
        this.left = Math.min(this.left, child.getLeft() - params.getMarginLeft() - leftDecoration);
        this.top = Math.min(this.top, child.getTop() - params.getMarginTop() - topDecoration);
        this.right = Math.max(this.right, child.getRight() + params.getMarginRight() + rightDecoration);
        this.bottom = Math.max(this.bottom, child.getBottom() + params.getMarginBottom() + bottomDecoration);
    }
}
