/*
 * Turns a request outcome into an event on the view model's uploadState. Kinds 0 and 2 publish
 * SAVED, while kind 1, kind 3 and any other kind publish SAVE_FAILED.
 */
package app.gallery

import app.core.BaseApplication
import app.diskcache.FeedStore
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Gallery
import galleryedit.GallerySaveState

// Reports the outcome of a gallery create (kinds 0, 1) or update (kinds 2, 3) request.
class ResultCallback(val viewModel: GalleryViewModel, val kind: Int) : Function1<Any?, Unit> {
   override operator fun invoke(p0: Any?) {
      val model: GalleryViewModel = this.viewModel

      when (this.kind) {
         0 -> {
            val result: Pair<*, *> = p0 as Pair<*, *>
            val params: HashMap<String, Any> = HashMap<String, Any>()

            params["af_content_type"] = "photo"
            params["af_engagement_action"] = "add to gallery"
            // Kind 0 also logs a social engagement event, tagged as a photo added to a gallery,
            // before it publishes SAVED.
            AppsFlyerLib.getInstance().logEvent(BaseApplication.getAppContext(), "content_socialengagement", params)
            model.uploadState.setValue(GallerySaveState.SAVED)
         }

         1 -> {
            model.uploadState.setValue(GallerySaveState.SAVE_FAILED)
         }

         2 -> {
            val gallery: Gallery = p0 as Gallery
            model.uploadState.setValue(GallerySaveState.SAVED)
            // Kind 2 also pushes the returned gallery into the feed store, after SAVED has been
            // published.
            FeedStore.getInstance().update(gallery, false)
         }

         else -> {
            model.uploadState.setValue(GallerySaveState.SAVE_FAILED)
         }
      }
   }
}
