/*
 * Adds a toolbar to the single-fragment host: the base class inflates this class's layout and
 * creates the fragment, then onCreate wires the toolbar as the action bar. The companion builds
 * intents that always target FragmentStackActivity and offers several names for the same start
 * call.
 */
package com.ixnoto.components.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.ixnoto.viewer.R

/**
 * Hosts the one fragment named in its intent below a toolbar whose back arrow closes the screen.
 */
open class FragmentStackActivity : HeadlessFragmentStackActivity() {

    /**
     * The base onCreate inflates this layout and puts the fragment into its fragment_container, so
     * the layout must have that id.
     */
    override fun getLayoutId(): Int = R.layout.activity_fragment_stack

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already built the layout; a layout without the toolbar simply goes
        // without an action bar and up arrow.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Routing the arrow through the dispatcher lets a BackPressHandler fragment consume it
        // first, just like the system back key.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        @JvmField
        val requestCode: Int = 0

        @JvmStatic
        fun newIntent(context: Context, fragmentClass: Class<*>, bundleArgs: Bundle?): Intent =
            Intent(context, FragmentStackActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, fragmentClass)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS, bundleArgs)

        @JvmStatic
        fun start(activity: Context, fragmentClass: Class<*>, bundleArgs: Bundle?) {
            val intent = newIntent(activity, fragmentClass, bundleArgs)
            // Starting from an application or service context requires FLAG_ACTIVITY_NEW_TASK, so
            // only a non-Activity context gets it.
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun openFragment(activity: Context, fragmentClass: Class<*>, bundleArgs: Bundle?) =
            start(activity, fragmentClass, bundleArgs)

        @JvmStatic
        fun startFragment(activity: Context, fragmentClass: Class<*>, bundleArgs: Bundle?) =
            start(activity, fragmentClass, bundleArgs)

        @JvmStatic
        fun startForResult(activity: Activity, fragmentClass: Class<*>, bundleArgs: Bundle?, requestCode: Int) =
            activity.startActivityForResult(newIntent(activity, fragmentClass, bundleArgs), requestCode)

        /** Opens the fragment full screen, without the toolbar. */
        @JvmStatic
        fun startHeadless(activity: Activity, fragment: Class<*>, args: Bundle?) =
            HeadlessFragmentStackActivity.start(activity, fragment, args, null)

        // flogin: the older deep links' name of start
        @JvmStatic
        fun startInstance(context: Context, fragmentClass: Class<*>, bundleArgs: Bundle?) =
            start(context, fragmentClass, bundleArgs)
    }
}
