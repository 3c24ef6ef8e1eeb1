package com.ixnoto.components.fragments

import analytics.AnalyticsTracker
import analytics.FeedType
import android.os.Bundle
import android.view.View
import com.ixnoto.viewer.LazyLoadFragment
import app.feed.images.DateFormats
import java.util.Calendar
import java.util.Date

/**
 * Logs screen-view and time-on events as the fragment is shown, hidden, paused or resumed.
 */
abstract class BaseViewTrackingFragment : LazyLoadFragment() {

    /**
     * Certain fragments, like [PhotosFragment] easily get reused amongst different screens and so
     * the same fragment can share the same screen and alternatively represent ones based on the
     * activity it is in.
     */
    var parentName: String = ""

    private var cachedScreen: FeedType? = null

    private var timeScreen: FeedType? = null

    private var visibleSince: Date? = null

    /**
     * Only the two feed screens have time tracking; the result is cached, though a null result is
     * recomputed on each call.
     */
    fun getTimeScreen(): FeedType? {
        if (timeScreen == null) {
            timeScreen = when (javaClass.name) {
                "com.ixnoto.viewer.foryou.ForYouFragment" -> FeedType.TIME_ON_FOR_YOU
                "com.ixnoto.viewer.explore.ExploreFragment" -> FeedType.TIME_ON_EXPLORE
                else -> null
            }
        }
        return timeScreen
    }

    open fun getScreenName(): String? = null

    /**
     * If a fragment is an instance of a type which is not handled by the when statement in
     * [screen], override this method in the fragment-- instead of
     * modifying [screen] --to get the appropriate FeedType.
     */
    open fun getDefaultScreen(): FeedType? = null

    /**
     * The first non-null result is cached, so a later change to parentName does not change a
     * screen already resolved.
     */
    val screen: FeedType?
        get() {
        if (cachedScreen == null) {
            cachedScreen = when (javaClass.name) {
                "com.ixnoto.viewer.foryou.ForYouFragment" -> FeedType.FOR_YOU
                "com.ixnoto.viewer.home.FollowingFragment" -> FeedType.Following
                "com.ixnoto.viewer.onboarding.OnboardingCategoriesSelectFragment" -> FeedType.FOR_YOU_ONBOARDING
                "com.ixnoto.viewer.explore.ExploreFragment" -> FeedType.EXPLORE
                "com.ixnoto.viewer.explore.indexpage.TopCategoriesFragment" -> FeedType.EXPLORE_CATEGORIES
                "com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment" -> FeedType.LICENSING_EXCLUSIVITY
                "com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment" -> FeedType.LICENSING_DETAILS
                "com.ixnoto.viewer.upload.release.ReleaseFragment" -> FeedType.LICENSING_RELEASE
                "com.ixnoto.viewer.upload.additional.AdditionalInfoFragment" -> FeedType.UPLOAD_ADDITIONAL_INFO
                "com.ixnoto.viewer.upload.details.UploadDetailsFragment" -> FeedType.UPLOAD_DETAILS
                "com.ixnoto.viewer.quests.QuestsTabFragment" -> FeedType.QUESTS
                "com.ixnoto.viewer.quests.QuestInfoTabFragment" -> FeedType.QUESTS_DETAIL
                "com.ixnoto.components.fragments.photosfragment.PhotosFragment" -> {
                    // Shared photo lists are identified by the simple class name of their host; an
                    // unlisted host gives no screen.
                    when (parentName) {
                        "QuestPhotosTabFragment" -> FeedType.QUESTS_DETAIL
                        "ProfileFragment" -> FeedType.PROFILE
                        "PhotosHeaderFragment" -> FeedType.DISCOVER
                        "GalleryDetailFragment" -> FeedType.GALLERY_DETAIL
                        "SearchActivity" -> FeedType.SEARCH
                        else -> null
                    }
                }
                "com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2" -> {
                    when (parentName) {
                        "ProfileFragment" -> FeedType.PROFILE
                        "SearchActivity" -> FeedType.SEARCH
                        else -> this.getDefaultScreen()
                    }
                }
                "com.ixnoto.viewer.explore.indexpage.GalleriesFragment" -> {
                    when (parentName) {
                        "ProfileFragment" -> FeedType.PROFILE
                        "SearchActivity" -> FeedType.SEARCH
                        else -> this.getDefaultScreen()
                    }
                }
                "com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment" -> {
                    when (parentName) {
                        "ProfileFragment" -> FeedType.PROFILE
                        else -> this.getDefaultScreen()
                    }
                }

                else -> this.getDefaultScreen()
            }
        }
        return cachedScreen
    }

