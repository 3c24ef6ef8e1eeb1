/*
 * Runs one of six profile-screen reactions to an observed value, chosen by the kind given at
 * construction: starting a refresh, ending one, binding a loaded user, showing a failure dialog,
 * showing a snackbar, or rebinding membership badges. The branches read and write state on the
 * ProfileFragment, including its user, ids and tabs adapter, and kind 2 is where that adapter is
 * first created. Each branch casts its input to the type it expects, so a mismatched value throws
 * ClassCastException. invoke always returns Unit.
 */
package app.profile.callbacks

import android.view.View
import analytics.AnalyticsTracker
import databinding.FragmentProfileBinding as ProfileBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as MaterialAlertBuilder
import app.gallery.detail.FragmentRefreshListener
import app.gallery.detail.FragmentRunnable
import app.dispatch.ImageLoader
import app.lists.RefreshableList
import app.login.MultiActionClickListener
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.util.AppUtils
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.EventTrackingActionType
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NetworkResourceStatus
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.profile.ProfileFragment

// Observer callbacks of the profile screen, selected by kind.
class ProfileFragmentObserver(
    val fragment: ProfileFragment,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val c = fragment
        when (kind) {
            0 -> {
                // Kind 0 starts a refresh on the view model and then attaches a refresh listener
                // to the visible tab; with no tabs adapter yet, the tab step is skipped.
                c.viewModel.refresh(false)
                // Refresh the current tab's list, if it has one.
                val myTabsAdapter = c.tabsAdapter
                // getTabFragment returns null for a page the pager has not instantiated, and the
                // is-check below treats that null as not refreshable.
                val currentFrag: ScrollableFragment? =
                    myTabsAdapter?.getTabFragment((c.binding as ProfileBinding).profileViewPager.currentItem)
                if (currentFrag is RefreshableList) {
                    (currentFrag as ListFragment<*>).setRefreshListener(FragmentRefreshListener(c, 2))
                }
            }
            // Kind 1 stops the spinner and posts the runnable to the pager, so it runs later from
            // the UI thread's message queue rather than inside this callback.
            1 -> {
                (c.binding as ProfileBinding).swipeRefresh.isRefreshing = false
                (c.binding as ProfileBinding).profileViewPager.post(FragmentRunnable(14, c))
            }
            2 -> {
                val resource = o as StateResult<*>
                // LOADING changes nothing; only SUCCESS and EMPTY stop the swipe-refresh
                // indicator, so any other state leaves it as it is.
                when (resource.state) {
                    NetworkResourceStatus.LOADING -> {}
                    NetworkResourceStatus.SUCCESS -> {
                        (c.binding as ProfileBinding).swipeRefresh.isRefreshing = false
                        val user = resource.data as User
                        // The fragment's user, id and username are replaced before binding, so
                        // later branches and the menu listeners read the new profile.
                        c.user = user
                        c.userId = user.id
                        c.username = user.username
                        ImageLoader.getInstance()
                            .load(
                                user.avatarUrl,
                                (c.binding as ProfileBinding).avatarView
                            )
                        (c.binding as ProfileBinding).nameView.text = user.displayName
                        (c.binding as ProfileBinding).usernameView.text =
                            if (c.username.isNullOrEmpty()) c.username else c.getString(2131951740, c.username)
                        c.bindBadges(user)
                        (c.binding as ProfileBinding).membershipView.bind(user)
                        // When blocking, the pager adapter is detached and the tabs are removed,
                        // but c.tabsAdapter is kept, so a later non-blocking load reattaches the
                        // same adapter in the else branch below.
                        if (user.isBlocking) {
                            // Remove tabs
                            if (c.tabsAdapter != null) {
                                (c.binding as ProfileBinding).profileViewPager.adapter = null
                                (c.binding as ProfileBinding).tabLayout.removeAllTabs()
                            }

                            (c.binding as ProfileBinding).headerView.setTabsVisible(false)
                            (c.binding as ProfileBinding).titleView.setText(2131953425)
                            (c.binding as ProfileBinding).profileViewPager.visibility = View.GONE
                        } else {
                            // A null adapter means tabs were never built. If
                            // getAvailableProfileTabs also returns null, the adapter stays null,
                            // and this branch, including the view tracking, runs again on the next
                            // successful load.
                            if (c.tabsAdapter == null) {
                                val tabs = user.getAvailableProfileTabs()
                                if (tabs != null) {
                                    // Initialize Tabs
                                    val fragmentManager = c.childFragmentManager
                                    val private = c.userId
                                    // Ownership counts if either the id or the username matches
                                    // the current user.
                                    val ownProfile = User.isCurrentUser(private) || User.isCurrentUser(
                                        c.username
                                    )
                                    // offscreenPageLimit is set to the tab count so the pager
                                    // keeps every tab instantiated and getTabFragment can return
                                    // any of them.
                                    c.tabsAdapter =
                                        ProfileTabsAdapter(fragmentManager, private, ownProfile, tabs)
                                    (c.binding as ProfileBinding).profileViewPager.adapter = c.tabsAdapter
                                    (c.binding as ProfileBinding).profileViewPager.offscreenPageLimit = tabs.size
                                    (c.binding as ProfileBinding).tabLayout.setupWithViewPager(
                                        (c.binding as ProfileBinding).profileViewPager
                                    )
                                }
                                c.setupTabs(user)

                                // Track the profile view only for a new tabs adapter and another user's profile.
                                val profileUserId = c.userId
                                if (!User.isCurrentUser(profileUserId)) {
                                    val map = HashMap<String, Any>()
                                    map["objectId"] = profileUserId
                                    AnalyticsTracker.trackEvent(
                                        EventTrackingActionType.VIEW_PROFILE,
                                        null, null, "", null, null,
                                        map, false
                                    )
                                }
                            } else {
                                (c.binding as ProfileBinding).profileViewPager.adapter = c.tabsAdapter
                                c.setupTabs(user)
                            }

                            (c.binding as ProfileBinding).headerView.setTabsVisible(true)
                            (c.binding as ProfileBinding).titleView.text = ""
                            (c.binding as ProfileBinding).profileViewPager.visibility = View.VISIBLE
                        }
                        // The winner onboarding sheet appears on each successful load for a user
                        // with crownFlag while the preference is absent or false; nothing here
                        // sets that preference.
                        if (user.crownFlag &&
                            !AppUtils.preferences().prefs.getBoolean("isShowWinnerOnboarding", false)
                        ) {
                            AppUtils.newWinnerOnboardingSheet(false)
                                .show(c.childFragmentManager, /* tag= */ null)
                        }
                    }
                    NetworkResourceStatus.EMPTY -> {
                        (c.binding as ProfileBinding).swipeRefresh.isRefreshing = false
                    }
                    else -> {}
                }
            }
            3 -> {
                // Kind 3 shows the alert only for true; false does nothing.
                val fail = o as Boolean
                if (fail) {
                    val builder = MaterialAlertBuilder(c.requireContext(), 0)
                    builder.setMessage(2131953426)
                    builder.setPositiveButton(
                        2131952843,
                        MultiActionClickListener(1, c)
                    )
                    builder.show()
                }
            }
            4 -> {
                val errorMsg = o as SnackbarMessage
                // With no coordinator or content view, the message is dropped.
                val v = c.getCoordinatorOrContentView()
                if (v != null) {
                    Snackbars.make(
                        v,
                        errorMsg, 0
                    ).show()
                }
            }
            else -> {
                // Kind 5 and above map the membership tier string to a number: PRO gives 3 and
                // AWESOME 2, while BASIC and any unknown tier give 0. They then bind badges from
                // the current user copied with that membership. A null membership or no current
                // user skips binding.
                val userMembershipResource: StateResult<*> = o as StateResult<*>
                @Suppress("UNUSED_VARIABLE") val unused = (userMembershipResource.data as Membership?)?.let {
                    val membershipTier =
                        when (it.tier) {
                            MembershipTier.BASIC.toString() -> 0
                            MembershipTier.AWESOME.toString() -> 2
                            MembershipTier.PRO.toString() -> 3
                            else -> 0
                        }

                    // get current user and update with newly fetched membership
                    val user = User.currentUser?.withMembership(it, membershipTier)

                    user?.let { nonNullUser ->
                        c.bindBadges(nonNullUser)
                        (c.binding as ProfileBinding).membershipView.bind(nonNullUser)
                    }
                }
            }
        }
        return Unit
    }
}
