// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): how the place-search screen shows.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
