/*
 * Handles the result of loading a story in StoryViewModel. On success (kind 0), it registers the
 * story in the feed store if the view model has not yet done so. It then builds slug and id
 * parameters, sends a GraphQL mutation that increases the story's view count, and records the view
 * for analytics. Any other kind treats the value as an error, posts a snackbar message and reports
 * the exception. The mutation's subscription joins the view model's disposables, so clearing the
 * view model disposes it.
 */
package app.quasatix

import analytics.AnalyticsTracker
import android.text.TextUtils
import app.graphql.operations.ApiClient
import app.graphql.operations.IncreaseStoryViewCountMutation
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.NaturalOrderComparator
import app.core.AppGlobals
import app.ui.messages.SnackbarMessage
import java.util.TreeMap

class StoryLoadHandler(
    private val viewModel: StoryViewModel,
    private val callbackKind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = this.viewModel
        when (callbackKind) {
            0 -> {
                val story = value as Story
                // Registering by the loaded story's id covers the case where init skipped
                // loadStoryById because storyId was not positive.
                if (!viewModel.loaded) {
                    viewModel.loadStoryById(story.id)
                }
                val canonicalPath = story.canonicalPath
                val storyId = story.id
                // The slug is the last segment of the canonical path
                val slug: CharSequence? =
                    if (!TextUtils.isEmpty(canonicalPath) && canonicalPath!!.contains("/")) {
                        canonicalPath.subSequence(canonicalPath.lastIndexOf("/") + 1, canonicalPath.length)
                    } else {
                        null
                    }
                val pairs = arrayOf<Any?>("slugs", listOf(slug?.toString()), "storyIds", intArrayOf(storyId))
                val queryParams = TreeMap<String, Any?>(NaturalOrderComparator())
                // The array alternates keys and values, so stepping by 2 over its 4 entries reads
                // the two pairs; a key that is not a String throws.
                for (i in 0 until 4 step 2) {
                    val key = pairs[i]
                    val param = pairs[i + 1]
                    if (key !is String) {
                        throw IllegalArgumentException("QueryMap keys only support the String type")
                    }
                    queryParams[key] = param
                }
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val apiClient = ApiClient.instance!!
                val storyIds = queryParams["storyIds"] as? IntArray
                val storyIdStrings = storyIds?.map { it.toString() }
                // Both values are built non-null above, so both optionals are Present here; Absent
                // applies only to an entry that is missing or of another type.
                val absent = Optional.Absent
                val storyIdsOptional = if (storyIdStrings == null) absent else Optional.Present(storyIdStrings)
                val slugs = queryParams["slugs"] as? List<String?>
                val slugsOptional = if (slugs != null) Optional.Present(slugs) else absent
                val mutation = IncreaseStoryViewCountMutation(slugsOptional, storyIdsOptional)
                val observable = RxUtils.toObservable(apiClient.graphQlClient().mutation(mutation).toFlow())
                val result = observable.flatMap { apiClient.handleResponse(it) }
                // Success is ignored and failures are only reported, so the view-count update
                // never reaches the UI.
                val disposable =
                    result
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, { AppGlobals.reportException(it) })
                viewModel.disposables.add(disposable)
                AnalyticsTracker.trackStoryView(story, viewModel.viewSource)
            }
            else -> {
                val error = value as Throwable
                viewModel.messages.postValue(
                    SnackbarMessage(
                        2131951786,
                        1,
                    ),
                )
                AppGlobals.reportException(error)
            }
        }
    }
}
