/*
 * Sends a report for the content held by the report sheet when its dialog button is pressed. The
 * sheet supplies the content type, the ids and a place to keep the subscription. The mutation runs
 * off the main thread, and its outcome comes back on the main thread. There a toast is shown, and
 * on success the sheet is closed.
 */
package dialogbuttons

import android.content.DialogInterface
import app.core.AppGlobals
import app.graphql.operations.ApiClient
import app.graphql.operations.ReportGalleryMutation
import app.graphql.operations.ReportPhotoMutation
import app.graphql.operations.ReportUserMutation
import app.rx.RxUtils
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Operation
import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.core.graphql.type.FlagGalleryInput
import com.ixnoto.core.graphql.type.FlagPhotoInput
import com.ixnoto.core.graphql.type.FlagUserInput
import com.ixnoto.core.models.ReportReason
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import report.ReportContentType

/**
 * The confirming button of a dialog, by [kind]. Kind 1: the report sheet ([fragment]) sends its
 * content (photo, gallery or user) with [reason], then closes; a failure leaves it open.
 */
class DialogButtonHandler(
    private val kind: Int,
    private val fragment: ReportContentFragment,
    private val reason: ReportReason,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val apiClient = ApiClient.getInstance()
        val client = apiClient.apolloClient()
        // Both ids are sent as strings, whatever their type on the fragment.
        val contentId = fragment.contentId.toString()
        val userId = fragment.userId.toString()
        // Any content type other than gallery or user is reported as a photo, and a user report
        // sends only the user id.
        val request = when (fragment.contentType) {
            ReportContentType.GALLERY -> send(client.mutation(ReportGalleryMutation(FlagGalleryInput(contentId, userId, reason.reason))))
            ReportContentType.USER -> send(client.mutation(ReportUserMutation(FlagUserInput(userId, reason.reason))))
            else -> send(client.mutation(ReportPhotoMutation(FlagPhotoInput(contentId, userId, reason.reason))))
        }
        // Storing the Disposable on the fragment lets the request be disposed along with the
        // sheet.
        fragment.disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppGlobals.showToast(R.string.report_sent, 0)
                // Allows state loss because the response can arrive after the sheet's state was
                // saved, when a plain dismiss would throw.
                fragment.dismissAllowingStateLoss()
            }, { error ->
                AppGlobals.reportException(error)
                AppGlobals.showToast(R.string.error_something_went_wrong, 0)
            })
    }

    /** Runs [call]; a response with GraphQL errors fails the stream. */
    private fun <D : Operation.Data> send(call: ApolloCall<D>) =
        RxUtils.toObservable(call.toFlow()).flatMap { ApiClient.getInstance().handleResponse(it) }
}
