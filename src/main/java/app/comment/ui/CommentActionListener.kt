/*
 * Handles a choice in a comment action dialog: actionType 0 reports the comment, and any other
 * value flags it. Both paths create the shared ApiClient if it does not exist yet and build query
 * parameters. Each then sends its request on the io scheduler, delivers the result on the main
 * thread and adds the subscription to the view model's requests.
 */
package app.comment.ui

import android.content.DialogInterface
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Comment
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.comments.CommentListFragment
import java.util.TreeMap

class CommentActionListener(
    private val fragment: CommentListFragment,
    private val comment: Comment,
    private val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> reportComment(dialog, which)
            else -> {
                val viewModel = fragment.viewModel
                // Double-checked creation: the outer check skips the lock once the instance
                // exists, and the inner one stops two threads that both saw null from each
                // creating a client.
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val apiClient = ApiClient.instance!!
                // Alternating key, value pairs; the loop below reads them two at a time, so index
                // takes 0 and 2 for these four entries.
                val params = arrayOf<Any?>("userId", viewModel.userId, "commentId", comment.id)
                val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
                var index = 0
                while (index < 4) {
                    val key = params[index]
                    val value = params[index + 1]
                    // Only reached for a non-String key, which these literals never are.
                    if (key !is String) {
                        throw IllegalArgumentException("QueryMap keys only support the String type")
                    }
                    queryMap[key] = value
                    index += 2
                }
                val observable = apiClient.flagRequest(queryMap)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                // The last argument picks the handler's mode: 1 here for a flag and 0 in
                // reportComment. The error handlers get 5 and 2.
                val onSuccess = CommentActionHandler2(viewModel, comment, 1)
                val onError = CommentResultHandler(viewModel, 5)
                val subscription = observable.subscribe(
                    onSuccess,
                    { onError(it) }
                )
                viewModel.requests.add(subscription)
            }
        }
    }

    private fun reportComment(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val queryMap = QueryMap(
            "commentId", comment.id,
            "commentUserId", comment.userId
        )
        val observable = apiClient.reportComment(queryMap)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val onSuccess = CommentActionHandler2(viewModel, comment, 0)
        val onError = CommentResultHandler(viewModel, 2)
        val subscription = observable.subscribe(
            onSuccess,
            { onError(it) }
        )
        viewModel.requests.add(subscription)
    }
}
