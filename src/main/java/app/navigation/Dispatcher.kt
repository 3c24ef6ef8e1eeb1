/*
 * Builds intents that open a fragment class, with its argument bundle, inside a fragment-host
 * activity, and starts them, sometimes with shared-element transitions. It also handles
 * option-menu row clicks by posting a message. Most helpers go through newHeadlessIntent, which
 * stores the class and bundle under the headless host's extra keys. launch instead targets
 * FragmentStackActivity with different keys. The transition helpers add scene-transition options
 * only when a shared view or an Activity is at hand, and otherwise start the intent plainly.
 */
package app.navigation

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import app.core.AppGlobals
import menu.MenuListener
import menu.OptionRowView
import java.io.Serializable

/**
 * The listener of the app's option-menu rows, and the helpers that open a fragment in the
 * headless fragment host; [kind] tells the instances apart.
 */
class Dispatcher(val kind: Int) : MenuListener {

    override fun onMenuItemClicked(item: OptionRowView) {
        // Rows whose id matches neither branch fall through the when and do nothing.
        when (item.id) {
            R.id.block -> AppGlobals.postMessage(0, "Report this message")

            R.id.delete -> AppGlobals.postMessage(0, "Delete Clicked")
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach these helpers as Dispatcher.method(...) without going
         * through Companion.
         */
        @JvmStatic
        fun newHeadlessIntent(
            context: Context,
            serializable: Serializable?,
            bundle: Bundle?
        ): Intent {
            // The fragment class travels as a Serializable, which any Class satisfies, so the
            // helpers below pass a Class here.
            return Intent(context, HeadlessFragmentStackActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.EXTRA_FRAGMENT_CLASS, serializable)
                .putExtra(HeadlessFragmentStackActivity.EXTRA_FRAGMENT_ARGS, bundle)
        }

        @JvmStatic
        fun startHeadlessWithTransition(
            activity: Activity,
            serializable: Serializable?,
            bundle: Bundle?,
            view: View?
        ) {
            val intent: Intent = newHeadlessIntent(activity, serializable, bundle)
            if (view != null) {
                // The pair reuses the view's own transitionName, so the opened screen must give
                // its matching view the same name for the transition to link them.
                val sharedElement: Pair<View, String> = Pair.create(view, view.transitionName)
                activity.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement).toBundle()
                )
            } else {
                activity.startActivity(intent)
            }

        }

        @JvmStatic
        fun startActivityWithSharedElements(
            context: Context,
            intent: Intent?,
            vararg sharedElements: Pair<View, String>
        ) {
            // makeSceneTransitionAnimation needs an Activity, so for any other Context the shared
            // elements are dropped and the intent starts without transition options.
            if (context is Activity) {
                context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        context,
                        *sharedElements
                    ).toBundle()
                )
            } else {
                context.startActivity(intent)
            }


        }

        @JvmStatic
        fun startActivityWithFlags(
            context: Context,
            c: Class<*>?,
            bundle: Bundle?,
            flags: Int?
        ) {
            val intent: Intent = newHeadlessIntent(context, c, bundle)
            // A null flags value leaves the intent's flags as newHeadlessIntent built them.
            if (flags != null) {
                intent.flags = flags
            }

            context.startActivity(intent)
        }

        /** Opens [c] in the fragment host with [bundle]; [flags], when given, replace the intent's flags. */
        @JvmStatic
        fun startActivity(context: Context, c: Class<*>?, bundle: Bundle?, flags: Int?) =
            startActivityWithFlags(context, c, bundle, flags)

        /** Opens [fragmentClass] with [args] in the fragment host that shows a toolbar. */
        @JvmStatic
        fun launch(context: Context, fragmentClass: Class<*>, args: Bundle?) {
            // This host reads FRAGMENT_TYPE and FRAGMENT_ARGS, not the EXTRA_FRAGMENT_CLASS and
            // EXTRA_FRAGMENT_ARGS keys that newHeadlessIntent writes.
            context.startActivity(
                Intent(context, FragmentStackActivity::class.java)
                    .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, fragmentClass)
                    .putExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS, args),
            )
        }

        /** Opens [c] in the fragment host with [bundle]; [flags], when given, replace the intent's flags. */
        @JvmStatic
        fun startHeadlessIntent(context: Context, c: Class<*>?, bundle: Bundle?, flags: Int?) =
            startActivityWithFlags(context, c, bundle, flags)

        @JvmStatic
        fun startActivityForResultHeadless(
            activity: Activity,
            c: Class<*>?,
            bundle: Bundle?,
            requestCode: Int
        ) {
            // The fragment host's result comes back to the activity's onActivityResult, tagged
            // with requestCode.
            activity.startActivityForResult(newHeadlessIntent(activity, c, bundle), requestCode)
        }
    }
}
