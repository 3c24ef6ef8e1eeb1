package app.modules.viewer.featured

import app.modules.viewer.adapters.photos.PhotosAdapter
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView

/** The photo strip of a featured photographer's card [view]. */
class FeaturedPhotosAdapter(val view: FeaturedPhotographerView) : PhotosAdapter()
