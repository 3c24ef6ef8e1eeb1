/*
 * Updates the membership upgrade screen from one of three kinds of result, picked by the action
 * code given at construction. Action 1 reads a list of billing product details and fills the
 * monthly and yearly price texts. Action 0 reads a billing state and updates the subscribe button,
 * showing a dialog or toast where needed. Any other action reads a list of membership infos and
 * fills the upload-limit and payout texts. The argument is cast without a check, so the caller
 * must pass the type that matches the action, or a ClassCastException is thrown.
 */
package app.membership

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.billing.BillingState
import app.core.AppGlobals
import app.gallery.detail.DialogClickListener
import com.android.billingclient.api.ProductDetails as ProductDetails2
import app.wrapper.TypedDelegate
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.viewer.membership.PurchaseConfirmationDialog
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import java.text.DecimalFormat

class UpgradeMembershipCallback(
    val activity: UpgradeMembershipActivityV2,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (action) {
            1 -> {
                (p1 as List<ProductDetails2>).also { productDetails ->
                    var monthlyPrice = ""
                    // Prices are in micros; a value stays 0 if its product is absent or has no
                    // offer, and that makes the check below skip every update.
                    var monthlyPriceValue = 0L
                    var yearlyPrice = ""
                    var yearlyPriceValue = 0L

                    // Products are matched by id, and ids that match neither plan are ignored; if
                    // an id appears twice, the later entry overwrites the earlier one.
                    productDetails.forEach { productDetail ->
                        when (productDetail.productId) {
                            activity.awesomeMonthlyId -> {
                                // Only the first offer and its first pricing phase are read, so
                                // get(0) needs at least one phase to be present.
                                productDetail.subscriptionOfferDetails?.firstOrNull()?.also { offerDetails ->
                                    offerDetails.pricingPhases.pricingPhaseList.get(0).also { pricingPhase ->
                                        monthlyPriceValue = pricingPhase.priceAmountMicros
                                        monthlyPrice = pricingPhase.formattedPrice
                                    }
                                }
                            }

                            activity.awesomeYearlyId -> {
                                productDetail.subscriptionOfferDetails?.firstOrNull()?.also { offerDetails ->
                                    offerDetails.pricingPhases.pricingPhaseList[0].also { pricingPhase ->
                                        yearlyPriceValue = pricingPhase.priceAmountMicros
                                        yearlyPrice = pricingPhase.formattedPrice
                                    }
                                }
                            }
                        }
                    }

                    // Both prices must be found with positive micros before any text changes;
                    // return@also leaves only this block, so the screen keeps its earlier texts.
                    if (monthlyPriceValue <= 0 || monthlyPrice.isEmpty())
                        return@also
                    if (yearlyPriceValue <= 0 || yearlyPrice.isEmpty())
                        return@also

                    // "#.00" always gives two decimals but may drop the integer digit, so 0.5
                    // formats as ".50".
                    val df = DecimalFormat("#.00")

                    activity.binding.monthlyPriceTextView.text = String.format(
                        activity.getString(2131952577),
                        monthlyPrice
                    )

                    // The yearly price is shown next to a per-month figure without a currency
                    // symbol: 59,990,000 micros / 12,000,000 = 4.9991… gives "5.00".
                    activity.binding.yearlyPriceTextView.text = String.format(
                        activity.getString(2131952580),
                        yearlyPrice,
                        df.format(yearlyPriceValue.toDouble() / 12000000)
                    )//12000000 = 12 month * 10^6

                    // The yearly label and its image become visible only once both prices are
                    // valid.
                    activity.binding.yearlyLabelTextView.text = activity.getString(2131952581)
                    activity.binding.yearlyLabelTextView.visibility = View.VISIBLE
                    activity.binding.yearlyLabelImageLeft.visibility = View.VISIBLE

                    activity.binding.subscriptionDescriptionTextView.text = String.format(
                        activity.getString(2131952636),
                        yearlyPrice, monthlyPrice
                    )
                }
            }
            // A null state matches no branch and falls through to the empty else.
            0 -> when ((p1 as BillingState?)) {
                // These states keep the button busy while the purchase is still in progress.
                BillingState.INITIATE_PURCHASE, BillingState.VERIFYING, BillingState.FAILURE_SOFT -> {
                    activity.binding.subscribeButton.setBusy(true)
                }
                BillingState.PURCHASED -> {
                    activity.binding.subscribeButton.setBusy(false)
                    activity.viewModel.onPurchased()
                }
                BillingState.FAILURE_HARD -> {
                    activity.binding.subscribeButton.setBusy(false)
                    activity.binding.subscribeButton.setEnabled(false)
                }
                BillingState.FAILURE_WAIT -> {
                    activity.binding.subscribeButton.setBusy(false)
                    activity.binding.subscribeButton.setEnabled(true)
                    // The message depends on the state before this one, so a failure during
                    // verification shows a different text than other failures.
                    val msg = if (activity.viewModel.billingState.lastState == BillingState.VERIFYING)
                        2131952940
                    else
                        2131952939
                    // The button is enabled again just before this, so the user can retry after
                    // dismissing the dialog.
                    AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setPositiveButton(
                            2131952843,
                            DialogClickListener(11)
                        )
                        .show()
                }
                BillingState.FAILURE_VERIFY -> {
                    activity.binding.subscribeButton.setBusy(false)
                    val context: Context = AppGlobals.context
                    AppGlobals.showToast(2131952175, 0)
                }
                // The button is relabelled and disabled for good, then a confirmation dialog is
                // shown whose listener delegates back to the activity.
                BillingState.FAILURE_ALREADY_OWNED -> {
                    activity.binding.subscribeButton.setBusy(false)
                    activity.binding.subscribeButton.setText(2131952942)
                    activity.binding.subscribeButton.setEnabled(false)

                    // The dialog is shown with its class name as the fragment tag.
                    val dialog: PurchaseConfirmationDialog = PurchaseConfirmationDialog.newInstance("")
                    dialog.listener = TypedDelegate(14, activity)
                    dialog.show(
                        activity.supportFragmentManager,
                        PurchaseConfirmationDialog::class.java.name
                    )
                }
                else -> {}
            }
            else -> (p1 as List<MembershipInfo>).forEach { info ->
                when (info.tier) {
                    // Every PLUS entry overwrites both texts, so the last one in the list wins.
                    MembershipTier.PLUS -> {
                        activity.binding.plusUploadsTextView.text = String.format(
                            activity.getString(2131952624),
                            info.uploadLimit
                        )
                        activity.binding.plusPayoutTextView.text = "${info.exclusivePayoutPercentage}%"
                    }
                    // PRO entries set only the payout text; tiers other than PLUS and PRO are
                    // ignored.
                    MembershipTier.PRO -> {
                        activity.binding.proPayoutTextView.text = "${info.exclusivePayoutPercentage}%"
                    }
                    else -> {}
                }
            }
        }
    }
}
