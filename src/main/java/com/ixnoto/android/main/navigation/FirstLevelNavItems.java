/*
 * Four plain constants with no data of their own. Callers map them to filters.
 */
package com.ixnoto.android.main.navigation;

/**
 * The first level of the older app's navigation: the photo streams that PhotoFilter maps to
 * its filters.
 */
public enum FirstLevelNavItems {
    POPULAR,
    EDITOR,
    UPCOMING,
    FRESH
}
