/*
 * Maps one argument to a result according to kind, serving as the callback for several unrelated
 * requests. Some kinds reshape data: one wraps a gallery and photo as a gallery with a one-photo
 * list, two pull out aggregate keys, and one builds a liked-by-camera search. Others write results
 * to FeedStore or the config store, set the current user, or send errors to the crash handler or
 * to AppGlobals. A few only cast the argument and return Unit, or return it unchanged.
 */
package app.galleries.ui

import app.graphql.operations.ApiClient
import app.core.AppGlobals
import app.core.ConfigStore
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import app.diskcache.FeedStore
import app.home.tabs.PathPairMapper
import app.home.tabs.RxFunctionAdapter
import io.reactivex.rxjava3.core.Observable
import app.reporting.AppComponent
import com.ixnoto.core.models.Config
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.SearchAggregateResult
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import java.util.TreeMap

// Several unrelated request callbacks; [kind] selects which one runs.
class RequestResultHandler(
  val kind: Int,
) : (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? =
    when (kind) {
      0 -> {
        val it = p1 as Pair<Gallery, Photo>
        AddToGalleryFragment.photoIdsKey
        // Returns a Kotlin Pair of the gallery and a new list holding just the photo; for example,
        // (g, p) becomes (g, [p]).
        Pair(it.first, ArrayList<Photo>().apply { add(it.second) })
      }
      1 -> {
        val inner = p1 as Observable<*>?
        AddToGalleryFragment.photoIdsKey
        inner
      }
      2 -> {
        val pair = p1 as android.util.Pair<User, Gallery>
        // The gallery stored is the copy returned by withUser, not the original. The user is then
        // stored separately.
        val updated = (pair.second as Gallery).withUser(pair.first)
        FeedStore.getInstance().updateItem(updated, false)
        FeedStore.getInstance().updateItem(pair.first, false)
        Unit
      }
      3 -> {
        val error = p1 as Throwable?
        val msg = "Threw error fetching user gallery."
        // The error becomes the cause of a new Throwable carrying the message. The report is run
        // on the crash handler's worker, with the current thread and time.
        val wrapped = Throwable(msg, error)
        RestManager.instance
        val handler = AppComponent.getInstance().logger.crashHandler as CrashHandler
        val thread = Thread.currentThread()
        val timestamp = System.currentTimeMillis()
        val report = CrashReport(handler, timestamp, wrapped, thread)
        app.util.CommonHelpers.runOn(handler.worker, report)
        Unit
      }
      4 -> {
        // Replaces the list stored under the SelectedRecords key with the result. Kind 17 does the
        // same.
        FeedStore.getInstance().replaceItems("SelectedRecords", p1 as List<*>?, false)
        Unit
      }
      5 -> {
        // Kinds 5, 7, 8, 10, 19, 23, 24 and 28 each pass a non-null Throwable to
        // AppGlobals.reportException; a null argument fails the cast.
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      6 -> {
        FeedStore.getInstance().updateItem(p1 as Gallery, false)
        Unit
      }
      7 -> {
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      8 -> {
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      9 -> {
        FeedStore.getInstance().updateItem(p1 as Membership?, false)
        Unit
      }
      10 -> {
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      11 -> {
        // Collects each aggregate's key in order; for example, aggregates with keys A and B give
        // [A, B]. Kind 13 does the same.
        val results = (p1 as SearchAggregateResult).aggregates
        val keys = ArrayList<Any?>()
        for (agg in results) {
          keys.add(agg.key)
        }
        keys
      }
      12 -> {
        val list = p1 as List<String>
        // An empty list skips the request and emits a pair of an empty string and an empty list.
        val chain = if (list.isNotEmpty()) {
          val camera = list[0]
          // Double-checked creation under the class lock, so concurrent callers end up sharing one
          // ApiClient. Kind 25 uses the same pattern.
          if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
              if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient()
              }
            }
          }
          // Only the first camera in the list is searched.
          val client = ApiClient.instance!!
          val currentUser = User.currentUser
          val params = arrayOf<Any?>(
            "likedBy", currentUser?.id,
            "camera", camera,
            "rpp", 25,
          )
          // Query parameters are given as key/value pairs.
          val query = TreeMap<String, Any?>(NaturalOrderComparator())
          // Reads the six entries two at a time, giving the pairs likedBy/id, camera/camera and
          // rpp/25. Any key that is not a String is rejected.
          for (i in 0 until 6 step 2) {
            val key = params[i]
            val value = params[i + 1]
            if (key !is String) {
              throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            query[key] = value
          }
          client.search(query)
            .flatMap(RxFunctionAdapter(2, PathPairMapper(camera, 0)))
        } else {
          Observable.just(Pair("", ArrayList<Any>()))
        }
        chain
      }
      13 -> {
        val results = (p1 as SearchAggregateResult).aggregates
        val keys = ArrayList<Any?>()
        for (agg in results) {
          keys.add(agg.key)
        }
        keys
      }
      // Emits the list as a single pair under the recommendedGalleries key.
      14 -> Observable.just(Pair("recommendedGalleries", p1 as List<*>))
      15 -> p1 as Observable<*>
      16 -> {
        val error = p1 as Throwable?
        RestManager.instance
        // A null error is not reported.
        if (error != null) {
          val handler = AppComponent.getInstance().logger.crashHandler as CrashHandler
          val thread = Thread.currentThread()
          val timestamp = System.currentTimeMillis()
          val report = CrashReport(handler, timestamp, error, thread)
          app.util.CommonHelpers.runOn(handler.worker, report)
        }
        Unit
      }
      17 -> {
        FeedStore.getInstance().replaceItems("SelectedRecords", p1 as List<*>?, false)
        Unit
      }
      18 -> {
        p1 as String?
        Unit
      }
      19 -> {
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      20 -> {
        val user = p1 as User
        FeedStore.getInstance().updateItem(user, false)
        // The user is stored in FeedStore and also becomes User.currentUser.
        User.currentUser = user
        Unit
      }
      21 -> {
        p1 as Throwable?
        Unit
      }
      22 -> {
        p1 as Boolean?
        Unit
      }
      23 -> {
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      24 -> {
        AppGlobals.reportException(p1 as Throwable)
        Unit
      }
      25 -> {
        p1 as Long?
        if (ApiClient.instance == null) {
          synchronized(ApiClient::class.java) {
            if (ApiClient.instance == null) {
              ApiClient.instance = ApiClient()
            }
          }
        }
        // Returns whatever poll() returns on the shared client.
        ApiClient.instance!!.poll()
      }
      26 -> {
        val config = p1 as Config?
        val store = ConfigStore.helper.configStore
        // The store is marked initialized even when the config is null; only a non-null config is
        // saved.
        ConfigStore.initialized = true
        if (config != null) {
          store.save(config)
        }
        Unit
      }
      27 -> {
        val error = p1 as Throwable?
        RestManager.instance
        AppComponent.getInstance().logger.log("Failed to refresh config in MainActivity")
        // The error must be non-null here. After the fixed log message, it is reported as it is,
        // without the wrapping kind 3 adds.
        val failure = error!!
        val handler = AppComponent.getInstance().logger.crashHandler as CrashHandler
        val thread = Thread.currentThread()
        val timestamp = System.currentTimeMillis()
        val report = CrashReport(handler, timestamp, failure, thread)
        app.util.CommonHelpers.runOn(handler.worker, report)
        Unit
      }
      28 -> {
        val error = p1 as Throwable
        UploadSelectorBottomFragment.KEY_IS_QUEST
        AppGlobals.reportException(error)
        Unit
      }
      else -> {
        // The default branch stores the membership in FeedStore, the same as kind 9.
        FeedStore.getInstance().updateItem(p1 as Membership?, false)
        Unit
      }
    }
}
