/*
 * ItemStore calls onItemUpdated with the item's new state; the parameter is Identifiable, not T.
 */
package com.ixnoto.sdk.jackie;

import app.diskcache.Identifiable;

/** Hears of a new state of an item that it tracks in the {@link ItemStore}. */
public interface ItemListener<T extends Identifiable> {
    void onItemUpdated(Identifiable item);
}
