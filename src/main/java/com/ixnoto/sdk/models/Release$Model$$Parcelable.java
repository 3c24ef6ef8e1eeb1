/*
 * Turns a Release.Model into a flat sequence of Parcel values and back, so it can travel inside a
 * Release or on its own. When used on its own, writeToParcel and CREATOR each create a fresh
 * IdentityCollection. Release$$Parcelable instead calls the static write and read directly and
 * passes its own collection, so a Model referenced more than once in one Release tree is written
 * once and then referred to by key. write puts twelve strings after the key in a fixed order, and
 * read must take them back in exactly that order.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Release$Model$$Parcelable
    implements Parcelable, ParcelWrapper<Release.Model> {
  public Release.Model model$$0;

  public Release$Model$$Parcelable(Release.Model model$$2) {
    model$$0 = model$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(model$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Release.Model model$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$2) {
    // A return of -1 means this Model has not been recorded yet; any other key means it was
    // written earlier in this parcel, so only the key follows.
    int identity$$0 = identity$$2.getKey(model$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$2.put(model$$1);
      // Writing the key first lets read register the object under it before reading the string
      // fields.
      parcel$$1.writeInt(identity$$2.getKey(model$$1));
      // The order from country to email is the layout of the parcel; adding, removing or
      // reordering a field here needs the same change in read.
      parcel$$1.writeString(model$$1.getCountry());
      parcel$$1.writeString(model$$1.getBirthdate());
      parcel$$1.writeString(model$$1.getPhoneNumber());
      parcel$$1.writeString(model$$1.getGender());
      parcel$$1.writeString(model$$1.getEthnicity());
      parcel$$1.writeString(model$$1.getCity());
      parcel$$1.writeString(model$$1.getStreet());
      parcel$$1.writeString(model$$1.getPostalCode());
      parcel$$1.writeString(model$$1.getName());
      parcel$$1.writeString(model$$1.getState());
      parcel$$1.writeString(model$$1.getGuardian());
      parcel$$1.writeString(model$$1.getEmail());

    }
  }

  public static Release.Model read(Parcel parcel$$2, IdentityCollection identity$$4) {
    int identity$$1 = parcel$$2.readInt();
    // A key already in the collection refers to an earlier Model, so that instance is returned and
    // no strings are consumed.
    if (identity$$4.containsKey(identity$$1)) {
      // A key that is still only reserved signals an instance loop, and reading stops with an
      // exception.
      if (identity$$4.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Release.Model)identity$$4.get(identity$$1);
    }
    Release.Model model$$3 = new Release.Model();
    // Reserving and filling a key before reading the fields follows the same scheme as the Release
    // reader.
    int identity$$3 = identity$$4.reserve();
    identity$$4.put(identity$$3, model$$3);
    // These reads follow the order of the writes in write; a mismatch would put values into the
    // wrong fields without any error.
    model$$3.country = parcel$$2.readString();
    model$$3.birthdate = parcel$$2.readString();
    model$$3.phoneNumber = parcel$$2.readString();
    model$$3.gender = parcel$$2.readString();
    model$$3.ethnicity = parcel$$2.readString();
    model$$3.city = parcel$$2.readString();
    model$$3.street = parcel$$2.readString();
    model$$3.postalCode = parcel$$2.readString();
    model$$3.name = parcel$$2.readString();
    model$$3.state = parcel$$2.readString();
    model$$3.guardian = parcel$$2.readString();
    model$$3.email = parcel$$2.readString();
    // Registering under the parcel's key makes later back-references to this Model return the same
    // object.
    identity$$4.put(identity$$1, model$$3);
    return model$$3;
  }

  @Override
  public Release.Model getParcel() {
    return model$$0;
  }

  public static final Creator<Release$Model$$Parcelable> CREATOR = new Creator<Release$Model$$Parcelable>() {
    @Override
    public Release$Model$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A standalone read starts its own collection, so keys from any other parcel never mix in.
      IdentityCollection identity$$5 = new IdentityCollection();
      return new Release$Model$$Parcelable(Release$Model$$Parcelable.read(parcel$$3, identity$$5));
    }

    @Override
    public Release$Model$$Parcelable[] newArray(int size) {
      return new Release$Model$$Parcelable[size];
    }
  };
}
