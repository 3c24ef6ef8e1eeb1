/*
 * Shows the membership management screen and fills in the membership's start and expiry dates.
 * onViewCreated sets the activity title, sends both the manage button and the empty-state banner
 * button to openPlayStoreMembership, and observes the MembershipViewModel's store with
 * viewLifecycleOwner. Each emission is unwrapped from a StateResult into a Membership and passed
 * to onNext, which reveals only the date rows whose values are present. The banner config is built
 * once, when the fragment instance is constructed.
 */
package com.ixnoto.viewer.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import binding.ManageMembershipBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Membership
import app.feed.images.DateFormats
import app.membership.MembershipViewModel
import app.gallery.FunctionObserver
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R

/**
 * This class shows manage membership fragment
 *
 */
class ManageMembershipFragment : BaseViewBindingFragment<ManageMembershipBinding>() {
    /**
     * A Lazy that is resolved through .value in onViewCreated, which creates or reuses the
     * fragment-scoped MembershipViewModel.
     */
    val viewModelLazy = viewModels<MembershipViewModel>()
    val emptyStateConfig = BannerParamsBuilder().apply {
        titleId = R.string.manage_membership_banner_title
        message = R.string.manage_membership_banner_desc
        iconResId = R.drawable.ic_warning_footer
        buttonTextResId = R.string.manage_membership_banner_btn
        // Context is read at click time, so a click after the fragment is detached does nothing.
        clickListener = View.OnClickListener {
            context?.let { context -> openPlayStoreMembership(context) }
        }
    }.buildBanner()

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): ManageMembershipFragment = when {
            else -> ManageMembershipFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ManageMembershipBinding.inflate(inflater, container, false)

    /**
     * Only a non-null expiredDate writes the text and shows the label and value, so an emission
     * with no date leaves any earlier shown date on screen.
     */
    fun showExpiryDate(membership: Membership) {
        membership.expiredDate?.let { date ->
            binding.expiryDate.text = DateFormats.formatStringDate(date)
            binding.expiryLabel.visibility = View.VISIBLE
            binding.expiryDate.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors showExpiryDate for startDate, with the same rule for a missing date.
     */
    fun showStartDate(membership: Membership) {
        membership.startDate?.let { date ->
            binding.startDate.text = DateFormats.formatStringDate(date)
            binding.startLabel.visibility = View.VISIBLE
            binding.startDate.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.title = getString(R.string.nav_item_manage_membership)
        binding.manageButton.setOnClickListener {
            context?.let { context -> openPlayStoreMembership(context) }
        }
        binding.emptyState.showEmptyState(emptyStateConfig)
        // A null StateResult or a null value becomes a null Membership, which onNext ignores,
        // while a value of another type makes the cast throw ClassCastException.
        viewModelLazy.value.store.observe(viewLifecycleOwner, FunctionObserver { onNext((it as StateResult<*>?)?.value as Membership?) })
    }

    private fun onNext(membership: Membership?) {
        if (membership == null) return
        showExpiryDate(membership)
        showStartDate(membership)
    }

}
