/*
 * Shows a membership upgrade screen where the user picks a yearly or monthly plan and opens the
 * subscription page for the chosen product. onCreate sets the product ids, wires every click
 * listener, preselects the yearly plan and subscribes to the BillingManager's LiveData streams.
 * selectPlan keeps selectedProductId, the two cards' selection and the continue button text in
 * step, and the continue and secondary buttons both send selectedProductId to the view model. The
 * companion builds the extras whose title resource onCreate reads back.
 */
package com.ixnoto.viewer.membership

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import app.billing.BillingManager
import app.billing.BillingState
import databinding.ActivityUpgradeMembershipBinding
import compat.ContextColorHelper
import app.core.FeatureGate
import app.gallery.FunctionObserver
import app.membership.MembershipObserver
import app.text.linkify
import views.ViewFinder as ServiceLocator
import app.update.BaseFragmentActivity
import com.ixnoto.components.views.cards.AwesomeCardView
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.graphql.type.AuthorizedFeature
import kotlin.math.roundToInt

class UpgradeMembershipActivity : BaseFragmentActivity() {

    lateinit var binding: ActivityUpgradeMembershipBinding

    lateinit var awesomeMonthlyId: String
    lateinit var awesomeYearlyId: String
    lateinit var awesomeMonthlyDiscountId: String
    lateinit var awesomeYearlyDiscountId: String
    /**
     * Null until the first selectPlan call, which onCreate makes, so clicks after onCreate send a
     * set id.
     */
    var selectedProductId: String? = null

    /**
     * Obtained through viewModels, so the same BillingManager outlives configuration changes for
     * this activity.
     */
    val viewModel: BillingManager by viewModels { BillingManager.Factory() }
    val billingStatus by lazy { viewModel.state() }
    private val purchases by lazy { viewModel.purchases() }
    private val subscriptionStatus by lazy { viewModel.subscriptionStatus }

    /**
     * Read once when the activity object is built, before onCreate, with false as the fallback.
     */
    private val membershipPromotionEnabled =
        FeatureGate.isFeatureEnabled(AuthorizedFeature.ANDROID_MEMBERSHIP_PROMOTION, false)

    // Percentage saved by the discounted price, put into the savings label
    fun getSavingsLabel(discountedPrice: Long, regularPrice: Long): String {
        // E.g. discounted 8000 and regular 10000 give (1 - 0.8) * 100 = 20, rounded to the nearest
        // whole percent.
        val savings = ((1 - discountedPrice.toDouble() / regularPrice) * 100).roundToInt()
        return String.format(getString(2131952617), savings)
    }

    fun selectPlan(isYearlySelected: Boolean) {
        val selectedButtonStringRes: Int

        if (isYearlySelected) {
            selectedProductId = awesomeYearlyId
            selectedButtonStringRes = 2131952597
        } else {
            selectedProductId = awesomeMonthlyId
            selectedButtonStringRes = 2131952596
        }

        (binding.yearlyCard as AwesomeCardView).setSelected(isYearlySelected)
        (binding.monthlyCard as AwesomeCardView).setSelected(!isYearlySelected)

        // Cards and selectedProductId are already updated here, so an unavailable billing state
        // only leaves the button text unchanged.
        if (billingStatus.value == BillingState.UNAVAILABLE) return

        (binding.continueButton as ProgressButton).setText(selectedButtonStringRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpgradeMembershipBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Falls back to a default title resource when the extra is absent.
        var titleRes = intent.getIntExtra(
            titleExtra,
            2131952641
        )

        if (membershipPromotionEnabled) {
            (binding.titleText).setTextColor(ContextColorHelper.getColor(this, 2131100724))
            (binding.icon).setImageDrawable(getDrawable(2131230913))
            (binding.subtitle).setText(getString(2131952622))
            (binding.backButton).setColorFilter(ContextColorHelper.getColor(this, 2131100724))
            // The promotion title replaces any title passed in the extra.
            titleRes = 2131952623
        }

        // These must be assigned before selectPlan runs below, because reading an unset lateinit
        // property throws.
        awesomeMonthlyDiscountId = "com.500px.memberships.awesome.one_month.discount"
        awesomeMonthlyId = "com.500px.memberships.awesome.one_month"
        awesomeYearlyId = "com.500px.memberships.awesome.one_year"
        awesomeYearlyDiscountId = "com.500px.memberships.awesome.one_year.discount"

        (binding.titleText).setText(titleRes)

        (binding.backButton).setOnClickListener {
            // Runs the base class's back handling directly.
            super.onBackPressed()
        }

        (binding.secondaryButton).setOnClickListener {
            (viewModel).launchGooglePlaySubscriptionPage(selectedProductId)
        }

        (binding.tertiaryButton).setOnClickListener {
            finish()
        }

        (binding.linkText as TextView).setOnClickListener {
            WebUrlRouter.openWebUrl(
                this@UpgradeMembershipActivity,
                WebUrlType.TERMS_OF_SERVICE
            )
        }

        (binding.upgradeMembershipOnlyWebDisclaimer as TextView).linkify(
            getString(2131952609),
            "500px.com"
        ) {
            // The linkified text opens the refund policy page rather than the tapped link's own
            // address.
            WebUrlRouter.openWebUrl(this, WebUrlType.REFUND_POLICY)
        }

        (binding.restorePurchases as PxTextView).setOnClickListener {
            (viewModel).launchRestorePurchases()
        }

        (binding.yearlyCard as AwesomeCardView).setOnClickListener {
            selectPlan(isYearlySelected = true)
        }

        (binding.monthlyCard as AwesomeCardView).setOnClickListener {
            selectPlan(isYearlySelected = false)
        }

        // Select the "Yearly" plan by default
        selectPlan(isYearlySelected = true)

        // Touching billingStatus here starts its lazy read of viewModel.state(), and this observer
        // does nothing with the value.
        billingStatus.observe(this) { _ ->

        }

        // Any emission from the purchases stream closes the screen.
        purchases.observe(this, FunctionObserver {
            finish()
        })

        // Subscribes to the subscription status stream without acting on its values.
        subscriptionStatus.observe(this) { _ ->

        }

        // The billing state's button, dialogs and messages, and the plans' tier texts.
        billingStatus.observe(this, MembershipObserver(this, 0))
        // The plan tier texts come from this stream, while the line above adds a second observer
        // to the same billing state.
        viewModel.membershipInfos.observe(this, MembershipObserver(this, 1))

        ServiceLocator.setRoundedCorners(
            this, binding.cardContainer, 8.0f
        )

        (binding.continueButton as ProgressButton).setOnClickListener {

            (viewModel).launchGooglePlaySubscriptionPage(
                selectedProductId
            )
        }
    }

    companion object {

        /**
         * Key built from the class name, e.g.
         * "com.ixnoto.viewer.membership.UpgradeMembershipActivity.TITLE", so it matches the read
         * in onCreate.
         */
        @JvmField
        val titleExtra = "${UpgradeMembershipActivity::class.java.name}.TITLE"

        /** The extras that open the screen with the title [titleRes]. */
        @JvmStatic
        fun makeArgs(titleRes: Int): android.os.Bundle = android.os.Bundle().apply { putInt(titleExtra, titleRes) }

        /** Opens the screen with the title [titleRes]. */
        @JvmStatic
        fun start(titleRes: Int, context: android.content.Context) {
            // The intent carries makeArgs's bundle, so the title arrives under titleExtra.
            context.startActivity(android.content.Intent(context, UpgradeMembershipActivity::class.java).putExtras(makeArgs(titleRes)))
        }
    }
}
