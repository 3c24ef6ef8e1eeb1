/*
 * Turns an ActivityStatsHighlightsItem into parcel data and back for Android's Parcelable
 * mechanism, holding the item in a wrapper field. Writing starts from writeToParcel and reading
 * from CREATOR.createFromParcel. Each of these makes its own new `a` context and passes it down
 * into StatHighlight$$Parcelable for every list entry, so one context spans the whole object graph
 * of one parcel operation. read must consume values in exactly the order write produced them: an
 * identity int, then the list size or -1, then each entry.
 */
package com.ixnoto.network.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class ActivityStatsHighlightsItem$$Parcelable implements Parcelable, h<ActivityStatsHighlightsItem> {
    public ActivityStatsHighlightsItem activityStatsHighlightsItem$$0;

    public static final Parcelable.Creator<ActivityStatsHighlightsItem$$Parcelable> CREATOR = new Parcelable.Creator<ActivityStatsHighlightsItem$$Parcelable>() {
        public ActivityStatsHighlightsItem$$Parcelable createFromParcel(Parcel parcel) {
            return new ActivityStatsHighlightsItem$$Parcelable(ActivityStatsHighlightsItem$$Parcelable.read(parcel, new a()));
        }

        public ActivityStatsHighlightsItem$$Parcelable[] newArray(int size) {
            return new ActivityStatsHighlightsItem$$Parcelable[size];
        }
    };

    public ActivityStatsHighlightsItem$$Parcelable(ActivityStatsHighlightsItem activityStatsHighlightsItem) {
        this.activityStatsHighlightsItem$$0 = activityStatsHighlightsItem;
    }

    public static ActivityStatsHighlightsItem read(Parcel parcel$$0, a sc) {
        ArrayList<StatHighlight> arrayList$$0;
        int int$$0 = parcel$$0.readInt();
        // Already seen identity: return the cached instance instead of reading it again
        if (sc.a(int$$0)) {
            if (sc.c(int$$0))
                throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ActivityStatsHighlightsItem) sc.b(int$$0);
        }
        ActivityStatsHighlightsItem activityStatsHighlightsItem = new ActivityStatsHighlightsItem();
        // The empty item is created and handed to sc under a fresh key before its list is read;
        // once filled, it is handed again under the int read at the start.
        int $$key$$0 = sc.a();
        sc.a($$key$$0, activityStatsHighlightsItem);
        int int$$1 = parcel$$0.readInt();

        // A negative size marks a null list
        if (int$$1 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList<>(int$$1);
            for (int i = 0; i < int$$1; i++) {
                arrayList$$0.add(StatHighlight$$Parcelable.read(parcel$$0, sc));
            }
        }
        // A -1 size replaces the field's default empty list with null, so a null list comes back
        // as null after the round trip.
        activityStatsHighlightsItem.highlights = arrayList$$0;
        sc.a(int$$0, activityStatsHighlightsItem);
        return activityStatsHighlightsItem;
    }

    public static void write(ActivityStatsHighlightsItem activityStatsHighlightsItem, Parcel parcel$$1, int flags, a sc) {
        int int$$0 = sc.a(activityStatsHighlightsItem);
        // Any result other than -1 writes only that int, with no list data after it.
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
            return;
        }
        // The position just taken in sc.a is what gets written: after adding to a list that held
        // three objects, 3 is written.
        sc.a.add(activityStatsHighlightsItem);
        parcel$$1.writeInt(sc.a.size() - 1);
        if (activityStatsHighlightsItem.highlights == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(activityStatsHighlightsItem.highlights.size());
            for (StatHighlight sh : activityStatsHighlightsItem.highlights) {
                StatHighlight$$Parcelable.write(sh, parcel$$1, flags, sc);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(activityStatsHighlightsItem$$0, parcel$$1, flags, new a());
    }

    public ActivityStatsHighlightsItem getParcel() {
        return activityStatsHighlightsItem$$0;
    }
}
