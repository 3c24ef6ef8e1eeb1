/*
 * Base activity that forwards shared-element reenter results to its BaseFragment instances and
 * keeps a failed state restore from crashing. On every start it makes sure a 1x1 placeholder view
 * sits at the bottom center of the content, then installs the exit shared-element callback.
 */
package app.update

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixnoto.components.fragments.BaseFragment
import photodetail.InAppMessageHandler as FocusViewActivity
import app.core.AppGlobals as ExceptionReporter
import fragments.FragmentUtils
import app.focusview.FocusViewSharedElementCallback

abstract class BaseFragmentActivity : AppCompatActivity() {
    final override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)

        val fragmentManager = supportFragmentManager
        // Position is -1 when there is no result intent or it lacks the position extra.
        val position = data?.getIntExtra(FocusViewActivity.EXTRA_POSITION, -1) ?: -1

        // Pass the reenter result to all fragments of this activity.
        val fragmentList = ArrayList<Fragment>()
        FragmentUtils.collectFragments(fragmentList, fragmentManager)
        for (fragment: Fragment in fragmentList) {
            // Collected fragments of other types are skipped.
            if (fragment is BaseFragment) {
                fragment.onActivityReenter(resultCode, position, data)
            }
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (exception: Exception) {
            // The exception is reported and swallowed, so the activity goes on with whatever state
            // was restored before the failure.
            ExceptionReporter.report(exception)
        }
    }

    final override fun onStart() {
        super.onStart()

        // Add a 1x1 view at the bottom center once.
        val focusView = findViewById<View?>(2131363773)
        // The id lookup means the view is added only once, even though onStart runs on every
        // return to the foreground.
        if (focusView == null) {
            val contentView =
                findViewById<View?>(android.R.id.content) as? FrameLayout

            val initialFocusView = View(this)
            val params = FrameLayout.LayoutParams(1, 1).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
            initialFocusView.layoutParams = params
            initialFocusView.id = 2131363773
            // If the content view is not a FrameLayout, nothing is added.
            contentView?.addView(initialFocusView)
        }

        setExitSharedElementCallback(FocusViewSharedElementCallback(this, 1))
    }
}
