/*
 * Opens a screen for a fragment class in one of two ways. Inside MainActivity, it builds the
 * fragment through the class's static newInstance(Bundle) and pushes it there. From any other
 * activity, it starts a headless activity for the class instead, and OPEN_HEADLESS_KEY in the
 * arguments picks how that start is made.
 */
package app.feed.images

import android.app.ActivityOptions
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.navigation.Dispatcher
import app.scroll.ScrollHideAnimator
import com.ixnoto.viewer.main.MainActivity

object FragmentNavigator {

  /**
   * Boolean argument key; when it is absent the value is taken as true, so the start goes through
   * Dispatcher.startHeadlessWithTransition.
   */
  val OPEN_HEADLESS_KEY = FragmentNavigator::class.java.name + ".OPEN_HEADLESS"

  fun pushFragment(activity: FragmentActivity?, fragmentClass: Class<*>, initialArguments: Bundle, modal: FragmentTransaction?,
                   sharedElement: View?) {

    if (activity is MainActivity) {
      try {
        // The class must declare a static newInstance(Bundle). Any exception in this block,
        // including from the push itself, is rethrown as a RuntimeException that names the class.
        val fragmentMethod = fragmentClass.getMethod("newInstance", Bundle::class.java)
        val fragment = fragmentMethod.invoke(null, initialArguments) as Fragment

        // A null modal pushes with the shared-element transition. Otherwise the fragment goes onto
        // the current tab, if there is one, and the scroll-hide animator is reset.
        if (null == modal) {
          activity.pushFragmentWithTransition(sharedElement, fragment)
        } else {
          val currentTab = activity.getCurrentTab()
          currentTab?.pushFragment(fragment)
          val animator =
            ScrollHideAnimator.getInstance()
          animator.reset()
        }
      } catch (e: Exception) {
        throw RuntimeException("Unable to push fragment, did you forget to add a static " +
          "'newInstance' method to " + fragmentClass.name + "?", e)
      }

    } else {
      // Reached for every activity that is not MainActivity; activity must be non-null here, or
      // the !! throws.
      val shouldOpenHeadless = initialArguments.getBoolean(OPEN_HEADLESS_KEY, true)

      if (shouldOpenHeadless) {
        Dispatcher.startHeadlessWithTransition(
          activity!!, fragmentClass, initialArguments, sharedElement)
      } else {
        val intent = Dispatcher.newHeadlessIntent(activity!!, fragmentClass, initialArguments)
        if (sharedElement != null) {
          // The view is paired with its own transitionName for the scene transition.
          val options = ActivityOptions.makeSceneTransitionAnimation(
            activity, Pair.create(sharedElement, sharedElement.transitionName)).toBundle()
          activity.startActivity(intent, options)
        } else {
          activity.startActivity(intent)
        }
      }
    }
  }

}
