/*
 * Adapts one RxJava Consumer to each result of ViewAllViewModel's requests, with mode picking the
 * LiveData and state it posts. Modes 0 to 2 drive photosLiveData through loading, success with the
 * list, and error. Mode 3 posts success with the boolean to viewAllLiveData, and any other mode
 * posts an error there.
 */
package app.onboarding.support

import app.core.AppGlobals
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.functions.Consumer

class ViewAllCallback(
        val owner: ViewAllViewModel,
        val mode: Int
) : (Any?) -> Unit, Consumer<Any> {

    /** The Rx subscription's slots (the view model's doOnSubscribe, onNext and onError) run [invoke]. */
    override fun accept(value: Any) = invoke(value)

    /**
     * postValue lets this run on any thread. Errors post a state with null data and pass the
     * Throwable only to AppGlobals.reportException.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            // The value here is the Disposable from doOnSubscribe and is not used.
            0 -> owner.photosLiveData.postValue(StateResult.loading(null))
            1 -> {
                val photos = value as List<*>
                owner.photosLiveData.postValue(StateResult.success(photos))
            }
            2 -> {
                val err = value as Throwable
                owner.photosLiveData.postValue(StateResult.error<Any>(null))
                AppGlobals.reportException(err)
            }
            3 -> owner.viewAllLiveData.postValue(StateResult.success(value as Boolean))
            else -> {
                val err2 = value as Throwable
                owner.viewAllLiveData.postValue(StateResult.error<Any>(null))
                AppGlobals.reportException(err2)
            }
        }
    }
}
