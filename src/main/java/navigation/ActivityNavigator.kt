/*
 * Starts screens hosted by FragmentStackActivity, and the add-to-gallery activity, from a context
 * or an activity. startFragment and openFragment make the same call. startForResult needs an
 * Activity to receive the result. navigate builds the host intent itself so it can attach
 * scene-transition options.
 */
package navigation

import android.content.Context
import android.os.Bundle
import com.ixnoto.components.activities.FragmentStackActivity

/**
 * Opens a fragment screen in the fragment host with a toolbar ([FragmentStackActivity]).
 */
object ActivityNavigator {

    /**
     * Starts the host with no result expected.
     */
    @JvmStatic
    fun startFragment(context: Context, fragmentClass: Class<*>, args: Bundle?) =
        FragmentStackActivity.start(context, fragmentClass, args)

    /**
     * A second name for startFragment.
     */
    @JvmStatic
    fun openFragment(context: Context, fragmentClass: Class<*>, args: Bundle?) =
        startFragment(context, fragmentClass, args)

    // ----- appended by upload -----

    /** Opens the fragment screen and waits for its result under [requestCode]. */
    @JvmStatic
    fun startForResult(activity: android.app.Activity, fragmentClass: Class<*>, args: Bundle?, requestCode: Int) =
        FragmentStackActivity.startForResult(activity, fragmentClass, args, requestCode)

    // ----- appended by settings -----

    /** Opens the add-to-gallery sheet with [args] (its photo ids and options) as the intent's extras. */
    @JvmStatic
    fun openAddToGallery(activity: android.app.Activity, args: Bundle) =
        activity.startActivity(android.content.Intent(activity, com.ixnoto.viewer.galleries.AddToGalleryActivity::class.java).putExtras(args))

    // ----- appended by kactivity -----

    /**
     * Opens the fragment screen from [activity] (nothing when it is gone); with [sharedView], that view is the
     * shared element of the opening, and [options] are the activity options otherwise.
     */
    @JvmStatic
    fun navigate(activity: android.app.Activity?, fragmentClass: Class<*>, args: Bundle?, options: Bundle?, sharedView: android.view.View?) {
        activity ?: return
        val intent = com.ixnoto.components.activities.FragmentStackActivity.newIntent(activity, fragmentClass, args)
        // A shared view without a transition name falls back to options, because the scene
        // transition pairs the views by that name.
        val opening = sharedView?.transitionName?.let {
            androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, it).toBundle()
        } ?: options
        // A null bundle starts the activity with no options.
        activity.startActivity(intent, opening)
    }
}
