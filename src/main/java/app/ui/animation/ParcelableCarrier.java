/*
 * Saves a view's refreshing flag together with its parent state: writeToParcel writes the parent
 * state and then one byte, and the Parcel constructor reads them back in that same order, so the
 * two must stay in step.
 */
package app.ui.animation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.MultiTypeParcelCreator;

public final class ParcelableCarrier extends View.BaseSavedState {

    /* Generator for the parcel */
    public static final Parcelable.Creator<ParcelableCarrier> CREATOR;

    static {

        CREATOR = new MultiTypeParcelCreator(1);
    }

    public final boolean refreshing;

    public ParcelableCarrier(final Parcelable parentState,
            final boolean refreshing) {
        super(parentState);
        this.refreshing = refreshing;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.refreshing ? (byte) 1 : (byte) 0);
    }

    /* Unmarshal, or unpack, the parcel */
    public ParcelableCarrier(final Parcel parcel) {
        super(parcel);
        this.refreshing = parcel.readByte() != 0;
    }
}
