// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the place-search screen's result, read back from the result intent. The search
// screen itself talks to Google's servers and is not rebuilt; a result intent carries the picked
// place under EXTRA_PLACE.
package com.google.android.libraries.places.widget

import android.content.Intent
import com.google.android.libraries.places.api.model.Place

object Autocomplete {

    const val EXTRA_PLACE = "com.google.android.libraries.places.widget.Autocomplete.PLACE"

    /** The place picked in the search screen; throws when the intent carries none, as the SDK does. */
    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        intent.getParcelableExtra(EXTRA_PLACE) ?: throw IllegalArgumentException("Intent has no place")
}
