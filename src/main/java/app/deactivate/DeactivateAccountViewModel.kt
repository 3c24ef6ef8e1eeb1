package app.deactivate

import androidx.lifecycle.ViewModel
import app.graphql.Present
import app.graphql.operations.AccountDeletableQuery
import app.graphql.operations.ApiClient
import app.graphql.operations.DeleteAccountMutation
import app.graphql.operations.FlatMapFunction
import app.graphql.operations.MutationResponseMapper
import app.graphql.operations.MutationResultMapper
import app.graphql.operations.QueryResponseMapper
import app.graphql.operations.QueryResultMapper
import app.graphql.operations.ResultTransform
import app.logout.Function1Adapter
import app.rxandroid.AndroidSchedulers
import app.rxdisposables.CompositeDisposable
import app.rxschedulers.Schedulers
import app.rxutil.RxUtils
import app.viewer.callbacks.MutableLiveData
import com.ixnoto.core.graphql.type.AccountDeletionReason
import com.ixnoto.core.graphql.type.FeedbackInput
import com.ixnoto.core.models.User
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.upload.UploadRxFunction

/**
 * loadingState tracks progress of the mutation; resultState holds the result of the deletable
 * check made at creation.
 */
class DeactivateAccountViewModel : ViewModel() {
    val loadingState = MutableLiveData<LoadState>()
    val resultState = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    init {
        // Check if an account deactivation can be performed
        val api = ApiClient.instance
        // With no current user, an empty id is sent.
        disposables.add(RxUtils.toObservable(api.apolloClient().query(AccountDeletableQuery(User.currentUser?.stringId ?: ""))
                .toFlow())
                .flatMap(FlatMapFunction(17, QueryResponseMapper(api, 11)))
                .flatMap(FlatMapFunction(18, QueryResultMapper(19)))
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Function1Adapter(25, DeactivateResultHandler(this, 0)), Function1Adapter(26, UploadRxFunction(26))))
    }

    /**
     * Disposing here cancels pending requests, so handlers never touch a cleared view model.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun deactivateAccount(reason: AccountDeletionReason, note: String) {
        // LOADING is set before the request starts, so the UI reflects it right away.
        loadingState.value = LoadState.LOADING
        val api = ApiClient.instance
        disposables.add(RxUtils.toObservable(api.apolloClient().mutation(
                DeleteAccountMutation(User.currentUser?.stringId
                        ?: "", FeedbackInput(deleteReason = reason, deleteNotes = Present(note)))
        ).toFlow())
                .flatMap(ResultTransform(23, MutationResponseMapper(api, 28)))
                .flatMap(ResultTransform(24, MutationResultMapper(6)))
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchingCallback(19, this), Function1Adapter(27, DeactivateResultHandler(this, 1))))
    }
}