    /**
     * The path and properties of this screen's page view (the resource screens), sent by [track]
     * as the screen shows; a screen without a path sends none.
     */
    open fun getTrackingPath(): String? = null

    open fun getTrackingProperties(): HashMap<String, *>? = null

    /** [getTrackingPath] and [getTrackingProperties] under the resource lists' names. */
    open fun getRequestPath(): String? = getTrackingPath()

    open fun getTrackingParams(): HashMap<String, *>? = getTrackingProperties()

    /** Sends this screen's page view: its path and properties. */
    fun track() {
        getRequestPath()?.let { AnalyticsTracker.logEvent("Page View", it, getTrackingParams(), null) }
    }

    /** Drops the views that a fragment keeps of its destroyed view. */
    open fun clearViewCache() {}

    open fun getEventParams(): HashMap<String, *>? = null

    open fun getEventExtras(): HashMap<String, Any>? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            sendScreenView()
        }
        // The start time is recorded only for screens with time tracking, because sendTimeOn needs
        // it.
        if (!hidden && getTimeScreen() != null) {
            visibleSince = Calendar.getInstance().time
        }
        if (hidden) {
            sendTimeOn()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a visible fragment closes a time-on interval when paused.
        if (isVisible) {
            sendTimeOn()
        }
    }

    override fun onResume() {
        super.onResume()
        // Either being visible or being not hidden counts as on screen here.
        if (isVisible || isHidden.not()) {
            sendScreenView()
            track()
        }
        if ((isVisible || isHidden.not()) && getTimeScreen() != null) {
            visibleSince = Calendar.getInstance().time
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragments reused across screens take the name of their parent fragment or activity,
        // which decides the screen they are tracked as.
        if (javaClass.name in listOf("com.ixnoto.components.fragments.photosfragment.PhotosFragment", "com.ixnoto.viewer.discover.people.DiscoverPeopleFragment", "com.ixnoto.viewer.explore.indexpage.GalleriesFragment", "com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2", "com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment")) {
            // Falls back to the activity name, then to an empty string, when there is no parent
            // fragment.
            parentName = parentFragment?.javaClass?.simpleName ?: activity?.javaClass?.simpleName ?: ""
        }
    }

    /**
     * Logs a screen view for this fragment's screen. Screens outside the listed set are only
     * logged when event params are present.
     */
    fun sendScreenView() {
        val params = getEventParams()

        // Nothing is logged when no screen resolves.
        screen?.let { screen ->
            when (screen) {
                FeedType.FOR_YOU,
                FeedType.Following,
                FeedType.FOR_YOU_ONBOARDING,
                FeedType.EXPLORE,
                FeedType.EXPLORE_CATEGORIES,
                FeedType.LICENSING_EXCLUSIVITY,
                FeedType.LICENSING_DETAILS,
                FeedType.LICENSING_RELEASE,
                FeedType.UPLOAD_ADDITIONAL_INFO,
                FeedType.UPLOAD_DETAILS,
                FeedType.QUESTS,
                FeedType.QUESTS_DETAIL
                    -> AnalyticsTracker.logEvent(screen.trackingName, getScreenName(), params, getEventExtras())
                else -> {
                    // Screens outside the list are logged only when the params map is non-empty.
                    if (getEventParams().isNullOrEmpty().not()) {
                        // Tracked with params.
                        AnalyticsTracker.logEvent(screen.trackingName, getScreenName(), params, getEventExtras())
                    } else {
                        // Not tracked
                    }
                }
            }
        }
    }

    /**
     * Logs start, end and elapsed milliseconds since visibleSince; with no recorded start it logs
     * nothing.
     */
    fun sendTimeOn() {
        getTimeScreen()?.let { feedType ->
            val map = HashMap<String, Any>()
            if (visibleSince == null) return
            val now = Calendar.getInstance().time
            visibleSince?.let { visibleSince ->
                map["startTime"] =
                    DateFormats.formatCompactDate(visibleSince.time)
                map["endTime"] = DateFormats.formatCompactDate(now.time)
                // For example, a start at 1000 ms and an end at 4500 ms gives a timeOn of 3500.
                map["timeOn"] = now.time - visibleSince.time
                AnalyticsTracker.logEvent(
                    feedType.trackingName,
                    getScreenName(),
                    map,
                    getEventExtras()
                )
            }
        }
    }
}
