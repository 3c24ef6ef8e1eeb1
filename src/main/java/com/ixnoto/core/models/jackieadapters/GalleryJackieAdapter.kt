/*
 * Merges a freshly fetched gallery with its cached copy, keeping cached values the response lacks:
 * the user, the cover photo list, a set shown-mature flag, and cover photos.
 */
package com.ixnoto.core.models.jackieadapters

import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.ImageData
import app.diskcache.ItemAdapter as ConsumerAdapter

open class GalleryJackieAdapter : ConsumerAdapter<Gallery> {

    override fun adapt(cached: Gallery?, responseModel: Gallery): Gallery {
        if (cached == null) {
            return responseModel
        }

        var gallery: Gallery = responseModel
        // A true flag from the cache wins, so a response can never turn it back off.
        if (!gallery.userClickShowNsfw && cached.userClickShowNsfw) {
            gallery = gallery.withUserClickShowNsfw(true)
        }

        val cachedUser = cached.user
        if (gallery.user == null && cachedUser != null) {
            gallery = gallery.withUser(cachedUser)
        }

        val cachedCoverPhotoList = cached.coverPhotoList
        if (gallery.coverPhotoList == null && cachedCoverPhotoList != null) {
            gallery = gallery.withCoverPhotoList(cachedCoverPhotoList)
        }

        val cachedCoverPhotos = cached.coverPhotos
        val coverPhotos = gallery.coverPhotos
        return if (cachedCoverPhotos != null && (cachedCoverPhotos != coverPhotos)) {
            // The response's covers are written into the cached map itself, with response values
            // winning on shared keys: cached {1:a}, response {1:c, 2:b} gives {1:c, 2:b}; a null
            // or empty response map leaves the cached map as it was.
            if (coverPhotos != null && coverPhotos.isNotEmpty()) {
                (cachedCoverPhotos as MutableMap<Int, ImageData>).putAll(coverPhotos)
            }

            return gallery.withCoverPhotos(cachedCoverPhotos)
        } else {
            gallery
        }
    }
}
