/*
 * Holds a conditional user property (name, origin, value attribute, creation time, active flag,
 * trigger event name and event with a timeout, timed-out and expired events, time to live) and
 * writes it as a parcel of numbered fields. writeToParcel emits fields 2 through 12, and
 * ParcelCreator type 0 reads the same ids back through the full constructor, so the ids and their
 * meanings must change in both places together. The copy constructor assigns references, so the
 * nested attribute and event objects are shared with the source.
 */
package app.callbacks;

import android.os.Parcel;
import android.os.Parcelable;
import app.utils.parcel.ParcelUtils;
import app.common.Preconditions;
import app.safeparcel.ParcelableBase;

public final class ConditionalUserProperty extends ParcelableBase {

    /**
     * Type 0 selects the ConditionalUserProperty branch of the shared creator, both when reading a
     * parcel and in newArray.
     */
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator(0);

    public boolean active;
    public long creationTimestamp;
    /**
     * Only triggerEvent, timeToLive and expiredEvent are final, so they are set solely through a
     * constructor; the other fields may be reassigned later.
     */
    public final EventParcel expiredEvent;
    public String name;
    public String origin;
    public EventParcel timedOutEvent;
    public final long timeToLive;
    public String triggerEventName;
    public final EventParcel triggerEvent;
    public long triggerTimeout;
    public UserAttribute value;

    /* Copy constructor. */
    public ConditionalUserProperty(ConditionalUserProperty other) {
        super(0);
        Preconditions.checkNotNull(other);
        this.name = other.name;
        this.origin = other.origin;
        this.value = other.value;
        this.creationTimestamp = other.creationTimestamp;
        this.active = other.active;
        String en = other.triggerEventName;
        this.triggerEventName = en;
        this.triggerEvent = other.triggerEvent;
        this.triggerTimeout = other.triggerTimeout;
        this.timedOutEvent = other.timedOutEvent;
        this.timeToLive = other.timeToLive;
        this.expiredEvent = other.expiredEvent;
    }

    /* Full constructor used by the parcel creator. */
    public ConditionalUserProperty(String name, String origin, UserAttribute value,
                                   long creationTimestamp, boolean active,
                                   String triggerEventName, EventParcel triggerEvent,
                                   long triggerTimeout, EventParcel timedOutEvent,
                                   long timeToLive, EventParcel expiredEvent) {
        super(0);
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.triggerEvent = triggerEvent;
        this.triggerTimeout = triggerTimeout;
        this.timedOutEvent = timedOutEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position goes to finishHeader at the end, which closes the object;
        // the reader's readObjectHeader gives the end position its field loop stops at.
        int start = ParcelUtils.writeHeader(dest, 20293);
        ParcelUtils.writeString(dest, 2, this.name);
        ParcelUtils.writeString(dest, 3, this.origin);
        ParcelUtils.writeParcelable(dest, 4, this.value, flags);
        long ct = this.creationTimestamp;
        // Each primitive field starts with a header holding its id and payload size, here id 5 and
        // 8 bytes, followed by the raw long; the boolean below uses 4 bytes holding 1 or 0.
        ParcelUtils.writeShortPair(dest, 5, 8);
        dest.writeLong(ct);
        boolean activeFlag = this.active;
        ParcelUtils.writeShortPair(dest, 6, 4);
        dest.writeInt(activeFlag ? 1 : 0);
        ParcelUtils.writeString(dest, 7, this.triggerEventName);
        ParcelUtils.writeParcelable(dest, 8, this.triggerEvent, flags);
        long tt = this.triggerTimeout;
        ParcelUtils.writeShortPair(dest, 9, 8);
        dest.writeLong(tt);
        ParcelUtils.writeParcelable(dest, 10, this.timedOutEvent, flags);
        long ttl = this.timeToLive;
        ParcelUtils.writeShortPair(dest, 11, 8);
        dest.writeLong(ttl);
        ParcelUtils.writeParcelable(dest, 12, this.expiredEvent, flags);
        ParcelUtils.finishHeader(dest, start);
    }
}
