/*
 * Mutable anchor record used while a FlexboxLayoutManager lays out its children. reset() first
 * sets the record to "unset" values and picks the layout direction from the manager's state.
 * assignCoordinate() then fills in the coordinate from the manager's helper D. The fields are
 * public and are read and written directly by the manager.
 */
package app.flexbox;

import com.google.android.flexbox.FlexboxLayoutManager;

import text.StringFormatter;

public final class AnchorInfo {
    public boolean assignedFromSavedState;
    public int coordinate;
    public int flexLinePosition;
    public boolean layoutFromEnd;
    public final FlexboxLayoutManager layoutManager;
    public int perpendicularCoordinate;
    public int position;
    public boolean valid;

    /**
     * Only the owning manager and the perpendicular coordinate are set here. The other fields keep
     * Java defaults until reset() runs.
     */
    public AnchorInfo(FlexboxLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.perpendicularCoordinate = 0;
    }

    /**
     * The start-side coordinate depends on the branch taken. When lm.j() is false and lm.v is
     * true, it is lm.p minus lm.D.k(); in every other case it is lm.D.k(). When layoutFromEnd is
     * set, both branches take lm.D.g().
     */
    public static void assignCoordinate(AnchorInfo info) {
        FlexboxLayoutManager lm = info.layoutManager;
        if (!lm.j() && lm.v) {
            info.coordinate = info.layoutFromEnd
                    ? lm.D.g()
                    : lm.p - lm.D.k();
        } else {
            info.coordinate = info.layoutFromEnd
                    ? lm.D.g()
                    : lm.D.k();
        }
    }

    public static void reset(AnchorInfo info) {
        // A position of -1, a line of -1 and a coordinate of Integer.MIN_VALUE mark the anchor as
        // not yet located.
        info.position = -1;
        info.flexLinePosition = -1;
        info.coordinate = Integer.MIN_VALUE;
        info.valid = false;
        info.assignedFromSavedState = false;

        FlexboxLayoutManager lm = info.layoutManager;
        // When lm.s is 0, the direction comes from lm.r, compared with 1 or with 3 depending on
        // lm.j(). Otherwise it is simply whether lm.s is 2. For example, s=0, j() true and r=1
        // gives layoutFromEnd true.
        if (lm.j()) {
            if (lm.s == 0) {
                info.layoutFromEnd = lm.r == 1;
            } else {
                info.layoutFromEnd = lm.s == 2;
            }
        } else if (lm.s == 0) {
            info.layoutFromEnd = lm.r == 3;
        } else {
            info.layoutFromEnd = lm.s == 2;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnchorInfo{mPosition=");
        sb.append(position);
        sb.append(", mFlexLinePosition=");
        sb.append(flexLinePosition);
        sb.append(", mCoordinate=");
        sb.append(coordinate);
        sb.append(", mPerpendicularCoordinate=");
        sb.append(perpendicularCoordinate);
        sb.append(", mLayoutFromEnd=");
        sb.append(layoutFromEnd);
        sb.append(", mValid=");
        sb.append(valid);
        sb.append(", mAssignedFromSavedState=");
        return StringFormatter.finishWithBoolean(sb, assignedFromSavedState, '}');
    }
}
