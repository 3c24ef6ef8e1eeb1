/*
 * Routes one value from a reactive callback into FocusViewViewModel, and `mode`, fixed at
 * construction, decides how the value is read. Modes 0 to 6 each expect one kind of value, such as
 * a photo list, a Throwable or a StatusResult, and turn it into a LiveData-style update on the
 * view model. Any other mode takes a Photo. It either starts an address lookup whose subscription
 * is held in `viewModel.disposables`, or writes the photo to FeedStore.
 */
package app.focusview

import app.core.BaseApplication
import app.core.AppGlobals.getAppContext
import app.core.AppGlobals.reportException
import app.gallery.detail.PhotoAddressCallback
import app.feed.images.ReverseGeocodeOnSubscribe
import app.ui.messages.SnackbarMessage
import app.diskcache.FeedStore
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.StatusResult
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import app.rx.FunctionConsumer as Function1Consumer

class FocusViewActionHandler constructor(val viewModel: FocusViewViewModel, val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The value must be a List here, or the cast throws. Null elements are allowed.
                val list = value as List<Photo?>
                // Each element is written with its own toString, and a null element becomes
                // "null". Two photos give "p1,p2".
                val ids = list.joinToString(",")
                viewModel.photoDetails.postValue(ids)
            }
            1 -> {
                val throwable = value as Throwable
                viewModel.photoCache.setValue(SnackbarMessage(R.string.error_loading_photo, 1))
                throwable.reportException()
            }
            2 -> viewModel.userDetails.setValue(StateResult.Companion.ofState4(null))
            3 -> viewModel.userDetails.setValue(StateResult.Companion.ofState1(value as StatusResult?))
            4 -> viewModel.userDetails.setValue(StateResult.Companion.ofState5(null))
            5 -> {
                val throwable = value as Throwable
                viewModel.photoCache.setValue(SnackbarMessage(R.string.error_loading_photo, 1))
                throwable.reportException()
            }
            // A new Any() is posted each time, so every call carries a value distinct from the
            // last.
            6 -> viewModel.likeState.postValue(Any())
            else -> {
                val photo = value as Photo
                // A lookup runs only when the photo has a location and no resolved address yet.
                // Any other photo is saved as it is.
                if (photo.hasLocation && photo.resolvedAddress == null) {
                    val context = getAppContext()
                    // The lookup runs on the io scheduler. Its success and error results are
                    // delivered on the main thread to PhotoAddressCallback in modes 4 and 5.
                    val disposable = io.reactivex.rxjava3.core.Single.create(ReverseGeocodeOnSubscribe(context, photo.latitude, photo.longitude, photo.location))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(Function1Consumer(6, PhotoAddressCallback(photo, 4)::invoke),
                                Function1Consumer(7, PhotoAddressCallback(photo, 5)::invoke))
                    viewModel.disposables.add(disposable)
                } else {
                    FeedStore.getInstance().putItem(photo, false)
                }
            }
        }
    }
}
