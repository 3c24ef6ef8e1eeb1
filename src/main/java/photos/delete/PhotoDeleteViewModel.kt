/*
 * Deletes a photo through one of five GraphQL mutations chosen by PhotoActionType, and reports
 * loading, success or error for each photo id through eventLog. On construction it registers
 * cursorObserver with FeedStore under the photo-deleted event's cursor, seeding that entry when
 * nothing is cached. onCleared removes the listener under the same cursor and disposes every
 * pending request. After a successful delete, a licensing delete fetches the photo again, while
 * the other types remove the photo from FeedStore and publish a photo-deleted update carrying the
 * id and the action. All subscriptions live in disposables, so nothing outlives the ViewModel.
 */
package photos.delete

import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.focusview.PhotoActionType
import app.gallery.detail.PhotoUpdateCallback
import app.gallery.detail.PhotoUserBinder
import app.graphql.operations.ApiClient
import app.graphql.operations.DeleteAutoLicensingPhotoMutation
import app.graphql.operations.DeleteLicensingPhotoMutation
import app.graphql.operations.DeletePhotoProfileAndLicensingMutation
import app.graphql.operations.DeleteProfilePhotoMutation
import app.graphql.operations.mapDeleteResult
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import app.rx.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

class PhotoDeleteViewModel : ViewModel() {
    /**
     * Each value pairs a photo id with its state, so observers can match results to the photo they
     * concern.
     */
    val eventLog: MutableLiveDataSource<Pair<Int, StateResult<PhotoActionType>>> =
        MutableLiveDataSource<Pair<Int, StateResult<PhotoActionType>>>()
    val disposables = CompositeDisposable()
    val cursorObserver = PhotoUserBinder(5, this)

    init {
        val photoDeleted =
            FeedEvent.photoDeleted
        FeedStore.getInstance().apply {
            val itemCursor =
                ItemCursor(
                    photoDeleted,
                )
            // Seeds the store only when the cache has no entry, so an existing cached value is not
            // overwritten.
            if (itemCache.get(itemCursor) == null) {
                // nothing cached yet
                updateItem(photoDeleted, false)
            }
            // The cursor built here must match the one onCleared builds, or removeListener will
            // not find this observer.
            addListener(cursorObserver, itemCursor)
        }
    }

    override fun onCleared() {
        FeedStore.getInstance().apply {
            val photoDeleted = FeedEvent.photoDeleted
            val itemCursor =
                ItemCursor(
                    photoDeleted,
                )
            // The dispatch runs only when the observer was actually registered. It receives a list
            // holding just cursorObserver.
            if (removeListener(cursorObserver, itemCursor)) {
                FeedStore.dispatchToListeners(
                    Collections.singletonList(cursorObserver),
                    photoDeleted,
                    2,
                )
            }
        }
        // clear disposes in-flight deletes and refetches, so their callbacks never post after the
        // ViewModel is gone.
        disposables.clear()
    }

    fun deletePhoto(
        photo: Photo,
        deletePhotoEnum: PhotoActionType,
        shouldNotify: Boolean,
    ) {
        val apiClient = ApiClient.getInstance()
        // The numeric id is turned into a string for every mutation.
        val intValue = photo.id
        val request =
            when (deletePhotoEnum) {
                PhotoActionType.REMOVE_PROFILE_PHOTO ->
                    apiClient.client.mutation(DeleteProfilePhotoMutation(intValue.toString()))

                PhotoActionType.DELETE_LICENSING_PHOTO ->
                    apiClient.client.mutation(
                        DeleteLicensingPhotoMutation(intValue.toString()),
                    )

                PhotoActionType.DELETE_AUTO_LICENSING_PHOTO ->
                    apiClient.client.mutation(DeleteAutoLicensingPhotoMutation(intValue.toString()))

                // This type and DELETE_PHOTO use the same mutation and differ only in the boolean
                // argument.
                PhotoActionType.REMOVE_PROFILE_AND_LICENSING_PHOTO ->
                    apiClient.client.mutation(
                        DeletePhotoProfileAndLicensingMutation(
                            intValue.toString(),
                            false,
                        ),
                    )

                PhotoActionType.DELETE_PHOTO ->
                    apiClient.client.mutation(
                        DeletePhotoProfileAndLicensingMutation(
                            intValue.toString(),
                            true,
                        ),
                    )
            }
        // The response goes through handleResponse and then mapDeleteResult. The work runs on the
        // io scheduler, and the results arrive on the main thread.
        disposables.add(
            RxUtils
                .toObservable(request.toFlow())
                .flatMap(apiClient::handleResponse)
                .flatMap(::mapDeleteResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Loading is posted when the chain is subscribed, before the request goes out.
                    eventLog.postValue(
                        photo.id to
                            StateResult.loading(
                                deletePhotoEnum,
                            ),
                    )
                }.subscribe(
                    {
                        // Licensing deletes fetch the photo again (its licensing changed) and leave
                        // the feed store to the callback; the other types remove the photo from
                        // the store directly.
                        if (deletePhotoEnum == PhotoActionType.DELETE_LICENSING_PHOTO) {
                            val photoId = photo.id
                            // The refetch is added to the same disposables, so onCleared cancels
                            // it as well.
                            disposables.add(
                                ApiClient
                                    .getInstance()
                                    .getPhoto(photoId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // shouldNotify is used only on this licensing path.
                                        PhotoUpdateCallback(
                                            shouldNotify,
                                            this@PhotoDeleteViewModel,
                                            1,
                                        ).invoke(it)
                                    }) {
                                        AppGlobals.reportException(it)
                                    },
                            )
                        } else {
                            // The photo is removed first, then the photo-deleted update is
                            // published.
                            FeedStore.getInstance().removeItem(photo)
                            FeedStore.getInstance().updateItem(
                                FeedEvent.photoDeleted.apply {
                                    // Sets priority on the object FeedEvent.photoDeleted returns
                                    // to the pair (photo id, action) before passing it to
                                    // updateItem.
                                    priority =
                                        photo.id to
                                            deletePhotoEnum
                                },
                                false,
                            )
                        }
                        // Success is posted as soon as the refetch has started, not when it
                        // finishes.
                        eventLog.postValue(photo.id to StateResult.success(deletePhotoEnum))
                    },
                ) {
                    // Any failure along the chain, including in handleResponse or mapDeleteResult,
                    // posts an error for this photo.
                    eventLog.postValue(photo.id to StateResult.error(deletePhotoEnum))
                    AppGlobals.reportException(it)
                },
        )
    }
}
