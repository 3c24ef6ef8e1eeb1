package cards

import com.ixnoto.core.models.Photo
import com.ixnoto.core.viewlogger.ViewsLogger

/** A photo as a feed item, which logs its own impression when it is shown. */
class PhotoFeedItem(val photo: Photo) {

    /** Logs a view of the photo (the logger skips one's own photos and a signed-out viewer). */
    fun logImpression() = ViewsLogger.logPhotoView(photo, ViewsLogger.ViewSource.Other)
}
