/*
 * Holds the argument key under which a recommendations screen is flagged; the class can't be
 * instantiated.
 */
package com.ixnoto.core.utils;

/** Keys of the older screens' fragment arguments. */
public final class BundleKeys {

    /** Set in a recommendations screen's arguments. */
    public static final String KEY_RECOMMENDATIONS = "com.ixnoto.KEY_RECOMMENDATIONS";

    private BundleKeys() {
    }
}
