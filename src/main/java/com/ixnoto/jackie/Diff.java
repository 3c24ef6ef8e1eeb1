/*
 * Immutable once built; the operation is an Operation.List value, and index is the item's position
 * in its list.
 */
package com.ixnoto.jackie;

/** One change of a list: the item, whether it was appended or removed, and its index. */
public class Diff {

    public final DataItem item;
    public final Operation.List operation;
    public final int index;

    public Diff(DataItem item, Operation.List operation, int index) {
        this.item = item;
        this.operation = operation;
        this.index = index;
    }
}
