/*
 * Wraps a DiscoverItem as a Parcelable: it flattens the item into a Parcel field by field and
 * rebuilds it by reading the same fields in the same order. writeToParcel and the CREATOR each
 * start a fresh identity map. The static write and read pass that map on to the Category helper,
 * so the item and its category share one identity numbering. Each object is preceded by an int. If
 * the lookup gives anything other than -1, only that int is written; otherwise the object is
 * appended to the map's list and its new position is written before its fields.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class DiscoverItem$$Parcelable
    implements Parcelable, h<DiscoverItem> {
  public DiscoverItem discoverItem;

  public DiscoverItem$$Parcelable(DiscoverItem item) {
    discoverItem = item;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(discoverItem, parcel, flags, new a());
  }

  public static void write(DiscoverItem item, Parcel parcel, int flags, a identityMap) {
    int identity = identityMap.a(item);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identityMap.a.add(item);
      parcel.writeInt(identityMap.a.size() - 1);
      // Field order here must match read exactly: cover large, feature, icon, cover small,
      // subtitle, equipment, type, title, category. Any reordering misaligns every later read.
      parcel.writeString(item.coverUrlLarge);
      DiscoverItem.Feature feature = item.feature;
      // Enums are written by name(), the constant name such as POPULAR_FOR_ME, not the lowercase
      // name field. A null enum becomes a null string so that read can restore null.
      parcel.writeString(feature == null ? null : feature.name());
      parcel.writeInt(item.iconResource);
      parcel.writeString(item.coverUrlSmall);
      parcel.writeString(item.subtitle);
      // Equipment goes through Parcel's own Parcelable mechanism and is not numbered in the
      // identity map.
      parcel.writeParcelable(item.equipment, flags);
      DiscoverItem.Type type = item.type;
      parcel.writeString(type != null ? type.name() : null);
      parcel.writeString(item.title);
      // The category is written last, with the same identity map the item used.
      DiscoverItem$Category$$Parcelable.write(item.category, parcel, flags, identityMap);
    }
  }

  @Override
  public DiscoverItem getParcel() {
    return discoverItem;
  }

  public static final Parcelable.Creator<DiscoverItem$$Parcelable> CREATOR = new Parcelable.Creator<DiscoverItem$$Parcelable>() {
    @Override
    public DiscoverItem$$Parcelable createFromParcel(Parcel parcel) {
      a identityMap = new a();
      return new DiscoverItem$$Parcelable(read(parcel, identityMap));
    }

    @Override
    public DiscoverItem$$Parcelable[] newArray(int size) {
      return new DiscoverItem$$Parcelable[size];
    }
  };

  public static DiscoverItem read(Parcel parcel, a identityMap) {
    int identity = parcel.readInt();
    if (identityMap.a(identity)) {
      if (identityMap.c(identity)) { throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
      return (DiscoverItem) identityMap.b(identity);
    }
    int reservation = identityMap.a();
    DiscoverItem item;
    // The empty item is handed to the map under the reservation before any field is read, then
    // registered again under the parcel's identity once all fields are filled.
    item = new DiscoverItem();
    identityMap.a(reservation, item);
    item.coverUrlLarge = parcel.readString();
    String featureName = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException for a constant name that does not exist, so
    // renaming a Feature or Type constant breaks reading parcels that carry the old name.
    item.feature = featureName == null ? null : (DiscoverItem.Feature) Enum.valueOf(DiscoverItem.Feature.class, featureName);
    item.iconResource = parcel.readInt();
    item.coverUrlSmall = parcel.readString();
    item.subtitle = parcel.readString();
    // This class's loader is used to locate the equipment's Parcelable creator.
    item.equipment = parcel.readParcelable(DiscoverItem$$Parcelable.class.getClassLoader());
    String typeName = parcel.readString();
    item.type = typeName == null ? null : (DiscoverItem.Type) Enum.valueOf(DiscoverItem.Type.class, typeName);
    item.title = parcel.readString();
    item.category = DiscoverItem$Category$$Parcelable.read(parcel, identityMap);
    DiscoverItem result = item;
    identityMap.a(identity, result);
    return result;
  }
}
