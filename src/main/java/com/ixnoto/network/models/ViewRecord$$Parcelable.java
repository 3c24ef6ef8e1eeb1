/*
 * Flattens a ViewRecord into a Parcel and back. The order is: identity int, metadata as a count
 * then key/value string pairs, source, objectId as a presence flag plus value, and objectType.
 * read takes the values in exactly that order. Identities in the IdentityCollection let a record
 * met twice in one pass be written once and read back as a single instance.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class ViewRecord$$Parcelable
    implements Parcelable, ParcelWrapper<ViewRecord> {

  private ViewRecord viewRecord$$0;

  public static final Parcelable.Creator<ViewRecord$$Parcelable> CREATOR = new Parcelable.Creator<ViewRecord$$Parcelable>() {
    public ViewRecord$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new ViewRecord$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public ViewRecord$$Parcelable[] newArray(int size) {
      return new ViewRecord$$Parcelable[size] ;
    }
  }
  ;

  public ViewRecord$$Parcelable(ViewRecord viewRecord$$2) {
    viewRecord$$0 = viewRecord$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(viewRecord$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(ViewRecord viewRecord$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$2) {
    int identity$$2 = identityMap$$2 .getKey(viewRecord$$1);
    if (identity$$2 != (-1)) {
      parcel$$3 .writeInt(identity$$2);
    } else {
      parcel$$3 .writeInt(identityMap$$2 .put(viewRecord$$1));
      // Null metadata becomes count -1. Because read assigns the decoded map over the empty map
      // the constructor creates, a null map stays null after a round trip.
      if (viewRecord$$1 .metadata == null) {
        parcel$$3 .writeInt((-1));
      } else {
        parcel$$3 .writeInt(viewRecord$$1 .metadata .size());
        // Each entry is two strings, key then value, with no per-entry marker; read relies on the
        // count to know how many pairs follow.
        for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$2 : viewRecord$$1 .metadata .entrySet()) {
          parcel$$3 .writeString(entry$$2 .getKey());
          parcel$$3 .writeString(entry$$2 .getValue());
        }
      }
      parcel$$3 .writeString(viewRecord$$1 .source);
      // objectId is an Integer that may be null and writeInt takes an int, so a flag precedes it.
      // Example: 42 writes 1 then 42, and null writes only -1.
      if (viewRecord$$1 .objectId == null) {
        parcel$$3 .writeInt((-1));
      } else {
        parcel$$3 .writeInt(1);
        parcel$$3 .writeInt(viewRecord$$1 .objectId);
      }
      parcel$$3 .writeString(viewRecord$$1 .objectType);
    }
  }

  public static ViewRecord read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3 .readInt();
    if (identityMap$$3 .containsKey(identity$$3)) {
      if (identityMap$$3 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ViewRecord) identityMap$$3 .get(identity$$3));
    }
    // The record is stored under a reserved identity while its fields are read, and under its
    // parceled identity at the end.
    int oldIdentity$$1 = identityMap$$3 .reserve();
    ViewRecord viewRecord$$4 = new ViewRecord();
    identityMap$$3 .put(oldIdentity$$1, viewRecord$$4);
    java.lang.Integer objectId$$2;
    java.lang.String objectType$$2;
    java.util.HashMap<java.lang.String, java.lang.String> metadata;
    int count$$4 = parcel$$3 .readInt();
    if (count$$4 < 0) {
      metadata = null;
    } else {
      // The map is sized from the written count; a count of 0 gives an empty, non-null map.
      metadata = new java.util.HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(count$$4));
      for (int i$$2 = 0; i$$2<count$$4; i$$2++) {
        java.lang.String key$$2;
        key$$2 = parcel$$3 .readString();
        java.lang.String value$$2;
        value$$2 = parcel$$3 .readString();
        metadata .put(key$$2, value$$2);
      }
    }
    viewRecord$$4 .metadata = metadata;
    viewRecord$$4 .source = parcel$$3 .readString();
    // Any negative flag means null and no value follows; otherwise the next int is the id.
    int __objectId__$$2 = parcel$$3 .readInt();
    if (__objectId__$$2 < 0) {
      objectId$$2 = null;
    } else {
      objectId$$2 = parcel$$3 .readInt();
    }
    viewRecord$$4 .objectId = objectId$$2;
    objectType$$2 = parcel$$3 .readString();
    viewRecord$$4 .objectType = objectType$$2;
    identityMap$$3 .put(identity$$3, viewRecord$$4);
    return viewRecord$$4;
  }

  public ViewRecord getParcel() {
    return viewRecord$$0;
  }

}
