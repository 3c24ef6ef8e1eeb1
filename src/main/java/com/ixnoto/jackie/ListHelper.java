/*
 * Computes the difference between two versions of a list of DataItem values and expresses it as
 * Diff records tagged APPENDED or REMOVED. Membership is decided by wrapping items in DataItemEq
 * and taking list differences in both directions. Each resulting item is then located by its
 * position in the list it belongs to.
 */
package com.ixnoto.jackie;

import java.util.ArrayList;
import java.util.List;

public class ListHelper {

    /**
     * Emits every insertion before any removal; for example source [A, B] and destination [B, C]
     * give APPENDED C at 1, then REMOVED A at 0. An empty list on one side turns every item of the
     * other side into a diff.
     */
    public static List<Diff> calculateDiffs(List<DataItem> sourceList,
                                            List<DataItem> destinationList) {
        List<DataItem> insertedItems = calculateInsertedItems(
                sourceList,
                destinationList
        );
        List<DataItem> removedItems = calculateRemovedItems(sourceList,
                destinationList
        );
        List<Diff> diffs = new ArrayList<>(
                insertedItems.size() + removedItems.size()
        );

        for (DataItem item : insertedItems) {
            // indexOf uses the DataItem's own equals and returns the first match, so repeated
            // items all report the same position.
            int index = destinationList.indexOf(item);
            diffs.add(new Diff(item, Operation.List.APPENDED, index));
        }

        for (DataItem item : removedItems) {
            /* Removal operations use the position the item had
                in the sourceList */
            int index = sourceList.indexOf(item);
            diffs.add(new Diff(item, Operation.List.REMOVED, index));
        }

        return diffs;
    }

    // <editor-fold desc="Item Equality Calculations">
    public static <E extends DataItem> List<E> calculateInsertedItems(List<E> sourceList,
                                                                      List<E> destinationList) {
        // Items are compared through DataItemEq wrappers rather than directly; the raw List casts
        // step around generics so any DataItem subtype E can be passed in.
        List<DataItemEq> destListEqs = DataItemEq.wrap((List<DataItem>) (List) destinationList);
        List<DataItemEq> sourceListEqs = DataItemEq.wrap((List<DataItem>) (List) sourceList);
        List<DataItemEq> insertedItemEqs = new ArrayList<>(destListEqs);
        List<DataItemEq> removedItemRqs = new ArrayList<>(sourceListEqs);
        // removeAll drops every occurrence of an element found in the other list, so an item
        // repeated in the destination vanishes entirely if it occurs once in the source.
        insertedItemEqs.removeAll(sourceListEqs);
        removedItemRqs.removeAll(destListEqs);

        return (List<E>) (List) DataItemEq.unwrap(insertedItemEqs);
    }

    /**
     * Same two differences as calculateInsertedItems, but returns the source items absent from the
     * destination.
     */
    public static <E extends DataItem> List<E> calculateRemovedItems(List<E> sourceList,
                                                                     List<E> destinationList) {
        List<DataItemEq> destListEqs = DataItemEq.wrap((List<DataItem>) (List) destinationList);
        List<DataItemEq> sourceListEqs = DataItemEq.wrap((List<DataItem>) (List) sourceList);
        List<DataItemEq> insertedItemEqs = new ArrayList<>(destListEqs);
        List<DataItemEq> removedItemRqs = new ArrayList<>(sourceListEqs);
        insertedItemEqs.removeAll(sourceListEqs);
        removedItemRqs.removeAll(destListEqs);

        return (List<E>) (List) DataItemEq.unwrap(removedItemRqs);
    }

    // </editor-fold>

}
