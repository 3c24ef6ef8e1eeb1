/*
 * For kind 18, shows the photo's resolved address in the licensing details' location row, but only
 * while that row is empty.
 */
package com.ixnoto.viewer.licensing

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.R

/**
 * An observer of the photo's resolved location, picked by [kind]:
 * 18: the photo's own location, once loaded, shown in [LicensingDetailsFragment]'s location row while the user
 * has picked none.
 */
class ResolvedLocationObserver(private val kind: Int, private val target: Any) : Observer<Location> {

    override fun onChanged(value: Location) {
        when (kind) {
            18 -> {
                val row = (target as LicensingDetailsFragment).view?.findViewById<TextView>(R.id.location_text_view)
                // A row that already has text keeps it. A null formatted address leaves the row
                // empty, so a later value can still fill it.
                if (row != null && row.text.isNullOrEmpty()) row.text = value.formattedAddress
            }
        }
    }
}
