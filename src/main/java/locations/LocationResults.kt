package locations

import android.content.Intent
import intents.LocationResult
import intents.getLocationResult

/** The place that the location search returned in this result intent, or null. */
fun Intent.locationResult(): LocationResult? = getLocationResult()
