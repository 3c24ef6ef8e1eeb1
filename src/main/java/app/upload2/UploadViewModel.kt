/*
 * Keeps the upload details screen's state: one live data per photo detail, a current photo held in
 * a lateinit field, and a set of subscriptions. Edits flow from the live data into the current
 * photo through saveCurrentDetails. onDone calls it first, then turns each uploaded photo into an
 * update request and reports the merged outcome to the activity's PhotoUploadViewModel2. onClear
 * resets both the photos and the live data, and onCleared drops any request still running.
 */
package app.upload2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.graphql.operations.ApiClient
import com.apollographql.apollo3.api.Optional
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.UpdatePhotoInput
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import keywords.KeywordsHolder
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UploadViewModel: ViewModel() {

    val uploadStateData: StateLiveData<PhotoUploadInfo2> = StateLiveData<PhotoUploadInfo2>()

    /**
     * Reading this before it is set throws, so callers check isCurrentPhotoUploadItemInitialized
     * first.
     */
    lateinit var curPhotoUploadItem: PhotoUploadInfo2

    val errorData: StateLiveData<Throwable> = StateLiveData<Throwable>()

    val progressData: StateLiveData<Int> = StateLiveData<Int>()

    val successData: StateLiveData<String?> = StateLiveData<String?>()

    val cancelData: StateLiveData<Unit> = StateLiveData<Unit>()

    val retryData: StateLiveData<KeywordsHolder?> = StateLiveData<KeywordsHolder?>()

    val disposables = CompositeDisposable()

    /** The photo whose details the screen edits (curPhotoUploadItem). */
    var currentPhotoUploadItem: PhotoUploadInfo2
        get() = curPhotoUploadItem
        set(value) { curPhotoUploadItem = value }

    fun isCurrentPhotoUploadItemInitialized(): Boolean = ::curPhotoUploadItem.isInitialized

    // The current photo's details as the screen shows them.
    val titleLiveData = StateLiveData<String?>()
    val descriptionLiveData = StateLiveData<String?>()
    val keywordsLiveData = StateLiveData<KeywordsHolder?>()
    val categoryLiveData = StateLiveData<Int>()
    val nsfwLiveData = StateLiveData<Boolean>()
    val locationLiveData = StateLiveData<Location?>()

    /** Writes the shown title, description, keywords and location into the current photo. */
    fun saveCurrentDetails() {
        if (!isCurrentPhotoUploadItemInitialized()) return
        // Values are copied as they are, so a null in a live data clears that field on the photo.
        curPhotoUploadItem.title = titleLiveData.value
        curPhotoUploadItem.description = descriptionLiveData.value
        curPhotoUploadItem.keywords = keywordsLiveData.value
        curPhotoUploadItem.location = locationLiveData.value
    }

    /**
     * The details screen's confirm: saves every uploaded photo's details (ApiClient.updatePhoto);
     * once all are saved the upload flow is done, a failure is reported to the flow's error.
     */
    fun onDone(uploadInfos: List<PhotoUploadInfo2>, context: Context) {
        // Runs first so the on-screen edits are in the current photo; they reach a request only if
        // that photo object is one of uploadInfos.
        saveCurrentDetails()
        // context must be a FragmentActivity, or the cast throws. The view model is scoped to that
        // activity, so its other screens see the same done and error values.
        val uploadViewModel = ViewModelProvider(context as FragmentActivity)[PhotoUploadViewModel2::class.java]
        // Photos still holding the id -1 are left out, so ids 12, -1 and 40 give two requests.
        // presentIfNotNull sends a null detail as absent, and longitude and latitude are both
        // absent when there is no location.
        val updates = uploadInfos.filter { it.getPhotoId() != -1 }.map { info ->
            ApiClient.getInstance().updatePhoto(info.getPhotoId(), UpdatePhotoInput(
                legacyId = info.getPhotoId().toString(),
                name = Optional.presentIfNotNull(info.title),
                description = Optional.presentIfNotNull(info.description),
                category = Optional.present(info.photoCategory),
                longitude = if (info.location != null) Optional.present(info.location!!.longitude) else Optional.absent(),
                latitude = if (info.location != null) Optional.present(info.location!!.latitude) else Optional.absent(),
                location = Optional.presentIfNotNull(info.location?.address),
                locationText = Optional.presentIfNotNull(info.location?.locationText),
                notSafeForWork = Optional.present(info.nsfw),
                tags = Optional.presentIfNotNull(info.keywords?.appliedKeywords?.map { it.value }),
            ))
        }
        // merge subscribes to all requests at once, and toList emits only after every one
        // completes, so done is set once. The first error ends the chain and goes to error
        // instead. An empty list completes at once and still sets done.
        disposables.add(
            Observable.merge(updates).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uploadViewModel.done.setValue(true) }, { uploadViewModel.error.setValue(it) })
        )
    }

    /** The details screen's clear: empties every photo's title, description, keywords, category, location and mature flag. */
    fun onClear(uploadInfos: List<PhotoUploadInfo2>, context: Context) {
        uploadInfos.forEach {
            it.title = null
            it.description = null
            it.keywords = null
            // Category and mature flag get fixed defaults rather than null.
            it.photoCategory = PhotoCategory.UNKNOWN__
            it.location = null
            it.nsfw = false
        }
        titleLiveData.value = null
        descriptionLiveData.value = null
        keywordsLiveData.value = null
        // The category live data uses -1, while the photos get UNKNOWN__.
        categoryLiveData.value = -1
        nsfwLiveData.value = false
        locationLiveData.value = null
    }

    override fun onCleared() {
        // Disposes pending update requests so their callbacks no longer set done or error after
        // the view model is gone.
        disposables.clear()
    }

}
