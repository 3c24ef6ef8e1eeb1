// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the kinds of place that a search is limited to.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS,
    CITIES,
    ESTABLISHMENT,
    GEOCODE,
    REGIONS
}
