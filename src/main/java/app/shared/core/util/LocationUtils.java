/*
 * Static helpers only, hence the private constructor.
 */
package app.shared.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.shared.network.request.QueryParams;

/** A location as a request's query, and whether the device's location services are on. */
public final class LocationUtils {

    private LocationUtils() {
    }

    public static QueryParams toQueryParams(Location location) {
        // Passes alternating name and value arguments, which QueryParams keeps in this order:
        // latitude, then longitude.
        return new QueryParams("latitude", location.getLatitude(), "longitude", location.getLongitude());
    }

    public static boolean isLocationEnabled(Context context) {
        // A null LocationManager counts as location off. LocationManager.isLocationEnabled needs
        // API level 28.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
