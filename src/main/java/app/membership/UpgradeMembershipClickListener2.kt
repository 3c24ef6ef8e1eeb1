/*
 * Maps a click to one upgrade-screen action, picked by the action code given at construction. The
 * actions are plan selection (0 passes false, any code outside 0–4 passes true), starting a
 * purchase, opening one of two URL resources, and restoring purchases.
 */
package app.membership

import android.view.View
import app.util.ParcelHelper.Companion.openUrlResource
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2

class UpgradeMembershipClickListener2(
    val activity: UpgradeMembershipActivityV2,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.updateSelectedPlan(false)
            // Nothing happens when no product is selected; otherwise the button shows busy before
            // the purchase starts.
            1 -> activity.selectedProductId?.also { productId ->
                activity.binding.subscribeButton.setBusy(true)
                activity.viewModel.purchase(activity, productId)
            }
            2 -> {
                openUrlResource(
                    activity,
                    2131952980
                )
            }
            3 -> activity.viewModel.restorePurchases()
            4 -> {
                openUrlResource(
                    activity,
                    2131952983
                )
            }
            else -> activity.updateSelectedPlan(true)
        }
    }
}
