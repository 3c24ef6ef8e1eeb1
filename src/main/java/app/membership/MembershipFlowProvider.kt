/*
 * Returns one of the upgrade activity's view-model values when invoked: billingState for type 0,
 * membershipInfos for type 1 and purchaseResult for any other type. The property is read anew on
 * each call.
 */
package app.membership

import com.ixnoto.viewer.membership.UpgradeMembershipActivity

class MembershipFlowProvider(private val upgradeMembershipActivity: UpgradeMembershipActivity,
                             private val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                return upgradeMembershipActivity.viewModel.billingState
            }

            1 -> {
                return upgradeMembershipActivity.viewModel.membershipInfos
            }

            else -> {
                return upgradeMembershipActivity.viewModel.purchaseResult
            }
        }
    }
}
