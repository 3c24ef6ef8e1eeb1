/*
 * Looks up an Address for a coordinate pair as an RxJava Single. The Geocoder first
 * reverse-geocodes the latitude and longitude to at most one result. When addressQuery is given,
 * its first forward match is appended after that result. Only the first entry is emitted, so the
 * query's match is used only when the coordinate lookup finds nothing.
 */
package app.feed.images

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale

internal class ReverseGeocodeOnSubscribe(
    private val context: Context?,
    private val latitude: Double,
    private val longitude: Double,
    private val addressQuery: String?
) : SingleOnSubscribe<Address> {

    override fun subscribe(subscriber: SingleEmitter<Address>) {
        try {
            val geocoder = Geocoder(context!!, Locale.getDefault())
            var addresses = geocoder.getFromLocation(latitude, longitude, 1)
            addressQuery?.let {
                val values = geocoder.getFromLocationName(addressQuery, 1)
                if (values != null && values.isNotEmpty()) {
                    // Throws when the reverse lookup returned null, and the catch then reports
                    // that as the error.
                    addresses!!.add(values[0])
                }
            }
            if (addresses != null && addresses.isNotEmpty()) {
                subscriber.onSuccess(addresses[0])
            } else {
                subscriber.onError(
                    RuntimeException(
                        String.format(
                        "No address exist for (%f, %f)", latitude, longitude
                    )
                    )
                )
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
