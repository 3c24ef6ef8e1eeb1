/*
 * Measures and places children in rows sized by AspectRatioSizeCalculator, which is given this
 * view as its delegate so that ratios come from aspectRatioForIndex. onMeasure resets the
 * calculator to the current width, measures each visible child to its computed size minus spacing,
 * and sums the row heights. onLayout then walks the measured children left to right, wrapping when
 * one no longer fits and moving down by the calculator's row height.
 */
package com.ixnoto.viewer.onboarding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoto.greedolayout.AspectRatioSizeCalculator;
import com.ixnoto.greedolayout.ChildSize;
import com.ixnoto.viewer.TooltipStyleable;

/**
 * Lays children out in rows, driven by AspectRatioSizeCalculator from each child's aspect ratio.
 * It can cap the number of rows, and children beyond the cap are set to GONE.
 */
public class GreedoViewGroup extends ViewGroup implements AspectRatioSizeCalculator.AspectRatioDelegate {
    /**
     * Gap in pixels, subtracted from each child's computed size. Half of it is added above the
     * first row and below the last.
     */
    private int interitemSpacing = 0;

    /**
     * -1 means no row cap. Any other value limits how many rows are measured and placed.
     */
    private int maxRows = -1;

    private AspectRatioSizeCalculator layout;

    public GreedoViewGroup(Context context) {
        super(context);
        init(null, 0);
    }

