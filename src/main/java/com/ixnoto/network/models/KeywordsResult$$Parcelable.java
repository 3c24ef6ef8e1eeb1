/*
 * Flattens a KeywordsResult into a Parcel and rebuilds it. write emits the identity int, then the
 * keywords map as a count followed by each key and its Keyword list, then status; read consumes
 * the same values in the same order, so the two must change together. Each Keyword goes through
 * KeywordsResult$Keyword$$Parcelable with the same IdentityCollection, so a Keyword shared between
 * lists is written once and read back as one instance.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class KeywordsResult$$Parcelable
    implements Parcelable, ParcelWrapper<KeywordsResult> {

  private KeywordsResult keywordsResult$$0;

  public static final Parcelable.Creator<KeywordsResult$$Parcelable> CREATOR = new Parcelable.Creator<KeywordsResult$$Parcelable>() {
    public KeywordsResult$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new KeywordsResult$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public KeywordsResult$$Parcelable[] newArray(int size) {
      return new KeywordsResult$$Parcelable[size] ;
    }
  }
  ;

  public KeywordsResult$$Parcelable(KeywordsResult keywordsResult$$2) {
    keywordsResult$$0 = keywordsResult$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(keywordsResult$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(KeywordsResult keywordsResult$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$2) {
    int identity$$2 = identityMap$$2 .getKey(keywordsResult$$1);
    if (identity$$2 != (-1)) {
      parcel$$3 .writeInt(identity$$2);
    } else {
      parcel$$3 .writeInt(identityMap$$2 .put(keywordsResult$$1));
      // A null map is written as count -1, so an empty map (count 0) comes back empty rather than
      // null.
      if (keywordsResult$$1 .keywords == null) {
        parcel$$3 .writeInt((-1));
      } else {
        parcel$$3 .writeInt(keywordsResult$$1 .keywords .size());
        // Example: keywords {"sky": [k1, k1]} writes 1, "sky", 2, then k1 in full, then k1 again
        // as only its identity int; status is written after the whole map.
        for (java.util.Map.Entry<java.lang.String, java.util.List<com.ixnoto.network.models.KeywordsResult.Keyword>> entry$$2 : keywordsResult$$1 .keywords .entrySet()) {
          parcel$$3 .writeString(entry$$2 .getKey());
          // A null list under a key uses the same -1 count, keeping it apart from an empty list.
          if (entry$$2 .getValue() == null) {
            parcel$$3 .writeInt((-1));
          } else {
            parcel$$3 .writeInt(entry$$2 .getValue() .size());
            for (KeywordsResult.Keyword object : entry$$2 .getValue()) {
              KeywordsResult$Keyword$$Parcelable.write(object , parcel$$3 , flags$$0, identityMap$$2);
              
            }
          }
        }
      }
      parcel$$3 .writeString(keywordsResult$$1 .status);
    }
  }

  public static KeywordsResult read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3 .readInt();
    if (identityMap$$3 .containsKey(identity$$3)) {
      if (identityMap$$3 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((KeywordsResult) identityMap$$3 .get(identity$$3));
    }
    // The instance is stored under a reserved identity while its fields are read, and is filed
    // under its parceled identity only after status is read.
    int oldIdentity$$1 = identityMap$$3 .reserve();
    KeywordsResult keywordsResult$$4 = new KeywordsResult();
    identityMap$$3 .put(oldIdentity$$1, keywordsResult$$4);
    java.util.HashMap<java.lang.String, java.util.List<com.ixnoto.network.models.KeywordsResult.Keyword>> keywords;
    int count$$4 = parcel$$3 .readInt();
    if (count$$4 < 0) {
      keywords = null;
    } else {
      // The map is sized from the written count, and the entries are read back in the order write
      // iterated them.
      keywords = new java.util.HashMap<java.lang.String, java.util.List<com.ixnoto.network.models.KeywordsResult.Keyword>>(MapsUtil.initialHashMapCapacity(count$$4));
      for (int i$$2 = 0; i$$2<count$$4; i$$2++) {
        java.lang.String key$$2;
        key$$2 = parcel$$3 .readString();
        java.util.List<com.ixnoto.network.models.KeywordsResult.Keyword> value$$2;
        int count$$3 = parcel$$3 .readInt();
        // Count -1 restores a null list and 0 gives an empty one, mirroring write.
        if (count$$3 < 0) {
          value$$2 = null;
        } else {
          value$$2 = new java.util.ArrayList<KeywordsResult.Keyword>(count$$3);
          for (int i$$1 = 0; i$$1<count$$3; i$$1++) {
            KeywordsResult.Keyword keyword$$1;
            keyword$$1 = KeywordsResult$Keyword$$Parcelable.read(parcel$$3, identityMap$$3);
            
            value$$2 .add(keyword$$1);
          }
        }
        keywords .put(key$$2, value$$2);
      }
    }
    keywordsResult$$4 .keywords = keywords;
    // status is read last because write puts it after the whole keywords map.
    keywordsResult$$4 .status = parcel$$3 .readString();
    identityMap$$3 .put(identity$$3, keywordsResult$$4);
    return keywordsResult$$4;
  }

  public KeywordsResult getParcel() {
    return keywordsResult$$0;
  }

}
