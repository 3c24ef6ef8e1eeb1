/*
 * Handles each result of LicensingLocationViewModel's requests, with kind choosing the case: 0 the
 * fetched photo, 2 a failed fetch and 3 a reverse-geocoded address. Kind 1 and any kind above 3
 * fill releaseResult with an error or a LicensingRelease. The photo's coordinates start a reverse
 * geocode, and the resulting address comes back to a new instance with kind 3. A missing location
 * falls back to Canada as the country.
 */
package app.licensing

import android.location.Address
import app.core.AppGlobals
import app.core.BaseApplication
import app.feed.images.DateFormats
import app.feed.images.ReverseGeocodeOnSubscribe
import app.handlers.ErrorHandler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import threads.WorkerSchedulers as Schedulers
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.models.LocationNode
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

// kind selects which result of the view model's requests is handled
class LocationLookupCallback(
    private val viewModel: LicensingLocationViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val licensing = (it as Photo).licensing
                // Coordinates count as missing when either one is null or both are exactly 0. For
                // example, (0, 0) falls back to Canada, while (0, 12.5) is geocoded.
                if (licensing?.latitude == null
                    || licensing.longitude == null
                    || (licensing.latitude == 0f
                            && licensing.longitude == 0f)
                ) {
                    viewModel.countryLocation.setValue(LocationNode("ca", "Canada"))
                }
                else {
                    // location is available, so do reverse-geocode look-up
                    val latLng = LatLng(licensing.latitude!!.toDouble(), licensing.longitude!!.toDouble())
                    // The geocode runs on the io scheduler and delivers on the main thread.
                    // Adapter kind 0 only forwards the Address to accept, so the address reaches
                    // the kind 3 callback.
                    viewModel.disposables.add(
                        Single.create(
                            ReverseGeocodeOnSubscribe(
                                BaseApplication.appContext,
                                latLng.latitude,
                                latLng.longitude,
                                null
                            )
                        )
                            .subscribeOn(Schedulers.io)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                RxFunctionAdapter(0, LocationLookupCallback(viewModel, 3)),
                                RxFunctionAdapter(1, ErrorHandler(7))
                            )
                    )
                }
                // initialize taken-at time
                if (!licensing?.takenAt.isNullOrBlank()) {
                    // This runs only for a non-blank takenAt, so the empty-string fallback is
                    // never parsed.
                    viewModel.takenAtDate.setValue(
                        DateFormats.dateFormat.get().format(
                            DateFormats.parseDate(licensing!!.takenAt ?: "")
                        )
                    )
                }
            }
            1 -> {
                AppGlobals.reportException(it as Throwable)
                // Reports the failure and publishes an error result with no payload.
                viewModel.releaseResult.setValue(StateResult.error<Any>(null))
            }
            2 -> {
                viewModel.countryLocation.setValue(LocationNode("ca", "Canada"))
                AppGlobals.reportException(it as Throwable)
            }
            3 -> {
                val address = it as Address
                // A null country code becomes an empty string and counts as neither ca nor us. For
                // example, "US" becomes "us".
                val countryCode = (address.countryCode ?: "").lowercase(Locale.ROOT)
                viewModel.countryLocation.setValue(LocationNode(countryCode, address.countryName))
                // Outside Canada and the US, the region is kept as free text. Inside them, it
                // becomes a LocationNode with only a name.
                if (countryCode != "ca" && countryCode != "us") {
                    viewModel.stateName.setValue(address.adminArea)
                } else {
                    viewModel.stateLocation.setValue(LocationNode(name = address.adminArea))
                }
                viewModel.cityName.setValue(address.locality)
            }
            else -> viewModel.releaseResult.setValue(StateResult.success(it as LicensingRelease))
        }
    }
}
