/*
 * Holds the onboarding category grid's state and its two network requests. Creating the view model
 * starts loading the categories at once, and the results reach photosLiveData through
 * ViewAllCallback modes 0 to 2 on the main thread. toggleCategory edits that loaded list in place
 * and republishes it, putting the selected count on viewAllLiveData. onSaveCategoriesWithAction
 * sends the picks and reports its outcome on viewAllLiveData. Every subscription goes into
 * disposables, which onCleared disposes.
 */
package app.onboarding.support

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.graphql.operations.SubmitSelectedCategoriesMutation
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import com.ixnoto.core.graphql.type.OnboardingCategoryInput
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

class ViewAllViewModel : ViewModel() {
    val photosLiveData = StateLiveData<Any?>()
    val viewAllLiveData = StateLiveData<Any?>()
    val disposables = CompositeDisposable()

    init {
        loadViewAll()
    }

    /**
     * After dispose, CompositeDisposable disposes any later add at once, so requests started after
     * clearing deliver nothing.
     */
    public override fun onCleared() {
        disposables.dispose()
    }

    fun loadViewAll() {
        // Creates the shared ApiClient lazily; the second null check inside the lock keeps two
        // threads from both creating one.
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        // With these constants the query map is always {isViewAll=true}, so the String check below
        // never throws.
        val params = arrayOf<Any>("isViewAll", true)
        val query = TreeMap<String, Any>(NaturalOrderComparator())
        val key = params[0]
        val value = params[1]
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        query[key] = value
        // The request runs on the io scheduler and its callbacks on the main thread.
        val disposable = apiClient.fetchViewAll(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ViewAllCallback(this, 0))
                .subscribe(ViewAllCallback(this, 1), ViewAllCallback(this, 2))
        disposables.add(disposable)
    }

    /** The categories loaded again (the retry of the grid's error state and snackbar). */
    fun fetchExploreItems() = loadViewAll()

    /**
     * Selects or unselects [category]; at most [MAX_SELECTED] categories are selected, and the others
     * are disabled while that many are. The grid and the selected count (viewAllLiveData) follow.
     */
    fun toggleCategory(category: OnboardingCategory) {
        // Nothing happens until a successful load has put a list into photosLiveData, and entries
        // that are not categories are dropped. The count comes from this list, so category should
        // be one of its objects.
        val categories = ((photosLiveData.value as StateResult<*>?)?.data as List<*>?)
            ?.filterIsInstance<OnboardingCategory>() ?: return
        // At the limit, selecting one more is refused, but unselecting still works.
        if (!category.isSelected && categories.count { it.isSelected } >= MAX_SELECTED) return
        category.isSelected = !category.isSelected
        val count = categories.count { it.isSelected }
        // With 4 selected, selecting a fifth makes count 5 and disables every unselected category.
        // Unselecting one of those five gives 4 and clears every disabled flag.
        categories.forEach { it.isDisabled = !it.isSelected && count >= MAX_SELECTED }
        // Unlike postValue, setValue must be called on the main thread.
        photosLiveData.setValue(StateResult.success(categories))
        viewAllLiveData.setValue(count)
    }

    /**
     * Saves the picked categories ([categoryIds]) with SubmitSelectedCategoriesMutation; the result
     * (true, or the error) comes on viewAllLiveData through ViewAllCallback 3 and 4.
     */
    fun onSaveCategoriesWithAction(categoryIds: List<Int>) {
        val apiClient = ApiClient.getInstance()
        // Ids are sent as strings wrapped in Optional.Present, so [3, 7] becomes ["3", "7"].
        val input = OnboardingCategoryInput(Optional.Present(categoryIds.map { it.toString() }))
        // The Apollo flow becomes an Observable, and whatever handleResponse emits maps to true
        // for mode 3. An error from any step goes to mode 4.
        disposables.add(
            RxUtils.toObservable(apiClient.apolloClient().mutation(SubmitSelectedCategoriesMutation(input)).toFlow())
                .flatMap { apiClient.handleResponse(it) }
                .map { true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewAllCallback(this, 3), ViewAllCallback(this, 4))
        )
    }

    companion object {
        const val MAX_SELECTED = 5
    }
}
