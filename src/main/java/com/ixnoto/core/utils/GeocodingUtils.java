/*
 * Gives LocationGeocoder's lookup as a Single.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.location.Address;

import io.reactivex.Single;

/** The upload form's address lookup: {@link LocationGeocoder}'s, as a single answer. */
public final class GeocodingUtils {

    private GeocodingUtils() {
    }

    public static Single<Address> getAddress(Context context, double latitude, double longitude) {
        // The lookup emits one address or fails, so singleOrError passes either one through; it
        // runs on the subscribing thread.
        return LocationGeocoder.getAddress(context, latitude, longitude).singleOrError();
    }
}
