/*
 * For kind 14, a click opens the Places full-screen autocomplete from the licensing details
 * fragment; its result comes back with request code 2001.
 */
package com.ixnoto.viewer.licensing

import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

/**
 * A click listener that opens the place search, picked by [kind]:
 * 14: [LicensingDetailsFragment]'s location row, which opens the place search; the picked place comes back to the
 * fragment's onActivityResult (request 2001).
 */
class PlaceSearchClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            14 -> {
                val fragment = target as LicensingDetailsFragment
                // Only these fields are requested, so the returned Place carries just its id, name
                // and coordinates.
                val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                // Started from the fragment rather than its activity, so the fragment's own
                // onActivityResult receives the result.
                fragment.startActivityForResult(
                    Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(fragment.requireContext()),
                    2001
                )
            }
        }
    }
}
