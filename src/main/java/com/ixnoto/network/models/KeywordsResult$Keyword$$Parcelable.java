/*
 * Parcels a single KeywordsResult.Keyword as its identity int, its probability as a double, then
 * its keyword text. KeywordsResult$$Parcelable calls write and read directly for each list entry,
 * passing its shared IdentityCollection. CREATOR and writeToParcel instead start a fresh
 * collection for each parcel.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class KeywordsResult$Keyword$$Parcelable
    implements Parcelable, ParcelWrapper<KeywordsResult.Keyword> {

  private KeywordsResult.Keyword keyword$$0;

  public static final Parcelable.Creator<KeywordsResult$Keyword$$Parcelable> CREATOR = new Parcelable.Creator<KeywordsResult$Keyword$$Parcelable>() {
    public KeywordsResult$Keyword$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new KeywordsResult$Keyword$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public KeywordsResult$Keyword$$Parcelable[] newArray(int size) {
      return new KeywordsResult$Keyword$$Parcelable[size] ;
    }
  }
  ;

  public KeywordsResult$Keyword$$Parcelable(KeywordsResult.Keyword keyword$$2) {
    keyword$$0 = keyword$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(keyword$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(KeywordsResult.Keyword keyword$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$2) {
    // Example: when the same Keyword appears twice in one pass, the second occurrence writes only
    // the int from getKey, with no double or string after it.
    int identity$$2 = identityMap$$2 .getKey(keyword$$1);
    if (identity$$2 != (-1)) {
      parcel$$3 .writeInt(identity$$2);
    } else {
      parcel$$3 .writeInt(identityMap$$2 .put(keyword$$1));
      // Probability comes before the keyword text, and read keeps that order, since a Parcel
      // carries no field names.
      parcel$$3 .writeDouble(keyword$$1 .probability);
      parcel$$3 .writeString(keyword$$1 .keyword);
    }
  }

  public static KeywordsResult.Keyword read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3 .readInt();
    // A known identity returns the instance already built in this pass. A reserved identity means
    // the object is still under construction, and reading fails.
    if (identityMap$$3 .containsKey(identity$$3)) {
      if (identityMap$$3 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((KeywordsResult.Keyword) identityMap$$3 .get(identity$$3));
    }
    // The empty Keyword is stored under a reserved identity before its fields are read, then under
    // its parceled identity once both fields are set.
    int oldIdentity$$1 = identityMap$$3 .reserve();
    KeywordsResult.Keyword keyword$$4 = new KeywordsResult.Keyword();
    identityMap$$3 .put(oldIdentity$$1, keyword$$4);
    keyword$$4 .probability = parcel$$3 .readDouble();
    keyword$$4 .keyword = parcel$$3 .readString();
    identityMap$$3 .put(identity$$3, keyword$$4);
    return keyword$$4;
  }

  public KeywordsResult.Keyword getParcel() {
    return keyword$$0;
  }

}
