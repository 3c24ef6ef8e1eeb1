/*
 * Renders a profile header showing one user's name, username, follower and following counts,
 * follow state and membership badge, and routes taps on its controls to the hosting profile
 * fragment. A caller sets the listener, calls setupForUser to choose own-profile or other-profile
 * controls, then calls loadUser, which subscribes to ItemStore updates and binds the user at once.
 * Later updates come back through the observer and rebind. The user field is the shared state:
 * each handler that needs it returns early while it is null. Action controls stay disabled from
 * inflation until the first bind, and the store subscription is dropped on detach.
 */
package com.ixnoto.viewer.profile

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ixnoto.core.database.entities.ChatUser
import com.ixnoto.sdk.models.Membership
import com.ixnoto.sdk.models.User
import com.ixnoto.type.MembershipPaymentStatus
import com.ixnoto.type.MembershipTier
import com.ixnoto.ui.FragmentStackActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.messenger.chat.ChatActivity
import com.ixnoto.viewer.shared.users.SettingsFragment
import com.ixnoto.viewer.shared.users.UserListFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.BaseTransientBottomBar

import ui.helpers.UiHelpers

import lib.app.messenger.connect.PxConnect
import lib.app.analytics.events.ViewsTracker
import lib.app.data.store.ItemObserver
import lib.app.data.store.ItemStore
import lib.app.viewer.ViewIds
import lib.app.viewer.profile.ProfileFragment
import lib.app.viewer.settings.account.EditProfileFragment

import java.text.NumberFormat

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, and every one of them
 * runs the init block below.
 */
class ProfileHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Declares no members; the handlers cast the stored listener to ProfileFragment.HeaderListener
     * to reach its fragment and onStatsClick.
     */
    interface ProfileHeaderViewListener {
    }

    /**
     * Null until setProfileHeaderViewListener is called; handlers use safe calls, so taps before
     * then reach no fragment.
     */
    private var listener: ProfileHeaderViewListener? = null
    /**
     * Last user passed to bindUser; it is also the item that userObserver is unbound from in
     * loadUser and onDetachedFromWindow.
     */
    private var user: User? = null


    /* Rebinds the header whenever the observed user is updated */
    private val userObserver = object : ItemObserver<User>() {
        override fun onItemUpdated(user: User) {
            bindUser(user)
        }
    }

    init {
        // Must run first, because every findViewById in this class resolves against the children
        // this inflation adds.
        View.inflate(context, R.layout.profile_header_view, this)
        // Follower, following, follow, info and share controls start disabled until bindUser has a
        // user to act on.
        setActionsEnabled(false)

        findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).bringViewsToFront()

        requestLayout()
        invalidate()

        // click listeners
        findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).setClickListener(object : CoverAvatarView.ClickListener {
            // Only the signed-in user's own header starts an image pick; the avatar and cover taps
            // pass different request codes to pickImage.
            override fun onAvatarClick() {
                val currentUser: User? = user
                val isCurrentUser = currentUser != null && User.isCurrentUser(currentUser.id)
                if (isCurrentUser) listener?.let {
                    (it as ProfileFragment.HeaderListener).fragment.pickImage(125)
                }
            }

            override fun onCoverClick() {
                val currentUser: User? = user
                val isCurrentUser = currentUser != null && User.isCurrentUser(currentUser.id)
                if (isCurrentUser) listener?.let {
                    (it as ProfileFragment.HeaderListener).fragment.pickImage(139)
                }
            }
        })

        // On the own profile this button opens SettingsFragment through FragmentStackActivity; on
        // another user's profile it opens a chat, unless the messenger is disconnected or that
        // user is blocked.
        findViewById<ImageButton>(ViewIds.button_settings_or_messenger).setOnClickListener(View.OnClickListener {
            val currentUser_: User = user ?: return@OnClickListener
            if (User.isCurrentUser(currentUser_.id)) (listener as ProfileFragment.HeaderListener?)?.let {
                FragmentStackActivity.launch(
                    it.fragment.context,
                    SettingsFragment::class.java, null
                )
            } else {
                (listener as ProfileFragment.HeaderListener?)?.let {
                    val messengerClient =
                        PxConnect.getSharedInstance()
                    // Connection is checked before block status, so a disconnected client shows a
                    // long snackbar with messenger_status_error instead of any dialog or chat.
                    if (messengerClient.isConnected()) {
                        // The block check works on a JID built from the user id rendered as a
                        // string; a blocked user gets a dialog and no chat is started.
                        if (UiHelpers.isJidBlocked(
                                ChatUser.convertUserIdToJid(
                                    currentUser_.id.toString()
                                )
                            )
                        ) {
                            UiHelpers.blockedUserDialog(it.fragment.context).show()
                        } else {
                            // Logs the click with the source "profile", then starts ChatActivity
                            // with a ChatUser converted from the bound user.
                            ViewsTracker.logMessageClick("profile", currentUser_.id)
                            it.fragment.startActivity(
                                ChatActivity.createIntent(
                                    it.fragment.activity, ChatUser.convertFromUser(
                                        currentUser_
                                    )
                                )
                            )
                        }
                    } else {
                        // requireView throws if the fragment has no view, so this branch needs the
                        // fragment to be showing its layout.
                        UiHelpers.makeSnackbar(
                            it.fragment.requireView().findViewById<CoordinatorLayout>(ViewIds.snackbar_layout),
                            R.string.messenger_status_error,
                            BaseTransientBottomBar.LENGTH_LONG
                        )
                            .k()
                    }
                }
            }
        })

        // The follower and following labels open the matching UserListFragment list for the bound
        // user's id and ignore taps before a bind.
        findViewById<TextView>(ViewIds.textview_followers).setOnClickListener(View.OnClickListener {
            val currentUser_: User = user ?: return@OnClickListener
            (listener as ProfileFragment.HeaderListener?)?.let {
                it.fragment.showUserList(
                    UserListFragment.ListType.FOLLOWERS,
                    currentUser_.id
                )
            }
        })
        findViewById<TextView>(ViewIds.textview_following).setOnClickListener(View.OnClickListener {
            val currentUser_: User = user ?: return@OnClickListener
            (listener as ProfileFragment.HeaderListener?)?.let {
                it.fragment.showUserList(
                    UserListFragment.ListType.FOLLOWING,
                    currentUser_.id
                )
            }
        })

        // Share hands the whole User to the fragment, while the info button below passes only the
        // id.
        findViewById<ImageButton>(ViewIds.button_profile_share).setOnClickListener(View.OnClickListener {
            val currentUser_: User = user ?: return@OnClickListener
            (listener as ProfileFragment.HeaderListener?)?.let {
                it.fragment.shareProfile(
                    currentUser_
                )
            }
        })

        findViewById<ImageButton>(ViewIds.button_profile_info).setOnClickListener(View.OnClickListener {
            val currentUser_: User = user ?: return@OnClickListener
            (listener as ProfileFragment.HeaderListener?)?.let {
                it.fragment.showProfileInfo(currentUser_.id)
            }
        })

        // The toggle is visible only on other users' profiles (see setupForUser); toggleFollow
        // receives both the user and the tapped view.
        findViewById<ToggleButton>(ViewIds.button_follow).setOnClickListener(View.OnClickListener { view ->
            val currentUser_: User? = user
            if (currentUser_ != null) {
                (listener as ProfileFragment.HeaderListener?)?.let {
                    it.fragment.followPresenter().toggleFollow(currentUser_,
                        view
                    )
                }
            }
            // The follow event is logged only while the bound user's following flag reads false;
            // with no user bound nothing is logged.
            if (user != null && user?.following == false) ViewsTracker.logFollowClick("profile")
        })

        // Does not read user, so it works before any bind; EditProfileFragment is started through
        // startForResult with a fixed request code.
        findViewById<Button>(ViewIds.button_edit).setOnClickListener(View.OnClickListener {
            (listener as ProfileFragment.HeaderListener?)?.let {
                FragmentStackActivity.startForResult(
                    it.fragment.activity,
                    EditProfileFragment::class.java, null,
                    158
                )
            }
        })

        // The stats button and the membership icon both call onStatsClick but log different
        // events, and the logging runs even when no listener is set.
        findViewById<MaterialButton>(ViewIds.button_view_stats).setOnClickListener(View.OnClickListener {
            (listener as ProfileFragment.HeaderListener?)?.let {
                it.onStatsClick()
            }
            ViewsTracker.logStatsClick()
        })

        findViewById<ImageView>(ViewIds.membership_upgrade_icon).setOnClickListener(
            View.OnClickListener {
                (listener as ProfileFragment.HeaderListener?)?.let {
                    it.onStatsClick()
                }
                ViewsTracker.logMembershipIconClick()
            })
    }

    /**
     * Unbinding on detach stops store updates from rebinding a view that left the window; if no
     * user was ever loaded there is nothing to unbind.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (user != null) {
            ItemStore.getInstance()
                .unbindObserver(userObserver)
                .fromItem(user)
        }
    }

    fun setProfileHeaderViewListener(listener: ProfileHeaderViewListener) {
        this.listener = listener
    }

    /**
     * Call before binding. The own profile shows edit and stats and hides follow; any other
     * profile swaps in the messenger icon, shows follow and leaves the settings/messenger button
     * disabled until bindUser enables it.
     */
    fun setupForUser(isCurrentUser: Boolean) {
        if (isCurrentUser) {
            findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).setEditVisibility(2)
        } else {
            findViewById<ImageButton>(ViewIds.button_settings_or_messenger)
                .setImageResource(R.drawable.btn_messenger)
        }
        findViewById<ToggleButton>(ViewIds.button_follow).visibility =
            if (isCurrentUser) View.GONE else View.VISIBLE
        findViewById<Button>(ViewIds.button_edit).visibility =
            if (isCurrentUser) View.VISIBLE else View.GONE
        findViewById<ImageButton>(ViewIds.button_settings_or_messenger).isEnabled =
            isCurrentUser
        findViewById<MaterialButton>(ViewIds.button_view_stats).setVisibility(
            if (isCurrentUser) View.VISIBLE else View.GONE
        )
    }

    fun bindUser(user: User) {
        // The field is set first so that click handlers see the new user; this runs both from
        // loadUser and from userObserver.
        this.user = user
        findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).bindUser(user)

        findViewById<TextView>(ViewIds.textview_fullname).text = user.displayName
        findViewById<TextView>(ViewIds.textview_username).text = user.username
        findViewById<TextView>(ViewIds.textview_followers).text = user.formattedFollowersCount

        // Following uses the default-locale number format inside the following_count template, for
        // example 12345 can appear as 12,345 in an English locale, while followers uses the
        // model's preformatted string.
        val followingCount: String = NumberFormat.getNumberInstance().format(
            user.followingCount
        )
        val followingText: String = String.format(
            context.getString(R.string.following_count),
            followingCount
        )

        findViewById<TextView>(ViewIds.textview_following).text = followingText
        findViewById<TextView>(ViewIds.separator).visibility = View.VISIBLE

        // Follow state and enabling the messenger button apply only to other users; the own
        // profile keeps what setupForUser set.
        if (!User.isCurrentUser(user.id)) {
            findViewById<ToggleButton>(ViewIds.button_follow)
                .isChecked = user.following
            findViewById<ImageButton>(ViewIds.button_settings_or_messenger).isEnabled =
                true
        }
        // Enables the five controls disabled in init; it leaves the edit, stats,
        // settings/messenger buttons and the membership icon alone.
        setActionsEnabled(true)
    }


    /**
     * Moves the store subscription from the previously bound user, if any, to item, so only one
     * user's updates drive this header.
     */
    fun loadUser(item: User) {
        if (user != null) {
            ItemStore.getInstance()
                .unbindObserver(userObserver)
                .fromItem(user)
        }

        ItemStore.getInstance()
            .bindObserver(userObserver)
            .toItem(item, false)

        // show the given user right away until an update arrives
        bindUser(item)
    }

    /**
     * Trial status takes priority over tier: a trial membership with tier PRO still shows the
     * trial icon. BASIC and AWESOME share one icon, and any other tier leaves -1, which hides the
     * icon.
     */
    fun updateMembershipIcon(membership: Membership) {
        var premiumIconResource: Int = -1
        if (MembershipPaymentStatus.TRIAL == membership.paymentStatus) {
            premiumIconResource = R.drawable.ic_trial_with_circle
        } else if (MembershipTier.BASIC.rawValue() == membership.tier || MembershipTier.AWESOME.rawValue() == membership.tier) {
            premiumIconResource = R.drawable.ic_awesome_with_circle
        } else if (MembershipTier.PRO.rawValue() == membership.tier) {
            premiumIconResource = R.drawable.ic_pro_with_circle
        }

        if (premiumIconResource == -1) {
            findViewById<ImageView>(ViewIds.membership_upgrade_icon)
                .visibility = View.GONE
        } else {
            findViewById<ImageView>(ViewIds.membership_upgrade_icon)
                .setImageResource(premiumIconResource)
            findViewById<ImageView>(ViewIds.membership_upgrade_icon)
                .visibility = View.VISIBLE
        }
    }

    /**
     * The avatar and cover setters apply an image from a URI directly without changing the bound
     * user, so a later bindUser passes the user to the cover-avatar view again.
     */
    fun setAvatarUri(avatarUri: Uri) {
        findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).setAvatarImage(avatarUri)
    }

    fun setCoverUri(coverUri: Uri) {
        findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).setCoverImage(coverUri)
    }

    /**
     * Covers only the follower, following, follow, info and share controls; the other controls'
     * states are set in setupForUser and bindUser.
     */
    fun setActionsEnabled(enabled: Boolean) {
        findViewById<TextView>(ViewIds.textview_followers).isEnabled = enabled
        findViewById<TextView>(ViewIds.textview_following).isEnabled = enabled
        findViewById<ToggleButton>(ViewIds.button_follow).isEnabled = enabled
        findViewById<ImageButton>(ViewIds.button_profile_info).isEnabled = enabled
        findViewById<ImageButton>(ViewIds.button_profile_share).isEnabled = enabled
    }

    fun setCoverOffset(offset: Float) {
        findViewById<CoverAvatarView>(ViewIds.cover_avatar_view).setParallaxOffset(offset)
    }
}
