/*
 * Turns a Release into a flat sequence of Parcel values and back, so it can be passed between
 * Android components. writeToParcel starts a fresh IdentityCollection and calls the static write.
 * write records each instance once, and on a repeat it writes only that instance's key. read
 * mirrors this: it returns the cached object when a key comes back and otherwise builds a new
 * Release. The nested model goes through Release$Model$$Parcelable with the same collection, and
 * the field order in write and read must stay identical.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Release$$Parcelable
    implements Parcelable, ParcelWrapper<Release> {
  public Release release$$0;

  public Release$$Parcelable(Release release$$2) {
    release$$0 = release$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(release$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Release release$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$2) {
    // getKey gives -1 for an instance not yet recorded, so any other value means this Release was
    // already written and only its key is emitted.
    int identity$$0 = identity$$2.getKey(release$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$2.put(release$$1);
      // The key is written ahead of the fields so the reader can register the new object before it
      // reads any nested values.
      parcel$$1.writeInt(identity$$2.getKey(release$$1));
      // Date has no typed Parcel writer, so it goes through Java serialization; read casts it back
      // at the same position.
      parcel$$1.writeSerializable(release$$1.getDate());
      parcel$$1.writeString(release$$1.getSignatureLocation());
      parcel$$1.writeString(release$$1.getAvatarLocation());
      // Sharing the identity collection keeps a Model that appears more than once in one write as
      // a single instance on read.
      Release$Model$$Parcelable.write(release$$1.getModel(), parcel$$1, flags$$0, identity$$2);
      parcel$$1.writeString(release$$1.getLocation());
      parcel$$1.writeString(release$$1.getPhotographer());
      parcel$$1.writeString(release$$1.getFileLocation());

    }
  }

  public static Release read(Parcel parcel$$2, IdentityCollection identity$$4) {
    int identity$$1 = parcel$$2.readInt();
    // A key seen before points at an object that was already read, so that object is reused
    // instead of reading fields again.
    if (identity$$4.containsKey(identity$$1)) {
      if (identity$$4.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Release)identity$$4.get(identity$$1);
    }
    Release release$$3 = new Release();
    // The new object is stored under a reserved key before its fields are read, so nested reads
    // that look it up can find it.
    int identity$$3 = identity$$4.reserve();
    identity$$4.put(identity$$3, release$$3);
    release$$3.date = ((Date)parcel$$2.readSerializable());
    release$$3.signatureLocation = parcel$$2.readString();
    release$$3.avatarLocation = parcel$$2.readString();
    release$$3.model = Release$Model$$Parcelable.read(parcel$$2, identity$$4);
    release$$3.location = parcel$$2.readString();
    release$$3.photographer = parcel$$2.readString();
    release$$3.fileLocation = parcel$$2.readString();
    // Storing it under the key from the parcel lets later back-references to that key resolve to
    // this same object.
    identity$$4.put(identity$$1, release$$3);
    return release$$3;
  }

  @Override
  public Release getParcel() {
    return release$$0;
  }

  public static final Creator<Release$$Parcelable> CREATOR = new Creator<Release$$Parcelable>() {
    @Override
    public Release$$Parcelable createFromParcel(Parcel parcel$$3) {
      IdentityCollection identity$$5 = new IdentityCollection();
      // Each top-level read gets its own collection, matching the fresh one created in
      // writeToParcel.
      return new Release$$Parcelable(Release$$Parcelable.read(parcel$$3, identity$$5));
    }

    @Override
    public Release$$Parcelable[] newArray(int size) {
      return new Release$$Parcelable[size];
    }
  };
}
