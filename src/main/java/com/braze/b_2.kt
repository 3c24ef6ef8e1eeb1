package com.braze

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.LicensingDetailsFragment

/**
 * One of the app's merged observers (R8 put it under Braze's package), picked by [kind]:
 * 18: the photo's own location, once loaded, shown in [LicensingDetailsFragment]'s location row while the user
 * has picked none.
 */
class b_2(private val kind: Int, private val target: Any) : Observer<Location> {

    override fun onChanged(value: Location) {
        when (kind) {
            18 -> {
                val row = (target as LicensingDetailsFragment).view?.findViewById<TextView>(R.id.location_text_view)
                if (row != null && row.text.isNullOrEmpty()) row.text = value.formattedAddress
            }
        }
    }
}
