/*
 * Writes each location emitted for kind 24 into the licensing details' location row; any other
 * kind ignores the value.
 */
package com.ixnoto.viewer.licensing

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.R

/**
 * An observer of the licensing details' location, picked by [kind]:
 * 24: the location that the licensing details request carries ([LicensingDetailsFragment]'s state), shown in its
 * location row.
 */
class LocationStateObserver(private val kind: Int, private val target: Any) : Observer<Location> {

    override fun onChanged(value: Location) {
        when (kind) {
            // Prefers the formatted address and falls back to the name. If the fragment has no
            // view yet, the value is dropped.
            24 -> (target as LicensingDetailsFragment).view
                ?.findViewById<TextView>(R.id.location_text_view)
                ?.text = value.formattedAddress ?: value.name
        }
    }
}
