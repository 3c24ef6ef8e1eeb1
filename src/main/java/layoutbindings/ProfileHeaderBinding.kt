/*
 * Holds typed references to the profile header's views, found by id in one pass. inflate adds the
 * layout's views to the given parent and then bind searches that same parent, so the parent is
 * both the root and the search scope. bind alone suits a parent that already holds these views.
 * Fields are JvmFields so Java callers read them directly. The constructor's parameters are
 * non-null, so if any id is missing, bind throws a NullPointerException at construction rather
 * than later at first use.
 */
package layoutbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * The views of the profile header (layout profile_header, merged into the ProfileHeaderView that
 * inflates it): avatar and badges, counts, about and location, the social links, and the two
 * action rows (own profile: edit, likes, statistics; another user's: follow).
 */
class ProfileHeaderBinding(
    private val rootView: ViewGroup,
    @JvmField val avatarImageView: ImageView,
    @JvmField val unionBadgeImageView: ImageView,
    @JvmField val badgeImageView: ImageView,
    @JvmField val photoWardsImageButton: ImageView,
    @JvmField val followersContainer: View,
    @JvmField val followersTextView: TextView,
    @JvmField val followingContainer: View,
    @JvmField val followingTextView: TextView,
    @JvmField val likeTextView: TextView,
    @JvmField val aboutTextView: TextView,
    @JvmField val locationTextView: TextView,
    @JvmField val socialAccountContainer: View,
    @JvmField val facebookImageView: ImageView,
    @JvmField val twitterImageView: ImageView,
    @JvmField val instagramImageView: ImageView,
    @JvmField val websiteImageView: ImageView,
    @JvmField val myProfileContainer: View,
    @JvmField val editProfileButton: TextView,
    @JvmField val freeLikeIcon: ImageView,
    @JvmField val myLikeLockButton: ImageView,
    @JvmField val staticsIcon: ImageView,
    @JvmField val staticsLockButton: ImageView,
    @JvmField val otherProfileContainer: View,
    @JvmField val followButton: ToggleButton,
    @JvmField val moreButton: ImageView,
) : BoundView {

    /**
     * The root is the parent given to inflate or bind, not a child inflated into it.
     */
    override fun getRoot(): ViewGroup = rootView

    companion object {
        /** Inflates the header's views into [parent], which becomes the binding's root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ProfileHeaderBinding {
            // With only a parent, the inflater attaches the layout's views to it and returns the
            // parent. The return value is not needed because bind searches the parent anyway.
            inflater.inflate(R.layout.profile_header, parent)
            return bind(parent)
        }

        /**
         * Each findViewById searches the whole subtree of view and takes the first match, so ids
         * must not repeat inside it. An id reused by a view nested in the header would be picked
         * up instead.
         */
        @JvmStatic
        fun bind(view: ViewGroup): ProfileHeaderBinding = ProfileHeaderBinding(
            view,
            view.findViewById(R.id.avatar_image_view),
            view.findViewById(R.id.union_badge_image_view),
            view.findViewById(R.id.badge_image_view),
            view.findViewById(R.id.photo_wards_image_button),
            view.findViewById(R.id.followers_container),
            view.findViewById(R.id.followers_text_view),
            view.findViewById(R.id.following_container),
            view.findViewById(R.id.following_text_view),
            view.findViewById(R.id.like_text_view),
            view.findViewById(R.id.about_text_view),
            view.findViewById(R.id.location_text_view),
            view.findViewById(R.id.social_account_container),
            view.findViewById(R.id.facebook_image_view),
            view.findViewById(R.id.twitter_image_view),
            view.findViewById(R.id.instagram_image_view),
            view.findViewById(R.id.website_image_view),
            view.findViewById(R.id.my_profile_container),
            view.findViewById(R.id.edit_profile_button),
            view.findViewById(R.id.free_like_icon),
            view.findViewById(R.id.my_like_lock_button),
            view.findViewById(R.id.statics_icon),
            view.findViewById(R.id.statics_lock_button),
            view.findViewById(R.id.other_profile_container),
            view.findViewById(R.id.follow_button),
            view.findViewById(R.id.more_button),
        )
    }
}
