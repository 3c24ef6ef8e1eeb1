/*
 * Stand-in for the older app's phone-side watch-face photo service (com.ixnoto.android.watch),
 * which is in no source: it sent the signed-in user's photos to the paired watch, whose face
 * (viewer.BaseWatchFaceService) shows them. The watch is a device and is not rebuilt here: this
 * keeps whether the service was asked to run, which the sign-in and sign-out set.
 */
package com.ixnoto.android.watch;

public final class PhotosService {

    private static volatile boolean sRunning;

    private PhotosService() {
    }

    /** Starts the photo service for the watch face, or stops it when {@code start} is false. */
    public static void startWatchFacePhotosService(boolean start) {
        sRunning = start;
    }
}
