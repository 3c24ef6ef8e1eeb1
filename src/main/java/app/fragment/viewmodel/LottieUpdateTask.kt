/*
 * Runnable that, for kind 0, applies two stored values to the home fragment's For You and
 * Following Lottie buttons. It then records those values in the fragment's state fields. The
 * public constructor always builds kind 0 with the fragment as target, and a task of any other
 * kind does nothing when run.
 */
package app.fragment.viewmodel

import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.viewer.home.HomeFragment

/**
 * Kind 0 updates the Lottie views of the home tabs (kind 1, the R8-merged Braze content-card adapter task, was taken out).
 */
class LottieUpdateTask private constructor(
    val kind: Int,
    val forYouValue: Int,
    val followingValue: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment: HomeFragment = target as HomeFragment
                // When the following view is absent, the whole update is skipped, and both state
                // fields keep their previous values.
                if (fragment.binding.followingLottieView != null) {
                    val forYouLottieView: LottieAnimationView = fragment.binding.forYouLottieView as LottieAnimationView
                    HomeFragment.applyButtonState(forYouLottieView, forYouValue)
                    // Each state field is written right after its view is updated, so the field
                    // matches what the button shows.
                    fragment.forYouState = forYouValue
                    val followingLottieView: LottieAnimationView = fragment.binding.followingLottieView as LottieAnimationView
                    HomeFragment.applyButtonState(followingLottieView, followingValue)
                    fragment.followingState = followingValue
                }
            }
        }
    }

    /**
     * Fixes kind at 0 and stores the fragment as the target.
     */
    constructor(fragment: HomeFragment, forYouValue: Int, followingValue: Int) :
        this(0, forYouValue, followingValue, fragment)
}
