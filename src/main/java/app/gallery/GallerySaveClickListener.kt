/*
 * Handles a click on the gallery create/edit screen: a factory of 0 closes the activity, and any
 * other value saves the form. Saving creates a gallery when the activity holds none, or updates
 * the one it holds. On create, the form's name, description and privacy toggle go to
 * createGallery, and addPhotosToGallery is chained on only when the screen has photo ids. The
 * chain runs on the io scheduler and reports on the main thread. On update, the form is handed to
 * the view model's updateGallery.
 */
package app.gallery

import android.view.View
import app.graphql.operations.ApiClient
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class GallerySaveClickListener(val sop: CreateEditGalleryActivity, val factory: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (factory) {
            0 -> {
                sop.finish()
            }
            else ->
                saveGallery(sop)
        }
    }

    private fun saveGallery(activity: CreateEditGalleryActivity) {
        val gallery = activity.gallery
        // A null gallery means nothing is being edited yet, so a new one is created; otherwise the
        // existing gallery's id drives an update.
        if (gallery == null) {
            val name = activity.binding.nameInput.getContent()
            val description = activity.binding.descriptionInput.getContent()
            val queryMap = QueryMap(
                "name", name,
                "description", description,
                "privacy", if (activity.binding.privacyButton.isChecked) GalleryPrivacy.PUBLIC else GalleryPrivacy.PRIVATE
            )
            val viewModel = activity.viewModel.value
            val photoIds = activity.photoIds
            val apiClient = ApiClient.getInstance()
            // The new gallery gets the screen's photos, if any; the result pairs the gallery with
            // whether photos were added.
            val created = apiClient.createGallery(queryMap.toMap()).flatMap { created: Gallery ->
                if (photoIds == null || photoIds.isEmpty()) Observable.just(Pair(created, false))
                else apiClient.addPhotosToGallery(created.id, photoIds).map { Pair(created, true) }
            }
            // The first FunctionConsumer receives the emitted Pair and is tagged 0; the second
            // receives any error and is tagged 1, so both outcomes reach a ResultCallback on the
            // same view model.
            val disposable = created
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(0, ResultCallback(viewModel, 0)), FunctionConsumer(1, ResultCallback(viewModel, 1)))
            // The subscription is kept in the view model's disposables rather than being dropped.
            viewModel.disposables.add(disposable)
        } else {
            val id = gallery.id
            val name = activity.binding.nameInput.getContent()
            val description = activity.binding.descriptionInput.getContent()
            val privacy = if (activity.binding.privacyButton.isChecked) GalleryPrivacy.PUBLIC else GalleryPrivacy.PRIVATE
            // The gallery is read again here; its current coverPhotoId is sent back as it is,
            // because the form has no cover field.
            val current = activity.gallery
            val queryMap = QueryMap(
                "galleryId", id,
                "name", name,
                "description", description,
                "privacy", privacy,
                "coverPhotoId", current?.coverPhotoId
            )
            // Unlike the create path, the update does not subscribe here; the view model performs
            // it.
            activity.viewModel.value.updateGallery(queryMap)
        }
    }

}
