/*
 * Reacts to the outcome of a save or upload by updating whichever view model was given as target.
 * The action decides which type the target is cast to, so a target of the wrong type throws
 * ClassCastException. Actions 0 and 2, and any other action not listed, show a saved or not-saved
 * message chosen by flag, reload their data, and then refresh the current user through the lazily
 * created shared API client. Action 1 caches a photo, first resolving its address on the io
 * scheduler when flag is set and the address is missing. Action 3 records a quest submission and
 * logs an analytics event.
 */
package app.gallery.detail

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.UploadRxFunction
import app.core.AppGlobals as AppUtils
import app.focusview.FocusViewViewModel
import app.ui.messages.SnackbarMessage as AlertMessage
import photos.delete.PhotoDeleteViewModel
import app.quests.ui.QuestDetailsViewModel
import app.quasatix.StoryViewModel
import app.diskcache.FeedStore
import app.feed.images.ReverseGeocodeOnSubscribe as AddressResolver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.functions.Function1

class PhotoUpdateCallback(
    private val flag: Boolean,
    private val target: ViewModel,
    private val action: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the quest-submission case, action 3, so the target must be a QuestDetailsViewModel.
     */
    constructor(viewModel: QuestDetailsViewModel, flag: Boolean) : this(flag, viewModel, 3)

    /**
     * Action 0: the target must be a GalleryDetailViewModel. The argument is only checked to be a
     * String or null and is otherwise unused.
     */
    private fun onSettingsSaved(o: Any?): Any {
        val c = flag
        val d = target as GalleryDetailViewModel
        o as String?
        if (c) {
            d.statusData.setValue(AlertMessage(R.string.settings_saved, 2))
        } else {
            d.statusData.setValue(AlertMessage(R.string.settings_not_saved, 2))
        }
        d.loadGallery()
        // Lazily create the shared API client
        if (ApiClient.instance == null) {
            // The second null check, made while holding the class lock, stops two callers that
            // both saw null from each creating a client.
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        // Work runs on the io scheduler and results come back on the main thread; the refreshed
        // user is stored by the client, a failure is reported.
        val disposable = apiClient.refreshCurrentUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { AppUtils.reportException(it) })
        d.disposables.add(disposable)
        return Unit
    }

    /**
     * Action 2: the target must be a FocusViewViewModel whose currentPhoto holds a value, or the
     * !! throws. That photo is set again after the message is shown.
     */
    private fun onPhotoSaved(o: Any?): Any {
        val c = flag
        val d = target as FocusViewViewModel
        o as String?
        if (c) {
            d.snackbarMessage.setValue(AlertMessage(R.string.photo_save_success, 2))
        } else {
            d.snackbarMessage.setValue(AlertMessage(R.string.photo_save_error, 2))
        }
        val photo = d.currentPhoto.getValue()!!
        d.setPhoto(photo)
        // Lazily create the shared API client
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        // As in action 0, a successful refresh does nothing here and a failure is reported.
        val disposable = apiClient.refreshCurrentUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { AppUtils.reportException(it) })
        d.disposables.add(disposable)
        return Unit
    }

    override fun invoke(p1: Any?) = when (action) {
        0 -> onSettingsSaved(p1)
        1 -> {
            val photo = p1 as Photo
            val d = target as PhotoDeleteViewModel
            if (flag) {
                // For example, a photo with a location but no resolved address is geocoded first.
                // On success PhotoAddressCallback action 2 stores a copy with the address, and on
                // failure action 1 stores the photo unchanged. Any other photo is stored at once.
                if (photo.hasLocation && photo.resolvedAddress == null) {
                    val context = AppUtils.getContext()
                    val addressSource = AddressResolver(context, photo.latitude, photo.longitude, photo.location)
                    val single = Single.create(addressSource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val observer = single.subscribe(
                        { PhotoAddressCallback(photo, 2).invoke(it) },
                        { PhotoAddressCallback(photo, 1).invoke(it) }
                    )
                    // The geocoding subscription is kept in the delete view model's disposables.
                    d.disposables.add(observer)
                } else {
                    FeedStore.getInstance().updateItem(photo, false)
                }
            } else {
                FeedStore.getInstance().updateItem(photo, false)
            }
            Unit
        }
        2 -> onPhotoSaved(p1)
        3 -> {
            p1 as PhotoUploadResult?
            val d = target as QuestDetailsViewModel
            d.submitResult.setValue(StateResult.ofState1(flag))
            // Logs the quest submission event with no extra values.
            AppsFlyerLib.getInstance().logEvent(AppUtils.getContext(), "af_submit_quest", null)
            Unit
        }
        else -> {
            // Story set case: the target must be a StoryViewModel, and the story is fetched again
            // before the user refresh.
            val c = flag
            val d = target as StoryViewModel
            p1 as String?
            if (c) {
                d.messages.setValue(AlertMessage(R.string.story_set_saved, 2))
            } else {
                d.messages.setValue(AlertMessage(R.string.story_set_not_saved, 2))
            }
            d.fetchStory()
            // Lazily create the shared API client
            if (ApiClient.instance == null) {
                synchronized(ApiClient::class.java) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient()
                    }
                }
            }
            val apiClient = ApiClient.instance!!
            val disposable = apiClient.refreshCurrentUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadRxFunction(4)::invoke, UploadRxFunction(2)::invoke)
            d.disposables.add(disposable)
            Unit
        }
    }
}
