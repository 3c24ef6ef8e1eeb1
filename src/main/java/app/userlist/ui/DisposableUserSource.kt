package app.userlist.ui

import F8.b_2
import com.ixnoto.core.rest.PhotoFeedLoader
import viewmodel.GalleriesViewModel

class DisposableUserSource(sourceBinder: PhotoFeedLoader) : GalleriesViewModel(sourceBinder) {
  val disposables = b_2()
  public override fun onCleared() {
    // Disposes the held subscriptions after the base cleanup so nothing outlives the view model.
    super.onCleared()
    disposables.d()
  }
}
