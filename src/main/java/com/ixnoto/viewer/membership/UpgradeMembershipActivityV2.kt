/*
 * Shows a membership upgrade screen where the user picks a monthly or a yearly plan and can start
 * a purchase. onCreate inflates the layout and checks each required child view by hand. It then
 * builds the binding from those views and fills in texts according to whether the current user
 * qualifies for a free trial. It also underlines the footer links and gives every clickable view a
 * listener built from one class, chosen by an integer. updateSelectedPlan writes selectedProductId
 * and the card highlights, and it needs the binding and both product id fields assigned first. The
 * BillingManager view model supplies three streams, which are observed last, and the companion's
 * start opens the screen from any Context.
 */
package com.ixnoto.viewer.membership

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.update.BaseFragmentActivity
import app.billing.BillingManager
import com.ixnoto.components.drawable.ColorfulFrameDrawable
import com.ixnoto.components.views.inputs.ProgressButtonV2
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import common.ActivableObserver
import common.InsetsListener as WindowInsetsHandler
import compat.ContextColorHelper as ContextDrawables
import databinding.ActivityUpgradeMembershipV2Binding
import app.licensing.LinkClickSpan as MembershipSubscriptionLinkSpan
import app.membership.UpgradeMembershipClickListener2 as UpgradeMembershipClickListener
import membership.UpgradeMembershipObserver
import text.setWebDisclaimer
import ui.ActivityEntranceHelper

/**
 * Its view model, binding, product id fields and selectedProductId are public properties. The
 * listeners and observers built in onCreate all receive this activity instance.
 */
class UpgradeMembershipActivityV2: BaseFragmentActivity() {

    /**
     * The viewModels delegate creates this lazily on first access, which is the purchaseResult
     * observe call near the end of onCreate. The factory builds the BillingManager, and the
     * delegate keeps one instance for this activity across configuration changes.
     */
    val viewModel: BillingManager by viewModels { BillingManager.Factory() }
    /**
     * Assigned in one place only, after every required child view has been found.
     * updateSelectedPlan and every step after the binding is constructed read it, so any access
     * before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityUpgradeMembershipV2Binding

    /**
     * A property initializer, so it is evaluated once when the activity object is constructed,
     * before onCreate runs. A missing current user, or a null result from the safe-call chain,
     * gives false. Later changes to the user do not update it, but a recreated activity reads it
     * again.
     */
    val freeTrialQualified = User.getCurrentUser()?.freeTrialQualification ?: false

    /**
     * Assigned in onCreate just before the first updateSelectedPlan call. That method copies this
     * value into selectedProductId when the monthly plan is chosen.
     */
    lateinit var awesomeMonthlyId: String

    /**
     * The yearly counterpart, copied into selectedProductId when updateSelectedPlan is called with
     * true. It must be assigned before that first call.
     */
    lateinit var awesomeYearlyId: String

    /**
     * The product id of the plan currently highlighted. It starts as the yearly id because
     * onCreate calls updateSelectedPlan with true, and reading it before that call throws.
     */
    lateinit var selectedProductId: String

