/*
 * Single click-listener class for the upgrade screen, where the constructor's type picks the
 * action. Type 0 selects a plan with false, and any type outside 0 to 6 selects one with true. The
 * others start a purchase, handle back, open one of two URL resources, restore purchases, or post
 * a FragmentRunnable to the scroll view.
 */
package app.membership

import android.view.View
import android.widget.ScrollView
import app.gallery.detail.FragmentRunnable
import app.util.ParcelHelper
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.viewer.membership.UpgradeMembershipActivity

class UpgradeMembershipClickListener(private val upgradeMembershipActivity: UpgradeMembershipActivity,
                                     private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                upgradeMembershipActivity.selectPlan(false)
            }

            1 -> {
                // With no selected product the click does nothing. Otherwise the button shows busy
                // until MembershipObserver clears it when the next billing state arrives.
                val selectedProductId: String =
                    upgradeMembershipActivity.selectedProductId ?: return
                (upgradeMembershipActivity.binding.actionButton as ProgressButton).setBusy(true)
                upgradeMembershipActivity.viewModel.purchase(
                    upgradeMembershipActivity,
                    selectedProductId
                )
            }

            2 -> {
                UpgradeMembershipActivity.Companion.handleBackPressed(upgradeMembershipActivity)
            }

            3 -> {
                ParcelHelper.openUrlResource(
                    upgradeMembershipActivity,
                    2131952980
                )
            }

            4 -> {
                upgradeMembershipActivity.viewModel.restorePurchases()
            }

            5 -> {
                ParcelHelper.openUrlResource(
                    upgradeMembershipActivity,
                    2131952983
                )
            }

            // Posting runs FragmentRunnable(6, activity) later on the UI thread instead of inside
            // this click.
            6 -> {
                (upgradeMembershipActivity.binding.scrollView as ScrollView).post(
                    FragmentRunnable(
                        6, upgradeMembershipActivity
                    )
                )
            }

            else -> {
                upgradeMembershipActivity.selectPlan(true)
            }
        }
    }
}
