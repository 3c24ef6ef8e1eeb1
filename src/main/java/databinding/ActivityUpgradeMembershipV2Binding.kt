/*
 * Holds the views of the second upgrade-membership layout, which a caller finds and passes in. The
 * five properties after the constructor are not separate views: each one points at a constructor
 * view, so either name changes the same widget.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ixnoto.components.views.inputs.ProgressButtonV2

/**
 * The views of activity_upgrade_membership_v2, in the order UpgradeMembershipActivityV2 looks
 * them up: the monthly and yearly plan cards, the legal links, the toolbar and the purchase button.
 */
class ActivityUpgradeMembershipV2Binding(
    private val rootView: RelativeLayout,
    @JvmField val monthlyLayout: ConstraintLayout,
    @JvmField val monthlyPriceTextView: TextView,
    @JvmField val monthlyTitleTextView: TextView,
    @JvmField val monthlyTrailTipsTextView: TextView,
    @JvmField val priceTextView: TextView,
    @JvmField val privacyTextView: TextView,
    @JvmField val restoreTextView: TextView,
    @JvmField val termsTextView: TextView,
    @JvmField val trialDescriptionTextView: TextView,
    @JvmField val titleTextView: TextView,
    @JvmField val toolbar: Toolbar,
    @JvmField val cardFrame: FrameLayout,
    @JvmField val purchaseButton: ProgressButtonV2,
    @JvmField val monthlyBilledTextView: TextView,
    @JvmField val upgradeMembershipOnlyWebDisclaimer: TextView,
    @JvmField val membershipPriceTextView: TextView,
    @JvmField val upgradeInfoTextView: TextView,
    @JvmField val yearlyLayout: ConstraintLayout,
    @JvmField val yearlyLabelImageLeft: ImageView,
    @JvmField val yearlyPriceTextView: TextView,
    @JvmField val yearlyTrailTipsTextView: TextView,
    @JvmField val yearlyLabelTextView: TextView,
    @JvmField val saveTextView: TextView,
) : ViewBinding {

    /** The views under the purchase callback's names for them. */
    @JvmField
    val subscribeButton: ProgressButtonV2 = purchaseButton

    /**
     * Same object as upgradeInfoTextView.
     */
    @JvmField
    val subscriptionDescriptionTextView: TextView = upgradeInfoTextView

    /**
     * Same object as monthlyBilledTextView.
     */
    @JvmField
    val plusUploadsTextView: TextView = monthlyBilledTextView

    /**
     * Same object as membershipPriceTextView.
     */
    @JvmField
    val plusPayoutTextView: TextView = membershipPriceTextView

    /**
     * Same object as saveTextView.
     */
    @JvmField
    val proPayoutTextView: TextView = saveTextView

    override fun getRoot(): View = rootView
}
