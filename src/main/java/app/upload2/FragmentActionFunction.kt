/*
 * Runs one navigation action for an UploadDetailsFragment: 0 and any unknown value finish the
 * activity after its transition, 1 opens the membership upgrade screen, and 2 starts MainActivity
 * and then finishes the current one.
 */
package app.upload2

import android.content.Intent
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.upload.details.UploadDetailsFragment
import app.util.ScreenHelpers

class FragmentActionFunction(val fragment: UploadDetailsFragment, val action: Int):() -> Unit {
    override fun invoke() {
        when (action) {
            0 -> fragment.activity?.finishAfterTransition()
            // Opens the membership upgrade screen.
            1 -> ScreenHelpers.openUpgradeMembership(fragment.requireContext())

            2 -> {
                // requireContext throws if the fragment is no longer attached.
                val intent = Intent(fragment.requireContext(), MainActivity::class.java)
                fragment.startActivity(intent)
                fragment.activity?.finish()
            }

            else -> fragment.activity?.finishAfterTransition()
        }
    }
}
