/*
 * Lets a ChatUserWithLatestMessage travel in a Parcel. The five latest-message fields come first,
 * followed by the twelve ChatUser fields in the same order that ChatUser's wrapper uses. Enums are
 * written as their name() string, with null written as a null string, and are rebuilt with
 * Enum.valueOf. Identity keys and the reserve-then-fill step in read work as in ChatUser's
 * wrapper. This class does not call that wrapper, so a field added to ChatUser must be added to
 * both write and read here as well.
 */
package com.ixnoto.core.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.core.chat.model.ChatMessageTypes;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatUserWithLatestMessage$$Parcelable implements Parcelable, ParcelWrapper<ChatUserWithLatestMessage> {
  public ChatUserWithLatestMessage chatUserWithLatestMessage;

  public static final Parcelable.Creator<ChatUserWithLatestMessage$$Parcelable> CREATOR = new Parcelable.Creator<ChatUserWithLatestMessage$$Parcelable>() {
    @Override
    public ChatUserWithLatestMessage$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts a new IdentityCollection, so back-reference keys only hold
      // within one parcel.
      return new ChatUserWithLatestMessage$$Parcelable(ChatUserWithLatestMessage$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public ChatUserWithLatestMessage$$Parcelable[] newArray(int size) {
      return new ChatUserWithLatestMessage$$Parcelable[size];
    }
  };

  public ChatUserWithLatestMessage$$Parcelable(ChatUserWithLatestMessage chatUserWithLatestMessage) {
    this.chatUserWithLatestMessage = chatUserWithLatestMessage;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ChatUserWithLatestMessage$$Parcelable.write(chatUserWithLatestMessage, parcel, flags, new IdentityCollection());
  }

  public static void write(ChatUserWithLatestMessage chatUserWithLatestMessage, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not been written yet
    int identity = identityMap.getKey(chatUserWithLatestMessage);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the next free key; writing it before the fields matches the first readInt in
      // read.
      int newIdentity = identityMap.put(chatUserWithLatestMessage);
      parcel.writeInt(newIdentity);
      ChatMessageTypes.MessageDirection messageDirection = chatUserWithLatestMessage.getMessageDirection();
      // Names rather than ordinals are written, so reordering enum constants does not change what
      // is read back. read's Enum.valueOf throws IllegalArgumentException for a name that no
      // constant has.
      parcel.writeString(messageDirection == null ? null: messageDirection.name());
      parcel.writeString(chatUserWithLatestMessage.getChatId());
      ChatMessageTypes.ChatMessageStatus latestMessageStatus = chatUserWithLatestMessage.getLatestMessageStatus();
      parcel.writeString(latestMessageStatus == null ? null: latestMessageStatus.name());
      parcel.writeString(chatUserWithLatestMessage.getLatestMessage());
      // timestamp and lastSeen are the only longs; each must be read with readLong at exactly this
      // position.
      parcel.writeLong(chatUserWithLatestMessage.getTimestamp());
      parcel.writeString(chatUserWithLatestMessage.getLastName());
      parcel.writeString(chatUserWithLatestMessage.getFirstName());
      parcel.writeLong(chatUserWithLatestMessage.getLastSeen());
      parcel.writeString(chatUserWithLatestMessage.getJid());
      // Booleans are written as 1 or 0; read maps only 1 to true.
      parcel.writeInt(chatUserWithLatestMessage.isBlocked()?1:0);
      parcel.writeString(chatUserWithLatestMessage.getAvatarUrl());
      // A null avatar array is written as null and comes back as null from createByteArray.
      parcel.writeByteArray(chatUserWithLatestMessage.getAvatarImage());
      parcel.writeString(chatUserWithLatestMessage.getFullName());
      parcel.writeString(chatUserWithLatestMessage.getSubscriptionState());
      parcel.writeInt(chatUserWithLatestMessage.isBlockingInProgress()?1:0);
      parcel.writeString(chatUserWithLatestMessage.getEmail());
      parcel.writeString(chatUserWithLatestMessage.getUsername());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ChatUserWithLatestMessage getParcel() {
    return chatUserWithLatestMessage;
  }

  /**
   * Mirrors write field for field. A key that has already been completed returns the same object,
   * and a key that is still only reserved means a loop that cannot be resolved.
   */
  public static ChatUserWithLatestMessage read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The object is registered under a reserved key before any field is read, then stored under
    // the parcel's key once it is complete.
    int reservedIdentity = identityMap.reserve();
    ChatUserWithLatestMessage chatUserWithLatestMessage = new ChatUserWithLatestMessage();
    identityMap.put(reservedIdentity, chatUserWithLatestMessage);
    String directionName = parcel.readString();
    // A null name maps back to a null direction; any other value must match a constant's name
    // exactly.
    chatUserWithLatestMessage.setMessageDirection(directionName == null ? null: Enum.valueOf(ChatMessageTypes.MessageDirection.class, directionName));
    chatUserWithLatestMessage.setChatId(parcel.readString());
    String statusName = parcel.readString();
    chatUserWithLatestMessage.setLatestMessageStatus(statusName == null ? null: Enum.valueOf(ChatMessageTypes.ChatMessageStatus.class, statusName));
    chatUserWithLatestMessage.setLatestMessage(parcel.readString());
    chatUserWithLatestMessage.setTimestamp(parcel.readLong());
    chatUserWithLatestMessage.setLastName(parcel.readString());
    chatUserWithLatestMessage.setFirstName(parcel.readString());
    chatUserWithLatestMessage.setLastSeen(parcel.readLong());
    chatUserWithLatestMessage.setJid(parcel.readString());
    chatUserWithLatestMessage.setBlocked(parcel.readInt()==1);
    chatUserWithLatestMessage.setAvatarUrl(parcel.readString());
    chatUserWithLatestMessage.setAvatarImage(parcel.createByteArray());
    chatUserWithLatestMessage.setFullName(parcel.readString());
    chatUserWithLatestMessage.setSubscriptionState(parcel.readString());
    chatUserWithLatestMessage.setBlockingInProgress(parcel.readInt()==1);
    chatUserWithLatestMessage.setEmail(parcel.readString());
    chatUserWithLatestMessage.setUsername(parcel.readString());
    identityMap.put(identity, chatUserWithLatestMessage);
    return chatUserWithLatestMessage;
  }
}