    /**
     * Runs in a fixed order: inflate, check the views, bind, set the content view, then set up
     * texts, selection, listeners and observers. If any required child is missing, control drops
     * out of the nested checks to the throw at the end, so setContentView is never reached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base implementation must run before any views are built or the view model is
        // touched; the platform requires the super call.
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater
        // Inflated with a null parent and attachToRoot false, so the tree stands alone until
        // setContentView attaches it once every check has passed.
        val view =
            layoutInflater.inflate(2131558446, null as ViewGroup?, false)

        // Each required child view is looked up in turn; the first missing one is reported below
        var id = R.id.membership_card_view
        // findChildViewById searches the descendants of the inflated view and returns null when
        // none has the id. Each step stores its id in id before searching, so after a failure id
        // still holds the id of the missing view.
        var cardView = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        // A null here, or at any later check, skips the rest of the chain. The checks stop at the
        // first failure, so only one missing view is ever reported even when several are absent.
        if (cardView != null) {
            id = R.id.membership_monthly_price_text_view
            var monthlyPriceText = ViewBindings.findChildViewById<TextView>(view, id)
            if (monthlyPriceText != null) {
                id = R.id.membership_monthly_title_text_view
                var monthlyTitleText = ViewBindings.findChildViewById<TextView>(view, id)
                if (monthlyTitleText != null) {
                    id = R.id.membership_monthly_trial_tips_text_view
                    var monthlytrialTips = ViewBindings.findChildViewById<TextView>(view, id)
                    if (monthlytrialTips != null) {
                        id = R.id.membership_price_text_view
                        var priceText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (priceText != null) {
                            id = R.id.membership_privacy_text_view
                            var privacyText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (privacyText != null) {
                                id = R.id.membership_restore_text_view
                                var restoreText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (restoreText != null) {
                                    id = R.id.membership_terms_text_view
                                    var termsText = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (termsText != null) {
                                        id = 2131363679
                                        var infoText = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (infoText != null) {
                                            id = 2131363736
                                            var titleText = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (titleText != null) {
                                                id = R.id.toolbar
                                                var toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
                                                if (toolbar != null) {
                                                    id = R.id.upgrade_main_content_scroll_view
                                                    // Checked only for presence: the result is neither
                                                    // kept nor passed to the binding.
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.upgrade_membership_button_frame_layout
                                                        var buttonLayout =
                                                            ViewBindings.findChildViewById<FrameLayout>(view, id)
                                                        if (buttonLayout != null) {
                                                            id = R.id.upgrade_membership_button
                                                            var upgradeMembershipButton =
                                                                ViewBindings.findChildViewById<ProgressButtonV2>(view, id)
                                                            if (upgradeMembershipButton != null) {
                                                                id = R.id.upgrade_membership_monthly_billed_text_view
                                                                var monthlyBilledText =
                                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                                if (monthlyBilledText != null) {
                                                                    id = R.id.upgrade_membership_only_web_disclaimer
                                                                    var onlyWebDisclaimer =
                                                                        ViewBindings.findChildViewById<TextView>(view, id)
                                                                    if (onlyWebDisclaimer != null) {
                                                                        id = R.id.upgrade_membership_price_text_view
                                                                        var membershipPriceTextView =
                                                                            ViewBindings.findChildViewById<TextView>(view, id)
                                                                        if (membershipPriceTextView != null) {
                                                                            id = 2131363826
                                                                            var upgradeInfoText =
                                                                                ViewBindings.findChildViewById<TextView>(view, id)
                                                                            if (upgradeInfoText != null) {
                                                                                id = R.id.upgrade_membership_title_text_view
                                                                                // Another presence check; nothing is stored from
                                                                                // this lookup.
                                                                                if (ViewBindings.findChildViewById<PxTextView>(view, id) != null) {
                                                                                    id = R.id.upgrade_membership_view_scroll_view
                                                                                    // Also only checked for presence, like the other
                                                                                    // lookups whose result is not passed to the binding.
                                                                                    if (ViewBindings.findChildViewById<ScrollView>(view, id) != null) {
                                                                                        id = R.id.yearly_card_view
                                                                                        var yearlyCardView =
                                                                                            ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                                                        if (yearlyCardView != null) {
                                                                                            id = R.id.yearly_price_text_view
                                                                                            var yearlyPriceTextView =
                                                                                                ViewBindings.findChildViewById<ImageView>(view, id)
                                                                                            if (yearlyPriceTextView != null) {
                                                                                                id =
                                                                                                    R.id.yearly_title_text_view
                                                                                                var yearlyTitleTextView =
                                                                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                                                                if (yearlyTitleTextView != null) {
                                                                                                    id =
                                                                                                        R.id.yearly_trial_tips_text_view
                                                                                                    var yearlyTrialTipsTextView =
                                                                                                        ViewBindings.findChildViewById<TextView>(
                                                                                                            view,
                                                                                                            id
                                                                                                        )
                                                                                                    if (yearlyTrialTipsTextView != null) {
                                                                                                        id =
                                                                                                            R.id.yearly_savings_text_view
                                                                                                        var yearlySavingsTextView =
                                                                                                            ViewBindings.findChildViewById<TextView>(
                                                                                                                view,
                                                                                                                id
                                                                                                            )
                                                                                                        if (yearlySavingsTextView != null) {
                                                                                                            id =
                                                                                                                R.id.save_text_view
                                                                                                            var saveTextView =
                                                                                                                ViewBindings.findChildViewById<TextView>(
                                                                                                                    view,
                                                                                                                    id
                                                                                                                )
                                                                                                            if (saveTextView != null) {
                                                                                                                // The root is cast to RelativeLayout, so a layout
                                                                                                                // with another root type fails here with
                                                                                                                // ClassCastException. The arguments are matched to
                                                                                                                // the constructor by position, so reordering two
                                                                                                                // views of the same type would compile but bind each
                                                                                                                // to the wrong property.
                                                                                                                binding =
                                                                                                                    ActivityUpgradeMembershipV2Binding(
                                                                                                                        view as RelativeLayout,
                                                                                                                        cardView,
                                                                                                                        monthlyPriceText,
                                                                                                                        monthlyTitleText,
                                                                                                                        monthlytrialTips,
                                                                                                                        priceText,
                                                                                                                        privacyText,
                                                                                                                        restoreText,
                                                                                                                        termsText,
                                                                                                                        infoText,
                                                                                                                        titleText,
                                                                                                                        toolbar,
                                                                                                                        buttonLayout,
                                                                                                                        upgradeMembershipButton,
                                                                                                                        monthlyBilledText,
                                                                                                                        onlyWebDisclaimer,
                                                                                                                        membershipPriceTextView,
                                                                                                                        upgradeInfoText,
                                                                                                                        yearlyCardView,
                                                                                                                        yearlyPriceTextView,
                                                                                                                        yearlyTitleTextView,
                                                                                                                        yearlyTrialTipsTextView,
                                                                                                                        yearlySavingsTextView,
                                                                                                                        saveTextView
                                                                                                                    )
                                                                                                                // Reached only once the binding exists, so the
                                                                                                                // activity never displays a layout that failed its
                                                                                                                // checks.
                                                                                                                setContentView(
                                                                                                                    view
                                                                                                                )
                                                                                                                var rootView =
                                                                                                                    binding.root
                                                                                                                // Insets that reach the root view go to the handler
                                                                                                                // built with 16 instead of the view's default inset
                                                                                                                // handling.
                                                                                                                ViewCompat.setOnApplyWindowInsetsListener(
                                                                                                                    rootView,
                                                                                                                    WindowInsetsHandler(
                                                                                                                        16
                                                                                                                    )
                                                                                                                )
                                                                                                                // The title resource depends on trial qualification.
                                                                                                                // freeTrialQualified is fixed for the activity's
                                                                                                                // lifetime, so this choice is made once.
                                                                                                                binding.titleTextView.setText(
                                                                                                                    if (freeTrialQualified) 2131952590 else 2131951748
                                                                                                                )
                                                                                                                // Hands the binding's card frame to the helper along
                                                                                                                // with this activity and 8.0f. This runs before
                                                                                                                // updateSelectedPlan sets the card foregrounds.
                                                                                                                ActivityEntranceHelper.decorateFrame(
                                                                                                                    this,
                                                                                                                    binding.cardFrame,
                                                                                                                    8.0f
                                                                                                                )
                                                                                                                // Both product ids must be assigned before the
                                                                                                                // updateSelectedPlan call below, because that call
                                                                                                                // copies one of them into selectedProductId.
                                                                                                                awesomeMonthlyId =
                                                                                                                    "com.500px.memberships.awesome.one_month"
                                                                                                                awesomeYearlyId =
                                                                                                                    "com.500px.memberships.awesome.one_year"
                                                                                                                // Preselects the yearly plan. It sets
                                                                                                                // selectedProductId to the yearly id, chooses the
                                                                                                                // button label, highlights the yearly card and
                                                                                                                // clears the monthly card's foreground.
                                                                                                                updateSelectedPlan(
                                                                                                                    true
                                                                                                                )
                                                                                                                // Qualified users get the trial versions of both
                                                                                                                // price texts and the trial description, and both
                                                                                                                // trial tip views are shown. Otherwise the tips are
                                                                                                                // set to GONE, which also removes the space they
                                                                                                                // take, and the non-trial strings are used. Both
                                                                                                                // branches set the same five properties.
                                                                                                                if (freeTrialQualified) {
                                                                                                                    binding.yearlyPriceTextView.setText(
                                                                                                                        getString(2131951745)
                                                                                                                    )
                                                                                                                    binding.yearlyTrailTipsTextView.visibility =
                                                                                                                        View.VISIBLE
                                                                                                                    binding.monthlyPriceTextView.setText(
                                                                                                                        getString(2131951746)
                                                                                                                    )
                                                                                                                    binding.monthlyTrailTipsTextView.visibility =
                                                                                                                        View.VISIBLE
                                                                                                                    binding.trialDescriptionTextView.setText(
                                                                                                                        getString(2131952628)
                                                                                                                    )
                                                                                                                } else {
                                                                                                                    binding.yearlyPriceTextView.setText(
                                                                                                                        getString(2131951743)
                                                                                                                    )
                                                                                                                    binding.yearlyTrailTipsTextView.visibility =
                                                                                                                        View.GONE
                                                                                                                    binding.monthlyPriceTextView.setText(
                                                                                                                        getString(2131951750)
                                                                                                                    )
                                                                                                                    binding.monthlyTrailTipsTextView.visibility =
                                                                                                                        View.GONE
                                                                                                                    binding.trialDescriptionTextView.setText(
                                                                                                                        getString(2131952569)
                                                                                                                    )
                                                                                                                }
                                                                                                                // Fills the web-only disclaimer with a formatted
                                                                                                                // string, a fixed string literal and a link span
                                                                                                                // built with 5 and this activity.
                                                                                                                setWebDisclaimer(
                                                                                                                    binding.upgradeMembershipOnlyWebDisclaimer,
                                                                                                                    getString(2131952609),
                                                                                                                    "500px.com",
                                                                                                                    MembershipSubscriptionLinkSpan(
                                                                                                                        5,
                                                                                                                        this
                                                                                                                    )
                                                                                                                )
                                                                                                                // The restore, privacy and terms texts are each
                                                                                                                // underlined the same way. The text set by the
                                                                                                                // layout is copied into a SpannableString, an
                                                                                                                // UnderlineSpan is applied from 0 to its length so
                                                                                                                // the whole text is covered, and the result is set
                                                                                                                // back. If the text is empty, the span has zero
                                                                                                                // length and nothing is underlined.
                                                                                                                var spannableStri =
                                                                                                                    SpannableString(
                                                                                                                        binding.restoreTextView.getText()
                                                                                                                    )
                                                                                                                spannableStri.setSpan(
                                                                                                                    (UnderlineSpan()),
                                                                                                                    0,
                                                                                                                    spannableStri.length,
                                                                                                                    33
                                                                                                                )
                                                                                                                binding.restoreTextView.setText(
                                                                                                                    spannableStri
                                                                                                                )
                                                                                                                // spannableStri is reassigned to a new object for
                                                                                                                // each view. The previous one has already been
                                                                                                                // passed to setText, so the views never share a span
                                                                                                                // object.
                                                                                                                spannableStri =
                                                                                                                    SpannableString(
                                                                                                                        binding.privacyTextView.getText()
                                                                                                                    )
                                                                                                                spannableStri.setSpan(
                                                                                                                    (UnderlineSpan()),
                                                                                                                    0,
                                                                                                                    spannableStri.length,
                                                                                                                    33
                                                                                                                )
                                                                                                                binding.privacyTextView.setText(
                                                                                                                    spannableStri
                                                                                                                )
                                                                                                                spannableStri =
                                                                                                                    SpannableString(
                                                                                                                        binding.termsTextView.getText()
                                                                                                                    )
                                                                                                                spannableStri.setSpan(
                                                                                                                    (UnderlineSpan()),
                                                                                                                    0,
                                                                                                                    spannableStri.length,
                                                                                                                    33
                                                                                                                )
                                                                                                                binding.termsTextView.setText(
                                                                                                                    spannableStri
                                                                                                                )
                                                                                                                // Only the menu item with the matching id calls the
                                                                                                                // inherited onBackPressed and returns true to mark
                                                                                                                // the click as handled. Every other item returns
                                                                                                                // false and is left unhandled.
                                                                                                                binding.toolbar.setOnMenuItemClickListener { item ->
                                                                                                                    if (item.itemId == 2131362181) {
                                                                                                                        super.onBackPressed()
                                                                                                                        true
                                                                                                                    } else {
                                                                                                                        false
                                                                                                                    }
                                                                                                                }
                                                                                                                // One listener class serves every clickable view.
                                                                                                                // The integer picks the action: 2 terms, 4 privacy,
                                                                                                                // 3 restore, 5 yearly card, 0 monthly card, 1
                                                                                                                // purchase.
                                                                                                                binding.termsTextView.setOnClickListener(
                                                                                                                    UpgradeMembershipClickListener(
                                                                                                                        this,
                                                                                                                        2
                                                                                                                    )
                                                                                                                )
                                                                                                                binding.privacyTextView.setOnClickListener(
                                                                                                                    UpgradeMembershipClickListener(
                                                                                                                        this,
                                                                                                                        4
                                                                                                                    )
                                                                                                                )
                                                                                                                binding.restoreTextView.setOnClickListener(
                                                                                                                    UpgradeMembershipClickListener(
                                                                                                                        this,
                                                                                                                        3
                                                                                                                    )
                                                                                                                )
                                                                                                                binding.yearlyLayout.setOnClickListener(
                                                                                                                    UpgradeMembershipClickListener(
                                                                                                                        this,
                                                                                                                        5
                                                                                                                    )
                                                                                                                )
                                                                                                                binding.monthlyLayout.setOnClickListener(
                                                                                                                    UpgradeMembershipClickListener(
                                                                                                                        this,
                                                                                                                        0
                                                                                                                    )
                                                                                                                )
                                                                                                                binding.purchaseButton.setOnClickListener(
                                                                                                                    UpgradeMembershipClickListener(
                                                                                                                        this,
                                                                                                                        1
                                                                                                                    )
                                                                                                                )
                                                                                                                // Registered last, after the binding, the product
                                                                                                                // ids and the initial selection are set, so
                                                                                                                // callbacks find them initialized. Each stream's
                                                                                                                // callback is an UpgradeMembershipObserver on this
                                                                                                                // activity with its own key (0 for purchase results,
                                                                                                                // 1 for yearly details, 2 for monthly details),
                                                                                                                // wrapped in an ActivableObserver built with 14.
                                                                                                                viewModel.purchaseResult.observe(
                                                                                                                    this,
                                                                                                                    ActivableObserver(
                                                                                                                        14,
                                                                                                                        UpgradeMembershipObserver(
                                                                                                                            this,
                                                                                                                            0
                                                                                                                        )
                                                                                                                    )
                                                                                                                )
                                                                                                                viewModel.yearlyProductDetails.observe(
                                                                                                                    this,
                                                                                                                    ActivableObserver(
                                                                                                                        14,
                                                                                                                        UpgradeMembershipObserver(
                                                                                                                            this,
                                                                                                                            1
                                                                                                                        )
                                                                                                                    )
                                                                                                                )
                                                                                                                // The monthly details stream gets key 2. No two of
                                                                                                                // the three streams share a key.
                                                                                                                viewModel.monthlyProductDetails.observe(
                                                                                                                    this,
                                                                                                                    ActivableObserver(
                                                                                                                        14,
                                                                                                                        UpgradeMembershipObserver(
                                                                                                                            this,
                                                                                                                            2
                                                                                                                        )
                                                                                                                    )
                                                                                                                )
                                                                                                                // This return is the only path that skips the throw
                                                                                                                // below; every failed check falls through to it.
                                                                                                                return
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, and id still holds the resource id that
        // lookup searched for.
        val res = view.resources
        // Converts the id into its resource name for the message. getResourceName throws
        // Resources.NotFoundException if the id is unknown to these resources.
        val resourceName = res.getResourceName(id)
        val nullPointerException =
            NullPointerException("Missing required view with ID: " + resourceName)
        // Throwing here aborts onCreate, so the activity never gets a content view, listeners or
        // observers.
        throw nullPointerException
    }

    /**
     * Switches the highlighted plan and the purchase button label, and writes selectedProductId
     * from the two product id fields. It sets both cards' foregrounds on every call, so calling it
     * with the opposite argument moves the highlight completely. binding, awesomeMonthlyId and
     * awesomeYearlyId must be assigned first.
     */
    fun updateSelectedPlan(isYearly: Boolean) {
        // Three candidate labels. threeMonthId starts as the trial label and is replaced only when
        // the user does not qualify, so qualified users see that label whichever plan is chosen.
        var resourceId = 2131952596
        var threeMonthId = 2131953203
        var yearlyId = 2131952597
        // Example: not qualified and isYearly true gives threeMonthId the value of yearlyId and
        // sets selectedProductId to awesomeYearlyId; the yearly card then gets the drawable and
        // the monthly foreground is cleared. Qualified and isYearly false keeps threeMonthId at
        // its initial value and sets selectedProductId to awesomeMonthlyId.
        if (isYearly) {
            if (!freeTrialQualified) {
                threeMonthId = yearlyId
            }
            selectedProductId = awesomeYearlyId

        } else {
            // A user without trial qualification who picks monthly gets the label held in
            // resourceId.
            if (!freeTrialQualified) {
                threeMonthId = resourceId
            }
            selectedProductId = awesomeMonthlyId
        }
        // Receives whichever of the three ids the branches above left in threeMonthId.
        binding.purchaseButton.setText(threeMonthId)
        // Qualified users get a new ColorfulFrameDrawable on the chosen card. Others get a
        // drawable loaded through ContextDrawables. In every branch the other card is set to null,
        // so at most one card has a foreground after the call.
        if (freeTrialQualified) {
            if (isYearly) {
                // A new drawable instance on every call, never shared between the two cards.
                binding.yearlyLayout.foreground = ColorfulFrameDrawable()
                binding.monthlyLayout.foreground = null
            } else {
                binding.monthlyLayout.foreground = ColorfulFrameDrawable()
                binding.yearlyLayout.foreground = null
            }
        } else if (isYearly) {
            // Loaded again on every call rather than cached; the same resource is used for either
            // card.
            binding.yearlyLayout.foreground = ContextDrawables.getDrawable(this, 2131231111)
            binding.monthlyLayout.foreground = null
        } else {
            binding.monthlyLayout.foreground = ContextDrawables.getDrawable(this, 2131231111)
            binding.yearlyLayout.foreground = null
        }

    }

    /**
     * Entry points that open this screen without the caller building the intent.
     */
    companion object {
        const val ZERO_INDEX = 0

        /** Opens the upgrade screen (a new task when [context] is no activity). */
        @JvmStatic
        fun start(context: Context) {
            // An explicit intent with no extras. onCreate reads its state from the current user
            // and the view model, never from the intent.
            val intent = Intent(context, UpgradeMembershipActivityV2::class.java)
            // The platform requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // context that is not an Activity, such as an application context. An Activity context
            // keeps the normal task behaviour.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openUpgrade(context: Context) = start(context)
    }
}
