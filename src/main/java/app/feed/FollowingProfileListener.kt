/*
 * Turns feed card clicks into screen actions. Most clicks pass straight through to the
 * UserActionsDelegate. A stream link is turned into an address from the selected API environment
 * and handed to DeepLinkRouter. A congratulate click disables the view and writes the flipped
 * state to FeedStore before any response. It then sends the congratulate or uncongratulate
 * mutation for the new state, with a revert action as the error consumer.
 */
package app.feed

import android.net.Uri
import android.view.View
import app.graphql.operations.ApiClient.Companion.getInstance as getApiClient
import app.callbacks.RevertAction
import app.core.AppGlobals
import app.core.DeepLinkRouter
import app.diskcache.FeedStore
import app.feed.images.ViewEnabler
import app.foryou.listeners.FollowingCardListener
import app.rx.ResponseCheck as ApiResponseHandler
import app.rx.ResponseCheck as ApiResponseMapper
import app.graphql.operations.CongratulateMutation
import app.home.tabs.RxFunctionAdapter as FunctionAdapter
import app.home.tabs.RxFunctionAdapter as FunctionAdapter2
import app.graphql.operations.ResponseChecker
import app.graphql.operations.ResponseValidator
import app.graphql.operations.UnCongratulateMutation
import app.feed.FunctionConsumer as ConsumerWrapper
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.session.ApiEnvironment
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.core.graphql.type.PickedStreams
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.User

/**
 * Handles user and following profile action clicks.
 */
class FollowingProfileListener(private val fragment: UserActionsDelegate) :
        FollowingCardListener {
    /** The feed's action delegate (the blog card's click listener reads it under this name). */
    val host: UserActionsDelegate get() = fragment

    override fun onUserClicked(user: User) {
        fragment.openUser(user)
    }

    override fun onAvatarClicked(user: User, view: View) {
        fragment.openAvatar(view, user)
    }

    override fun onBlockClicked(user: User) {
        // With no view model the click is ignored.
        fragment.viewModel?.toggleBlock(user)

    }

    override fun onProfileClicked(followingProfile: FollowingProfile) {
        // A profile without a user does nothing.
        followingProfile.user?.let { fragment.openProfile(null, it) }
    }

    override fun onStreamLinkClicked(followingProfile: FollowingProfile) {
        // The link is appended directly to the base address for the current environment, and a
        // null link routes nothing.
        followingProfile.pickedStreamLink?.let { pickedStreamLink ->
            DeepLinkRouter(fragment.host.requireContext(), fragment.blockHandler)
                    .routeUri(
                            Uri.parse(
                                    when (getApiEnvironment()) {
                                        ApiEnvironment.PRODUCTION -> "https://app.example"
                                        ApiEnvironment.STAGE -> "https://stage.app.example"
                                        ApiEnvironment.DEV -> "https://dev.app.example"
                                    } + pickedStreamLink), true)
        }
    }

    // Reads the selected API environment, production when there is no context
    private fun getApiEnvironment(): ApiEnvironment =
            if (AppGlobals.getAppContext() == null) {
                // Without an app context, no stored setting can be read.
                ApiEnvironment.PRODUCTION
            } else {
                // A null stored value falls back to PRODUCTION, but a stored string that is not an
                // enum name makes valueOf throw IllegalArgumentException.
                ApiEnvironment.valueOf(
                        app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
                                ?: "PRODUCTION")
            }

    override fun onCongratulateClicked(followingProfile: FollowingProfile, view: View) {
        fragment.viewModel?.let { viewModel ->
            val fragmentRunnable = viewModel.viewState.value as FragmentRunnable
            // Temporarily disable the view
            view.isEnabled = false
            // Reads the state before the click. For example, false is flipped to true below and
            // leads to the congratulate mutation.
            var congratulated: Boolean = followingProfile.isCongratulatedByMe
            // Optimistically cache the results to disk
            FeedStore.getInstance()
                    .updateItem(followingProfile.withCongratulatedByMe(!congratulated), false)
            // From here on, congratulated holds the new state, which both the cache write above
            // and the request choice below use.
            congratulated = !congratulated
            val setCongratulatedRequest: Observable<*>
            // Send the correct request
            setCongratulatedRequest = if (congratulated) {
                congratulateProfile(followingProfile)
            } else {
                unCongratulateProfile(followingProfile)
            }

            // doOnTerminate runs on both completion and error, so the ViewEnabler step runs
            // whichever consumer is called.
            setCongratulatedRequest
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(ViewEnabler(view, fragmentRunnable, 1))
                    .subscribe(
                            ConsumerWrapper(26, CallbackDispatcher(5, fragmentRunnable)),
                            ConsumerWrapper(27, RevertAction(17, followingProfile, fragmentRunnable)))

        }

    }

    /**
     * Sends the congratulate mutation for the profile's picked stream.
     */
    private fun congratulateProfile(followingProfile: FollowingProfile): Observable<*> {
        val apiClient = getApiClient()
        // A profile with no picked stream sends UNKNOWN__ instead of null.
        val pickedStream = followingProfile.pickedStream ?: PickedStreams.UNKNOWN__
        // The id is sent as a string, and the Apollo flow becomes an Observable whose response
        // passes two flatMap checks before reaching the subscriber.
        return RxUtils.toObservable(apiClient.apolloClient().mutation(CongratulateMutation("${followingProfile.id}", Optional.Present(pickedStream))).toFlow())
                .flatMap(FunctionAdapter2(21, ApiResponseHandler(apiClient, 13)))
                .flatMap(FunctionAdapter2(22, ResponseChecker(21)))
    }

    private fun unCongratulateProfile(followingProfile: FollowingProfile): Observable<*> {
        val apiClient = getApiClient()
        // Same shape as congratulateProfile but with no picked stream argument.
        return RxUtils.toObservable(apiClient.apolloClient().mutation(UnCongratulateMutation("${followingProfile.id}")).toFlow())
                .flatMap(FunctionAdapter(20, ApiResponseMapper(apiClient, 28)))
                .flatMap(FunctionAdapter(21, ResponseValidator(5)))
    }


}