    public GreedoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GreedoViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        layout = new AspectRatioSizeCalculator(this);
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, TooltipStyleable.GreedoViewGroup);
        // Styled attributes are read by index: 1 is the spacing, 2 the maximum row height, 0 the
        // fixed-height flag and 3 the row cap. Absent attributes keep the defaults.
        interitemSpacing = typedArray.getDimensionPixelSize(1, interitemSpacing);
        if (typedArray.hasValue(2)) {
            layout.setMaxRowHeight(typedArray.getDimensionPixelSize(2, 0));
        }
        if (typedArray.hasValue(0)) {
            layout.setFixedHeight(typedArray.getBoolean(0, false));
        }
        if (typedArray.hasValue(3)) {
            maxRows = typedArray.getInt(3, -1);
        }
        typedArray.recycle();
    }

    @Override
    public double aspectRatioForIndex(int index) {
        // Positions past the last child get ratio 1 instead of failing on getChildAt.
        if (index >= getChildCount()) {
            return 1;
        }
        // The cast holds because checkLayoutParams makes addView convert other params to
        // GreedoLayoutParams.
        final GreedoLayoutParams layoutParams =
                (GreedoLayoutParams) getChildAt(index).getLayoutParams();
        return layoutParams.getRatio();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = Math.max(
                MeasureSpec.getSize(widthSpec),
                getSuggestedMinimumWidth());
        layout.setContentWidth(width);
        layout.reset();
        int overallHeight = interitemSpacing / 2;
        int rowWidth = 0;
        // numRows counts the row in progress, starting at 1. numRowItems counts the children
        // measured so far.
        int numRows = 1;
        int numRowItems = 0;
        int currentState = 0;

        int itemSpan = 1;
        int i = 0;
        int count = getChildCount();
        for (; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final ChildSize item = layout.sizeForChildAtPosition(i);

            // Items at a row end leave room for spacing on both sides
            if (isRowEnd(i)) {
                // Example: spacing 8 and a computed width of 200 give a child 184 px wide at a row
                // end and 192 px elsewhere. Height is always the computed height minus 8.
                itemSpan = 2;
            } else {
                itemSpan = 1;
            }

            final int heightSpace = interitemSpacing;
            measureChild(child,
                    MeasureSpec.makeMeasureSpec(item.getWidth() - itemSpan * interitemSpacing,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(item.getHeight() - heightSpace,
                            MeasureSpec.EXACTLY));

            currentState = combineMeasuredStates(currentState, child.getMeasuredState());

            // Example: content width 1000, row already 900 wide, item 200 wide gives 1100, which
            // exceeds 1000, so this item starts a new row.
            if (item.getWidth() + rowWidth > width) {
                numRows++;

                // Breaking here leaves i at the item that would open the row past the cap.
                if (maxRows != -1 && numRows > maxRows) {
                    break;
                }
                // Adds the finished row's height, taken from position numRowItems - 1, the item
                // counted just before this one.
                overallHeight += layout.sizeForChildAtPosition(numRowItems - 1).getHeight();
                rowWidth = 0;
            }
            rowWidth += item.getWidth();

            numRowItems++;
        }

        // Hides the overflow item and every child after it. Nothing here makes them visible again,
        // so later passes skip them.
        for (; i < count; i++) {
            this.getChildAt(i).setVisibility(GONE);
        }

        // Account for the last row height and interitem spacing in height measurement
        overallHeight += layout.sizeForChildAtPosition(numRowItems - 1).getHeight() + interitemSpacing / 2;

        // The height is at least the suggested minimum before resolveSizeAndState applies the
        // parent's spec.
        setMeasuredDimension(
                resolveSizeAndState(width, widthSpec, currentState),
                resolveSizeAndState(Math.max(overallHeight, getSuggestedMinimumHeight()),
                        heightSpec, currentState));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int containerWidth = right - left - getPaddingLeft() - getPaddingRight();

        final int count = getChildCount();

        int currentDivRow = 0;
        int currentRow = 1;
        // Rows start one full spacing in from the left padding. The top starts half a spacing
        // below the top padding, and each child adds another half.
        int currentX = getPaddingLeft() + interitemSpacing;
        int currentY = getPaddingTop() + (interitemSpacing / 2);

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // The wrap check uses the measured widths, which are already reduced by spacing.
            if (currentX + width > containerWidth) {
                currentRow++;
                if (maxRows != -1 && currentRow > maxRows) {
                    return;
                }

                // currentDivRow counts placed children, so currentDivRow - 1 is the one just
                // placed, at the end of the finished row.
                currentY = currentY + layout.sizeForChildAtPosition(currentDivRow - 1).getHeight();
                currentX = getPaddingLeft() + interitemSpacing;
            }

            view.layout(currentX, currentY + (interitemSpacing / 2),
                    currentX + width, currentY + (interitemSpacing / 2) + height);

            currentX += width + interitemSpacing;
            currentDivRow++;
        }
    }

    public void setFixedHeight(boolean fixedHeight) {
        layout.setFixedHeight(fixedHeight);
    }

    public void setInteritemSpacing(int interitemSpacing) {
        this.interitemSpacing = interitemSpacing;
    }

    public void setMaxRowHeight(int maxRowHeight) {
        layout.setMaxRowHeight(maxRowHeight);
    }

    /**
     * Returns whether the item at i is the last item in the row
     *
     * @param i Position of the item to check
     * @return Whether the item is the row end
     */
    private boolean isRowEnd(int i) {
        int row = layout.getRowForChildPosition(i);
        int end = layout.getLastChildPositionForRow(row);
        return end == i;
    }

    @Override
    protected GreedoLayoutParams generateDefaultLayoutParams() {
        return new GreedoLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public GreedoViewGroup.GreedoLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GreedoLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new GreedoLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other type is converted by generateLayoutParams(LayoutParams) when a child is added.
        return p instanceof GreedoLayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // This is not a scrolling container, so children show their pressed state without a delay.
        return false;
    }

    public static class GreedoLayoutParams extends MarginLayoutParams {

        private float ratio = 1.0f;

        public GreedoLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, TooltipStyleable.GreedoViewGroupLayoutParam);
            // Attribute index 0 supplies the ratio, which defaults to 1.0.
            ratio = typedArray.getFloat(0, ratio);
            typedArray.recycle();
        }

        public GreedoLayoutParams(int width, int height) {
            super(width, height);
        }

        public GreedoLayoutParams(LayoutParams layoutParams) {
            super(layoutParams);
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
