/*
 * Starts one story request when the model is built, posts the result to storyLiveData on the main
 * thread, and disposes the request in onCleared.
 */
package storydetail

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Story
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The story of the story detail screen, fetched by its [slug] when it has one, else by [storyId].
 */
class PhotoStoryDetailViewModel(storyId: Int, slug: String?) : ViewModel() {

    val storyLiveData = MutableLiveData<Story>()

    private val disposables = CompositeDisposable()

    init {
        // A non-empty slug wins; an empty or null slug asks by storyId, which can be -1 when the
        // arguments had none.
        val params: Map<String, Any> = if (!slug.isNullOrEmpty()) mapOf("slug" to slug) else mapOf("storyId" to storyId)
        disposables.add(
            ApiClient.getInstance().getStory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ storyLiveData.value = it }, { Log.w("PhotoStoryDetail", "story not loaded", it) })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
