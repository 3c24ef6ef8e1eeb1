package app.feed

import android.net.Uri
import android.view.View
import app.api.getApiClient
import app.callbacks.RevertAction
import app.core.AppGlobals
import app.core.DeepLinkRouter
import app.diskcache.FeedStore
import app.feed.images.ViewEnabler
import app.foryou.listeners.FollowingProfileActionListener
import app.foryou.listeners.UserActionListener
import app.graphql.operations.ApiResponseHandler
import app.graphql.operations.ApiResponseMapper
import app.graphql.operations.CongratulateMutation
import app.graphql.operations.FunctionAdapter
import app.stats.FunctionAdapter2
import app.graphql.operations.ResponseChecker
import app.graphql.operations.ResponseValidator
import app.graphql.operations.UnCongratulateMutation
import app.rx.ConsumerWrapper
import app.session.ApiEnvironment
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.core.graphql.type.PickedStreams
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.User

/**
 * Handles user and following profile action clicks.
 */
class FollowingProfileListener(private val fragment: Coordinator) :
        UserActionListener,
        FollowingProfileActionListener {
    override fun onUserClicked(user: User) {
        fragment.openUser(user)
    }

    override fun onAvatarClicked(user: User, view: View) {
        fragment.openAvatar(view, user)
    }

    override fun onBlockClicked(user: User) {
        // This does nothing if the fragment has no view model.
        fragment.viewModel?.toggleBlock(user)

    }

    override fun onProfileClicked(followingProfile: FollowingProfile) {
        followingProfile.user?.let { fragment.openProfile(null, it) }
    }

    override fun onStreamLinkClicked(followingProfile: FollowingProfile) {
        // The host link is prefixed with the base URL of the selected environment; a null link
        // routes nothing.
        followingProfile.pickedStreamLink?.let { pickedStreamLink ->
            DeepLinkRouter(fragment.host.requireContext(), SessionStore(fragment))
                    .routeUri(
                            Uri.parse(
                                    when (getApiEnvironment()) {
                                        ApiEnvironment.PRODUCTION -> "https://app.example"
                                        ApiEnvironment.STAGING -> "https://stage.app.example"
                                        ApiEnvironment.DEVELOPMENT -> "https://dev.app.example"
                                    } + pickedStreamLink), true)
        }
    }

    // Reads the selected API environment, production when there is no context
    private fun getApiEnvironment(): ApiEnvironment =
            if (AppGlobals.getAppContext() == null) {
                ApiEnvironment.PRODUCTION
            } else {
                // valueOf throws if the stored name matches no ApiEnvironment constant; a null
                // value falls back to PRODUCTION.
                ApiEnvironment.valueOf(
                        com.google.android.material.datepicker.h_2.c(0, "use_api_store", "use_api_key", "PRODUCTION")
                                ?: "PRODUCTION")
            }

    override fun onCongratulateClicked(followingProfile: FollowingProfile, view: View) {
        fragment.viewModel?.let { viewModel ->
            val fragmentRunnable = viewModel.viewState.value as FragmentRunnable
            // Temporarily disable the view
            view.isEnabled = false
            var congratulated: Boolean = followingProfile.isCongratulatedByMe
            // Optimistically cache the results to disk
            FeedStore.getInstance()
                    .updateItem(followingProfile.withCongratulatedByMe(!congratulated), false)
            // After this flip, congratulated holds the new target state, which picks the mutation
            // below.
            congratulated = !congratulated
            val setCongratulatedRequest: D8.l_2<*>
            // Send the correct request
            setCongratulatedRequest = if (congratulated) {
                congratulateProfile(followingProfile)
            } else {
                unCongratulateProfile(followingProfile)
            }

            setCongratulatedRequest
                    .subscribeOn(Y8.e_2.c)
                    .observeOn(E8.b_2.a())
                    .doOnTerminate(ViewEnabler(view, fragmentRunnable, 1))
                    .subscribe(
                            ConsumerWrapper(26, CallbackDispatcher(5, fragmentRunnable)),
                            ConsumerWrapper(27, RevertAction(17, followingProfile, fragmentRunnable)))

        }

    }

    /**
     * Sends the congratulate mutation for the profile's picked stream.
     */
    private fun congratulateProfile(followingProfile: FollowingProfile): D8.l_2<*> {
        val apiClient = getApiClient()
        // A missing picked stream is sent as UNKNOWN__, not left out.
        val pickedStream = followingProfile.pickedStream ?: PickedStreams.UNKNOWN__
        // The profile id is sent as a string.
        return P1.o_2.b(apiClient.apolloClient().b(CongratulateMutation("${followingProfile.id}", app.graphql.F_2(pickedStream))).F())
                .flatMap(FunctionAdapter2(21, ApiResponseHandler(apiClient, 13)))
                .flatMap(FunctionAdapter2(22, ResponseChecker(21)))
    }

    private fun unCongratulateProfile(followingProfile: FollowingProfile): D8.l_2<*> {
        val apiClient = getApiClient()
        return P1.o_2.b(apiClient.apolloClient().b(UnCongratulateMutation("${followingProfile.id}")).F())
                .flatMap(FunctionAdapter(20, ApiResponseMapper(apiClient, 28)))
                .flatMap(FunctionAdapter(21, ResponseValidator(5)))
    }


}
