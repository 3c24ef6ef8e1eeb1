/*
 * ViewModel over a PhotoFeedLoader that owns a CompositeDisposable and disposes of it, after the
 * base cleanup, when the ViewModel is cleared.
 */
package app.userlist.ui

import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.ixnoto.core.rest.PhotoFeedLoader
import lists.ListViewModel as GalleriesViewModel

class DisposableUserSource(sourceBinder: PhotoFeedLoader) : GalleriesViewModel(sourceBinder) {
  /**
   * After onCleared, RxJava disposes anything added here immediately.
   */
  val disposables = CompositeDisposable()
  public override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }
}
