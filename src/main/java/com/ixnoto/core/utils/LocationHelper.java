/*
 * Streams the device's location from the network provider: getLocation emits the last known fix,
 * if there is one, then every update. The static helpers forward to LocationUtils.
 */
package com.ixnoto.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.shared.core.util.LocationUtils;
import app.shared.network.request.QueryParams;
import io.reactivex.Observable;

/** The device's location for the V2 screens: the last known one, then each update, while observed. */
public class LocationHelper {

    private final LocationManager manager;

    public LocationHelper(Activity activity) {
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Location permission is not checked here; without it the location call throws, and the stream
     * ends in that error.
     */
    @SuppressLint("MissingPermission")
    public Observable<Location> getLocation() {
        return Observable.create(emitter -> {
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) emitter.onNext(last);
            // Updates arrive on the main looper with no minimum time or distance, so every fix the
            // provider reports is emitted.
            LocationListener listener = emitter::onNext;
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
            // Disposing the subscription removes the listener; until then it stays registered.
            emitter.setCancellable(() -> manager.removeUpdates(listener));
        });
    }

    public static boolean isLocationEnabled(Context context) {
        return LocationUtils.isLocationEnabled(context);
    }

    public static QueryParams toQueryParams(Location location) {
        return LocationUtils.toQueryParams(location);
    }
}
