/*
 * Holds the state of a story's comment screen and runs its network requests. On creation it loads
 * the story by slug or id into storyHolder and starts a paged load of the story's comments through
 * a PhotoFeedLoader. Posting, replying and captcha checks run later, when called. Results reach
 * the screen through storyHolder, commentEvents and messageEvents, mostly via
 * StoryCommentsCallback. Every Rx subscription goes into disposables, which onCleared disposes
 * while also unregistering the loader. Post and reply read their ids from the story in
 * storyHolder, so they depend on the story load having finished.
 */
package app.quasatix

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.core.LiveDataObserver
import app.galleries.ui.PagedResultObserver
import app.graphql.operations.AddStoryCommentMutation
import app.graphql.operations.ApiClient
import app.graphql.operations.ReplyToStoryCommentMutation
import app.callback.SwitchCallback
import com.ixnoto.core.models.Comment
import app.rx.RxUtils
import app.viewer.callbacks.LiveValue
import app.viewer.callbacks.MutableLiveDataSource
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.upload.UploadRxFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class StoryCommentsViewModel(storyId: Int?, slug: String?) : ViewModel() {

    /**
     * CommentDialogListener also adds its delete and report subscriptions here, so onCleared
     * disposes them too.
     */
    val disposables = CompositeDisposable()

    /**
     * Typed Any?, so every reader casts it to Story; it stays empty until the story request
     * succeeds.
     */
    val storyHolder = LiveValue<Any?>()
    val commentsSource = MutableLiveDataSource<Any?>()
    val commentEvents = MutableLiveDataSource<Any?>()
    val messageEvents = LiveDataObserver()

    val request: PhotoFeedLoader

    /**
     * The no-argument constructor requests the story with storyId -1 and no slug.
     */
    constructor() : this(-1, null)

    init {
        val listener = PagedResultObserver(3, this)
        // A non-empty slug takes precedence, and storyId is sent only when slug is null or empty;
        // for example, slug "abc" with storyId 12 queries by slug alone.
        val storyQuery: QueryMap = if (!TextUtils.isEmpty(slug)) QueryMap("slug", slug) else QueryMap("storyId", storyId)
        val apiClient = ApiClient.getInstance()
        val storyParams = storyQuery.toMap()
        val storyRequest = apiClient.getStory(storyParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Failures are handled by UploadRxFunction with code 6 rather than by a
        // StoryCommentsCallback mode.
        val onStoryLoaded = StoryCommentsCallback(this, 0)
        val onErrorHandler = UploadRxFunction(6)
        disposables.add(storyRequest.subscribe(onStoryLoaded::invoke, onErrorHandler::invoke))

        // Unlike the story query, the comments query sends both slug and storyId.
        val commentParams = QueryMap("slug", slug, "storyId", storyId).toMap()
        val loader = PhotoFeedLoader()
        loader.endpoint = "/story/comments"
        val loaderParams = QueryMap()
        loader.params = loaderParams
        loaderParams.toMap().putAll(commentParams)
        // The store key is built after the params are filled, so it depends on the slug and
        // storyId.
        loader.resolvedUrl = PhotoFeedLoader.buildRequestKey("/story/comments", loader.params)
        loader.tracker = listener
        // The tracker and cacheKey are set before registerListener and loadAsync, so the first
        // page's result reaches the PagedResultObserver.
        loader.cacheKey = "endCursor"
        loader.registerListener()
        loader.loadAsync()
        // request is assigned only after loading has started; onCleared later unregisters its
        // listener.
        request = loader
    }

    /**
     * Disposing cancels every pending subscription in disposables, including those added by
     * CommentDialogListener, and then the loader's listener is unregistered.
     */
    public override fun onCleared() {
        disposables.dispose()
        request.unregisterListener()
    }

    fun postComment(commentContent: String) {
        val apiClient = ApiClient.getInstance()
        // Both storyId and userId come from the loaded story, and both are null before it loads.
        val story = storyHolder.value as Story?
        val storyId = story?.id
        val currentStory = storyHolder.value as Story?
        val queryParams = QueryMap("storyId", storyId, "userId", currentStory?.userId, "commentContent", commentContent).toMap()
        // The mutation takes its three values as strings read back out of the query map.
        val mutation = AddStoryCommentMutation(
            queryParams["userId"].toString(),
            queryParams["storyId"].toString(),
            queryParams["commentContent"].toString()
        )
        // The mutation's Flow is turned into an Observable so that the Rx operators and schedulers
        // below apply.
        val commentObservable = RxUtils.toObservable(apiClient.graphQlClient().mutation(mutation).toFlow())
        // The mutation's response is checked, then mapped to the Comment that the success
        // callback receives.
        val withResult = commentObservable.flatMap { apiClient.handleResponse(it) }
        val mapped = withResult.map { apiClient.commentOf(it.data) }
        val scheduled = mapped.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Mode 4 posts the new comment as a top-level event and logs engagement; mode 5 reports
        // the error and shows the snackbar.
        val onPosted = StoryCommentsCallback(this, 4)
        val onFailed = StoryCommentsCallback(this, 5)
        val disposable = scheduled.subscribe(onPosted::invoke, onFailed::invoke)
        disposables.add(disposable)
    }

    /**
     * Posts [commentContent] as a reply to [parent] on the story; the new reply goes out on
     * commentEvents with its parent (SwitchCallback 16).
     */
    fun replyToComment(parent: Comment, commentContent: String) {
        val apiClient = ApiClient.getInstance()
        val story = storyHolder.value as Story?
        val mutation = ReplyToStoryCommentMutation(story?.userId.toString(), story?.id.toString(), parent.id.toString(), commentContent)
        val disposable = RxUtils.toObservable(apiClient.graphQlClient().mutation(mutation).toFlow())
            .flatMap { apiClient.handleResponse(it) }
            .map { apiClient.commentOf(it.data) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SwitchCallback(16, this, parent)::invoke, StoryCommentsCallback(this, 5)::invoke)
        disposables.add(disposable)
    }

    /**
     * Sends the answer for the pending comment identified by commentTempId. callback runs on the
     * main thread only on success, and errors go to UploadRxFunction with code 5.
     */
    fun submitCaptcha(captchaAnswer: String, commentTempId: String, callback: () -> Unit) {
        val apiClient = ApiClient.getInstance()
        val queryParams = QueryMap("captchaAnswer", captchaAnswer, "commentTempId", commentTempId).toMap()
        val captchaRequest = apiClient.submitCommentCaptcha(queryParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val onErrorHandler = UploadRxFunction(5)
        val disposable = captchaRequest.subscribe({ callback() }, onErrorHandler::invoke)
        disposables.add(disposable)
    }

    /** The captcha check under the name that the captcha dialogs' handlers call. */
    fun verifyCaptcha(captchaAnswer: String, commentTempId: String, callback: () -> Unit) =
        submitCaptcha(captchaAnswer, commentTempId, callback)

    companion object {
        @JvmStatic
        fun trackCommentEvent() {
            // Builds the parameters of the engagement event that the AppsFlyer SDK logs with the
            // application context; StoryCommentsCallback mode 4 calls this after each successful
            // top-level post.
            val eventValue = HashMap<String, Any>()
            eventValue["af_content_type"] = "photo"
            eventValue["af_engagement_action"] = "comment"
            AppsFlyerLib.getInstance().logEvent(AppGlobals.getContext(), "content_socialengagement", eventValue)
        }
    }
}
