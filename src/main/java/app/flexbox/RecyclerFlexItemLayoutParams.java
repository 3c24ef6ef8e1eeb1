/*
 * Flex item params for RecyclerView children, holding the same flex settings as
 * FlexItemLayoutParams. The margins, width and height come from the superclass j0_2. It has no
 * order field: getOrder() always reports 1, and the parcel layout has no order slot.
 */
package app.flexbox;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.fragment.app.f0_2;
import androidx.recyclerview.widget.j0_2;

public final class RecyclerFlexItemLayoutParams extends j0_2 implements FlexItem {
    /**
     * Shared parcelable creator. The argument 12 selects this type.
     */
    public static final Parcelable.Creator<RecyclerFlexItemLayoutParams> CREATOR = new f0_2(12);
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int measuredHeight;
    public int measuredWidth;
    public int minHeight;
    public int minWidth;
    public boolean wrapBefore;

    /**
     * The flex fields start at zero or false, because these constructors set only the superclass
     * state.
     */
    public RecyclerFlexItemLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerFlexItemLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public final int getAlignSelf() {
        return alignSelf;
    }

    @Override
    public final float getFlexBasisPercent() {
        return flexBasisPercent;
    }

    @Override
    public final float getFlexGrow() {
        return flexGrow;
    }

    @Override
    public final float getFlexShrink() {
        return flexShrink;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getMarginBottom() {
        return bottomMargin;
    }

    @Override
    public final int getMarginLeft() {
        return leftMargin;
    }

    @Override
    public final int getMarginRight() {
        return rightMargin;
    }

    @Override
    public final int getMarginTop() {
        return topMargin;
    }

    @Override
    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    @Override
    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    @Override
    public final int getMinHeight() {
        return minHeight;
    }

    @Override
    public final int getMinWidth() {
        return minWidth;
    }

    /**
     * Every item reports order 1, so an order-based sort keeps them in index order.
     */
    @Override
    public final int getOrder() {
        return 1;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final boolean isWrapBefore() {
        return wrapBefore;
    }

    @Override
    public final void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    @Override
    public final void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values, starting at flexGrow rather than order. This layout therefore differs
     * from FlexItemLayoutParams, and the two parcels cannot be read with each other's reader.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(flexGrow);
        dest.writeFloat(flexBasisPercent);
        dest.writeInt(alignSelf);
        dest.writeFloat(flexShrink);
        dest.writeInt(measuredWidth);
        dest.writeInt(measuredHeight);
        dest.writeInt(minWidth);
        dest.writeInt(minHeight);
        // The wrap flag is stored as a byte, 1 or 0.
        dest.writeByte((byte) (wrapBefore ? 1 : 0));
        dest.writeInt(bottomMargin);
        dest.writeInt(leftMargin);
        dest.writeInt(rightMargin);
        dest.writeInt(topMargin);
        dest.writeInt(height);
        dest.writeInt(width);
    }
}
