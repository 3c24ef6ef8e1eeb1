/*
 * Names the cached-model kinds that a ModelStore keeps listener lists for.
 */
package com.ixnoto.sdk.models;

/** The kinds of cached models whose changes a {@link ModelStore} hands to its listeners. */
public enum CacheType {
    CLASSES
}
