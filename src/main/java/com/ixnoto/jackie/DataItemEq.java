/*
 * Wraps items so that list comparisons treat two items as the same when they share class and id,
 * even if their other fields differ; wrap and unwrap keep the order and size of the list.
 */
package com.ixnoto.jackie;

import java.util.ArrayList;
import java.util.List;

/** An item compared by its type and id, whatever its own equals says. */
public class DataItemEq {

    private final DataItem mItem;

    private DataItemEq(DataItem item) {
        mItem = item;
    }

    public static List<DataItemEq> wrap(List<DataItem> items) {
        List<DataItemEq> wrapped = new ArrayList<>(items.size());
        for (DataItem item : items) {
            wrapped.add(new DataItemEq(item));
        }
        return wrapped;
    }

    public static List<DataItem> unwrap(List<DataItemEq> items) {
        List<DataItem> unwrapped = new ArrayList<>(items.size());
        for (DataItemEq item : items) {
            unwrapped.add(item.mItem);
        }
        return unwrapped;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataItemEq)) {
            return false;
        }
        DataItem other = ((DataItemEq) o).mItem;
        // The exact classes must match, so a subclass with the same id is a different item.
        return mItem.getClass() == other.getClass() && java.util.Objects.equals(mItem.getId(), other.getId());
    }

    @Override
    public int hashCode() {
        // Built from the same class and id as equals, so equal wrappers also hash alike in sets
        // and maps.
        return java.util.Objects.hash(mItem.getClass(), mItem.getId());
    }
}
