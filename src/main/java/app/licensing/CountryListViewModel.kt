/*
 * Reads the country list from the bundled country.json asset once, when the view model is created.
 * It also holds the chosen country, state or province and location as plain fields for the screen
 * to set.
 */
package app.licensing

import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.core.BaseApplication
import app.viewer.callbacks.MutableLiveData
import com.ixnoto.core.models.LocationNode
import com.ixnoto.core.rest.StateResult
import com.google.gson.Gson
import java.io.IOException

/**
 * Holds the list of countries read from the bundled assets.
 */
class CountryListViewModel : ViewModel() {

    val countries = ArrayList<LocationNode>()
    val regionsLive = MutableLiveData<List<LocationNode>?>()
    /** The regions (states, provinces) of the chosen country. */
    val selectedLive = MutableLiveData<StateResult<List<LocationNode>>>()

    var chosenCountry: LocationNode? = null
    var chosenStateProvince: LocationNode? = null

    var selectedLocation: LocationNode? = null

    init {
        try {
            val inputStream = BaseApplication.appContext.assets.open("country.json")
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is expected to arrive in one call.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, charset("UTF-8"))
            val locationType = CountryListTypeToken().type
            val locations = Gson().fromJson<List<LocationNode>>(json, locationType)
            countries.addAll(locations)

        } catch (e: IOException) {
            // An IO failure is reported, and countries stays empty.
            AppGlobals.reportException(e)
        }
    }
}
