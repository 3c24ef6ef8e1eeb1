package app.feed

import android.view.View
import androidx.lifecycle.T_2
import app.upload.release.ConsumerAdapter
import app.api.getApiClient
import app.core.LiveDataObserver
import app.diskcache.Identifiable
import app.feed.images.toggleBlock
import app.feed.images.toggleLikeCard
import app.handlers.ResponseHandler
import app.photos2.DeferredValueSupplier
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult

class FeedViewModel: T_2() {

    // Event emitters
    val messages = LiveDataObserver()
    /**
     * The view state is built lazily on first access, and callers cast it to FragmentRunnable.
     */
    val viewState = lazy(DeferredValueSupplier(4, this))
    val resultEvent = MutableLiveDataSource<StateResult<*>>()

    // Rx subscriptions started by this view model
    val compositeDisposable = F8.b_2()


    fun refreshFeed() {
        compositeDisposable.c(getApiClient().fetchFeed()
                .subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())
                .subscribe(ConsumerAdapter(26, ResponseHandler(8)), ConsumerAdapter(27, ResponseHandler(9))))
    }

    fun toggleBlock(user: User) {
        // The current blocking state is captured before the toggle, so the callback picks the
        // message for that state.
        compositeDisposable.c(user.toggleBlock(
                FollowCallback(
                        this, user.isBlocking(), user, 0)))
    }

    fun showCardMenu(cardType: ForYouFeedTypeEnum, dataItem: Identifiable, view: View) {
        // This forces the lazy view state to be created if it does not exist yet.
        compositeDisposable.c(view.toggleLikeCard(cardType, dataItem, viewState.value as FragmentRunnable, true))
    }

}
