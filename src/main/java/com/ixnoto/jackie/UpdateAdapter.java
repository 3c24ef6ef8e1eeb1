package com.ixnoto.jackie;

public interface UpdateAdapter<T extends DataItem> {

    /**
     * Given the item before and after a change, returns the item to keep.
     */
    T adapt(T sourceItem, T destinationItem);

}
