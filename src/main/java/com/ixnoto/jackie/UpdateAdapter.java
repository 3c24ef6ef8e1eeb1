/*
 * Contract that merges a source item and a destination item of one type into one result.
 */
package com.ixnoto.jackie;

import app.diskcache.Identifiable;

public interface UpdateAdapter<T extends Identifiable> {

    T adapt(T sourceItem, T destinationItem);

}
