package app.gallery

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.livedata.LiveEvent
import app.rx.AndroidSchedulers
import app.rx.CompositeDisposable
import app.rx.Schedulers
import com.ixnoto.core.rest.QueryMap

class GalleryViewModel : ViewModel() {
   val uploadState: LiveEvent<SessionStore> = LiveEvent<SessionStore>()
   val disposables: CompositeDisposable = CompositeDisposable()

   public override fun onCleared() {
      disposables.d()
   }

   fun loadByQuery(queryMap: QueryMap) {
      // Lazily create the shared API client.
      if (ApiClient.instance == null) {
         // Double-checked creation: the second null test stops two threads that both saw null from
         // each building a client.
         synchronized(ApiClient::class.java) {
            if (ApiClient.instance == null) {
               ApiClient.instance = ApiClient()
            }
         }
      }
      // Success maps to ResultCallback kind 2 and error to kind 3; swapping the kinds would report
      // the wrong outcome.
      val disposable = ApiClient.instance!!
         .updateGallery(queryMap.params)
         .subscribeOn(Schedulers.c)
         .observeOn(AndroidSchedulers.a())
         .subscribe(
            FunctionConsumer(
               3,
               ResultCallback(this, 2)
            ), FunctionConsumer(4, ResultCallback(this, 3))
         )
      // Registering the subscription lets onCleared dispose it, so no callback reaches a cleared
      // view model.
      disposables.c(disposable)
   }
}
