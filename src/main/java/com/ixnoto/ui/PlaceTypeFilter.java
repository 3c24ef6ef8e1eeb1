/*
 * Pairs each kind of place search with the Places library TypeFilter it stands for, which
 * getTypeFilter returns.
 */
package com.ixnoto.ui;

import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * The kinds of place that a place search offers: LOCATION, for a photo's location, is any
 * geographic place (a city, a region, an address), not a business.
 */
public enum PlaceTypeFilter {
    /**
     * GEOCODE matches geocoded places rather than businesses.
     */
    LOCATION(TypeFilter.GEOCODE),
    /** A city (the assignments form's location). */
    CITIES(TypeFilter.CITIES);

    private final TypeFilter typeFilter;

    PlaceTypeFilter(TypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }

    public TypeFilter getTypeFilter() {
        return typeFilter;
    }
}
