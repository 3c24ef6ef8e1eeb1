package intents

import android.content.Intent
import com.ixnoto.viewer.upload.LocationSelectFragment

/** A place picked on the location screen (LocationSelectFragment): its name, position and address. */
data class LocationResult(val name: String?, val latitude: Double, val longitude: Double, val address: String?)

/** The place that the location screen returned in this result intent, or null when none was picked. */
fun Intent.getLocationResult(): LocationResult? =
    LocationSelectFragment.getLocationFromIntent(this)?.let { LocationResult(it.placeText, it.latitude, it.longitude, it.placeText) }
