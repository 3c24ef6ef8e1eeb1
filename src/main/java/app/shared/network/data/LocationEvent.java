/*
 * An immutable carrier of one Location; its KEY routes it to DataStore event listeners registered
 * under that key.
 */
package app.shared.network.data;

import android.location.Location;

/** The device's location, as it is found: posted to the DataStore's listeners of {@link #KEY}. */
public class LocationEvent {
    public static final String KEY = "location";

    public final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
}
