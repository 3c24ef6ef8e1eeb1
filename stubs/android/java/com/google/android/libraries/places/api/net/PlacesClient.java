// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the client of the Places servers, which can't be reached here. Each request's task
// fails as a request without a network does.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public interface PlacesClient {

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    /** The client that Places.createClient gives: the servers are out of reach. */
    final class Unreachable implements PlacesClient {

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            // The task fails with IOException, whereas the SDK's failed requests give an
            // ApiException that carries a status code.
            return Tasks.forException(new IOException("The Places servers can't be reached"));
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            return Tasks.forException(new IOException("The Places servers can't be reached"));
        }
    }
}
