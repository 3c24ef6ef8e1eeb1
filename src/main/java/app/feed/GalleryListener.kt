package app.feed

import android.view.View
import app.upload.release.ConsumerAdapter
import app.api.getApiClient
import app.foryou.listeners.FeaturedGalleryListener
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User

class GalleryListener(private val coordinator: Coordinator) :
FeaturedGalleryListener{

    fun loadGalleryStatus(gallery: Gallery, shouldToggle: Boolean) {
        coordinator.viewModel?.let { viewModel ->
            val galleryId = gallery.id
            // With no signed-in user, -1 is sent as the userId.
            val queryParams = queryMapOf("galleryId", galleryId, "userId", User.getCurrentUser()?.id ?: -1)
            val galleryHasFollowed: D8.l_2<*> =
                    if (shouldToggle) getApiClient().followGallery(queryParams)
                    else getApiClient().unfollowGallery(queryParams)

            viewModel.compositeDisposable.c(galleryHasFollowed
                    .subscribeOn(Y8.e_2.c)
                    .observeOn(E8.b_2.a())
                    .subscribe(FunctionConsumer(4, FeedActionHandler(shouldToggle, viewModel, galleryId, 2)),
                            ConsumerAdapter(15, FeedCallback(viewModel, 0))))
        }
    }

    override fun onAvatarClicked(user: User?, avatarView: View) {
        user?.let { coordinator.openAvatar(avatarView, it) }
    }

}
