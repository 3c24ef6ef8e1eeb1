/*
 * Loads photo [photoId] once, when the view model is created, on an IO thread. Back on the main
 * thread, it posts the photo's position to [onLocationResolvedLiveData], but only if the photo has
 * a location. [stateLiveData] is never written here; the picked location is set on it from
 * outside. The subscription is kept in [disposables] and disposed in onCleared, so a result that
 * arrives after the screen is gone is not delivered.
 */
package licensingdetails

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.Location
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The licensing details of photo [photoId]: the location that the request will carry
 * ([stateLiveData], set when the user picks a place) and the photo's own location, once the
 * photo has loaded ([onLocationResolvedLiveData]; none when the photo has no position).
 */
class LicensingDetailsViewModel(val photoId: Int) : ViewModel() {

    val stateLiveData = StateLiveData<Location>()

    val onLocationResolvedLiveData = StateLiveData<Location>()

    private val disposables = CompositeDisposable()

    init {
        disposables.add(ApiClient.getInstance().getPhoto(photoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ photo ->
                if (photo.hasLocation) {
                    // setValue is allowed here because observeOn put this callback on the main
                    // thread.
                    onLocationResolvedLiveData.setValue(
                        Location(latitude = photo.latitude, longitude = photo.longitude, formattedAddress = photo.location)
                    )
                }
            }, {
                // Without the photo the location stays to be picked.
            }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
