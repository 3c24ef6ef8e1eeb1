/*
 * Records an item's identity as its id plus a type, along with text forms of the id, the id's
 * class name and the type's class name. Cursors are built one at a time from an id and type or
 * from an Identifiable, or in bulk from a list of items. equals and hashCode use the four
 * non-transient fields, so two cursors match when their ids are equal and both class names agree.
 */
package com.ixnoto.core.jackie;

import app.diskcache.Identifiable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ItemCursor {
	
	private Object mId;
	
	private String mStringId;
	
	private String mStringIdType;
	
	private String mStringType;
	
	/**
	 * Transient and left out of equals and hashCode. mStringType holds its name instead.
	 */
	private transient Type mType;
	
	public ItemCursor(final Identifiable item) {
		this(item.getId(), item.getClass());
	}
	
	/**
	 * id must be non-null and type must be a Class, otherwise getClass or the cast throws. An
	 * Integer id 42 stores "42" and "java.lang.Integer".
	 */
	public ItemCursor(final Object id, final Type type) {
		mId = id;
		mType = type;
		
		mStringId = mId instanceof String ? (String) mId : String.valueOf(mId);
		mStringIdType = mId.getClass().getName();
		mStringType = ((Class) mType).getName();
	}
	
	/**
	 * Builds one cursor per item in list order, and an empty list gives an empty list.
	 */
	public static <E extends Identifiable> List<ItemCursor> fromItems(final List<E> items) {
		final List<ItemCursor> cursors = new ArrayList<>(items.size());
		for (final E item : items) {
			cursors.add(new ItemCursor(item));
		}
		return cursors;
	}
	
	/**
	 * equals calls this on the other object, so a subclass that overrides it can refuse to equal a
	 * plain ItemCursor.
	 */
	public boolean canEqual(Object other) {
		return other instanceof ItemCursor;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ItemCursor)) return false;
		ItemCursor other = (ItemCursor)o;
		if (!other.canEqual((Object)this)) return false;
		Object this$mId = this.mId;
		Object other$mId = other.mId;
		if (this$mId == null ? other$mId != null : !(this$mId.equals(other$mId))) return false;
		Object this$mStringId = this.mStringId;
		Object other$mStringId = other.mStringId;
		if (this$mStringId == null ? other$mStringId != null : !(this$mStringId.equals(other$mStringId))) return false;
		Object this$mStringIdType = this.mStringIdType;
		Object other$mStringIdType = other.mStringIdType;
		if (this$mStringIdType == null ? other$mStringIdType != null : !(this$mStringIdType.equals(other$mStringIdType))) return false;
		Object this$mStringType = this.mStringType;
		Object other$mStringType = other.mStringType;
		if (this$mStringType == null ? other$mStringType != null : !(this$mStringType.equals(other$mStringType))) return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		// Mixes the same four fields that equals compares, using 43 for a null field, so equal
		// cursors hash alike.
		final int PRIME = 59;
		int result = 1;
		Object $mId = this.mId;
		result = result * PRIME + ($mId == null ? 43 : $mId.hashCode());
		Object $mStringId = this.mStringId;
		result = result * PRIME + ($mStringId == null ? 43 : $mStringId.hashCode());
		Object $mStringIdType = this.mStringIdType;
		result = result * PRIME + ($mStringIdType == null ? 43 : $mStringIdType.hashCode());
		Object $mStringType = this.mStringType;
		result = result * PRIME + ($mStringType == null ? 43 : $mStringType.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// Joins the id and the class name with no separator: id 7 with class app.Item prints
		// "7app.Item".
		return (mId instanceof String ? (String) mId : mId) + mStringType;
	}
}
