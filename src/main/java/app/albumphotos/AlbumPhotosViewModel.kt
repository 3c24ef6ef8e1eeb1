/*
 * Turns the loader's photo list into grid rows. The loader callback passes the list to
 * withDayHeaders, whose rows go into photosLiveData as a success, and items exposes that same
 * LiveData. The grouping relies on the photos arriving in date order.
 */
package app.albumphotos

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.PhotoItem
import com.ixnoto.core.rest.StateResult
import java.util.Calendar
import loaders.LoaderCallback

/**
 * The photos of the photo picker's grid (AlbumPhotosFragment): the device's images, of one album or all of them
 * ([isAllPhotosMode]), as loaders.PhotoLoader reads them, newest first under a header row per day.
 */
class AlbumPhotosViewModel(val isAllPhotosMode: Boolean) : ViewModel() {

    val photosLiveData = StateLiveData<StateResult<List<PhotoItemAndDate>>>()

    /** The user's membership, whose upload quota limits the picking. */
    val membershipState = StateLiveData<StateResult<Membership>>()

    /** Receives the photos that the loader read. */
    val clickAction = LoaderCallback<PhotoItem>(this) { photos -> photosLiveData.setValue(StateResult.success(withDayHeaders(photos))) }

    private fun withDayHeaders(photos: List<PhotoItem>): List<PhotoItemAndDate> {
        val rows = ArrayList<PhotoItemAndDate>()
        // Starting above any possible date makes the first photo always open a header.
        var dayStart = Long.MAX_VALUE
        for (photo in photos) {
            // Photos at 10:00 and 08:00 on day 2 and at 23:00 on day 1 give header, photo, photo,
            // header, photo, because a date before the current midnight opens a new day.
            if (photo.date < dayStart) {
                // a new day begins: its header carries the day's first (newest) date
                dayStart = Calendar.getInstance().apply {
                    timeInMillis = photo.date
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                }.timeInMillis
                // A header row has no photo and carries false, while photo rows carry true.
                rows.add(PhotoItemAndDate(null, photo.date, false))
            }
            rows.add(PhotoItemAndDate(photo, photo.date, true))
        }
        return rows
    }

    /** The grid's rows under the name that the loaders' result handlers use. */
    val items: StateLiveData<StateResult<List<PhotoItemAndDate>>> get() = photosLiveData

    /** The rows come under a header per day (see withDayHeaders). */
    val groupByDate: Boolean get() = true
}

/** The album photos' view model under its factory's name. */
typealias NodeAdapter = AlbumPhotosViewModel
