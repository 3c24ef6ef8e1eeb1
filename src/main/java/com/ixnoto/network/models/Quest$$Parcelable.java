/*
 * Turns a Quest into an Android Parcel and back, using Parceler's IdentityCollection so that an
 * object already written in the same pass goes out as a numeric back-reference and is not
 * serialized again. write and read walk the fields in exactly the same order, so changing one
 * means changing the other. Nested Photo values go through Photo$$Parcelable with the same
 * identity collection, so identities are tracked across the whole graph. writeToParcel starts a
 * fresh collection for each top-level write, and ParcelCreator does the same for each top-level
 * read.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.Photo$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Quest$$Parcelable implements Parcelable, ParcelWrapper<Quest> {

    /**
     * Android finds this public static field named CREATOR by reflection when it rebuilds the
     * wrapper from a parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private Quest quest;

    public Quest$$Parcelable(Quest quest) {
        this.quest = quest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write means ids start from scratch, matching the fresh
        // collection the reader creates in createFromParcel.
        write(quest, parcel, flags, new IdentityCollection());
    }

    public static void write(Quest quest, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an instance not yet seen; a seen instance is written only as its id,
        // which read resolves through containsKey.
        int existingIdentityWrapperId = identityCollection.getKey(quest);
        if (existingIdentityWrapperId != -1) {
            parcel.writeInt(existingIdentityWrapperId);
        } else {
            // The quest is registered before its fields are written, so a nested reference back to
            // it writes just the id and does not recurse forever.
            parcel.writeInt(identityCollection.put(quest));
            parcel.writeString(quest.brief);
            parcel.writeInt(quest.geofenced ? 1 : 0);
            // Lists are written as -1 for null, otherwise as the size followed by each element;
            // read turns a negative size back into null, so an empty list and a null list stay
            // distinct.
            if (quest.winners == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(quest.winners.size());
                for (Photo photo : quest.winners) {
                    Photo$$Parcelable.write(photo, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(quest.endDate);
            parcel.writeString(quest.sponsorName);
            Photo$$Parcelable.write(quest.coverPhoto, parcel, flags, identityCollection);
            parcel.writeString(quest.rules);
            if (quest.inspiration == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(quest.inspiration.size());
                for (Photo photo : quest.inspiration) {
                    Photo$$Parcelable.write(photo, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(quest.title);
            parcel.writeString(quest.prizeDescription);
            parcel.writeString(quest.url);
            parcel.writeString(quest.sponsorCtaUrl);
            parcel.writeString(quest.sponsorCtaLabel);
            parcel.writeString(quest.sponsorBlurb);
            parcel.writeString(quest.prizeName);
            parcel.writeString(quest.subtitle);
            parcel.writeString(quest.sponsorLogoUrl);
            // The nullable Integer is written as -1 for null, or as 1 followed by the value; read
            // treats any non-negative marker as present.
            if (quest.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(quest.id.intValue());
            }
            parcel.writeString(quest.excerpt);
            parcel.writeString(quest.slug);
            parcel.writeInt(quest.userWithinGeofence ? 1 : 0);
            parcel.writeString(quest.startDate);
            parcel.writeString(quest.status);
            parcel.writeString(quest.prizeImageUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Quest getParcel() {
        return quest;
    }

    /**
     * Must consume values in the same order write produced them; a single mismatch shifts every
     * later read onto the wrong value.
     */
    public static Quest read(Parcel parcel, IdentityCollection identityCollection) {
        Integer id;
        boolean withinGeofence = true;
        int identity = parcel.readInt();
        // A known identity is either a finished instance, returned as a shared reference, or a
        // slot still reserved during construction, which means a loop.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Quest) identityCollection.get(identity);
        }
        int size;
        ArrayList<Photo> list;
        // The reserved slot is filled at once with the empty Quest, so nested reads that point
        // back to this quest get this partly filled instance.
        int reservation = identityCollection.reserve();
        Quest quest = new Quest();
        identityCollection.put(reservation, quest);
        quest.brief = parcel.readString();
        quest.geofenced = parcel.readInt() == 1;
        size = parcel.readInt();
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int i2 = 0; i2 < size; i2++) {
                list.add(Photo$$Parcelable.read(parcel, identityCollection));
            }
        }
        quest.winners = list;
        quest.endDate = parcel.readString();
        quest.sponsorName = parcel.readString();
        quest.coverPhoto = Photo$$Parcelable.read(parcel, identityCollection);
        quest.rules = parcel.readString();
        size = parcel.readInt();
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int i3 = 0; i3 < size; i3++) {
                list.add(Photo$$Parcelable.read(parcel, identityCollection));
            }
        }
        quest.inspiration = list;
        quest.title = parcel.readString();
        quest.prizeDescription = parcel.readString();
        quest.url = parcel.readString();
        quest.sponsorCtaUrl = parcel.readString();
        quest.sponsorCtaLabel = parcel.readString();
        quest.sponsorBlurb = parcel.readString();
        quest.prizeName = parcel.readString();
        quest.subtitle = parcel.readString();
        quest.sponsorLogoUrl = parcel.readString();
        if (parcel.readInt() >= 0) {
            id = Integer.valueOf(parcel.readInt());
        } else {
            id = null;
        }
        quest.id = id;
        quest.excerpt = parcel.readString();
        quest.slug = parcel.readString();
        // Starts at true and is cleared unless the stored int is exactly 1, matching the 1/0 that
        // write stores.
        if (parcel.readInt() != 1) {
            withinGeofence = false;
        }
        quest.userWithinGeofence = withinGeofence;
        quest.startDate = parcel.readString();
        quest.status = parcel.readString();
        quest.prizeImageUrl = parcel.readString();
        return quest;
    }

    public static final class ParcelCreator implements Creator<Quest$$Parcelable> {
        @Override
        public Quest$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own collection, so back-reference ids line up with
            // those assigned by the matching write.
            return new Quest$$Parcelable(Quest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Quest$$Parcelable[] newArray(int size) {
            return new Quest$$Parcelable[size];
        }
    }
}
