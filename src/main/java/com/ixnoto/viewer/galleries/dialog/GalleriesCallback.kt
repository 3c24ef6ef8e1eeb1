package com.ixnoto.viewer.galleries.dialog

import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.RestRequest

/** Hears the pages of the user's galleries ([AddToGalleryDialog]). */
interface GalleriesCallback : RestRequest.Listener<Gallery>
