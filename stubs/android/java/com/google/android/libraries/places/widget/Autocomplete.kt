// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the place-search screen's result, read back from the result intent. The search
// screen itself talks to Google's servers and is not rebuilt; a result intent carries the picked
// place under EXTRA_PLACE.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {

    const val EXTRA_PLACE = "com.google.android.libraries.places.widget.Autocomplete.PLACE"
    const val EXTRA_STATUS = "com.google.android.libraries.places.widget.Autocomplete.STATUS"

    /** The intent of the search screen ([AutocompleteActivity]) for the place fields asked for. */
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        /**
         * Only the mode and fields are set, and the stub's screen reads neither; the SDK's builder
         * also has setters such as setCountry, setInitialQuery and setTypeFilter.
         */
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra("mode", mode.name)
            .putExtra("fields", fields.map { it.name }.toTypedArray())
    }

    /** Why the search screen ended with [AutocompleteActivity.RESULT_ERROR]. */
    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra(EXTRA_STATUS) ?: Status(com.google.android.gms.common.api.CommonStatusCodes.ERROR)

    /** The place picked in the search screen; throws when the intent carries none, as the SDK does. */
    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        intent.getParcelableExtra(EXTRA_PLACE) ?: throw IllegalArgumentException("Intent has no place")
}
