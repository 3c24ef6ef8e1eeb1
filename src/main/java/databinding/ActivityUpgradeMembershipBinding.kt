/*
 * Inflates the upgrade-membership layout and holds its header, plan cards, buttons and text views,
 * found by id once at inflation. The actionButton and scrollView properties are views already
 * bound here under other names, and scrollView casts the root on each access.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.components.views.cards.AwesomeCardView
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R

/**
 * Binding of layout activity_upgrade_membership (membership.UpgradeMembershipActivity): the header,
 * the yearly and monthly plan cards, the continue button and the links below it.
 */
class ActivityUpgradeMembershipBinding(
    private val rootView: View,
    @JvmField val backButton: ImageView,
    @JvmField val icon: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val cardContainer: View,
    @JvmField val yearlyCard: AwesomeCardView,
    @JvmField val monthlyCard: AwesomeCardView,
    @JvmField val continueButton: ProgressButton,
    @JvmField val secondaryButton: View,
    @JvmField val tertiaryButton: View,
    @JvmField val restorePurchases: PxTextView,
    @JvmField val linkText: TextView,
    @JvmField val upgradeMembershipOnlyWebDisclaimer: TextView,
    @JvmField val uploadLimitText: TextView,
    @JvmField val firstTierPayoutText: TextView,
    @JvmField val secondTierPayoutText: TextView,
) : BoundView {

    override fun getRoot(): View = rootView

    /** The purchase button ([continueButton]) under the first upgrade screen's name for it. */
    val actionButton: ProgressButton get() = continueButton

    /** The layout's root, the scroll view that holds the plans. */
    val scrollView: ScrollView get() = rootView as ScrollView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityUpgradeMembershipBinding {
            // With a null parent the root is neither attached nor given layout params from a
            // parent; the caller adds it, for example with setContentView.
            val root = inflater.inflate(R.layout.activity_upgrade_membership, null, false)
            // Each findViewById result goes into a non-null parameter, so an id missing from the
            // layout throws NullPointerException here rather than at first use.
            return ActivityUpgradeMembershipBinding(
                root,
                root.findViewById(R.id.back_button),
                root.findViewById(R.id.icon),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.card_container),
                root.findViewById(R.id.yearly_card),
                root.findViewById(R.id.monthly_card),
                root.findViewById(R.id.continue_button),
                root.findViewById(R.id.secondary_button),
                root.findViewById(R.id.tertiary_button),
                root.findViewById(R.id.restore_purchases),
                root.findViewById(R.id.link_text),
                root.findViewById(R.id.upgrade_membership_only_web_disclaimer),
                root.findViewById(R.id.upload_limit_text),
                root.findViewById(R.id.first_tier_payout_text),
                root.findViewById(R.id.second_tier_payout_text),
            )
        }
    }
}
