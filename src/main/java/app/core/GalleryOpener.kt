/*
 * Function object that opens a gallery's detail screen. It asks the router to show its activity if
 * that is enabled, then builds arguments from the gallery. It then starts GalleryDetailFragment
 * through the Dispatcher, using the router's context and no extra flags argument.
 */
package app.core

import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment.Companion as GalleryArgs
import app.navigation.Dispatcher

class GalleryOpener(private val owner: DeepLinkRouter, private val mode: Int) : Function1<Gallery, Unit> {

    override operator fun invoke(gallery: Gallery) {
        // Both branches run the same steps, so every value of mode gives the same result.
        when (mode) {
            0 -> {
                owner.showActivityIfEnabled()
                val fragmentClass = GalleryDetailFragment::class.java
                val args = GalleryArgs.makeArgs(gallery)
                Dispatcher.startActivityWithFlags(owner.context, fragmentClass, args, null)
            }
            else -> {
                owner.showActivityIfEnabled()
                val fragmentClass = GalleryDetailFragment::class.java
                val args = GalleryArgs.makeArgs(gallery)
                Dispatcher.startActivityWithFlags(owner.context, fragmentClass, args, null)
            }
        }
    }
}
