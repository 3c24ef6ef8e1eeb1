/*
 * Shows a user's profile screen with a collapsible header, badges, swipeable content tabs and
 * snackbar messages. The fragment reads the user id, username, avatar transition name, a one-time
 * message and an optional starting tab from its arguments, then drives everything else from
 * LiveData on the view model: user data fills the badges and tabs, header data fills the header
 * view, and refresh state and messages drive the refresh spinner and snackbars. Pull-to-refresh
 * events go through a subscription that is disposed when the view is destroyed. The companion
 * builds the argument bundle and the fragment instance.
 */
package com.ixnoto.viewer.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels

import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.core.graphql.type.TabEnum
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RequestDisposer
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import com.ixnoto.viewer.R
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.profile.views.ProfileHeaderView

import databinding.FragmentProfileBinding

import app.profile.callbacks.ProfileFragmentHost
import app.profile.callbacks.ProfileFragmentObserver
import app.profile.callbacks.ProfileTabsAdapter
import profileui.ProfileViewModel

import reactive.SubscriptionHandle

import refresh.SwipeRefreshEvents

import screens.SourceScreen

import snackbar.PxSnackbar

import app.userlist.ui.UserListType

class ProfileFragment : BaseViewBindingFragment<FragmentProfileBinding>() {

    /**
     * The factory runs on the first access of viewModel, which in onViewCreated comes after userId
     * and username are read from the arguments; reading viewModel earlier would build the model
     * with 0 and null.
     */
    val viewModel: ProfileViewModel by viewModels {
        ProfileViewModel.Factory(userId, username)
    }
    var tabsAdapter: ProfileTabsAdapter? = null
    /**
     * Holds the pull-to-refresh subscription made in onViewCreated so that onDestroyView can
     * dispose it.
     */
    private var subscription: SubscriptionHandle? = null
    /**
     * Stays 0 until onViewCreated, which sets it to -1 when there are no arguments at all.
     */
    var userId: Int = 0
    var username: String? = null
    private var pendingTabIndex: Int = 0
    /**
     * Set from each userData emission and read by shareUserProfile; it is null until the first
     * emission.
     */
    var user: User? = null

    /**
     * Picks one badge text and icon by priority: the first custom badge, then admin, alumnus or
     * ambassador, then upgradeStatus 2 to 4. For example, badges ["Pro"] gives text "Pro" with
     * icon -1, so the tags group shows and the header image hides.
     */
    fun bindBadges(user: User) {
        val badges = user.badges
        val (text, icon) = when {
            // A custom badge has no icon, which -1 marks so the header image is hidden below.
            !badges.isNullOrEmpty() && badges[0].isNotEmpty() -> badges[0] to -1
            user.isAdmin -> getString(R.string.profile_user_admin) to R.drawable.ic_profile_admin_badge
            user.isAlumnus -> getString(R.string.profile_user_alumnus) to R.drawable.ic_profile_alumnus_badge
            user.isAmbassador -> getString(R.string.profile_user_ambassador) to R.drawable.ic_profile_ambassador_badge
            else -> when (user.upgradeStatus) {
                2 -> getString(2131953421) to 2131231180
                3 -> getString(2131953422) to 2131231276
                4 -> getString(2131953423) to 2131231276
                else -> null to -1
            }
        }
        // A null text for any other upgradeStatus clears the text and hides the tags group on the
        // next line.
        binding.badgeTextView.text = text
        binding.profileTagsGroup.isVisible = !text.isNullOrEmpty()
        val headerBinding = binding.profileHeaderView.binding
        headerBinding.badgeImageView.isVisible = icon != -1
        // Only a real resource id is set, so the -1 marker never reaches setImageResource.
        if (icon > 0) headerBinding.badgeImageView.setImageResource(icon)
    }

    // Prefers the main activity's snackbar container, else the activity's content view.
    fun getCoordinatorOrContentView(): View? =
        (activity as? MainActivity)?.getSnackbarLayout() ?: activity?.findViewById<View>(android.R.id.content)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentProfileBinding {
        val binding = FragmentProfileBinding
            .inflate(inflater, container, false)

        return binding
    }

