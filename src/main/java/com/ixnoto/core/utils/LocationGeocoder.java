/*
 * getAddress wraps one blocking Geocoder call in a callable; reverseGeocode only forwards to it.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/**
 * Looks up the address of a photo's coordinates with the platform's {@link Geocoder}; the lookup
 * runs when subscribed (on the caller's scheduler) and fails when no address is known.
 */
public final class LocationGeocoder {

    private LocationGeocoder() {
    }

    public static Observable<Address> getAddress(Context context, double latitude, double longitude) {
        return Observable.fromCallable(() -> {
            // Asks for one result only and blocks the subscribing thread until the geocoder
            // answers; a network failure comes out as the geocoder's IOException.
            final List<Address> addresses =
                    new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                // Locale.US keeps a decimal point in any device locale; %f prints six decimals, as
                // in (52.500000, 13.400000).
                throw new IOException(String.format(Locale.US, "No address exists for (%f, %f)", latitude, longitude));
            }
            return addresses.get(0);
        });
    }

    /** The same lookup, as the second details dialog calls it. */
    public static Observable<Address> reverseGeocode(Context context, double latitude, double longitude) {
        return getAddress(context, latitude, longitude);
    }
}
