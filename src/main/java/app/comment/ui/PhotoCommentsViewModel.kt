package app.comment.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.AppGlobals
import app.core.LiveDataObserver
import app.galleries.ui.PagedResultObserver
import app.graphql.operations.ApiClient
import app.licensing.LicensingCallbackWrapper
import app.viewer.callbacks.ApiRequest
import app.viewer.callbacks.MutableLiveData
import app.viewer.callbacks.MutableLiveDataSource
import app.ui.messages.SnackbarMessage
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.comments.CommentListFragment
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
    val disposables = CompositeDisposable()
    val responseState = MutableLiveData<Any?>()
    val commentsLoader: PhotoFeedLoader
    val commentsRequest = ApiRequest<Any>("/photo/comments")
    val requestParams = MutableLiveDataSource<Any?>()
    val requestTracker = LiveDataObserver()
    private val commentPostState = MutableLiveData<Any?>()

    /** The requests of the comment options (delete, report), which the API client makes with RxJava 3. */
    val requests = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** Messages for the screen's snackbar. */
    val snackbarMessages = MutableLiveData<SnackbarMessage>()

    /** The photo, once looked up (when the screen was opened by photo id alone). */
    val photoDetails = MutableLiveDataSource<Photo>()

    /** The owner of the photo (-1 until known). */
    var photoUserId: Int = userId

    // Set by a change of the list (new, deleted or reported comment): the next load starts again
    // from the first page instead of loading the next one.
    private var reloadRequested = false
    private val reloadOnChange = Observer<Any?> { reloadRequested = true }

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
            params = QueryMap("photoId", photoId, "includeAutoHide", false)
            // The store key is built from the params just set.
            resolvedUrl = PhotoFeedLoader.buildCacheKey("/photo/comments", params)
            // The listener must be in place before registerListener and load, or the first page
            // would arrive with nothing to receive it.
            tracker = responseObserver
            // The cursor of each response is sent under this key on the next request, so page n+1
            // continues from page n's cursor.
            cacheKey = "endCursor"
            itemFilter = null
            registerListener()
            loadAsync()
        }
        requestParams.observeForever(reloadOnChange)
    }

    /** Loads the comments: the next page, or the first one again after the list changed. */
    fun commentsFromAPI() {
        if (reloadRequested) {
            reloadRequested = false
            commentsLoader.refresh()
        } else {
            commentsLoader.tryLoad()
        }
    }

    /** Deletes [comment] (its author, or the photo's owner, asks). */
    fun deleteComment(comment: Comment) {
        requests.add(ApiClient.getInstance().deleteComment(QueryMap("userId", userId, "commentId", comment.id).toMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentActionHandler2(this, comment, 1), { CommentResultHandler(this, 5).invoke(it) }))
    }

    /** Reports [comment] to the moderators. */
    fun reportComment(comment: Comment) {
        requests.add(ApiClient.getInstance().reportComment(QueryMap("commentId", comment.id, "commentUserId", comment.userId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentActionHandler2(this, comment, 0), { CommentResultHandler(this, 2).invoke(it) }))
    }

    /** Posts [commentContent] as a reply to [parent]. */
    fun replyToComment(parent: Comment, commentContent: String) {
        disposables.add(ApiClient.getInstance().replyToComment(
                QueryMap("photoId", photoId,
                 "userId", userId,
                 "commentId", parent.id,
                 "commentContent", commentContent).toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentResultHandler(this, 0)::invoke, CommentResultHandler(this, 1)::invoke))
    }

    /**
     * Disposing first stops pending posts and captcha checks from reaching a cleared model;
     * unregistering keeps the loader from holding onto it.
     */
    override fun onCleared() {
        disposables.dispose()
        requests.dispose()
        requestParams.removeObserver(reloadOnChange)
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
    fun verifyCaptcha(captchaAnswer: String, commentTempId: String, callback: (Boolean) -> Any?) {
        val done: (Boolean) -> Unit = { callback(it) }
        disposables.add(ApiClient.getInstance().verifyCaptcha(QueryMap("captchaAnswer", captchaAnswer, "commentTempId", commentTempId).toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LicensingCallbackWrapper(2, done)::invoke, LicensingCallbackWrapper(3, done)::invoke))
    }

    /** Builds the model of the photo that the comment list's arguments name. */
    class Factory(private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val photo = arguments?.getParcelable<Photo>(CommentListFragment.photoKey)
            val photoId = photo?.id ?: arguments?.getInt(CommentListFragment.photoIdKey) ?: -1
            return PhotoCommentsViewModel(photoId, photo?.userId ?: -1) as T
        }
    }

    companion object {
        /** A comment was posted: logged as an engagement event. */
        fun onNewComment() = logCommentEvent()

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
