/*
 * Reacts to LiveData updates on the upgrade screen, with the constructor's type choosing how each
 * value is read. Type 0 reads a BillingState, maps its ordinal through
 * SessionStore.switchMapBillingState, and drives the action button, a confirmation dialog, an
 * error alert or a toast. Any other type reads a list of MembershipInfo and fills the upload-limit
 * and payout texts for tiers that SessionStore.switchMapMembershipTier maps to 1 or 2.
 */
package app.membership

import androidx.lifecycle.Observer
import app.billing.BillingState
import app.core.AppGlobals
import app.gallery.detail.DialogClickListener
import app.upload.ObjectWrapper
import app.billing.BillingManager.BillingStateLiveData as MembershipBillingState
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.viewer.membership.PurchaseConfirmationDialog
import com.ixnoto.viewer.membership.UpgradeMembershipActivity
import app.util.ViewHelpers
import android.app.AlertDialog
import android.widget.TextView
import android.widget.Toast

class MembershipObserver(private val upgradeMembershipActivity: UpgradeMembershipActivity,
                         private val type: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // The busy flag is cleared for every update; a null state leaves menu null, so
                // nothing else changes.
                val state = t as BillingState?
                (upgradeMembershipActivity.binding.actionButton as ProgressButton).setBusy(false)
                val menu: Int? = state?.let { SessionStore.switchMapBillingState[it.ordinal] }
                if (menu != null) {

                    when (menu) {
                        // Values 1 to 3 turn the busy state back on, undoing the reset above.
                        1, 2, 3 ->
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setBusy(true)

                        4 -> {
                            // Value 4 tells the view model the purchase completed and leaves the
                            // button idle.
                            upgradeMembershipActivity.viewModel.onPurchased()
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setBusy(false)
                        }

                        5 -> {
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setEnabled(false)
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setText(
                                2131952943
                            )
                        }

                        // Value 6 disables the button under new text and then shows a
                        // PurchaseConfirmationDialog built from an empty string, with an
                        // ObjectWrapper holding the activity as its listener.
                        6 -> {
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setText(
                                2131952942
                            )
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setEnabled(
                                false
                            )
                            val dialog: PurchaseConfirmationDialog =
                                ViewHelpers.newPurchaseConfirmationDialog(
                                    ""
                                )
                            dialog.listener = ObjectWrapper(16, upgradeMembershipActivity)
                            dialog.show(
                                upgradeMembershipActivity.supportFragmentManager,
                                PurchaseConfirmationDialog::class.java.name
                            )
                        }

                        7 -> {
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setBusy(false)
                            (upgradeMembershipActivity.binding.actionButton as ProgressButton).setEnabled(
                                true
                            )

                            // Show an error message
                            var message: Int = 2131952939
                            // A second message resource is used when the last state was VERIFYING;
                            // the cast requires billingStatus to be a
                            // BillingManager.BillingStateLiveData.
                            if ((upgradeMembershipActivity.billingStatus as MembershipBillingState).lastState == BillingState.VERIFYING) {
                                message = 2131952940
                            }
                            val builder: AlertDialog.Builder =
                                AlertDialog.Builder(upgradeMembershipActivity)
                            builder.setMessage(message)
                                .setPositiveButton(2131952843, DialogClickListener(10))
                                .show()
                        }

                        // Value 8 only posts a short toast through AppGlobals; any other mapped
                        // value matches no branch and has no effect.
                        8 -> AppGlobals.postToMain(
                            2131952175,
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }

            else -> {
                // The list is force-unwrapped, so a null update throws.
                val memberships: List<MembershipInfo>? = t as List<MembershipInfo>?
                for (info in memberships!!) {
                    // Entries without a tier are skipped.
                    val membershipTier: MembershipTier = info.tier ?: continue
                    val i: Int =
                        SessionStore.switchMapMembershipTier[membershipTier.ordinal]
                    // Mapped value 1 fills the formatted upload-limit text and the first payout
                    // text, value 2 fills only the second payout text, and any other value is
                    // skipped. A payout of 70 shows as "70%". When two entries map to the same
                    // value, the later one overwrites the earlier.
                    if (i != 1) {
                        if (i != 2) {
                            continue
                        }
                        (upgradeMembershipActivity.binding.secondTierPayoutText as TextView).setText(
                            "${info.exclusivePayoutPercentage}%"
                        )
                    } else {
                        (upgradeMembershipActivity.binding.uploadLimitText as TextView).text = String.format(
                            upgradeMembershipActivity.getString(2131952624),
                            info.uploadLimit
                        )
                        (upgradeMembershipActivity.binding.firstTierPayoutText as TextView).setText(
                            "${info.exclusivePayoutPercentage}%"
                        )
                    }
                }
            }
        }
    }
}
