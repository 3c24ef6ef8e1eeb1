package bo.app

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.LicensingDetailsFragment

/**
 * One of the app's merged observers (R8 put it under this name), picked by [kind]:
 * 24: the location that the licensing details request carries ([LicensingDetailsFragment]'s state), shown in its
 * location row.
 */
class j7_2(private val kind: Int, private val target: Any) : Observer<Location> {

    override fun onChanged(value: Location) {
        when (kind) {
            24 -> (target as LicensingDetailsFragment).view
                ?.findViewById<TextView>(R.id.location_text_view)
                ?.text = value.formattedAddress ?: value.name
        }
    }
}
