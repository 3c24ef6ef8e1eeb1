package app.feed.images

import app.core.AppGlobals
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import io.reactivex.rxjava3.core.Observer

/**
 * Emits [mPhoto] once its location lookup is done: mode 0 receives the found location,
 * any other mode receives the lookup error.
 */
class PhotoLocationHandler private constructor(
  val mMode: Int,
  val mObserver: Observer<in Any>,
  val mPhoto: PhotoUploadInfo2
) : Function1<Any?, Unit> {

  constructor(observer: Observer<in Any>, photo: PhotoUploadInfo2) : this(1, observer, photo)

  constructor(photo: PhotoUploadInfo2, observer: Observer<in Any>) : this(0, observer, photo)

  /**
   * Both modes emit the photo once and complete, so a failed lookup never stops the upload.
   */
  override fun invoke(o: Any?) {
    if (mMode == 0) {
      mPhoto.location = o as Location
      mObserver.onNext(mPhoto)
      mObserver.onComplete()
    } else {
      AppGlobals.reportException(o as Throwable)
      mObserver.onNext(mPhoto)
      mObserver.onComplete()
    }
  }
}
