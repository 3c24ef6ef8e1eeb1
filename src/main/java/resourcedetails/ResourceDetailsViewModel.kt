/*
 * Starts the resource request as soon as the model is built, converts the REST result with
 * ResourcesViewModel.resourceOf, and publishes it on the main thread through read-only LiveData.
 */
package resourcedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixnoto.core.models.Resource
import com.ixnoto.core.rest.RestManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import viewmodel.ResourcesViewModel

/** The resource [resourceId] of the details screen, loaded from the REST API when the model is made. */
class ResourceDetailsViewModel(resourceId: Int) : ViewModel() {

    private val resourceData = MutableLiveData<Resource>()

    val resource: LiveData<Resource> = resourceData

    /**
     * Subscribing in the initializer means one request per model. On failure the error is only
     * logged and resource keeps no value, so observers are never called.
     */
    private val subscription: Disposable = RestManager.getInstance().getResource(resourceId)
        .map { ResourcesViewModel.resourceOf(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ resourceData.value = it }, { RestManager.log("Resource $resourceId: $it") })

    /**
     * Disposing keeps a pending request from setting resourceData after the screen is gone.
     */
    override fun onCleared() {
        subscription.dispose()
    }
}
