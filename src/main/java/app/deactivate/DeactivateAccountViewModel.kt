/*
 * Checks at creation whether the current user's account may be deleted, and sends the delete
 * mutation when asked, reporting outcomes through two LiveData fields. Both calls turn an Apollo
 * flow into an Rx observable and pass each response through the client's handleResponse. They
 * subscribe on the IO scheduler and deliver on the main thread. Every subscription joins one
 * CompositeDisposable that onCleared disposes, and DeactivateResultHandler instances chosen by
 * index write results back into this model.
 */
package app.deactivate

import androidx.lifecycle.ViewModel
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.operations.AccountDeletableQuery
import app.graphql.operations.ApiClient
import app.graphql.operations.DeleteAccountMutation
import app.graphql.operations.CurrentUserAccountDeletableData
import app.rx.RxUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.rx.FunctionConsumer as Function1Adapter
import app.viewer.callbacks.MutableLiveData
import com.ixnoto.core.graphql.type.AccountDeletionReason
import com.ixnoto.core.graphql.type.FeedbackInput
import com.ixnoto.core.models.User
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.upload.UploadRxFunction

class DeactivateAccountViewModel : ViewModel() {
    /**
     * Set to LOADING by deactivateAccount, then to SUCCESSFULLY_DEACTIVATED or ERROR by the result
     * handlers.
     */
    val loadingState = MutableLiveData<LoadState>()
    /**
     * Holds the inverse of the server's deletable flag, so true means the account cannot be
     * deleted; it stays unset until the query in init succeeds.
     */
    val resultState = MutableLiveData<Boolean>()

    val disposables = CompositeDisposable()

    init {
        // Check if an account deactivation can be performed
        val api = ApiClient.getInstance()
        // An exception thrown by the cast inside map goes to the error consumer, not to handler 0.
        disposables.add(RxUtils.toObservable(api.apolloClient().query(AccountDeletableQuery(User.currentUser?.stringId ?: ""))
                .toFlow())
                .flatMap { api.handleResponse(it) }
                .map { (it.data as CurrentUserAccountDeletableData).getCurrentUserAccountDeletable.deletable }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Function1Adapter(25, DeactivateResultHandler(this, 0)), Function1Adapter(26, UploadRxFunction(26))))
    }

    override fun onCleared() {
        // Cancels a query or mutation still running, so no callback writes into this model after
        // it is cleared.
        disposables.dispose()
    }

    /** The outcome of the deactivation that DialogClickHandler sends. */
    fun handleDeactivateAccountResponse(result: Boolean) = DeactivateResultHandler(this, 2).invoke(result)

    /**
     * Handler 3 reports the error as "Couldn't deactivate account" and sets ERROR.
     */
    fun handleErrorResponse(error: Throwable) = DeactivateResultHandler(this, 3).invoke(error)

    /**
     * Each successful response is mapped to true and passed to DispatchingCallback; a failure goes
     * to handler 1, which reports "Couldn't delete account" and sets ERROR.
     */
    fun deactivateAccount(reason: AccountDeletionReason, note: String) {
        loadingState.value = LoadState.LOADING
        val api = ApiClient.getInstance()
        disposables.add(RxUtils.toObservable(api.apolloClient().mutation(
                DeleteAccountMutation(User.currentUser?.stringId
                        ?: "", FeedbackInput(reason = reason, note = Present(note)))
        ).toFlow())
                .flatMap { api.handleResponse(it) }
                .map { true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchingCallback(19, this), Function1Adapter(27, DeactivateResultHandler(this, 1))))
    }
}
