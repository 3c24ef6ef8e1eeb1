/*
 * Converts a StatHighlight to parcel data and back, either per list entry for
 * ActivityStatsHighlightsItem$$Parcelable or on its own through CREATOR and writeToParcel. The
 * layout, which read must follow in order, is an identity int, the statName constant name or null,
 * a marker and double for lastWeek, the same for twoWeeksAgo, and the statsWindow constant name or
 * null. Unlike the list holder, the object is built only after every field is read, because its
 * constructor takes all of them.
 */
package com.ixnoto.network.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.type.StatsWindow;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class StatHighlight$$Parcelable implements Parcelable, h<StatHighlight> {
    public StatHighlight statHighlight$$0;

    public static final Parcelable.Creator<StatHighlight$$Parcelable> CREATOR = new Parcelable.Creator<StatHighlight$$Parcelable>() {
        public StatHighlight$$Parcelable createFromParcel(Parcel parcel) {
            return new StatHighlight$$Parcelable(StatHighlight$$Parcelable.read(parcel, new a()));
        }

        public StatHighlight$$Parcelable[] newArray(int size) {
            return new StatHighlight$$Parcelable[size];
        }
    };

    public StatHighlight$$Parcelable(StatHighlight statHighlight) {
        this.statHighlight$$0 = statHighlight;
    }

    public static StatHighlight read(Parcel parcel$$0, a sc) {
        Double double$$0;
        StatsWindow statsWindow$$0;
        Double double$$1;
        StatHighlight.StatName statName$$0;
        int int$$0 = parcel$$0.readInt();
        // Already seen identity: return the cached instance instead of reading it again
        if (sc.a(int$$0)) {
            if (sc.c(int$$0))
                throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (StatHighlight) sc.b(int$$0);
        }
        int $$key$$0 = sc.a();
        String string$$0 = parcel$$0.readString();

        if (string$$0 == null) {
            statName$$0 = null;
        } else {
            // Enum.valueOf matches the uppercase constant name written by name(), such as
            // VIEWS_PHOTO, and throws IllegalArgumentException for a string that names no
            // constant.
            statName$$0 = Enum.valueOf(StatHighlight.StatName.class, string$$0);
        }
        int int$$1 = parcel$$0.readInt();

        // A negative marker means the value was null
        if (int$$1 < 0) {
            double$$0 = null;
        } else {
            double$$0 = parcel$$0.readDouble();
        }
        int int$$2 = parcel$$0.readInt();

        if (int$$2 < 0) {
            double$$1 = null;
        } else {
            double$$1 = parcel$$0.readDouble();
        }
        String string$$1 = parcel$$0.readString();

        if (string$$1 == null) {
            statsWindow$$0 = null;
        } else {
            statsWindow$$0 = Enum.valueOf(StatsWindow.class, string$$1);
        }
        // The constructor turns null doubles into 0.0, so a lastWeek written as -1 comes back as
        // 0.0 rather than null.
        StatHighlight statHighlight = new StatHighlight(statName$$0, double$$0, double$$1, statsWindow$$0);
        sc.a($$key$$0, statHighlight);
        sc.a(int$$0, statHighlight);
        return statHighlight;
    }

    public static void write(StatHighlight statHighlight, Parcel parcel$$1, int flags, a sc) {
        // A result other than -1 writes just that int and none of the fields.
        int int$$0 = sc.a(statHighlight);
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
            return;
        }
        sc.a.add(statHighlight);
        parcel$$1.writeInt(sc.a.size() - 1);
        // name() here is Enum.name(), not the lowercase StatName.name field, which keeps the
        // string in the form Enum.valueOf expects on read.
        parcel$$1.writeString((statHighlight.statName == null) ? null : statHighlight.statName.name());
        if (statHighlight.lastWeek == null) {
            parcel$$1.writeInt(-1);
        } else {
            // The marker only needs to be non-negative; read checks for less than zero and
            // otherwise reads the double.
            parcel$$1.writeInt(1);
            parcel$$1.writeDouble(statHighlight.lastWeek);
        }
        if (statHighlight.twoWeeksAgo == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeDouble(statHighlight.twoWeeksAgo);
        }

        parcel$$1.writeString((statHighlight.statsWindow == null) ? null : statHighlight.statsWindow.name());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(statHighlight$$0, parcel$$1, flags, new a());
    }

    public StatHighlight getParcel() {
        return statHighlight$$0;
    }
}
