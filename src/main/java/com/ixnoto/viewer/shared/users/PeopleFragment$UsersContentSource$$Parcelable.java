/*
 * Wraps a UsersContentSource so it can travel in a Bundle or Parcel, writing an identity index
 * followed by the constant's name and reading it back with Enum.valueOf. The static write and read
 * share an IdentityCollection, so within one pass a value already seen is written and read as its
 * index alone. CREATOR and writeToParcel each start a fresh collection.
 */
package com.ixnoto.viewer.shared.users;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PeopleFragment$UsersContentSource$$Parcelable implements Parcelable, ParcelWrapper<PeopleFragment.UsersContentSource> {
  private PeopleFragment.UsersContentSource usersContentSource;

  public static final Parcelable.Creator<PeopleFragment$UsersContentSource$$Parcelable> CREATOR = new Creator<PeopleFragment$UsersContentSource$$Parcelable>() {
    public PeopleFragment$UsersContentSource$$Parcelable createFromParcel(Parcel parcel) {
      return new PeopleFragment$UsersContentSource$$Parcelable(PeopleFragment$UsersContentSource$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public PeopleFragment$UsersContentSource$$Parcelable[] newArray(int size) {
      return new PeopleFragment$UsersContentSource$$Parcelable[size];
    }
  };

  public PeopleFragment$UsersContentSource$$Parcelable(PeopleFragment.UsersContentSource source) {
    usersContentSource = source;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    PeopleFragment$UsersContentSource$$Parcelable.write(usersContentSource, parcel, flags, new IdentityCollection());
  }

  /**
   * A null source still gets an index and is written as a null string, which read turns back into
   * null.
   */
  public static void write(PeopleFragment.UsersContentSource source, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(source);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      int index = identityMap.put(source);
      parcel.writeInt(index);
      parcel.writeString(source == null ? null : source.name());
    }
  }

  public int describeContents() {
    return 0;
  }

  public PeopleFragment.UsersContentSource getParcel() {
    return usersContentSource;
  }

  /**
   * An index already in the map returns the stored value without reading a string, matching write,
   * which emits only the index for repeats. A reserved index throws instead. For a new index the
   * name follows: "DISCOVER" becomes UsersContentSource.DISCOVER, null stays null, and an unknown
   * name makes Enum.valueOf throw IllegalArgumentException.
   */
  public static PeopleFragment.UsersContentSource read(Parcel parcel, IdentityCollection identityMap) {
    PeopleFragment.UsersContentSource source;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PeopleFragment.UsersContentSource) identityMap.get(identity);
    }
    int index = identity;
    String string = parcel.readString();
    source = string == null ? null : (PeopleFragment.UsersContentSource) Enum.valueOf(PeopleFragment.UsersContentSource.class, string);
    identityMap.put(index, source);
    return source;
  }
}
