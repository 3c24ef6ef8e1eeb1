package app.comment.ui

import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.core.LiveDataObserver
import app.galleries.ui.PagedResultObserver
import app.graphql.operations.ApiClient
import app.licensing.LicensingCallbackWrapper
import app.viewer.callbacks.ApiRequest
import app.viewer.callbacks.MutableLiveData
import app.viewer.callbacks.MutableLiveDataSource
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.QueryParams
import com.ixnoto.viewer.upload.UploadRxFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * Holds the comment list paging, comment posting and captcha checks for one photo; every
 * subscription goes into disposables so onCleared can end them together.
 */
class PhotoCommentsViewModel(val photoId: Int, var userId: Int) : ViewModel() {
    private val disposables = CompositeDisposable()
    val responseState = MutableLiveData()
    private val commentsLoader: PhotoFeedLoader
    val commentsRequest = ApiRequest("/photo/comments")
    val requestParams = MutableLiveDataSource()
    val requestTracker = LiveDataObserver()
    private val commentPostState = MutableLiveData()

    init {
        val responseObserver = PagedResultObserver(5, this)
        // A userId of -1 means no user was given, so a profile lookup is started before any
        // comment can carry a real id.
        if (userId == -1) {
            disposables.add(ApiClient.getInstance().userProfile(photoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CommentResultHandler(this, 4)::invoke, UploadRxFunction(25)::invoke))
        }
        // Comments are paged with the "endCursor" value of the previous response.
        commentsLoader = PhotoFeedLoader().apply {
            endpoint = "/photo/comments"
            params = QueryParams().apply {
                values.putAll(QueryMap("photoId", photoId, "includeAutoHide", false).toMap())
            }
            // The key is cleared before it is rebuilt so that buildCacheKey works from the params
            // just set, not from an earlier key.
            cacheKey = null
            cacheKey = PhotoFeedLoader.buildCacheKey("/photo/comments", params)
            cacheEnabled = false
            // The listener must be in place before registerListener and load, or the first page
            // would arrive with nothing to receive it.
            listener = responseObserver
            // The same key is read from each response and sent on the next request, so page n+1
            // continues from page n's cursor.
            responseCursorKey = "endCursor"
            requestCursorKey = "endCursor"
            refreshOnLoad = false
            transformer = null
            registerListener()
            load()
        }
    }

    /**
     * Disposing first stops pending posts and captcha checks from reaching a cleared model;
     * unregistering keeps the loader from holding onto it.
     */
    override fun onCleared() {
        disposables.dispose()
        commentsLoader.unregisterListener()
    }

    /**
     * userId is read at call time, so a value replaced after the profile lookup is the one sent.
     */
    fun postComment(commentContent: String) {
        disposables.add(ApiClient.getInstance().addComment(
                QueryMap("photoId", photoId,
                 "userId", userId, 
                 "commentContent", commentContent).toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentResultHandler(this, 0)::invoke, CommentResultHandler(this, 1)::invoke))
    }

    /**
     * Both success and failure are handed to the same callback, each wrapped with its own code.
     */
    fun verifyCaptcha(captchaAnswer: String, commentTempId: String, callback: (Any?) -> Unit) {
        disposables.add(ApiClient.getInstance().verifyCaptcha(QueryMap("captchaAnswer", captchaAnswer, "commentTempId", commentTempId).toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LicensingCallbackWrapper(2, callback)::invoke, LicensingCallbackWrapper(3, callback)::invoke))
    }

    companion object {
        /**
         * Reports a comment as a social engagement event on a photo, independent of any model
         * instance.
         */
        fun logCommentEvent() {
            val valueMap = HashMap<String, Any>()
            valueMap["af_content_type"] = "photo"
            valueMap["af_engagement_action"] = "comment"
            AppsFlyerLib.getInstance().logEvent(AppGlobals.getContext(), "content_socialengagement", valueMap)
        }
    }
}
