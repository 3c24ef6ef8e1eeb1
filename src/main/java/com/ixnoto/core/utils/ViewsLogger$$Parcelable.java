/*
 * Wraps a ViewsLogger so it can travel in an Android Parcel through the org.parceler library. Each
 * instance is written as a single identity int with no fields, so reading builds a fresh
 * ViewsLogger from its no-arg constructor. The IdentityCollection passed through write and read
 * lets repeated references within one pass map back to one instance.
 */
package com.ixnoto.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ViewsLogger$$Parcelable
    implements Parcelable, ParcelWrapper<ViewsLogger>
{

  private ViewsLogger viewsLogger$$0;

  public static final Parcelable.Creator<ViewsLogger$$Parcelable> CREATOR = new Parcelable.Creator<ViewsLogger$$Parcelable>() {
    public ViewsLogger$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new ViewsLogger$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public ViewsLogger$$Parcelable[] newArray(int size) {
      return new ViewsLogger$$Parcelable[size] ;
    }
  }
  ;

  public ViewsLogger$$Parcelable(ViewsLogger viewsLogger$$2) {
    viewsLogger$$0 = viewsLogger$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(viewsLogger$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(ViewsLogger viewsLogger$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$2) {
    // getKey returns -1 for an instance not yet seen in this pass. A seen instance is written as
    // its existing identity, and an unseen one is registered by put and written under the identity
    // that put returns.
    int identity$$2 = identityMap$$2 .getKey(viewsLogger$$1);
    if (identity$$2 != (-1)) {
      parcel$$3 .writeInt(identity$$2);
    } else {
      parcel$$3 .writeInt(identityMap$$2 .put(viewsLogger$$1));
    }
  }

  public static ViewsLogger read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3 .readInt();
    // An identity read earlier in this pass gives back the same instance. If that identity is
    // still reserved, the object is only partly built, so reading stops with
    // ParcelerRuntimeException.
    if (identityMap$$3 .containsKey(identity$$3)) {
      if (identityMap$$3 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ViewsLogger) identityMap$$3 .get(identity$$3));
    }
    // The new instance goes first under a reserved identity and then under the identity read from
    // the parcel, so later references to that identity resolve to it.
    int oldIdentity$$1 = identityMap$$3 .reserve();
    ViewsLogger viewsLogger$$4 = new ViewsLogger();
    identityMap$$3 .put(oldIdentity$$1, viewsLogger$$4);
    identityMap$$3 .put(identity$$3, viewsLogger$$4);
    return viewsLogger$$4;
  }

  public ViewsLogger getParcel() {
    return viewsLogger$$0;
  }

}
