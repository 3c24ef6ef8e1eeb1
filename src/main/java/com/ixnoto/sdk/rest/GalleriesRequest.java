/*
 * A typed name for a RestQueryMap that passes its alternating keys and values through unchanged.
 */
package com.ixnoto.sdk.rest;

/** The query of an older REST galleries request (key, value, key, value, ...: feature, rpp, cover_size). */
public class GalleriesRequest extends RestQueryMap {

    public GalleriesRequest(Object... keysAndValues) {
        super(keysAndValues);
    }
}