    /**
     * Only RESULT_OK results are handled, and only request code 158 reloads the profile; other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            158 -> viewModel.refresh(false)
        }
    }

    /**
     * Disposes the refresh subscription, stops the spinner and detaches the pager adapter before
     * calling super, so the binding is still read while the view exists. Detaching the adapter
     * makes setupTabs build a new one on the next view.
     */
    override fun onDestroyView() {
        RequestDisposer.dispose(subscription)
        with(binding.swipeRefreshLayout) {
            isRefreshing = false
            clearAnimation()
        }
        binding.profileViewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity is HeadlessFragmentStackActivity) {
            // Pads the root by the system bar bottom inset only inside
            // HeadlessFragmentStackActivity. Returning the insets unchanged lets child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(bottom = systemBars.bottom)
                insets
            }
        }

        // Bundle.getInt returns 0 for a missing key, so -1 appears only when the bundle itself is
        // null.
        userId = arguments?.getInt(USER_ID_KEY) ?: -1
        username = arguments?.getString(USERNAME_KEY)

        with(binding.profileHeaderView) {
            setAvatarTransitionName(arguments?.getString(SHARED_AVATAR_KEY, "") ?: "")
        }

        // The current user gets a different icon than the back chevron, matched by either id or
        // username, but the click still goes back.
        binding.backButton.setImageResource(
            if (User.isCurrentUser(userId) || User.isCurrentUser(username)) {
                R.drawable.ic_photo_spots
            } else R.drawable.ic_chevron_left_32dp
        )
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // The menu button collapses the header by running the MotionLayout transition to its end
        // state.
        binding.menuButton.setOnClickListener {
            binding.motionLayout.transitionToEnd()
        }

        with(binding.profileHeaderView) {
            // The header's follower, following, share and report taps go to this fragment's own
            // methods.
            setProfileHeaderViewListener(object : ProfileFragmentHost(this@ProfileFragment) {
                override fun onFollowersClicked() {
                    presentUsersList(UserListType.FOLLOWERS, userId)
                }

                override fun onFollowingClicked() {
                    presentUsersList(UserListType.FOLLOWING, userId)
                }

                override fun onShareClicked() {
                    shareUserProfile()
                }

                override fun onReportClicked() {
                    reportUser()
                }
            })
        }

        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Pull-to-refresh only while the header is fully expanded.
                binding.swipeRefreshLayout.isEnabled = currentId == motionLayout?.startState
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })

        // Pull-to-refresh reloads the profile (the gesture shows its own indicator) and the visible tab's list.
        subscription = SwipeRefreshEvents(binding.swipeRefreshLayout).refreshes.subscribe {
            ProfileFragmentObserver(this, 0).invoke(it)
        }

        // userData can emit again after a refresh, so bindBadges and setupTabs must both tolerate
        // repeated calls.
        viewModel.userData.observe(viewLifecycleOwner) { user ->
            this.user = user
            bindBadges(user)
            setupTabs(user)
        }

        viewModel.refreshState.observe(viewLifecycleOwner) { isRefreshing ->
            binding.swipeRefreshLayout.isRefreshing = isRefreshing
        }

        // Errors and info messages both show as snackbars; when there is no host view, nothing is
        // shown.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            getCoordinatorOrContentView()?.let {
                PxSnackbar.make(it, message).show()
            }
        }

        viewModel.infoMessage.observe(viewLifecycleOwner) { message ->
            getCoordinatorOrContentView()?.let {
                PxSnackbar.make(it, message).show()
            }
        }

        // The header is bound from its own stream, separate from the badges and tabs.
        viewModel.headerUser.observe(viewLifecycleOwner) { user ->
            binding.profileHeaderView.bind(user)
        }

        // Shows the publish message only on first creation, so recreating the fragment with the
        // same arguments does not show it again.
        if (savedInstanceState == null) {
            arguments?.getString(PUBLISH_SUCCESS_MSG_KEY).takeIf { !it.isNullOrEmpty() }?.let { publishSuccessMsg ->
                getCoordinatorOrContentView()?.let {
                    PxSnackbar.make(it, publishSuccessMsg).show()
                }
            }
        }
    }

    /**
     * Uses childFragmentManager so the list dialog belongs to this fragment rather than the
     * activity.
     */
    fun presentUsersList(listType: UserListType, userId: Int) {
        UserListFragment.newInstance(listType, userId, SourceScreen.PROFILE)
            .show(childFragmentManager, null)
    }

    private fun reportUser() {
        ReportContentFragment.newUserInstance(userId)
            .show(childFragmentManager, "ReportContentFragment")
    }

    /**
     * Sharing needs a loaded user with a non-empty username. Before the first userData emission,
     * or with an empty name, the tap does nothing.
     */
    fun shareUserProfile() {
        val username = user?.username
        if (!username.isNullOrEmpty()) {
            ShareSelectorBottomSheetV2.newInstance(null, "profile", user?.coverUrl, null, username)
                .show(childFragmentManager, null)
        }
    }

    fun setupTabs(user: User) {
        // The adapter is built only once per view, from the first user that has tabs, and later
        // emissions reuse it. offscreenPageLimit equal to the tab count keeps every tab page
        // alive.
        if (binding.profileViewPager.adapter == null) user.getAvailableProfileTabs()?.let { tabs ->
            tabsAdapter = ProfileTabsAdapter(childFragmentManager, user.getId(), User.isCurrentUser(user), tabs)
            binding.profileViewPager.adapter = tabsAdapter
            binding.profileViewPager.offscreenPageLimit = tabs.size
            binding.profileTabLayout.setupWithViewPager(binding.profileViewPager)
        }
        // Icons are reapplied on each call because setupWithViewPager rebuilds the tabs without
        // icons.
        user.getAvailableProfileTabs()?.forEachIndexed { index, tab ->
            val iconRes = when (tab.name) {
                TabEnum.STORIES -> R.drawable.profile_tab_activity
                TabEnum.GALLERIES -> R.drawable.profile_tab_galleries
                TabEnum.PHOTOS -> R.drawable.profile_tab_photos
                else -> -1
            }

            binding.profileTabLayout.getTabAt(index)?.setIcon(iconRes)
        }

        // The requested tab maps to a fixed page index: "galleries" gives 1, "story" gives 2 and
        // any other value gives 0. Because this runs on every userData emission, a refresh moves
        // the pager back to that tab.
        arguments?.getString(SELECT_TAB_KEY, null).takeIf { !it.isNullOrEmpty() }?.let {
            binding.profileViewPager.currentItem = when (it) {
                "galleries" -> 1
                "story" -> 2
                else -> 0
            }
        }
    }

    /**
     * Argument keys are prefixed with the class name so they cannot clash with other keys in the
     * same bundle.
     */
    companion object {
        @JvmField
        val USER_ID_KEY = ProfileFragment::class.java.name + ".USER_ID"

        @JvmField
        val USERNAME_KEY = ProfileFragment::class.java.name + ".USERNAME"

        @JvmField
        val SHARED_AVATAR_KEY = ProfileFragment::class.java.name + ".SHARED_AVATAR"

        @JvmField
        val PUBLISH_SUCCESS_MSG_KEY = ProfileFragment::class.java.name + ".PUBLISH_SUCCESS_MSG"

        @JvmField
        val SELECT_TAB_KEY = ProfileFragment::class.java.name + ".SELECT_TAB"

        /**
         * Builds arguments with no avatar transition name and no publish message.
         */
        @JvmStatic
        fun makeArgs(userId: Int, username: String?): Bundle =
            makeArgs(userId, username, null, null)

        /**
         * Every argument overload ends here. Null strings are stored as null, and onViewCreated
         * treats a null avatar name as "" and a null or empty message as none.
         */
        @JvmStatic
        fun makeArgs(userId: Int, username: String?, sharedAvatarName: String?, publishSuccessMsg: String?): Bundle =
            Bundle().apply {
                putInt(USER_ID_KEY, userId)
                putString(USERNAME_KEY, username)
                putString(SHARED_AVATAR_KEY, sharedAvatarName)
                putString(PUBLISH_SUCCESS_MSG_KEY, publishSuccessMsg)
            }

        /** [makeArgs] under the names that the other screens call it. */
        @JvmStatic
        fun createArgs(userId: Int, username: String?, sharedAvatarName: String?, publishSuccessMsg: String?): Bundle =
            makeArgs(userId, username, sharedAvatarName, publishSuccessMsg)

        @JvmStatic
        fun newArgs(userId: Int, username: String?, sharedAvatarName: String?, publishSuccessMsg: String?): Bundle =
            makeArgs(userId, username, sharedAvatarName, publishSuccessMsg)

        @JvmStatic
        fun argsBuilder(userId: Int, username: String?, sharedAvatarName: String?, publishSuccessMsg: String?): Bundle =
            makeArgs(userId, username, sharedAvatarName, publishSuccessMsg)

        @JvmStatic
        fun getInstance(userId: Int, username: String?, sharedAvatarName: String?, publishSuccessMsg: String?): Bundle =
            makeArgs(userId, username, sharedAvatarName, publishSuccessMsg)

        /**
         * Stores user id 0, so the profile is identified by username alone.
         */
        @JvmStatic
        fun makeArgs(username: String?): Bundle =
            makeArgs(0, username, null, null)

        /**
         * Only attaches the bundle; a null bundle gives an id of -1 and no username in
         * onViewCreated.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
