/*
 * Plain mutable record of layout progress. It holds the space still available, the current
 * position and flex line, offsets, the last scroll delta, the item and layout directions, and two
 * flags. It has no logic beyond a debug string.
 */
package app.flexbox;

import text.StringFormatter;

public final class LayoutState {
    public int available;
    public int flexLinePosition;
    public boolean infinite;
    public boolean isFinished;
    public int itemDirection;
    public int lastScrollDelta;
    public int layoutDirection;
    public int offset;
    public int position;
    public int scrollingOffset;

    /**
     * The debug string lists eight of the ten fields. The infinite and isFinished flags are not
     * included.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(available);
        sb.append(", mFlexLinePosition=");
        sb.append(flexLinePosition);
        sb.append(", mPosition=");
        sb.append(position);
        sb.append(", mOffset=");
        sb.append(offset);
        sb.append(", mScrollingOffset=");
        sb.append(scrollingOffset);
        sb.append(", mLastScrollDelta=");
        sb.append(lastScrollDelta);
        sb.append(", mItemDirection=");
        sb.append(itemDirection);
        sb.append(", mLayoutDirection=");
        return StringFormatter.finishWithInt(sb, layoutDirection, '}');
    }
}
