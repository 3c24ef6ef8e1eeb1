/*
 * Turns a country, province and city into one Address for an RxJava Single. The three names are
 * joined with spaces into a single query, the Geocoder returns at most one match, and the caller's
 * non-empty country and city are written over that match before it is emitted.
 */
package app.feed.images

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import java.util.Locale

class GeocodeOnSubscribe(
    private val context: Context?,
    private val countryName: String,
    private val provinceName: String,
    private val cityName: String
) : SingleOnSubscribe<Address> {

    override fun subscribe(subscriber: SingleEmitter<Address>) {
        try {
            val geocoder = Geocoder(context!!, Locale.getDefault())
            val query = "$countryName $provinceName $cityName"
            val addresses = geocoder.getFromLocationName(query, 1)

            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0]

                // Empty arguments keep the geocoded values; for example, cityName "" leaves
                // locality as the Geocoder found it.
                if (!TextUtils.isEmpty(countryName)) {
                    address.countryName = countryName
                }

                if (!TextUtils.isEmpty(cityName)) {
                    address.locality = cityName
                }

                subscriber.onSuccess(addresses[0])
            } else {
                subscriber.onError(
                    RuntimeException(
                        String.format(
                            "No address exist for (%s)", query
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Also covers a null context, since context!! throws inside the try.
            subscriber.onError(e)
        }
    }
}
