package app.callbacks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.util.ParcelHelper;
import app.utils.parcel.ParcelUtils;

/**
 * Parcel creator shared by several parcel types; {@code type} selects which
 * one is read. Also holds the writers for event and user attribute parcels.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            default: {
                int end = ParcelHelper.readObjectHeader(parcel);
                String appId = null;
                String appInstanceId = null;
                String firebaseInstanceId = null;
                String gmpAppId = null;
                String appVersion = null;
                String osVersion = null;
                String region = null;
                String locale = null;
                Boolean checkPlayServices = null;
                ArrayList tags = null;
                String userId = "";
                long installTimestamp = 0L;
                long firstOpenTimestamp = 0L;
                long lastEventTimestamp = 0L;
                long field14Value = 0L;
                long dataRetentionMs = 0L;
                boolean analyticsEnabled = true;
                int field15Value = 0;
                boolean adsEnabled = false;
                boolean junit = true;
                boolean field18Flag = false;
                long sessionTimeoutMs = Integer.MIN_VALUE;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            appId = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0003':
                            appInstanceId = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0004':
                            firebaseInstanceId = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0005':
                            gmpAppId = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0006':
                            installTimestamp = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\u0007':
                            firstOpenTimestamp = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\b':
                            appVersion = ParcelHelper.readString(parcel, header);
                            break;
                        case '\t':
                            analyticsEnabled = ParcelHelper.readBoolean(parcel, header);
                            break;
                        case '\n':
                            adsEnabled = ParcelHelper.readBoolean(parcel, header);
                            break;
                        case '\u000b':
                            sessionTimeoutMs = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\f':
                            osVersion = ParcelHelper.readString(parcel, header);
                            break;
                        case '\r':
                            lastEventTimestamp = ParcelHelper.readLong(parcel, header);
                            break;
                        case 14:
                            field14Value = ParcelHelper.readLong(parcel, header);
                            break;
                        case 15:
                            field15Value = ParcelHelper.readInt(parcel, header);
                            break;
                        case 16:
                            junit = ParcelHelper.readBoolean(parcel, header);
                            break;
                        case 18:
                            field18Flag = ParcelHelper.readBoolean(parcel, header);
                            break;
                        case 19:
                            region = ParcelHelper.readString(parcel, header);
                            break;
                        case 21: {
                            int size = ParcelHelper.readSize(parcel, header);
                            if (size == 0) {
                                checkPlayServices = null;
                            } else {
                                ParcelHelper.checkSize(parcel, size, 4);
                                checkPlayServices = parcel.readInt() != 0;
                            }
                            break;
                        }
                        case 22:
                            dataRetentionMs = ParcelHelper.readLong(parcel, header);
                            break;
                        case 23:
                            tags = ParcelHelper.readStringList(parcel, header);
                            break;
                        case 24:
                            locale = ParcelHelper.readString(parcel, header);
                            break;
                        case 25:
                            userId = ParcelHelper.readString(parcel, header);
                            break;
                        default:
                            ParcelHelper.skipField(parcel, header);
                            break;
                    }
                }
                ParcelHelper.checkEnd(parcel, end);
                return new AppMetadata(appId, appInstanceId, firebaseInstanceId, gmpAppId, installTimestamp,
                        firstOpenTimestamp, appVersion, analyticsEnabled, adsEnabled, sessionTimeoutMs, osVersion,
                        lastEventTimestamp, field14Value, field15Value, junit, field18Flag, region, checkPlayServices,
                        dataRetentionMs, tags, locale, userId);
            }
            case 1: {
                int end = ParcelHelper.readObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0002') {
                        ParcelHelper.skipField(parcel, header);
                    } else {
                        bundle = ParcelHelper.readBundle(parcel, header);
                    }
                }
                ParcelHelper.checkEnd(parcel, end);
                return new EventParams(bundle);
            }
            case 2: {
                int end = ParcelHelper.readObjectHeader(parcel);
                String name = null;
                EventParams params = null;
                String origin = null;
                long ts = 0L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            name = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0003':
                            params = (EventParams) ParcelHelper.readParcelable(parcel, header, EventParams.CREATOR);
                            break;
                        case '\u0004':
                            origin = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0005':
                            ts = ParcelHelper.readLong(parcel, header);
                            break;
                        default:
                            ParcelHelper.skipField(parcel, header);
                            break;
                    }
                }
                ParcelHelper.checkEnd(parcel, end);
                return new EventParcel(name, params, origin, ts);
            }
            case 3: {
                int end = ParcelHelper.readObjectHeader(parcel);
                int attrType = 0;
                String name = null;
                long timestamp = 0L;
                Long longValue = null;
                Float floatValue = null;
                String stringValue = null;
                String origin = null;
                Double doubleValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            attrType = ParcelHelper.readInt(parcel, header);
                            break;
                        case '\u0002':
                            name = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0003':
                            timestamp = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\u0004': {
                            int size = ParcelHelper.readSize(parcel, header);
                            if (size == 0) {
                                longValue = null;
                            } else {
                                ParcelHelper.checkSize(parcel, size, 8);
                                longValue = parcel.readLong();
                            }
                            break;
                        }
                        case '\u0005': {
                            int size = ParcelHelper.readSize(parcel, header);
                            if (size == 0) {
                                floatValue = null;
                            } else {
                                ParcelHelper.checkSize(parcel, size, 4);
                                floatValue = parcel.readFloat();
                            }
                            break;
                        }
                        case '\u0006':
                            stringValue = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0007':
                            origin = ParcelHelper.readString(parcel, header);
                            break;
                        case '\b': {
                            int size = ParcelHelper.readSize(parcel, header);
                            if (size == 0) {
                                doubleValue = null;
                            } else {
                                ParcelHelper.checkSize(parcel, size, 8);
                                doubleValue = parcel.readDouble();
                            }
                            break;
                        }
                        default:
                            ParcelHelper.skipField(parcel, header);
                            break;
                    }
                }
                ParcelHelper.checkEnd(parcel, end);
                return new UserAttribute(attrType, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
            }
            case 0: {
                int end = ParcelHelper.readObjectHeader(parcel);
                String name = null;
                String origin = null;
                UserAttribute value = null;
                long creationTimestamp = 0L;
                boolean active = false;
                String triggerEventName = null;
                EventParcel triggerEvent = null;
                long triggerTimeout = 0L;
                EventParcel timedOutEvent = null;
                long timeToLive = 0L;
                EventParcel expiredEvent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            name = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0003':
                            origin = ParcelHelper.readString(parcel, header);
                            break;
                        case '\u0004':
                            value = (UserAttribute) ParcelHelper.readParcelable(parcel, header, UserAttribute.CREATOR);
                            break;
                        case '\u0005':
                            creationTimestamp = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\u0006':
                            active = ParcelHelper.readBoolean(parcel, header);
                            break;
                        case '\u0007':
                            triggerEventName = ParcelHelper.readString(parcel, header);
                            break;
                        case '\b':
                            triggerEvent = (EventParcel) ParcelHelper.readParcelable(parcel, header, EventParcel.CREATOR);
                            break;
                        case '\t':
                            triggerTimeout = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\n':
                            timedOutEvent = (EventParcel) ParcelHelper.readParcelable(parcel, header, EventParcel.CREATOR);
                            break;
                        case '\u000b':
                            timeToLive = ParcelHelper.readLong(parcel, header);
                            break;
                        case '\f':
                            expiredEvent = (EventParcel) ParcelHelper.readParcelable(parcel, header, EventParcel.CREATOR);
                            break;
                        default:
                            ParcelHelper.skipField(parcel, header);
                            break;
                    }
                }
                ParcelHelper.checkEnd(parcel, end);
                return new ConditionalUserProperty(name, origin, value, creationTimestamp, active, triggerEventName,
                        triggerEvent, triggerTimeout, timedOutEvent, timeToLive, expiredEvent);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:  return new ConditionalUserProperty[size];
            case 1:  return new EventParams[size];
            case 2: return new EventParcel[size];
            case 3: return new UserAttribute[size];
            default:        return new AppMetadata[size];
        }
    }

    /** Writes an event parcel in the layout read by type 2. */
    public static void writeEventParcel(EventParcel event, Parcel out, int flags) {
        int start = ParcelUtils.writeHeader(out, 20293);
        ParcelUtils.writeString(out, 2, event.name);
        ParcelUtils.writeParcelable(out, 3, event.params, flags);
        ParcelUtils.writeString(out, 4, event.origin);
        ParcelUtils.writeShortPair(out, 5, 8);
        out.writeLong(event.timestamp);
        ParcelUtils.finishHeader(out, start);
    }

    /** Writes a user attribute parcel in the layout read by type 3; the float field is not written. */
    public static void writeUserAttribute(UserAttribute attribute, Parcel out) {
        int start = ParcelUtils.writeHeader(out, 20293);
        int atype = attribute.type;
        ParcelUtils.writeShortPair(out, 1, 4);
        out.writeInt(atype);
        ParcelUtils.writeString(out, 2, attribute.name);
        ParcelUtils.writeShortPair(out, 3, 8);
        out.writeLong(attribute.timestamp);
        Long longValue = attribute.longValue;
        if (longValue != null) {
            ParcelUtils.writeShortPair(out, 4, 8);
            out.writeLong(longValue);
        }
        ParcelUtils.writeString(out, 6, attribute.stringValue);
        ParcelUtils.writeString(out, 7, attribute.origin);
        Double doubleValue = attribute.doubleValue;
        if (doubleValue != null) {
            ParcelUtils.writeShortPair(out, 8, 8);
            out.writeDouble(doubleValue);
        }
        ParcelUtils.finishHeader(out, start);
    }
}
