package app.quasatix

import analytics.AnalyticsTracker
import android.text.TextUtils
import app.graphql.operations.ApiClient
import app.graphql.operations.IncreaseStoryViewCountMutation
import app.graphql.operations.ResultMapper
import app.graphql.operations.ResultMapper2
import app.graphql.operations.ScopedInvoker
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.NaturalOrderComparator
import app.core.AppGlobals
import kotlin.collections.w_2
import kotlin.text.StringsKt
import app.ui.messages.SnackbarMessage
import app.graphql.E_2
import app.graphql.F_2
import java.util.TreeMap

class StoryLoadHandler(
    private val viewModel: StoryViewModel,
    private val callbackKind: Int,
) : (Any?) -> Unit {
    /**
     * callbackKind 0 handles a loaded Story; any other value treats the input as a Throwable.
     */
    override fun invoke(value: Any?) {
        val viewModel = this.viewModel
        when (callbackKind) {
            0 -> {
                val story = value as Story
                // Subscribes to cache updates only when the id was not positive at construction
                // and no listener was attached yet.
                if (!viewModel.loaded) {
                    viewModel.loadStoryById(story.id)
                }
                val canonicalPath = story.canonicalPath
                val storyId = story.id
                // The slug is the last segment of the canonical path
                val slug: CharSequence? =
                    if (!TextUtils.isEmpty(canonicalPath) && StringsKt.z(canonicalPath!!, "/")) {
                        // For "/a/b/my-story" this yields "my-story"; a path without a slash, or
                        // an empty one, gives a null slug.
                        canonicalPath.subSequence(canonicalPath.lastIndexOf("/") + 1, canonicalPath.length)
                    } else {
                        null
                    }
                val pairs = arrayOf<Any?>("slugs", w_2.b(slug), "storyIds", intArrayOf(storyId))
                val queryParams = TreeMap<String, Any?>(NaturalOrderComparator())
                // Walks the flat key/value array in pairs: i = 0 gives slugs, i = 2 gives
                // storyIds.
                for (i in 0 until 4 step 2) {
                    val key = pairs[i]
                    val param = pairs[i + 1]
                    if (key !is String) {
                        throw IllegalArgumentException("QueryMap keys only support the String type")
                    }
                    queryParams[key] = param
                }
                // Double-checked creation keeps one shared ApiClient when several threads reach
                // this at once.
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
                val absent = E_2.a
                // A missing list becomes the explicit absent marker rather than an empty list, so
                // the field is left out of the mutation.
                val storyIdsOptional = if (storyIdStrings == null) absent else F_2(storyIdStrings)
                val slugs = queryParams["slugs"] as? List<*>
                val slugsOptional = if (slugs != null) F_2(slugs) else absent
                val mutation = IncreaseStoryViewCountMutation(slugsOptional, storyIdsOptional)
                val observable = P1.o_2.b(apiClient.graphQlClient().b(mutation).F())
                val mapped = observable.flatMap(ResultMapper2(10, ScopedInvoker(apiClient, 8)))
                val result = mapped.flatMap(ResultMapper2(11, ResultMapper(15)))
                val disposable =
                    result
                        .subscribeOn(Y8.e_2.c)
                        .observeOn(E8.b_2.a())
                        .subscribe()
                viewModel.disposables.c(disposable)
                // The view is tracked once the story load succeeds, independently of whether the
                // count mutation succeeds.
                AnalyticsTracker.trackStoryView(story, viewModel.viewSource)
            }
            else -> {
                val error = value as Throwable
                // A failed load posts a user message and also reports the exception.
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
