/*
 * Copies an ActivityQuestItem into and out of an Android Parcel. It writes an int key first and
 * then, for an item not yet recorded, its activeQuestCount and id in that order. read mirrors
 * write field for field, so the two must change together. Each top-level writeToParcel and
 * createFromParcel call starts with a new `a` instance, shared by every nested write or read in
 * that one pass.
 */
package com.ixnoto.network.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class ActivityQuestItem$$Parcelable implements Parcelable, h<ActivityQuestItem> {
  public ActivityQuestItem activityQuestItem;
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<ActivityQuestItem$$Parcelable> CREATOR = new Parcelable.Creator<ActivityQuestItem$$Parcelable>() {
    @Override
    public ActivityQuestItem$$Parcelable createFromParcel(Parcel parcel) {
      return new ActivityQuestItem$$Parcelable(ActivityQuestItem$$Parcelable.read(parcel, new a()));
    }

    @Override
    public ActivityQuestItem$$Parcelable[] newArray(int size) {
      return new ActivityQuestItem$$Parcelable[size];
    }
  };

  public ActivityQuestItem$$Parcelable(ActivityQuestItem activityQuestItem) {
    this.activityQuestItem = activityQuestItem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(activityQuestItem, parcel, flags, new a());
  }

  public static void write(ActivityQuestItem activityQuestItem, Parcel parcel, int flags, a identity) {
    // Any result other than -1 writes only this key and no fields. Otherwise the item is appended
    // to identity.a, and its index, size minus one, becomes the key.
    int identityKey = identity.a(activityQuestItem);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      identity.a.add(activityQuestItem);
      parcel.writeInt(identity.a.size() - 1);
      Class<Integer> fieldType = int.class;
      // Order here must match the reads in read: the int first, then the string.
      parcel.writeInt((Integer) o.a.i0.a.a(ActivityQuestItem.class, activityQuestItem, "activeQuestCount"));
      parcel.writeString((String) o.a.i0.a.a(ActivityQuestItem.class, activityQuestItem, "id"));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ActivityQuestItem getParcel() {
    return activityQuestItem;
  }

  public static ActivityQuestItem read(Parcel parcel, a identity) {
    int identityKey = parcel.readInt();
    // When this check is true, no new object is built: the exception is thrown if identity.c also
    // holds, and otherwise the item from identity.b is returned.
    if (identity.a(identityKey)) {
      if (identity.c(identityKey)) {
        throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ActivityQuestItem) identity.b(identityKey);
    }
    int reservation = identity.a();
    Class<?> clazz = ActivityQuestItem.class;
    // The new item is handed to identity under the reservation before its fields are read, and
    // again under the key read above once they are set.
    ActivityQuestItem activityQuestItem = new ActivityQuestItem();
    identity.a(reservation, activityQuestItem);
    o.a.i0.a.a(clazz, activityQuestItem, "activeQuestCount", Integer.valueOf(parcel.readInt()));
    o.a.i0.a.a(clazz, activityQuestItem, "id", parcel.readString());
    identity.a(identityKey, activityQuestItem);
    return activityQuestItem;
  }
}
