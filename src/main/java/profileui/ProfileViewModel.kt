/*
 * Fetches the profile user through ApiClient on the IO scheduler and publishes the results as
 * LiveData on the main thread: the user, the refresh indicator, and any error or info text.
 * Loading starts in the constructor and runs again on each refresh; every subscription goes into
 * one CompositeDisposable.
 */
package profileui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.AppGlobals
import app.core.BaseApplication
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The profile screen's state: the user given by id (or, with no id, by username), loaded from the
 * API when the model is created and again on each refresh.
 */
class ProfileViewModel(private var userId: Int, private var username: String?) : ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * Backs both userData and headerUser, so one load updates both.
     */
    private val user = MutableLiveData<User>()
    private val refreshing = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String>()
    private val info = MutableLiveData<String>()

    /** The loaded user (badges, tabs). */
    val userData: LiveData<User> get() = user

    /** The user that the header shows. */
    val headerUser: LiveData<User> get() = user

    /** Whether the pull-to-refresh indicator shows. */
    val refreshState: LiveData<Boolean> get() = refreshing

    val errorMessage: LiveData<String> get() = error

    val infoMessage: LiveData<String> get() = info

    init {
        // Runs during construction, so the fetch starts as soon as the factory builds the model.
        load()
    }

    /** Loads the user again; a forced refresh (pull to refresh) shows the indicator meanwhile. */
    fun refresh(force: Boolean) {
        // A refresh that is not forced loads without showing the indicator; either outcome of load
        // clears it.
        if (force) refreshing.value = true
        load()
    }

    /** Shows [message] to the user as an error. */
    fun postError(message: String) {
        // Setting value must happen on the main thread, and postInfo has the same requirement.
        error.value = message
    }

    /** Shows [message] to the user. */
    fun postInfo(message: String) {
        info.value = message
    }

    private fun load() {
        // A positive id wins; the username lookup is for links that name only the user.
        val params: Map<String, Any?> =
            if (userId > 0 || username.isNullOrEmpty()) mapOf("userId" to userId) else mapOf("username" to username)
        disposables.add(
            ApiClient.getInstance().fetchUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    userId = loaded.getId()
                    username = loaded.username
                    refreshing.value = false
                    user.value = loaded
                }, { throwable ->
                    refreshing.value = false
                    // A failure is reported and turned into the localized profile_load_failed
                    // text, and the user value keeps whatever it held before.
                    AppGlobals.reportException(throwable)
                    error.value = BaseApplication.getAppContext().getString(R.string.profile_load_failed)
                })
        )
    }

    override fun onCleared() {
        // Disposing stops any fetch in flight, so its callbacks never reach the cleared model.
        disposables.dispose()
    }

    /** Builds the model for the user id and username of the screen's arguments. */
    class Factory(private val userId: Int, private val username: String?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel(userId, username) as T
    }
}
