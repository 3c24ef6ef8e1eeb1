/*
 * Handles taps on the most-liked screen's buttons, with kind choosing the action. Kind 0 returns
 * to the activity built by MainIntents, kind 2 resets the fragment's view model, and kind 1 or any
 * other value opens the membership upgrade screen.
 */
package app.home.tabs

import android.content.Intent
import android.view.View
import app.navigation.MainIntents
import com.ixnoto.viewer.renvirio.MostLikedFragment
import app.util.ScreenHelpers

class MostLikedClickListener(
    @JvmField val fragment: MostLikedFragment,
    @kotlin.jvm.JvmField
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(
        view: View,
    ) {
        when (kind) {
            TRY_AGAIN -> {
                val intent = MainIntents.createIntent(
                    1,
                    fragment.activity,
                    null,
                )
                // CLEAR_TOP with SINGLE_TOP brings an existing instance forward, closing the
                // activities above it and delivering the intent to it instead of creating a new
                // one.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                fragment.startActivity(intent)
            }
            UPGRADE -> {
                ScreenHelpers.openUpgradeMembership(fragment.requireContext())
            }
            RESET -> {
                fragment.viewModel.reset()
            }
            else -> ScreenHelpers.openUpgradeMembership(fragment.requireContext())
        }
    }

    companion object {
        private const val TRY_AGAIN = 0

        private const val UPGRADE = 1

        private const val RESET = 2
    }
}
