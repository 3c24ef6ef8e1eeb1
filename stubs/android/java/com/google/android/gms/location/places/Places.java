// Stand-in for the old Google Places API of Play services (com.google.android.gms.location.places,
// play-services-places, no longer served): the API that a GoogleApiClient is built with. Its place
// search is done here by the Places SDK stand-in (com.google.android.libraries.places), so the client
// only connects to Google Play services, as the location API's does.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationServices;

public final class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = LocationServices.API;

    private Places() {
    }
}
