package app.gallery.detail

import androidx.lifecycle.T_2
import app.graphql.operations.ApiClient
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.UploadRxFunction
import app.gallery.FunctionConsumer
import core.AppUtils
import core.SubscribeHandler
import focusview.FocusViewViewModel
import handlers.ResultHandler
import messages.AlertMessage
import photoactions.ActionConsumer
import photos.ConsumerAdapter
import photos.delete.PhotoDeleteViewModel
import app.quests.ui.QuestDetailsViewModel
import app.quasatix.StoryViewModel
import app.stats.FunctionAdapter2
import app.diskcache.FeedStore
import utils.AddressResolver
import kotlin.jvm.functions.Function1

/**
 * One callback class for several view models; action picks the branch and the type target is cast
 * to, so a mismatched target throws ClassCastException.
 */
class PhotoUpdateCallback(
    private val flag: Boolean,
    private val target: T_2,
    private val action: Int
) : Function1<Any?, Any?> {

    /**
     * Quest submissions always use action 3.
     */
    constructor(viewModel: QuestDetailsViewModel, flag: Boolean) : this(flag, viewModel, 3)

    /**
     * Shows whether settings were saved, reloads the gallery, then refreshes the current user in
     * the background.
     */
    private fun onSettingsSaved(o: Any?): Any {
        val c = flag
        val d = target as GalleryDetailViewModel
        o as String?
        if (c) {
            d.statusData.j(AlertMessage(R.string.settings_saved, 2))
        } else {
            d.statusData.j(AlertMessage(R.string.settings_not_saved, 2))
        }
        // Runs whether or not the save succeeded.
        d.loadGallery()
        // Lazily create the shared API client
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        // Work runs on the Y8.e_2.c scheduler and results come back on E8.b_2.a().
        val disposable = apiClient.refreshCurrentUser()
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
            .subscribe(FunctionConsumer(18, ResultHandler(4)), FunctionConsumer(19, ResultHandler(5)))
        d.disposables.c(disposable)
        return Unit
    }

    /**
     * Same sequence as onSettingsSaved, but for the focus view's current photo.
     */
    private fun onPhotoSaved(o: Any?): Any {
        val c = flag
        val d = target as FocusViewViewModel
        o as String?
        if (c) {
            d.snackbarMessage.j(AlertMessage(R.string.photo_save_success, 2))
        } else {
            d.snackbarMessage.j(AlertMessage(R.string.photo_save_error, 2))
        }
        // Throws if no current photo is set.
        val photo = d.currentPhoto.d()!!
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
        val disposable = apiClient.refreshCurrentUser()
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
            .subscribe(ConsumerAdapter(16, SubscribeHandler(6)), ConsumerAdapter(17, SubscribeHandler(7)))
        d.disposables.c(disposable)
        return Unit
    }

    /**
     * Result handler chosen by action; every branch returns Unit.
     */
    override fun invoke(p1: Any?) = when (action) {
        0 -> onSettingsSaved(p1)
        1 -> {
            val photo = p1 as Photo
            val d = target as PhotoDeleteViewModel
            if (flag) {
                // The address is looked up only when the flag is set, the photo has a location and
                // no address has been resolved; otherwise the photo is stored as it is.
                if (photo.hasLocation && photo.resolvedAddress == null) {
                    val context = AppUtils.getContext()
                    val addressSource = AddressResolver(context, photo.latitude, photo.longitude, photo.location)
                    val single = S1.i.s(Q8.b_2(0, addressSource))
                        .f(Y8.e_2.c)
                        .b(E8.b_2.a())
                    val observer = L8.g_2(
                        ActionConsumer(29, PhotoAddressCallback(photo, 2)),
                        ConsumerAdapter(0, PhotoAddressCallback(photo, 1))
                    )
                    single.d(observer)
                    // The observer is kept in disposables so the lookup is cancelled when the view
                    // model goes away.
                    d.disposables.c(observer)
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
            // The flag carries whether the quest submission succeeded.
            d.submitResult.j(StateResult.ofState1(flag))
            AppsFlyerLib.getInstance().logEvent(AppUtils.getContext(), "af_submit_quest", null)
            Unit
        }
        else -> {
            val c = flag
            val d = target as StoryViewModel
            p1 as String?
            if (c) {
                d.messages.j(AlertMessage(R.string.story_set_saved, 2))
            } else {
                d.messages.j(AlertMessage(R.string.story_set_not_saved, 2))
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
                .subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())
                .subscribe(FunctionAdapter2(1, UploadRxFunction(4)), FunctionAdapter2(2, UploadRxFunction(2)))
            d.disposables.c(disposable)
            Unit
        }
    }
}
