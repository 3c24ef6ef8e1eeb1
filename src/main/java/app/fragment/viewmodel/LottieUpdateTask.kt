package app.fragment.viewmodel

import com.airbnb.lottie.LottieAnimationView
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.ixnoto.viewer.home.HomeFragment

/**
 * Kind 0 updates the Lottie views of the home tabs; any other kind forwards to the content card adapter.
 */
class LottieUpdateTask private constructor(
    val kind: Int,
    val forYouValue: Int,
    val followingValue: Int,
    val target: Any,
) : Runnable {
    /**
     * This constructor fixes kind 1, so the task forwards both values to ContentCardAdapter.d
     * instead of touching any fragment.
     */
    constructor(forYouValue: Int, followingValue: Int, adapter: ContentCardAdapter) :
        this(1, forYouValue, followingValue, adapter)

    override fun run() {
        when (kind) {
            0 -> {
                val fragment: HomeFragment = target as HomeFragment
                // Only the following view is null-checked; when it is null neither state is
                // applied or stored, so the task is a no-op after the binding loses its views.
                if (fragment.binding.followingLottieView != null) {
                    val forYouLottieView: LottieAnimationView = fragment.binding.forYouLottieView as LottieAnimationView
                    HomeFragment.applyButtonState(forYouLottieView, forYouValue)
                    // Stored right after applying, so the fragment's state field matches what the
                    // view shows.
                    fragment.forYouState = forYouValue
                    val followingLottieView: LottieAnimationView = fragment.binding.followingLottieView as LottieAnimationView
                    HomeFragment.applyButtonState(followingLottieView, followingValue)
                    fragment.followingState = followingValue
                }
            }
            else -> ContentCardAdapter.d(forYouValue, followingValue, target as ContentCardAdapter)
        }
    }

    /**
     * Kind 0 ties the task to a home fragment; the target is cast back to HomeFragment in run.
     */
    constructor(fragment: HomeFragment, forYouValue: Int, followingValue: Int) :
        this(0, forYouValue, followingValue, fragment)
}
