package app.quasatix

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.core.LiveDataObserver
import app.galleries.ui.PhotoUpdateCallback
import app.graphql.operations.AddStoryCommentMutation
import app.graphql.operations.ApiClient
import app.graphql.operations.GraphQlResultMapper2
import app.graphql.operations.ResultMapperAlt
import app.graphql.operations.ScopedInvoker
import app.loader.CommentInteractionObserverStub
import app.stats.FunctionAdapter2
import app.viewer.callbacks.ApiRequest2
import app.viewer.callbacks.CallbackDispatcher
import app.viewer.callbacks.LiveValue
import app.viewer.callbacks.MutableLiveDataSource
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.upload.UploadRxFunction

/**
 * A non-empty slug takes priority over the story id for loading the story; the comments request
 * sends both.
 */
class StoryCommentsViewModel(storyId: Int?, slug: String?) : ViewModel() {

    val disposables = F8.b_2()

    val storyHolder = LiveValue()
    val commentsSource = ApiRequest2("/story/comments", null, 2)
    val commentEvents = MutableLiveDataSource()
    val messageEvents = LiveDataObserver()

    val request: PhotoFeedLoader

    /**
     * The no-argument form uses story id -1 and no slug.
     */
    constructor() : this(-1, null)

    init {
        val listener = CommentInteractionObserverStub(3, this)
        // TextUtils.isEmpty treats a null slug as empty, so the id is used then.
        val storyQuery: QueryMap = if (!TextUtils.isEmpty(slug)) QueryMap("slug", slug) else QueryMap("storyId", storyId)
        val apiClient = ApiClient.getInstance()
        val storyParams = storyQuery.toMap()
        val storyRequest = apiClient.getStory(storyParams)
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
        val onStoryLoaded = StoryCommentsCallback(this, 0)
        val onSuccess = FunctionAdapter2(13, onStoryLoaded)
        val onErrorHandler = UploadRxFunction(6)
        // A failed story load goes to its own error handler, and the story holder stays null.
        disposables.c(storyRequest.subscribe(onSuccess, FunctionAdapter2(15, onErrorHandler)))

        val commentParams = QueryMap("slug", slug, "storyId", storyId).toMap()
        val loader = PhotoFeedLoader()
        loader.endpoint = "/story/comments"
        val loaderParams = QueryMap()
        loader.params = loaderParams
        // Copying the params into the map the loader already holds makes them go out with every
        // page request.
        loaderParams.toMap().putAll(commentParams)
        loader.requestKey = null
        // The request key is built after the params are filled, so it depends on the slug and
        // storyId.
        loader.requestKey = PhotoFeedLoader.buildRequestKey("/story/comments", loader.params)
        loader.isLoading = false
        loader.listener = listener
        // Paging uses the "endCursor" value from each response as the next request's "endCursor"
        // param.
        loader.cursorKey = "endCursor"
        loader.cursorParam = "endCursor"
        loader.reachedEnd = false
        loader.loadTask = null
        // The listener is registered before load() so the first page is not lost.
        loader.registerListener()
        loader.load()
        request = loader
    }

    public override fun onCleared() {
        // Disposing every subscription stops the pending story, delete, report and post callbacks
        // from reaching a cleared model.
        disposables.d()
        // Unregistering stops the loader from calling back into this cleared model.
        request.unregisterListener()
    }

    fun postComment(commentContent: String) {
        val apiClient = ApiClient.getInstance()
        // Before the story loads, both ids are null, and toString() turns them into the text
        // "null" for the mutation.
        val story = storyHolder.value as Story?
        val storyId = story?.id
        val currentStory = storyHolder.value as Story?
        val queryParams = QueryMap("storyId", storyId, "userId", currentStory?.userId, "commentContent", commentContent).toMap()
        val mutation = AddStoryCommentMutation(
            queryParams["userId"].toString(),
            queryParams["storyId"].toString(),
            queryParams["commentContent"].toString()
        )
        val commentObservable = PhotoUpdateCallback.toObservable(apiClient.graphQlClient().b(mutation).F())
        val invoker = ScopedInvoker(apiClient, 24)
        // The mutation's response goes through two mapping steps before the success callback
        // receives a Comment.
        val withResult = commentObservable.flatMap(ResultMapperAlt(10, invoker))
        val resultMapper = GraphQlResultMapper2(0)
        val mapped = withResult.flatMap(
            ResultMapperAlt(
                12,
                resultMapper
            )
        )
        val scheduled = mapped.subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
        // Mode 4 posts the new comment and mode 5 reports the failure, through the shared error
        // path.
        val onPosted = StoryCommentsCallback(this, 4)
        val onSuccess = FunctionAdapter2(17, onPosted)
        val onFailed = StoryCommentsCallback(this, 5)
        val disposable = scheduled.subscribe(onSuccess, FunctionAdapter2(8, onFailed))
        disposables.c(disposable)
    }

    /**
     * The callback runs only when the captcha check succeeds; a failure goes to the separate error
     * handler.
     */
    fun submitCaptcha(captchaAnswer: String, commentTempId: String, callback: () -> Unit) {
        val apiClient = ApiClient.getInstance()
        val queryParams = QueryMap("captchaAnswer", captchaAnswer, "commentTempId", commentTempId).toMap()
        val captchaRequest = apiClient.submitCommentCaptcha(queryParams)
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
        val dispatcher = CallbackDispatcher(3, callback)
        val onSuccess = FunctionAdapter2(12, dispatcher)
        val onErrorHandler = UploadRxFunction(5)
        val disposable = captchaRequest.subscribe(onSuccess, FunctionAdapter2(14, onErrorHandler))
        disposables.c(disposable)
    }

    companion object {
        @JvmStatic
        fun trackCommentEvent() {
            val eventValue = HashMap<String, Any>()
            eventValue["af_content_type"] = "photo"
            eventValue["af_engagement_action"] = "comment"
            AppsFlyerLib.getInstance().logEvent(AppGlobals.getContext(), "content_socialengagement", eventValue)
        }
    }
}
