/*
 * Does for DiscoverItem.Category what the item's wrapper does for the item. It writes an identity
 * int, then the name, display name, id and selected flag, and reads them back in that order. The
 * item's write and read call it directly with their shared identity map. Used on its own, its
 * writeToParcel and CREATOR each start a new map.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class DiscoverItem$Category$$Parcelable
    implements Parcelable, h<DiscoverItem.Category> {
  public DiscoverItem.Category category;

  public DiscoverItem$Category$$Parcelable(DiscoverItem.Category category) {
    this.category = category;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(category, parcel, flags, new a());
  }

  public static void write(DiscoverItem.Category category, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.a(category);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identityMap.a.add(category);
      parcel.writeInt(identityMap.a.size() - 1);
      // Field order here must match read: name, display name, id, selected.
      parcel.writeString(category.name);
      parcel.writeString(category.displayName);
      parcel.writeInt(category.id);
      // The boolean travels as an int, and read treats only 1 as true.
      parcel.writeInt(category.selected ? 1 : 0);
    }
  }

  @Override
  public DiscoverItem.Category getParcel() {
    return category;
  }

  public static final Parcelable.Creator<DiscoverItem$Category$$Parcelable> CREATOR = new Parcelable.Creator<DiscoverItem$Category$$Parcelable>() {
    @Override
    public DiscoverItem$Category$$Parcelable createFromParcel(Parcel parcel) {
      a identityMap = new a();
      return new DiscoverItem$Category$$Parcelable(read(parcel, identityMap));
    }

    @Override
    public DiscoverItem$Category$$Parcelable[] newArray(int size) {
      return new DiscoverItem$Category$$Parcelable[size];
    }
  };

  public static DiscoverItem.Category read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.c(identity)) { throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
      return (DiscoverItem.Category) identityMap.b(identity);
    }
    // All four fields are read before construction because Category takes them through its
    // constructor, so no half-built object exists during the read. The finished category is then
    // registered under both the reservation and the parcel's identity.
    int reservation = identityMap.a();
    DiscoverItem.Category category;
    String name = parcel.readString();
    String displayName = parcel.readString();
    int id = parcel.readInt();
    boolean selected = (parcel.readInt()) == 1;
    category = new DiscoverItem.Category(name, displayName, id, selected);
    identityMap.a(reservation, category);
    identityMap.a(identity, category);
    return category;
  }
}
