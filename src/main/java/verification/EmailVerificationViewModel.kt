/*
 * Sends the verification email mutation, then reloads the signed-in user, and posts true or false
 * to resultLiveData on the main thread. Each request is added to disposables. onCleared disposes
 * them, so no result arrives after the view model is gone.
 */
package verification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.graphql.operations.ApiClient
import app.graphql.operations.SendVerificationEmailMutation
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The email verification screens' requests: the verification email is sent again, to the current
 * address or to a new one; [resultLiveData] tells whether the request went through.
 */
class EmailVerificationViewModel : ViewModel() {

    val resultLiveData = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    /**
     * Optional.Absent leaves the new address out of the mutation, so the email goes to the current
     * one.
     */
    fun resendVerificationEmail() = requestVerification(Optional.Absent)

    /** Sends the verification email to [email], which becomes the account's pending (shadow) email. */
    fun updateEmail(email: String) = requestVerification(Optional.Present(email))

    private fun requestVerification(newEmail: Optional<String?>) {
        val api = ApiClient.getInstance()
        disposables.add(
            RxUtils.toObservable(api.apolloClient().mutation(SendVerificationEmailMutation(newEmail)).toFlow())
                .flatMap { api.handleResponse(it) }
                // The signed-in user is loaded again, so the screens show the address just given.
                .flatMap { api.getCurrentUser() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultLiveData.value = true }, { error ->
                    AppGlobals.reportException(error)
                    // Any failure, whether of the mutation, of handleResponse or of the user
                    // reload, is reported and gives false.
                    resultLiveData.value = false
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
