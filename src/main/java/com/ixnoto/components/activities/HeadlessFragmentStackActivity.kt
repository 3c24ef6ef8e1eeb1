/*
 * Hosts one fragment chosen at runtime. onCreate either creates it from the class and arguments in
 * the intent or reuses the one the fragment manager restored. It then calls onFragmentReady for
 * subclasses and installs a back callback that asks the fragment first. Activity results go to the
 * fragments through ActivityResultDispatcher, and the companion starts the screen plainly, with
 * flags, for a result or with a shared-element transition.
 */
package com.ixnoto.components.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import app.update.BackPressHandler
import com.ixnoto.viewer.R

/**
 * Hosts the one fragment named in its intent (its class in FRAGMENT_TYPE, its arguments in
 * FRAGMENT_ARGS), full screen and without a toolbar.
 */
open class HeadlessFragmentStackActivity : AppCompatActivity() {

    /**
     * Open so FragmentStackActivity can swap in a layout with a toolbar; any layout used must
     * contain fragment_container.
     */
    open fun getLayoutId(): Int = R.layout.activity_headless_fragment_stack

    /** Called once the hosted fragment exists, whether just created or restored. */
    open fun onFragmentReady(fragment: Fragment, savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // After recreation the fragment manager has already restored the fragment, so no second
        // copy is created or stacked.
        var fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment == null) {
            // Without a class extra the activity finishes and returns, so neither onFragmentReady
            // nor the back callback runs.
            val fragmentClass = intent.getSerializableExtra(FRAGMENT_TYPE) as Class<*>? ?: return finish()
            // The fragment factory builds the class by name, which by default needs a public
            // no-argument constructor; the arguments, possibly null, are set before the commit.
            fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
            fragment.arguments = intent.getBundleExtra(FRAGMENT_ARGS)
            // commitNow attaches the fragment before returning, so onFragmentReady and the back
            // callback find it in the container.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        }
        onFragmentReady(fragment, savedInstanceState)
        // The hosted fragment may consume the back press; otherwise the activity handles it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val top = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (top is BackPressHandler && top.handleBackPress()) return
                // Disabling this callback before re-dispatching hands the press to the next
                // handler or the default finish and avoids endless recursion; re-enabling keeps
                // later presses going to the fragment.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    /** What the hosted fragment starts through this activity (a quest's uploads library) answers to the fragments. */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        results.ActivityResultDispatcher.handleResult(supportFragmentManager, requestCode, resultCode, data)
    }

    companion object {
        const val FRAGMENT_TYPE = "com.ixnoto.components.activities.FRAGMENT_TYPE"
        const val FRAGMENT_ARGS = "com.ixnoto.components.activities.FRAGMENT_ARGS"
        /**
         * EXTRA_FRAGMENT_CLASS, EXTRA_FRAGMENT_ARGS and extraKey are other names for the same two
         * keys, so intents built with any of them are read the same way.
         */
        const val EXTRA_FRAGMENT_CLASS = FRAGMENT_TYPE
        const val EXTRA_FRAGMENT_ARGS = FRAGMENT_ARGS
        @JvmField
        val extraKey: String = FRAGMENT_TYPE

        @JvmStatic
        fun newHeadlessIntent(context: Context, fragment: Class<*>, args: Bundle?): Intent =
            Intent(context, HeadlessFragmentStackActivity::class.java)
                .putExtra(FRAGMENT_TYPE, fragment)
                .putExtra(FRAGMENT_ARGS, args)

        @JvmStatic
        fun createIntent(context: Context, fragment: Class<*>, args: Bundle?): Intent =
            newHeadlessIntent(context, fragment, args)

        /** Opens the fragment; with a shared view the screen transition starts from that view. */
        @JvmStatic
        fun start(context: Context, fragment: Class<*>, args: Bundle?, sharedView: View?) {
            val intent = newHeadlessIntent(context, fragment, args)
            val transitionName = sharedView?.transitionName
            // A shared-element start needs an Activity and a named view; otherwise the screen
            // opens with a plain startActivity.
            if (context is Activity && sharedView != null && transitionName != null) {
                startWithSharedElements(context, intent, Pair(sharedView, transitionName))
            } else {
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun startHeadlessWithTransition(activity: Activity, fragment: Class<*>, args: Bundle?, backgroundSharedElement: View?) =
            start(activity, fragment, args, backgroundSharedElement)

        /** Opens the fragment with the given intent flags, if any. */
        @JvmStatic
        fun openWithFlags(context: Context, fragment: Class<*>, args: Bundle?, flags: Int?) {
            val intent = newHeadlessIntent(context, fragment, args)
            // addFlags ORs onto the intent, so the caller's flags and FLAG_ACTIVITY_NEW_TASK can
            // both be set.
            if (flags != null) intent.addFlags(flags)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityWithFlags(context: Context, fragment: Class<*>, args: Bundle?, flags: Int?) =
            openWithFlags(context, fragment, args, flags)

        /** Opens the fragment and waits for its result under requestCode. */
        @JvmStatic
        fun startActivity(activity: Activity, fragment: Class<*>, args: Bundle?, requestCode: Int) =
            activity.startActivityForResult(newHeadlessIntent(activity, fragment, args), requestCode)

        @JvmStatic
        fun startWithSharedElements(context: Context, intent: Intent, vararg sharedElements: Pair<View, String>) {
            if (context is Activity) {
                // ActivityOptionsCompat takes androidx Pairs, so the platform Pairs are copied
                // across one by one.
                val elements = sharedElements.map { androidx.core.util.Pair(it.first, it.second) }
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, *elements.toTypedArray())
                context.startActivity(intent, options.toBundle())
            } else {
                // makeSceneTransitionAnimation needs an Activity, so with any other context the
                // shared elements are dropped.
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun startActivityWithSharedElements(context: Context, intent: Intent, vararg sharedElements: Pair<View, String>) =
            startWithSharedElements(context, intent, *sharedElements)
    }
}
