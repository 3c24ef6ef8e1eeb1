/*
 * Shows one user's profile in a bottom sheet. It is built with newInstance(makeArgs(id)), and
 * onViewCreated reads that id back, wires the buttons and observes userViewModel.user before
 * asking for the load. Loading hides the error banner and shows a skeleton. Success stores the
 * user, swaps the block icon and shows or hides the subtitle and report controls. Failed shows the
 * banner instead. Closing clears the selection in profileViewModel before dismissing.
 */
package com.ixnoto.viewer.profile.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compat.ContextColorHelper as ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.binding.FragmentUserDetailsBinding
import com.ixnoto.viewer.profile.detail.UserViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController
import views.ViewFinder as ServiceLocator
import blockedusers.BlockedUsersViewModel
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import app.util.dp

class UserDetailsFragment : EllipseSheetController() {

  /**
   * Built once per fragment and handed to vEmptyState in onViewCreated; it is only seen when the
   * Failed state makes the view visible.
   */
  private val adapter =
      BannerParamsBuilder().apply { messageId = R.string.error_generic_oops }
          .apply { iconResId = 2131231255 }
          .buildBanner()

  /**
   * Both view models come from viewModels(), so each is scoped to this fragment.
   */
  private val userViewModel by viewModels<UserViewModel>(
      factoryProducer = { defaultViewModelProviderFactory })

  val profileViewModel by viewModels<BlockedUsersViewModel>()

  lateinit var binding: FragmentUserDetailsBinding
  /**
   * Zero means no user; loadProfile skips loading for it, so a missing argument leaves the sheet
   * without data.
   */
  var userId = 0
  /**
   * Set only by showSuccess, and may be null if Success carried no user.
   */
  var user: User? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentUserDetailsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    ServiceLocator.applyShapedElevation(requireContext(), this.view, 16f, 64f, 64f, 0f, 0f)

    // Reads the key written by makeArgs; without arguments the id stays 0.
    userId = arguments?.getInt(KEY_USER_ID) ?: 0

    binding.vEmptyState.showEmptyState(adapter)

    binding.ivClose.setOnClickListener { handleClose() }
    binding.tvViewFeature.setOnClickListener { handleViewFeature() }
    binding.tvChat.setOnClickListener { handleChat() }
    binding.tvBlock.setOnClickListener { handleBlockUser() }
    binding.llReport.setOnClickListener { handleReportUser() }
    binding.ivReport.setOnClickListener { handleReportUser() }

    userViewModel.user.observe(
        this,
        { state ->
          when (state) {
            is DataState.Loading -> {
              binding.vEmptyState.visibility = View.GONE
              binding.llPending.showLoadingSkeleton()
            }
            is DataState.Success -> showSuccess(state.data)
            is DataState.Failed -> showError()
          }
        })

    // Posted, so the load starts on a later main-thread pass, after the observer above is
    // registered.
    view.post { loadProfile() }
  }

  /** Loads the profile again (after a block or unblock). */
  fun refresh() = loadProfile()

  private fun loadProfile() {
    if (userId != 0) {
      userViewModel.loadUser(userId)
    }
  }

  private fun showError() {
    binding.vEmptyState.visibility = View.VISIBLE
    binding.llPending.hideLoadingSkeleton()
  }

  private fun showSuccess(data: User?) {
    user = data
    binding.vEmptyState.visibility = View.GONE
    binding.llPending.hideLoadingSkeleton()

    // A null hasBlocked goes to the else branch, so an unknown state shows the block icon and the
    // report controls.
    updateBlockStatus(data?.hasBlocked)
    displayUserInfo(data)
  }

  private fun updateBlockStatus(hasBlocked: Boolean?) {
    if (hasBlocked == true) {
      updateBlockButton(true)
      binding.llSubtitle.isVisible = false
      binding.ivReport.isVisible = false
      binding.llReport.isVisible = false
      // The subtitle divider is hidden here, but the else branch does not restore it; showSubtitle
      // sets it later from the subtitle text.
      binding.dSubtitle.isVisible = false
      binding.dTitle.setPadding(0, 0, 0, 0)
    } else {
      updateBlockButton(false)
      // Undoes the blocked branch (a refresh after an unblock): the layout's 8dp bottom padding too.
      binding.llSubtitle.isVisible = true
      binding.ivReport.isVisible = true
      binding.llReport.isVisible = true
      binding.dTitle.setPadding(0, 0, 0, 8.dp)
    }
  }

  private fun showSubtitle(subtitle: String?) {
    // A subtitle of "  " counts as blank, so both the text and its divider are hidden.
    val isSubtitleNeeded = !subtitle.isNullOrBlank()
    binding.tvSubtitle.apply {
      this.text = subtitle
      this.isVisible = isSubtitleNeeded
    }
    binding.dSubtitle.isVisible = isSubtitleNeeded
  }

  private fun displayUserInfo(user: User?) {
    // Instructor is checked before staff, so a user flagged as both gets the instructor text; a
    // null user falls to displayTitle and is hidden.
    when {
      user?.isInstructor == true ->
          showSubtitle(getString(R.string.instructor_on_five_hundred_px_with_description, user.name))
      user?.isStaff == true ->
          showSubtitle(getString(R.string.staff_on_five_hundred_px_with_description, user.name))
      else -> showSubtitle(user?.displayTitle)
    }
  }

  private fun handleBlockUser() {
  }

  private fun handleReportUser() {
  }

  private fun handleChat() {
  }

  private fun handleViewFeature() {
  }

  private fun updateBlockButton(isUserBlocked: Boolean?) {
    // Only true picks the unblock text and icon; false and null both pick block.
    binding.tvBlock.contentDescription =
        ContextCompat.getString(
            binding.tvBlock.context,
            when (isUserBlocked) {
              true -> R.string.unblock
              else -> R.string.block
            })
    binding.tvBlock.setImageDrawable(
        ContextCompat.getDrawable(
            binding.tvBlock.context, when (isUserBlocked) {
              true -> R.drawable.ic_user_unlock_24
              else -> R.drawable.ic_user_lock_24
            }))
  }

  private fun handleClose() {
    // The selection is cleared before dismiss so that profileViewModel no longer holds this user
    // once the sheet closes.
    profileViewModel.unselectUser()
    dismiss()
  }

  companion object {
    const val KEY_USER_ID = "UserDetailsFragment.KEY_USER_ID"

    @JvmStatic
    fun makeArgs(userId: Int): Bundle {
      return Bundle().apply { putInt(KEY_USER_ID, userId) }
    }

    @JvmStatic
    fun newInstance(args: Bundle): UserDetailsFragment {
      val fragment = UserDetailsFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
