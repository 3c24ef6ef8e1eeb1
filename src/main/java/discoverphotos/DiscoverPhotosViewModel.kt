/*
 * Holds the discover page's sections as a StateResult in itemsResponse: loading is set at once,
 * then success or error is posted from the io thread. The first load runs from init with no
 * coordinates. fetchLocation checks coarse-location permission and reports NO_PERMISSION,
 * NO_LOCATION or LOCATION_FOUND through locationStatus. When it finds a location it stores it in
 * lastLocation and reloads, so the request then carries latitude and longitude. ItemsLoader keeps
 * the one running subscription, and onCleared cancels it.
 */
package discoverphotos

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import aroundme.AroundMeSection.LocationStatus
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.StateResult
import com.ixnoto.sdk.rest.ApiService
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * The discover page's sections (the mobile BFF's discover call), loaded at once and again on [ItemsLoader.refresh],
 * near the device's last known location once [fetchLocation] found one.
 */
class DiscoverPhotosViewModel(application: Application) : AndroidViewModel(application) {
    val itemsResponse = MutableLiveData<StateResult<List<DiscoverItemV2>>>()
    val lastLocation = MutableLiveData<Location?>()
    val locationStatus = MutableLiveData<LocationStatus>()
    val itemsLoader = ItemsLoader()

    init {
        itemsLoader.refresh()
    }

    /** Reads the device's last known location, when location permission is held; then loads the sections near it. */
    @SuppressLint("MissingPermission")
    fun fetchLocation() {
        val context = getApplication<Application>()
        // Without coarse-location permission nothing is read: lastLocation keeps its value and no
        // reload starts.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationStatus.value = LocationStatus.NO_PERMISSION
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val location = manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }?.maxByOrNull { it.time }
        lastLocation.value = location
        locationStatus.value = if (location == null) LocationStatus.NO_LOCATION else LocationStatus.LOCATION_FOUND
        // Reloads only when a fix exists; without one the sections already loaded, which have no
        // coordinates, stay.
        if (location != null) itemsLoader.refresh()
    }

    override fun onCleared() {
        itemsLoader.cancel()
    }

    inner class ItemsLoader {
        private var running: Subscription? = null
        private var prefetched = false

        /** Loads the sections again; the answer (or the failure) comes as [itemsResponse]. */
        fun refresh() {
            // Cancels the previous request first, so an older answer posted late cannot overwrite
            // a newer one.
            cancel()
            // Uses setValue, so refresh must be called on the main thread; the answer arrives
            // later through postValue from the io thread.
            itemsResponse.value = StateResult.loading()
            val params = HashMap<String, Any>()
            // The coordinates are added only once fetchLocation has stored a location; otherwise
            // the params map stays empty.
            lastLocation.value?.let {
                params["latitude"] = it.latitude
                params["longitude"] = it.longitude
            }
            running = ApiService.getInstance().getDiscover(params, PREFETCH_IMAGE_SIZE, CARD_IMAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .subscribe({ itemsResponse.postValue(StateResult.success(it.items.orEmpty().toMutableList())) },
                    { itemsResponse.postValue(StateResult.error(it)) })
        }

        /** Whether the images of the sections just loaded are to be prefetched: only those of the first load. */
        fun shouldPrefetch(): Boolean = !prefetched.also { prefetched = true }

        fun cancel() = ApiService.unsubscribe(running)
    }

    companion object {
        /** The sizes of the sections' images: the prefetched thumbnails and the cards' images. */
        const val PREFETCH_IMAGE_SIZE = 2
        const val CARD_IMAGE_SIZE = 23
    }
}
