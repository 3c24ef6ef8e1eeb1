/*
 * Contract that a flex layout reads for each child. It covers size, margins, minimum sizes, grow
 * and shrink factors, the basis percentage, self alignment, ordering and the wrap-before flag. It
 * also holds measured sizes that the layout writes back through the two setters.
 */
package app.flexbox;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getAlignSelf();
    float getFlexBasisPercent();
    float getFlexGrow();
    float getFlexShrink();
    int getHeight();
    int getMarginBottom();
    int getMarginLeft();
    int getMarginRight();
    int getMarginTop();
    int getMeasuredHeight();
    int getMeasuredWidth();
    int getMinHeight();
    int getMinWidth();
    int getOrder();
    int getWidth();
    boolean isWrapBefore();
    void setMeasuredHeight(int measuredHeight);
    void setMeasuredWidth(int measuredWidth);
}
