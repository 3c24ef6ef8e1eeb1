/*
 * Lets a ChatUser travel in a Parcel by writing its twelve fields in a fixed order and reading
 * them back in that same order. write and read share an IdentityCollection, so an instance met
 * twice in one parcel is written once and later referred to by its integer key. createFromParcel
 * and writeToParcel each start a new collection, so keys only hold within one parcel. Any change
 * to the order of calls in write must be matched in read, or each later field is read from the
 * wrong position.
 */
package com.ixnoto.core.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatUser$$Parcelable implements Parcelable, ParcelWrapper<ChatUser> {
  public ChatUser chatUser;

  public static final Parcelable.Creator<ChatUser$$Parcelable> CREATOR = new Parcelable.Creator<ChatUser$$Parcelable>() {
    @Override
    public ChatUser$$Parcelable createFromParcel(Parcel parcel) {
      return new ChatUser$$Parcelable(ChatUser$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public ChatUser$$Parcelable[] newArray(int size) {
      return new ChatUser$$Parcelable[size];
    }
  };

  public ChatUser$$Parcelable(ChatUser chatUser) {
    this.chatUser = chatUser;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ChatUser$$Parcelable.write(chatUser, parcel, flags, new IdentityCollection());
  }

  public static void write(ChatUser chatUser, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not been written yet
    int identity = identityMap.getKey(chatUser);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key goes out before the fields so read can tell a first occurrence from a
      // back-reference. For example, the same user written twice produces its key plus twelve
      // fields, then just the key.
      int newIdentity = identityMap.put(chatUser);
      parcel.writeInt(newIdentity);
      parcel.writeString(chatUser.getLastName());
      parcel.writeString(chatUser.getFirstName());
      parcel.writeLong(chatUser.getLastSeen());
      parcel.writeString(chatUser.getJid());
      // Booleans are written as 1 or 0; read treats only 1 as true.
      parcel.writeInt(chatUser.isBlocked()?1:0);
      parcel.writeString(chatUser.getAvatarUrl());
      // A null avatar array is written as a null array and comes back as null from createByteArray
      // in read.
      parcel.writeByteArray(chatUser.getAvatarImage());
      parcel.writeString(chatUser.getFullName());
      parcel.writeString(chatUser.getSubscriptionState());
      parcel.writeInt(chatUser.isBlockingInProgress()?1:0);
      parcel.writeString(chatUser.getEmail());
      parcel.writeString(chatUser.getUsername());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ChatUser getParcel() {
    return chatUser;
  }

  /**
   * A known key returns the instance already built. A key that is still only reserved means the
   * object refers to itself before it has been filled in, which this reader cannot resolve, so it
   * throws.
   */
  public static ChatUser read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The new object is stored under a reserved key before its fields are read. At the end it is
    // stored again under the parcel's key, so later back-references return this same instance.
    int reservedIdentity = identityMap.reserve();
    ChatUser chatUser = new ChatUser();
    identityMap.put(reservedIdentity, chatUser);
    chatUser.setLastName(parcel.readString());
    chatUser.setFirstName(parcel.readString());
    chatUser.setLastSeen(parcel.readLong());
    chatUser.setJid(parcel.readString());
    chatUser.setBlocked(parcel.readInt()==1);
    chatUser.setAvatarUrl(parcel.readString());
    chatUser.setAvatarImage(parcel.createByteArray());
    chatUser.setFullName(parcel.readString());
    chatUser.setSubscriptionState(parcel.readString());
    chatUser.setBlockingInProgress(parcel.readInt()==1);
    chatUser.setEmail(parcel.readString());
    chatUser.setUsername(parcel.readString());
    identityMap.put(identity, chatUser);
    return chatUser;
  }
}
