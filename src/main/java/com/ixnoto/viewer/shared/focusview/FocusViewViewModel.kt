/*
 * Backs a photo viewer screen: a paged binder loads the photo list, and a second paged binder
 * loads the galleries for whichever photo is current. The current photo is written only by an
 * event bus listener. It changes when the bus delivers a photo for the item it watches, such as
 * the refetched photo or an address-resolved copy posted by the subscribers below. Rx requests add
 * their disposables to one CompositeDisposable, and onCleared cancels them and unregisters the
 * listener.
 */
package com.ixnoto.viewer.shared.focusview

import android.arch.lifecycle.ViewModel
import android.location.Address
import app.common.data.ContextHolder
import app.common.data.ListLiveData
import app.common.data.ResultLiveData
import app.common.data.ValueLiveData
import app.common.events.bus.EventBus
import app.common.events.bus.PhotoChangeListener
import app.common.feed.PersonalizedFeedFilter
import com.ixnoto.core.utils.GeocodingUtils
import com.ixnoto.core.utils.ViewsLogger
import com.ixnoto.sdk.models.Gallery
import com.ixnoto.sdk.models.Photo
import com.ixnoto.sdk.models.User
import com.ixnoto.sdk.rest.RestBinder
import com.ixnoto.sdk.rest.RestCallback
import com.ixnoto.sdk.rest.RestManager
import com.ixnoto.sdk.rest.RestParams
import com.ixnoto.sdk.rest.RestQuery
import com.ixnoto.sdk.rest.RestResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FocusViewViewModel(restQuery: RestQuery?) : ViewModel() {

    private val photos: ListLiveData<Photo>
    private val currentPhoto = ValueLiveData<Photo>()
    val photoBinder: RestBinder<Photo>?
    val galleries: ListLiveData<Gallery>
    val deleteState = ResultLiveData<RestResult<Any>>()
    val statusState = ResultLiveData<RestResult<Any>>()
    val currentUserState = ResultLiveData<RestResult<Any>>()
    var galleryBinder: RestBinder<Gallery>? = null
        private set

    /**
     * Indicates whether the galleries for the current photo were loaded at least once.
     */
    private var galleryPaused: Boolean = false

    /**
     * Indicates whether the photos RestBinder is currently loading a page.
     */
    private var photosPaused: Boolean = false

    private val currentPhotoListener: PhotoChangeListener<Photo>
    private val photosListener: RestCallback<Photo>
    private val galleriesListener: RestCallback<Gallery>

    private val disposables = CompositeDisposable()

    init {
        // The lambda reads photoBinder when it is invoked, not when it is created, so a call after
        // init sees the binder assigned on the next line.
        photos = ListLiveData<Photo>({ photoBinder?.refresh() })
        // A null query gives a null binder, so no photos are fetched over REST and every call
        // through photoBinder is skipped.
        photoBinder = if (restQuery != null) RestBinder.create(restQuery) as RestBinder<Photo> else null
        galleries = ListLiveData<Gallery>({ galleryBinder?.refresh() })

        photosListener = object : RestCallback<Photo> {

            override fun onStart() {
                photosPaused = true
                photos.setValue(RestResult.loading<List<Photo>>(null))
            }

            override fun onSuccess(items: List<Photo>) {
                photos.setValue(RestResult.success<List<Photo>>(items))
                // Each delivered page is logged against its page number, and saveViewedPhotos
                // later reads that log back for the same page.
                ViewsLogger.logItemsPage(items, photoBinder!!.currentPage())
                photosPaused = false
            }

            override fun onAppend(appendedItems: List<Photo>) {
                photos.setValue(RestResult.appended<List<Photo>>(appendedItems))
                ViewsLogger.logItemsPage(appendedItems, photoBinder!!.currentPage())
                photosPaused = false
            }

            override fun onError(throwable: Throwable?) {
                photosPaused = false
                photos.setValue(RestResult.error<List<Photo>>(null))
            }

        }

        galleriesListener = object : RestCallback<Gallery> {

            override fun onStart() {
                galleries.setValue(RestResult.loading<List<Gallery>>(null))
            }

            override fun onSuccess(items: List<Gallery>) {
                galleries.setValue(RestResult.success<List<Gallery>>(items))
            }

            override fun onAppend(appendedItems: List<Gallery>) {
                galleries.setValue(RestResult.appended<List<Gallery>>(appendedItems))
            }

            override fun onError(throwable: Throwable) {
                galleries.setValue(RestResult.error<List<Gallery>>(null))
            }

        }

        currentPhotoListener = PhotoChangeListener<Photo> { photo ->
            if (photo != currentPhoto.getValue()) {
                // A different instance with the same id is an updated copy of the same photo; if
                // the galleries were already loaded, the gallery binder is paused.
                if (photo?.id == currentPhoto.getValue()?.id && galleryPaused) {
                    galleryBinder?.pause()
                }
                currentPhoto.setValue(photo)
            }
        }

        // Only a query whose path equals "/personalized-feed" gets the filter, and it is added
        // before the photos listener and before the first load.
        if (restQuery?.path == "/personalized-feed") {
            photoBinder?.addListener(PersonalizedFeedFilter())
        }
        if (photoBinder != null) {
            photoBinder.addListener(photosListener)
            photoBinder.load()
        }

    }

    /**
     * For cases when there is just a local list of photos to be displayed
     */
    constructor(photoList: List<Photo>) : this(null) {
        // The delegated call passes null, so no binder exists and this list is the only content;
        // paging and gallery counts come from nothing.
        photos.setValue(RestResult.success<List<Photo>>(photoList))
    }

    fun setCurrentPhoto(photo: Photo) {
        if (currentPhoto.getValue() != null) {
            // The listener is detached from the previous photo first, so it follows only one photo
            // at a time.
            EventBus.get().remove(currentPhotoListener).fromItem(currentPhoto.getValue())
        }
        EventBus.get().add(currentPhotoListener).toItem(photo)
        resolveAddress(photo)
        refreshPhoto(photo)
    }

    fun getPhotos(): ListLiveData<Photo> {
        return photos
    }

    fun getCurrentPhoto(): ValueLiveData<Photo> {
        return currentPhoto
    }

    fun getGalleryCount(): Int {
        // Stays 0 until setCurrentPhoto has built a gallery binder.
        return galleryBinder?.count() ?: 0
    }

    fun refreshGalleries() {
        galleryBinder?.loadNext()
    }

    fun saveViewedPhotos() {
        // While a page is loading, nothing happens, which prevents a second overlapping loadNext.
        if (photosPaused) return
        // When more pages remain, the ids logged for the current page go out as "viewed_photo_ids"
        // with the next request, so after page 2 is shown, the page 3 request carries page 2's
        // ids.
        if (photoBinder != null && photoBinder.hasNext()) {
            val idsParam = RestParams("viewed_photo_ids", ViewsLogger.getLoggedItemsPage(photoBinder.currentPage()))
            photoBinder.addParams(idsParam)
        }
        photoBinder?.loadNext()
    }

    fun pauseGalleries() {
        // Runs once per gallery binder; loadGalleriesForPhoto clears the flag so the next call
        // loads the new binder.
        if (galleryPaused) return
        galleryBinder?.load()
        galleryBinder?.refresh()
        galleryPaused = true
    }

    /**
     * Reloads the current user and publishes it on the event bus.
     */
    fun loadCurrentUser() {
        // Errors are dropped, so currentUserState only ever receives success.
        val disposable = RestManager.getInstance().currentUser
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    User.setCurrentUser(user)
                    EventBus.get().post(user)
                    currentUserState.setValue(RestResult.success<Any>(null))
                }, IgnoreErrorSubscriber)
        disposables.add(disposable)
    }

    private fun loadGalleriesForPhoto(photo: Photo) {
        val restParams = RestParams(
                "include_user", true,
                "include_cover", true,
                "cover_size", 22,
                // the photo_id for which we fetch the galleries
                "photo_id", photo.id,
                "kinds", Gallery.Kind.galleriesUnderPhoto()
        )
        val builder = RestBinder.builder<Gallery>()
        builder.setPath("/photo/galleries")
        builder.setParams(restParams)
        builder.setListener(galleriesListener)
        builder.setPaged(true)
        builder.setPageParam("page")
        // The old binder is disposed before it is replaced, so only one gallery binder is held.
        // The new one is built but not loaded until pauseGalleries or refreshGalleries runs.
        galleryBinder?.dispose()
        galleryBinder = builder.build()
        galleryPaused = false
    }

    private fun resolveAddress(photo: Photo) {
        // Photos without a location, or already carrying an address, are skipped, so the
        // address-resolved copy does not start another lookup.
        if (photo.hasLocation() && photo.resolvedAddress == null) {
            val disposable = GeocodingUtils.reverseGeocode(ContextHolder.get(), photo.latitude, photo.longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResolvedAddressSubscriber(photo), IgnoreErrorSubscriber)
            disposables.add(disposable)
        }
    }

    fun checkPhotoStatus(photo: Photo) {
        // Subscribing publishes loading first, then either success with the status result or an
        // error with no data.
        val disposable = RestManager.getInstance().getPhotoStatus(photo.userId, photo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { statusState.setValue(RestResult.loading<Any>()) }
                .subscribe(
                        { result -> statusState.setValue(RestResult.success<Any>(result)) },
                        { statusState.setValue(RestResult.error<Any>(null)) })
        disposables.add(disposable)
    }

    /**
     * Fetches the photo again and rebuilds the galleries binder for it.
     */
    fun refreshPhoto(photo: Photo) {
        // The fetched photo is posted on the event bus, which reaches currentPhotoListener. The
        // gallery binder is rebuilt right away and does not wait for the fetch.
        val disposable = RestManager.getInstance().fetchPhoto(photo.id, RestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoSaveSubscriber, ErrorLogSubscriber)
        disposables.add(disposable)
        loadGalleriesForPhoto(photo)
    }

    /**
     * Delete a photo from uploads
     */
    fun deleteCurrentPhoto() {
        // Throws if no current photo has been delivered yet. The id is captured up front so the
        // invalidation below uses the deleted photo's id.
        val currentPhotoId = currentPhoto.getValue()!!.id
        val disposable = RestManager.getInstance().deletePhoto(currentPhotoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { deleteState.setValue(RestResult.loading<Any>(null)) }
                .subscribe(
                        {
                            // On success, the photo is taken off the bus, the user's most recent
                            // upload id is invalidated, and only then is success signalled.
                            EventBus.get().remove(currentPhoto.getValue())
                            User.getCurrentUser().invalidateMostRecentUploadedPhotoId(currentPhotoId)
                            deleteState.setValue(RestResult.success<Any>(null))
                        },
                        { deleteState.setValue(RestResult.error<Any>(null)) })
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Clearing disposes pending requests, so their callbacks no longer write to the LiveData
        // fields after the ViewModel is cleared.
        disposables.clear()
        photoBinder?.dispose()
        galleryBinder?.dispose()
        if (currentPhoto.getValue() != null) {
            EventBus.get().remove(currentPhotoListener).fromItem(currentPhoto.getValue())
        }
    }

    private class ResolvedAddressSubscriber(private val photoForAddress: Photo) : Consumer<Address> {

        override fun accept(address: Address) {
            // A copy with the address is built and posted, and the original photo object is left
            // unchanged.
            val photo = photoForAddress.toBuilder()
                    .resolvedAddress(address)
                    .build()
            EventBus.get().post(photo)
        }

    }

    /**
     * Shared by address lookup and current-user loading, so failures there leave no trace in any
     * state.
     */
    private object IgnoreErrorSubscriber : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
        }

    }

    private object PhotoSaveSubscriber : Consumer<Photo> {

        override fun accept(photo: Photo) {
            // Re-posting the fetched photo lets every bus listener for that item, including
            // currentPhotoListener, pick up the fresh data.
            EventBus.get().post(photo)
        }

    }

    private object ErrorLogSubscriber : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            val emptyAction = {}
        }

    }

}
