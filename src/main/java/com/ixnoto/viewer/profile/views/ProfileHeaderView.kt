/*
 * Fills a profile header from a User and forwards taps on its controls to
 * profileHeaderViewListener. setUser moves a FeedStore listener from the previous user to the new
 * one, adding the new user to the store's cache only when it is absent, and then binds the views.
 * Later store changes for that user rebind the header through the same listener. The window attach
 * and detach callbacks re-register and remove that listener for the current user. bindProfile is
 * the only method that sets user and decides each element's visibility.
 */
package com.ixnoto.viewer.profile.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import androidx.core.content.ContextCompat
import app.dispatch.DispatchHolder
import layoutbindings.ProfileHeaderBinding
import profileviews.ProfileHeaderViewListener
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.util.dipToPx
import app.rx.RxUtils.formatCount
import java.util.Collections

/**
 * Handles all header elements of profile page.
 */
class ProfileHeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding: ProfileHeaderBinding =
        ProfileHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the user last passed to bindProfile. setUser and the window callbacks use it to find
     * which store entry the listener is tied to.
     */
    var user: User? = null
        private set
    /**
     * Rebinds the store's copy of the user whenever the store reports a change for it.
     */
    private val itemSelectionListener = object : ItemListener() { override fun onItemChanged(identifiable: Identifiable) {
        (identifiable as? User)?.let { bindProfile(it) }
    } }
    /**
     * The handlers set in init read this when a tap happens, so it can be assigned after
     * construction. While it is null, taps are ignored.
     */
    var profileHeaderViewListener: ProfileHeaderViewListener? = null

    init {
        // dipToPx converts density-independent pixels, giving 16dp padding on the sides and 24dp
        // above and below.
        val padding = dipToPx(16)
        val gap = dipToPx(24)
        this.setPadding(padding, gap, padding, gap)

        binding.followersContainer.setOnClickListener {
            profileHeaderViewListener?.onFollowersClicked(binding.followersContainer)
        }
        binding.followingContainer.setOnClickListener {
            profileHeaderViewListener?.onFollowingClicked(binding.followingContainer)
        }
        binding.facebookImageView.setOnClickListener {
            profileHeaderViewListener?.onFacebookClicked(binding.facebookImageView)
        }
        binding.twitterImageView.setOnClickListener {
            profileHeaderViewListener?.onTwitterClicked(binding.twitterImageView)
        }
        binding.instagramImageView.setOnClickListener {
            profileHeaderViewListener?.onInstagramClicked(binding.instagramImageView)
        }
        binding.websiteImageView.setOnClickListener {
            profileHeaderViewListener?.onWebsiteClicked(binding.websiteImageView)
        }
        binding.editProfileButton.setOnClickListener {
            profileHeaderViewListener?.onEditProfileClicked(binding.editProfileButton)
        }
        binding.followButton.setOnClickListener {
            profileHeaderViewListener?.onFollowClicked(binding.followButton)
        }
        binding.freeLikeIcon.setOnClickListener {
            profileHeaderViewListener?.onMyLikesClicked(binding.freeLikeIcon)
        }
        binding.staticsIcon.setOnClickListener {
            profileHeaderViewListener?.onStatisticsClicked(binding.staticsIcon)
        }
        binding.moreButton.setOnClickListener {
            profileHeaderViewListener?.onMoreClicked(binding.moreButton)
        }
        binding.photoWardsImageButton.setOnClickListener {
            profileHeaderViewListener?.onPhotoWardsClicked(binding.photoWardsImageButton)
        }
    }

    fun setUser(item: User) {
        // Unregisters from the previous user first. Only if the store reports that the listener
        // was removed does it dispatch that old user, with the value 2, to this one listener.
        this.user?.let {
            val feedStore = FeedStore.getInstance()
            val adapterWorkItemCursor = ItemCursor(it)

            if (feedStore.removeListener(itemSelectionListener, adapterWorkItemCursor)) {
                FeedStore.dispatchToListeners(
                    Collections.singletonList(itemSelectionListener),
                    it,
                    2
                )
            }
        }

        val feedStore = FeedStore.getInstance()
        // A copy already in the store's cache is kept. updateItem(it, false) runs only on a cache
        // miss, before the listener is added for this user.
        item?.let {
            val adapterWorkItemCursor = ItemCursor(it)
            if (feedStore.itemCache.getItem(adapterWorkItemCursor) == null) {
                feedStore.updateItem(it, false)
            }
            feedStore.addListener(itemSelectionListener, adapterWorkItemCursor)
        }

        // Binds the passed item itself after the store steps, so the header shows it even when the
        // store holds a different cached copy.
        bindProfile(item)
    }

    /** The screen's listener of the header's taps. */
    interface ProfileHeaderViewListener : profileviews.ProfileHeaderViewListener

    /**
     * Exposed to Java under attachProfileHeaderViewListener, a name distinct from the setter
     * generated for the profileHeaderViewListener property.
     */
    @JvmName("attachProfileHeaderViewListener")
    fun setProfileHeaderViewListener(listener: ProfileHeaderViewListener) {
        profileHeaderViewListener = listener
    }

    /**
     * Same as setUser, including the store listener bookkeeping.
     */
    fun bind(user: User) = setUser(user)

    fun setAvatarTransitionName(name: String) {
        binding.avatarImageView.transitionName = name
    }

    fun bindProfile(user: User) {
        this.user = user
        DispatchHolder.getInstance().loadWithOptions(
            user.avatarUrl,
            binding.avatarImageView,
            2131100533
        )
        binding.unionBadgeImageView.visibility = if (user.crownFlag) View.VISIBLE else View.GONE
        binding.followersTextView.text = formatCount(user.followersCount)
        // followingCount may be null, and then it shows as 0. The other counts are passed to
        // formatCount as they are.
        binding.followingTextView.text = formatCount(user.followingCount ?: 0)
        binding.likeTextView.text = formatCount(user.likeCount)
        val aboutString = user.about
        with(binding.aboutTextView) {
            text = aboutString
            visibility = if (aboutString.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // The location shows only when city or country is non-empty and either locationVisible or
        // user.isCurrentUser is true, so a state alone does not make it visible. The text skips
        // null and empty parts: city "Lyon", state null and country "France" give "Lyon, France".
        // The text is set even while the view is hidden.
        val showLocationTextView = (!user.city.isNullOrEmpty() || !user.country.isNullOrEmpty())
                && (user.locationVisible || user.isCurrentUser)
        with(binding.locationTextView) {
            visibility = if (showLocationTextView) View.VISIBLE else View.GONE
            val locationList = listOf<String?>(user.city, user.state, user.country)
            text = locationList.filter { !it.isNullOrEmpty() }.joinToString(", ")
        }
        // contacts may be null, which makes every page absent. Each icon shows only for a
        // non-empty value, and the container shows if at least one icon does.
        val facebookPage = user.contacts?.get("facebookpage")
        val twitterPage = user.contacts?.get("twitter")
        val instagramPage = user.contacts?.get("instagram")
        val websitePage = user.contacts?.get("website")

        val hasFacebookPage = !facebookPage.isNullOrEmpty()
        val hasTwitterPage = !twitterPage.isNullOrEmpty()
        val hasInstagramPage = !instagramPage.isNullOrEmpty()
        val hasWebsitePage = !websitePage.isNullOrEmpty()

        val hasSocialPage =
            hasFacebookPage || hasTwitterPage || hasInstagramPage || hasWebsitePage

        binding.socialAccountContainer.visibility = if (hasSocialPage) View.VISIBLE else View.GONE
        binding.facebookImageView.visibility = if (hasFacebookPage) View.VISIBLE else View.GONE
        binding.twitterImageView.visibility = if (hasTwitterPage) View.VISIBLE else View.GONE
        binding.instagramImageView.visibility = if (hasInstagramPage) View.VISIBLE else View.GONE
        binding.websiteImageView.visibility = if (hasWebsitePage) View.VISIBLE else View.GONE

        // Whether this is the user's own profile is decided by User.isCurrentUser(user),
        // separately from the user.isCurrentUser field read for the location above.
        val isMyProfile = User.isCurrentUser(user)
        val otherProfileContainer = binding.otherProfileContainer
        val myProfileContainer = binding.myProfileContainer

        if (isMyProfile) {
            myProfileContainer.visibility = View.VISIBLE
            otherProfileContainer.visibility = View.GONE
            with(binding.myLikeLockButton) {
                visibility = if (Membership.isFreeUser()) View.VISIBLE else View.GONE
            }
            // The likes lock shows for any free member, but the statistics lock also requires that
            // the user is not premium.
            binding.staticsLockButton.visibility =
                if (Membership.isFreeUser() && !user.isPremiumUser) View.VISIBLE else View.GONE
            val freeUser = Membership.isFreeUser()
            val freeIcon = binding.freeLikeIcon
            val staticsIcon = binding.staticsIcon
            // The tints follow the same rule. A free member gets a gray likes icon, and a gray
            // statistics icon unless the user is premium. Otherwise both icons use colorSwitch.
            if (freeUser) {
                freeIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGray35))
                if (user.isPremiumUser) {
                    staticsIcon.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSwitch))
                } else {
                    staticsIcon.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGray35))
                }
            } else {
                freeIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSwitch))
                staticsIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSwitch))
            }
        } else {
            myProfileContainer.visibility = View.GONE
            otherProfileContainer.visibility = View.VISIBLE
            // Only other users' profiles set the follow button, from isFollowing.
            binding.followButton.isChecked = user.isFollowing
        }

        binding.photoWardsImageButton.visibility = if (user.winnerCount > 0) View.VISIBLE else
            View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.user?.let {
            val feedStore = FeedStore.getInstance()
            val adapterWorkItemCursor = ItemCursor(it)
            // Removing before adding keeps the listener registered only once when setUser already
            // added it before the view was attached.
            feedStore.removeListener(itemSelectionListener, adapterWorkItemCursor)
            feedStore.addListener(itemSelectionListener, adapterWorkItemCursor)
        }
    }

    override fun onDetachedFromWindow() {
        this.user?.let {
            // Removed before the parent's detach handling, so the header stops listening while
            // detached. onAttachedToWindow adds it back.
            FeedStore.getInstance().removeListener(itemSelectionListener, ItemCursor(it))
        }
        super.onDetachedFromWindow()
    }

    fun setEditProfileClickable(isClickable: Boolean) {
        // Only changes clickability. The listener set in init stays attached.
        binding.editProfileButton.isClickable = isClickable;
    }

    /** Shows or hides the screen's tabs, laid out under this header (a blocked user's profile shows none). */
    fun setTabsVisible(visible: Boolean) {
        (parent as? View)?.findViewById<View>(R.id.profile_tab_layout)?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
