/*
 * Runs one of two actions picked by the constructor's type when clicked; the fragment must still
 * be attached and bound, because its binding is force-unwrapped and requireContext throws
 * otherwise.
 */
package app.membership

import android.view.View
import binding.ManageMembershipBinding
import com.ixnoto.viewer.membership.ManageMembershipFragment
import app.util.ScreenHelpers

/**
 * Shared click listener; type 0 retries loading the membership, any other type opens the membership
 * upgrade.
 */
class ManageMembershipClickListener(
    private val manageMembershipFragment: ManageMembershipFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Hides the error view first and then reloads; the cast fails if the fragment's view
            // model is not a MembershipViewModel.
            0 -> {
                (manageMembershipFragment.binding!! as ManageMembershipBinding).errorView.setVisibility(
                    View.GONE
                )
                (manageMembershipFragment.viewModelLazy.value as MembershipViewModel).loadMembership()
            }

            else -> {
                ScreenHelpers.openUpgradeMembership(manageMembershipFragment.requireContext())
            }
        }
    }
}
