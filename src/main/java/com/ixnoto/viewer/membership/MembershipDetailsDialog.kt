/*
 * Bottom sheet that shows the details of a Membership passed in as a Parcelable argument.
 * newInstance stores it under MEMBERSHIP_KEY, onCreate reads it back into membership, onCreateView
 * inflates binding, and onViewCreated fills the views. That pass picks status text, button style
 * and free-day count by tier and trial status, bolds the start, expiry and renewal dates,
 * underlines the privacy link and wires the close button. If no membership was found, the views
 * stay as inflated and no click listeners are set.
 */
package com.ixnoto.viewer.membership

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bundles.BundleHelper
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import com.ixnoto.viewer.R
import app.util.ParcelHelper.Companion.openUrl as openInChromeTabs
import app.feed.images.DateFormats
import dialogbinding.DialogMembershipDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController

/**
 * This class shows membership details
 */

class MembershipDetailsDialog : EllipseSheetController() {

    companion object {
        const val MEMBERSHIP_KEY = "MembershipDetailsDialog.MEMBERSHIP"

        /** The membership argument under the settings screen's name for it. */
        const val MEMBERSHIP_DETAILS = MEMBERSHIP_KEY

        @JvmStatic
        fun newInstance(membership: Membership) =
            MembershipDetailsDialog().apply {
                // Placing the membership in arguments, not a field, lets the framework restore it
                // when it recreates the dialog.
                this.arguments = Bundle().also {
                    it.putParcelable(MEMBERSHIP_KEY, membership)
                }
            }
    }

    /**
     * Stays null when the arguments are missing or hold nothing under MEMBERSHIP_KEY, which makes
     * onViewCreated skip all binding.
     */
    var membership: Membership? = null
    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogMembershipDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        membership = arguments?.let {
            // Must use the same key that newInstance writes.
            BundleHelper.getParcelableCompat(it, MEMBERSHIP_KEY, Membership::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMembershipDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        membership?.let { membership ->
            val isAwesome = (membership.tier == MembershipTier.AWESOME.toString())

            // The tier is a String compared against each enum's toString(), so a tier matching
            // neither AWESOME nor PRO leaves the status, button and days text as the layout
            // defines them.
            if (isAwesome) {
                if (membership.paymentStatus == MembershipPaymentStatus.TRIAL) {
                    binding.statusText.text = getString(R.string.awesome_trial_activated_desc)
                } else {
                    binding.statusText.text = getString(R.string.manage_membership_activated_desc_awesome)
                }
                binding.actionButton.text = getString(R.string.subscription_dialog_cta_awesome)
                binding.actionButton.background =
                    ContextDrawables.getDrawable(requireContext(), R.drawable.bg_rounded_awesome_gradient)
                // The black tint is applied over the gradient drawable set just before it.
                binding.actionButton.backgroundTintList =
                    ColorStateList.valueOf(ContextColorHelper.getColor(requireContext(), R.color.black))
                // 15 is the format argument for the free-days text, against 30 for PRO.
                binding.daysText.text = getString(R.string.membership_details_free_days, 15)
            } else if (membership.tier == MembershipTier.PRO.toString()) {
                if (membership.paymentStatus == MembershipPaymentStatus.TRIAL) {
                    binding.statusText.text = getString(R.string.pro_trial_activated_desc)
                } else {
                    binding.statusText.text = getString(R.string.manage_membership_activated_desc_pro)
                }
                binding.actionButton.text = getString(R.string.get_started)
                binding.actionButton.background =
                    ContextDrawables.getDrawable(requireContext(), R.drawable.bg_rounded_secon)
                binding.daysText.text = getString(R.string.membership_details_free_days, 30)
            }

            // The bold span runs from the first occurrence of the formatted date to the end of the
            // string. If the template is "Start X." with X at index 6, for example, indices 6
            // through the end are bold, trailing period included. The template must contain the
            // date text, since an indexOf result of -1 makes setSpan throw.
            membership.startDate?.let { date ->
                val startDateString = DateFormats.formatStringDate(date)
                val mSpannableEndDate = getString(
                    R.string.membership_details_start_date,
                    DateFormats.formatStringDate(date)
                )
                val spanStartDate = SpannableStringBuilder(mSpannableEndDate)
                spanStartDate.setSpan(
                    StyleSpan(Typeface.BOLD),
                    mSpannableEndDate.indexOf(startDateString),
                    mSpannableEndDate.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.startDateText.text = spanStartDate
            }

            // Same pattern as the start date, and the same need for the date to appear in the
            // template.
            membership.expiredDate?.let { date ->
                val endDateString = DateFormats.formatStringDate(date)
                val mSpannableEndDate =
                    getString(R.string.membership_details_end_date, endDateString)
                val spanEndDate = SpannableStringBuilder(mSpannableEndDate)
                spanEndDate.setSpan(
                    StyleSpan(Typeface.BOLD),
                    mSpannableEndDate.indexOf(endDateString),
                    mSpannableEndDate.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.expiryDateText.text = spanEndDate
            }

            // The renewal date shown is always the end of the current month, not a value taken
            // from the membership.
            val calendar = DateFormats.endOfCurrentMonth()
            val dateString = DateFormats.formatDisplayDate(calendar)

            val mSpannableDate = getString(R.string.membership_details_renewal_date, dateString)
            val spanDate = SpannableStringBuilder(mSpannableDate)
            spanDate.setSpan(
                StyleSpan(Typeface.BOLD),
                mSpannableDate.indexOf(dateString),
                mSpannableDate.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.renewalText.text = spanDate

            val mSpannable =
                SpannableString(getString(R.string.membership_details_privacy_desc))
            // Underlines the whole privacy text so that it reads as a link.
            mSpannable.setSpan(UnderlineSpan(), 0, mSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.linkText.text = mSpannable

            // Opens the privacy policy URL only while a context is attached.
            binding.linkText.setOnClickListener {
                context?.let { context ->
                    openInChromeTabs(
                        context,
                        HttpEndpoint.getPrivacyPolicyUrl()
                    )
                }
            }
            binding.closeButton.setOnClickListener {
                dismiss()
            }
        }
    }


}
