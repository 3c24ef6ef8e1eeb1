package cards

import com.ixnoto.core.models.Photo

/** The photo that a photo card shows, as its taps report it. */
class EntitiesFeedViewData(val photo: Photo)
