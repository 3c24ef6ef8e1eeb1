/*
 * Routes one LiveData value by kind. A purchase state goes to a new UpgradeMembershipCallback, and
 * product details become the text of the matching price card.
 */
package membership

import app.membership.UpgradeMembershipCallback
import com.android.billingclient.api.ProductDetails
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2

/**
 * The upgrade screen's observers, by [kind]: 0 the purchase state (UpgradeMembershipCallback), 1
 * the yearly plan's details and 2 the monthly plan's, whose price goes to the plan's card.
 */
class UpgradeMembershipObserver(private val activity: UpgradeMembershipActivityV2, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            UpgradeMembershipCallback(activity, 0).invoke(value)
            return
        }
        // The first pricing phase of the first offer is shown; details without an offer or a phase
        // leave the text unchanged.
        val phase = (value as ProductDetails?)?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull() ?: return
        // Example: a yearly price of 60000000 micros, that is 60.00, gives "5.00" per month, shown
        // beside the formatted yearly price.
        if (kind == 1) {
            // 12000000 = 12 months * 10^6 micros.
            activity.binding.yearlyPriceTextView.text = String.format(
                activity.getString(2131952580),
                phase.formattedPrice,
                String.format("%.2f", phase.priceAmountMicros.toDouble() / 12000000),
            )
        } else {
            // The monthly card shows only the formatted price.
            activity.binding.monthlyPriceTextView.text = String.format(activity.getString(2131952577), phase.formattedPrice)
        }
    }
}
