/*
 * Fetches one licensing photo by ID as soon as the view model is created and exposes the derived
 * country, state, city and capture date as live data. The success and error results go to
 * LocationLookupCallback with kinds 0 and 2.
 */
package app.licensing

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.gallery.FunctionConsumer
import app.graphql.operations.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import threads.WorkerSchedulers as Schedulers
import app.viewer.callbacks.MutableLiveData
import com.ixnoto.core.models.LocationNode
import com.ixnoto.core.rest.StateResult

/**
 * Loads a licensing photo by its ID and derives its location and capture date.
 */
class LicensingLocationViewModel(val licensingPhotoId: String) : ViewModel() {

    /**
     * Shared with LocationLookupCallback, which adds its reverse-geocode subscription here so both
     * requests are disposed together.
     */
    val disposables = CompositeDisposable()

    val releaseResult = MutableLiveData<StateResult<*>>()
    val countryLocation = MutableLiveData<LocationNode?>()
    val stateLocation = MutableLiveData<LocationNode?>()
    val stateName = MutableLiveData<String?>()
    val cityName = MutableLiveData<String?>()
    val takenAtDate = MutableLiveData<String?>()

    var photoLocation: LocationNode? = null
    var selectedLocation: LocationNode? = null

    init {
        disposables.add(
            ApiClient.getInstance().fetchLicensingPhoto(licensingPhotoId)
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FunctionConsumer(28, LocationLookupCallback(this, 0)),
                    FunctionConsumer(29, LocationLookupCallback(this, 2))
                )
        )
    }

    override fun onCleared() {
        // Clearing disposes the pending fetch and geocode, so no callback writes to live data
        // after the view model is gone.
        disposables.clear()
    }
}
