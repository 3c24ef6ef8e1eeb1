/*
 * Binds the home tab's layout, found by id under its LinearLayout root, and hands out the tabs,
 * pager, lottie buttons, bell, settings icon and badges as Java fields. The bell is exposed twice,
 * as notificationIcon and notificationImageView, and both refer to the same ImageView.
 */
package com.ixnoto.viewer.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.ixnoto.viewer.R

/**
 * The views of the home tab (layout fragment_home): the For You / Following [tabs] over their
 * [pager], the two offline-download buttons, the notifications bell with its badge and the
 * messenger button with its unread badge.
 */
class FragmentHomeBinding(
    private val rootView: LinearLayout,
    @JvmField val tabs: TabLayout,
    @JvmField val pager: ViewPager,
    @JvmField val forYouLottieView: LottieAnimationView,
    @JvmField val followingLottieView: LottieAnimationView,
    @JvmField val notificationIcon: ImageView,
    @JvmField val notificationBadgeView: View,
    @JvmField val settingIcon: ImageView,
    @JvmField val unreadBadge: View,
) : ViewBinding {

    /** The bell, under the name that the notification-badge updates read. */
    @JvmField
    val notificationImageView: ImageView = notificationIcon

    /**
     * Narrows getRoot's return type to LinearLayout, so callers get the root's layout methods
     * without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root cast throws ClassCastException if the view passed in is not a LinearLayout,
         * before any lookup runs.
         */
        @JvmStatic
        fun bind(view: View): FragmentHomeBinding = FragmentHomeBinding(
            view as LinearLayout,
            view.findViewById(R.id.tabs),
            view.findViewById(R.id.pager),
            view.findViewById(R.id.for_you_lottie_view),
            view.findViewById(R.id.following_lottie_view),
            view.findViewById(R.id.notification_icon),
            view.findViewById(R.id.notification_badge_view),
            view.findViewById(R.id.setting_icon),
            view.findViewById(R.id.unread_badge),
        )
    }
}
