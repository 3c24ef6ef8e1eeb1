package app.gallery

import android.view.View
import com.ixnoto.core.graphql.type.CreateGalleryInput
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import helpers.StaticHelpers
import mainthread.MainThreadSchedulers
import optional.PresentValue
import repository.CreateGalleryOperation
import repository.FunctionAdapter
import repository.GalleryRepository
import repository.RepositoryFunction
import repository.ResultMapper
import scheduling.SchedulerPool
import steps.PhotoStep

/**
 * A `factory` of 0 makes the button close the screen; any other value saves the gallery.
 */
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
        // A null gallery means the gallery is being created; otherwise the existing one is
        // updated.
        if (gallery == null) {
            val name = activity.binding.nameInput.content
            val description = activity.binding.descriptionInput.content
            val queryMap = QueryMap(
                "name", name,
                "description", description,
                "privacy", !activity.binding.privacyButton.isChecked
            )
            val viewModel = activity.viewModel.value
            val photoIds = activity.photoIds
            // shared repository, created on first use
            if (GalleryRepository.instance == null) {
                synchronized(GalleryRepository::class.java) {
                    if (GalleryRepository.instance == null) {
                        GalleryRepository.instance = GalleryRepository()
                    }
                }
            }
            // The instance is non-null here because it was assigned above if it was missing.
            val repository = GalleryRepository.instance!!
            val queryParams = queryMap.toMap()
            // `toString()` on a null map entry gives the text "null".
            val galleryName = queryParams["name"].toString()
            val galleryDescription = queryParams["description"].toString()
            val optionalDescription = PresentValue(galleryDescription)
            // The cast throws if the "privacy" entry is missing or not a Boolean.
            val privacy = if (queryParams["privacy"] as Boolean) GalleryPrivacy.PRIVATE else GalleryPrivacy.PUBLIC
            val input = CreateGalleryInput(
                name = galleryName,
                privacy = privacy,
                description = optionalDescription,
            )
            val operation = CreateGalleryOperation(input)
            val created = StaticHelpers.toObservable(repository.client().mutate(operation).toCall())
            val fetched = created.flatMap(FunctionAdapter(19, RepositoryFunction(repository, 26)))
            val mapped = fetched.flatMap(FunctionAdapter(20, ResultMapper(4)))
            // The work runs on the io scheduler, and results are delivered on the main thread so
            // the view model callbacks can touch the UI.
            val withPhotos = mapped.flatMap(FunctionWrapper(0, PhotoStep(2, photoIds)))
                .subscribeOn(SchedulerPool.io)
                .observeOn(MainThreadSchedulers.mainThread())
            // The first callback receives results and the second receives errors.
            val disposable = withPhotos.subscribe(
                FunctionWrapper(1, ViewModelCallback(viewModel, 0)),
                FunctionWrapper(2, ViewModelCallback(viewModel, 1))
            )
            // The subscription is added to the view model's disposables.
            viewModel.disposables.add(disposable)
        } else {
            val id = gallery.id
            val name = activity.binding.nameInput.content
            val description = activity.binding.descriptionInput.content
            val privacy = if (activity.binding.privacyButton.isChecked) GalleryPrivacy.PUBLIC else GalleryPrivacy.PRIVATE
            val current = activity.gallery
            val queryMap = QueryMap(
                "galleryId", id,
                "name", name,
                "description", description,
                "privacy", privacy,
                "coverPhotoId", current?.coverPhotoId
            )
            activity.viewModel.value.updateGallery(queryMap)
        }
    }

}
