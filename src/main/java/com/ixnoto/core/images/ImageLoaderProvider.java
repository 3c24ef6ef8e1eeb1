/*
 * Returns DispatchHolder's shared instance on every call and keeps no state of its own.
 */
package com.ixnoto.core.images;

import app.dispatch.DispatchHolder;

/** Hands out the app's image loader (app.dispatch.DispatchHolder) to the older feed cards. */
public final class ImageLoaderProvider {
    private ImageLoaderProvider() {
    }

    public static DispatchHolder getInstance() {
        return DispatchHolder.getInstance();
    }
}
