/*
 * Keeps a list of created activities and a count of started ones. When the count falls to zero and
 * the stop is not part of a configuration change, it completes and detaches the three feed disk
 * caches, but only while disposable is set. Destroyed activities are removed from the list. One
 * shared tracker is created lazily through instance.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.diskcache.CacheStore
import app.diskcache.DiskCacheImpl
import app.diskcache.FeedStore
import com.ixnoto.core.rest.RestUtils
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * The cache teardown in onActivityStopped runs only while this is non-null; nothing in this
     * class assigns it.
     */
    @JvmField
    var disposable: ActivityHost? = null
    @JvmField
    var firstLaunch = true
    @JvmField
    var startedCount = 0

    @JvmField
    val activities: WeakReference<MutableList<Activity>> = WeakReference(
        ArrayList<Activity>()
    )

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        WeakReference(activity)

        activities.get()?.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.get()?.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old value, so only the change from zero to one gets past
        // this check.
        if (startedCount++ != 0) {
            return
        }

        if (firstLaunch) {
            firstLaunch = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The pre-decrement compares the new value, so only the stop that brings the count to zero
        // continues.
        if (--startedCount != 0) {
            return
        }

        // A rotation or other configuration change stops and restarts the activity, so the caches
        // are kept for the recreated one.
        if (activity.isChangingConfigurations) {
            return
        }

        // Last started activity went away: complete and release the feed caches.
        disposable?.let {
            val feedStore = FeedStore.getInstance()

            // Each of the three blocks completes the cache subject so its subscribers get
            // onComplete, then disposes and clears the subscription. The casts throw if the store
            // holds any other implementation.
            val itemCache = (feedStore.itemCache as CacheStore).cache as DiskCacheImpl
            itemCache.subject.onComplete()
            RestUtils.dispose(itemCache.subscription)
            itemCache.subscription = null

            val pageCache = (feedStore.pageCache as CacheStore).cache as DiskCacheImpl
            pageCache.subject.onComplete()
            RestUtils.dispose(pageCache.subscription)
            pageCache.subscription = null

            val paginationCache = (feedStore.paginationCache as CacheStore).cache as DiskCacheImpl
            paginationCache.subject.onComplete()
            RestUtils.dispose(paginationCache.subscription)
            paginationCache.subscription = null
        }
    }

    companion object {

        /**
         * The synchronized getter ensures that concurrent first calls create only one tracker.
         */
        @Volatile
        @get:Synchronized
        var instance: ActivityLifecycleTracker? = null
            get() {
                if (field == null) {
                    field = ActivityLifecycleTracker()
                }

                return field
            }

        @JvmField
        val helper = AppGlobals
    }
}
