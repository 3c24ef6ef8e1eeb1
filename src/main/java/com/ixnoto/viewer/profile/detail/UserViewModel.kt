/*
 * Loads one user through the GraphQL ApiClient on an IO thread and publishes progress as DataState
 * values in a LiveData. The value is Loading first, then Success or Failed. Pending requests are
 * disposed when the ViewModel is cleared.
 */
package com.ixnoto.viewer.profile.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** A load's state as the user details sheet shows it. */
sealed class DataState<out T> {
  object Loading : DataState<Nothing>()
  class Success<T>(val data: T) : DataState<T>()
  /**
   * error is nullable, so a failure may carry no cause.
   */
  class Failed(val error: Throwable?) : DataState<Nothing>()
}

/** The user details sheet's user, loaded with all details from the GraphQL API. */
class UserViewModel : ViewModel() {
  val user = MutableLiveData<DataState<User?>>()
  private val disposables = CompositeDisposable()

  fun loadUser(userId: Int) {
    // Set synchronously through LiveData.setValue, which throws off the main thread, so loadUser
    // must be called on the main thread.
    user.value = DataState.Loading
    // Results are observed on the main thread, which setValue requires.
    disposables.add(
        ApiClient.getInstance().fetchUser(mapOf("userId" to userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user.value = DataState.Success(it) }, { user.value = DataState.Failed(it) }))
  }

  /**
   * Disposes in-flight fetches so no result is posted after the ViewModel is gone.
   */
  override fun onCleared() = disposables.clear()
}
