/*
 * Builds a lookup key for an item from its id and runtime class. The key keeps string forms of the
 * id, the id's class name and the item's class name, so it still identifies the item after
 * serialization drops the transient Type. Equality, hashing and toString use these values.
 * fromItems maps a list of items to keys in the same order.
 */
package com.ixnoto.sdk.jackie;

import app.core.jackie.api.Identifiable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reference to an item by its id and type, kept as plain values.
 */
public class ItemCursor {
    public Object mId;
    public String mStringId;
    public String mStringIdType;
    /**
     * Java serialization skips transient fields, so after deserialization only mStringType still
     * names the item's class.
     */
    public transient Type mType;
    public String mStringType;

    /**
     * getClass() returns the runtime class, so an instance of a subclass gets a different
     * mStringType from an instance of its parent.
     */
    public ItemCursor(Identifiable item) {
        this(item.getId(), item.getClass());
    }

    public static <E extends Identifiable> List<ItemCursor> fromItems(
            List<E> items) {
        // The result list is presized to the input; a null list or a null element throws
        // NullPointerException.
        List<ItemCursor> cursors = new ArrayList<>(items.size());
        for (E item : items) {
            cursors.add(new ItemCursor(item));
        }
        return cursors;
    }

    public ItemCursor(Object id, Type type) {
        mId = id;
        mType = type;

        // A non-String id is converted with String.valueOf, so Integer 7 becomes "7";
        // mStringIdType keeps java.lang.Integer, which keeps this key apart from one built on the
        // String "7".
        if (mId instanceof String) {
            mStringId = (String) mId;
        } else {
            mStringId = String.valueOf(mId);
        }
        // A null id gets past String.valueOf as "null" but throws NullPointerException here on
        // getClass().
        mStringIdType = mId.getClass().getName();
        // The cast requires a Class; any other Type, such as a ParameterizedType, throws
        // ClassCastException.
        mStringType = ((Class) mType).getName();
    }

    public boolean canEqual(Object o) {
        return o instanceof ItemCursor;
    }

    // mType is transient and left out of equality.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemCursor)) {
            return false;
        }
        ItemCursor other = (ItemCursor) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // mId is compared with equals, so an Integer 7 and a Long 7 are unequal even though both
        // have mStringId "7".
        if (mId == null ? other.mId != null : !mId.equals(other.mId)) {
            return false;
        }
        if (mStringId == null ? other.mStringId != null : !mStringId.equals(other.mStringId)) {
            return false;
        }
        if (mStringIdType == null ? other.mStringIdType != null : !mStringIdType.equals(other.mStringIdType)) {
            return false;
        }
        if (mStringType == null ? other.mStringType != null : !mStringType.equals(other.mStringType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses the same 59 multiplier and 43-for-null scheme as equals' fields, with
        // mType left out.
        int result = (mId == null ? 43 : mId.hashCode()) + 59;
        result = result * 59 + (mStringId == null ? 43 : mStringId.hashCode());
        result = result * 59 + (mStringIdType == null ? 43 : mStringIdType.hashCode());
        return result * 59 + (mStringType != null ? mStringType.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Id and class name are joined with no separator, so id 12 on a
        // com.ixnoto.sdk.models.Photo gives "12com.ixnoto.sdk.models.Photo".
        if (mId instanceof String) {
            return ((String) mId) + mStringType;
        }

        return mId + mStringType;
    }
}
