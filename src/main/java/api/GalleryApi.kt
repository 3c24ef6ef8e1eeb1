/*
 * Unwraps the query map and calls ApiClient. It bridges the RxJava 3 result into an RxJava 2
 * Observable through a Reactive Streams Flowable, buffering so that no result is dropped. The
 * casts throw if galleryId, photoIds or photoId is missing or has another type.
 */
package api

import app.graphql.operations.ApiClient
import com.ixnoto.core.rest.RestQueryMap
import io.reactivex.Observable
import io.reactivex.rxjava3.core.BackpressureStrategy

/** Adds photos to the user's galleries and takes them out, through the app's client ([ApiClient]), as RxJava 2. */
class GalleryApi {

    /** "photoIds" (IntArray) into "galleryId". */
    fun addPhotosToGallery(params: RestQueryMap): Observable<Boolean> = Observable.fromPublisher(
        ApiClient.getInstance().addPhotosToGallery(params.get("galleryId") as Int, params.get("photoIds") as IntArray)
            .toFlowable(BackpressureStrategy.BUFFER))

    /** "photoId" out of "galleryId". */
    fun removePhotoFromGallery(params: RestQueryMap): Observable<Boolean> = Observable.fromPublisher(
        ApiClient.getInstance().removePhotoFromGallery(params.get("galleryId") as Int, params.get("photoId") as Int)
            .toFlowable(BackpressureStrategy.BUFFER))

    companion object {
        // Built once when the class loads and shared by every caller.
        private val instance = GalleryApi()

        @JvmStatic
        fun getInstance(): GalleryApi = instance
    }
}
