// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): its entry point. Google's Places servers can't be reached here, so the client
// that it creates answers every request with a failure, and the app's own failure path runs.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    /** Keeps the API key that the manifest gives; the unreachable servers never see it. */
    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /**
     * Returns a client even before initialize is called, whereas the library throws
     * IllegalStateException.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient.Unreachable();
    }
}
