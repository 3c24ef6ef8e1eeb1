/*
 * Registers a passive location listener when the view model is created, publishes every fix to
 * locationChanges, and removes the listener in onCleared. The permission is checked only once, at
 * creation. A permission granted later therefore brings no updates until a new view model is made.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * The device's location as it changes, while location permission is held: the fixes that any app's request brings
 * (the passive provider), at most one a minute or one per 500 m.
 */
class LocationViewModel(application: Application) : AndroidViewModel(application) {
    val locationChanges = MutableLiveData<Location>()

    /**
     * Null when the system gives no location service; then nothing is ever registered.
     */
    private val manager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val listener = LocationListener { locationChanges.value = it }

    init {
        listen()
    }

    @SuppressLint("MissingPermission")
    private fun listen() {
        // Only the coarse permission is checked, and the passive provider is asked for only when
        // the device lists it.
        val granted = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (granted && manager?.allProviders?.contains(LocationManager.PASSIVE_PROVIDER) == true) {
            // 60_000 ms and 500 m are the minimum time and the minimum distance between updates.
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 60_000L, 500f, listener)
        }
    }

    /**
     * Removing the listener stops fixes from reaching a cleared view model.
     */
    override fun onCleared() {
        manager?.removeUpdates(listener)
    }
}
