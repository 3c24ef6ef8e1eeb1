/*
 * Sends a gallery update through the shared API client on an IO thread and delivers the outcome on
 * the main thread. A success goes to ResultCallback kind 2 and an error to kind 3, each wrapped in
 * a FunctionConsumer. Pending requests are disposed when the view model is cleared.
 */
package app.gallery

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.viewer.callbacks.LiveEvent
import galleryedit.GallerySaveState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ixnoto.core.rest.QueryMap

class GalleryViewModel : ViewModel() {
   val uploadState: LiveEvent<GallerySaveState> = LiveEvent<GallerySaveState>()
   val disposables: CompositeDisposable = CompositeDisposable()

   public override fun onCleared() {
      disposables.dispose()
   }

   fun updateGallery(queryMap: QueryMap) {
      // Lazily create the shared API client.
      if (ApiClient.instance == null) {
         // This is a double-checked lazy init: the second null test inside the lock stops two
         // threads from each creating their own client.
         synchronized(ApiClient::class.java) {
            if (ApiClient.instance == null) {
               ApiClient.instance = ApiClient()
            }
         }
      }
      val disposable = ApiClient.instance!!
         .updateGallery(queryMap.params)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(
            FunctionConsumer(
               3,
               ResultCallback(this, 2)
            ), FunctionConsumer(4, ResultCallback(this, 3))
         )
      disposables.add(disposable)
   }
}
