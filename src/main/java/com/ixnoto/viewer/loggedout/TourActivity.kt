/*
 * Shows a full-screen paged tour to signed-out users and leads them to the login screen. onCreate
 * hides the system bars, then inflates the layout and looks up each required child by id, throwing
 * a NullPointerException that names any missing one. It wraps those views in bindings held in
 * binding, fills the pager from three pairs of string resources, and ties the page indicator to
 * the pager. Both buttons lead to openLogin, and resultLauncher handles what the login screen
 * returns. A deep link whose encoded path starts with "/recover" is opened at once through
 * ParcelHelper.
 */
package com.ixnoto.viewer.loggedout

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import tour.TourPagerAdapter
import pages.TourPageBinder
import callbacks.ViewCallbacks
import tour.ActivityTourBinding
import app.update.BaseFragmentActivity
import app.dispatch4.MoodCardBinding
import app.util.ParcelHelper
import views.ViewFinder as ViewSupport
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.viewer.RootActivity
import com.ixnoto.viewer.login.LoginSignupActivity
import com.google.android.material.button.MaterialButton
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import window.ViewInsetsHelper

class TourActivity : BaseFragmentActivity() {
    /**
     * Assigned in onCreate before setContentView; onDestroy reads it too, so any use before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTourBinding

    /**
     * Whatever result the login screen returns, the tour closes, so back does not return to it. A
     * sign-in (RESULT_OK) goes on to the start, which opens the main screen (or onboarding) and
     * hands on the tour's deep link.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) startActivity(Intent(this, RootActivity::class.java).setData(intent?.data))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSystemUi()
        // Inflated with no parent and without attaching; the root is later cast to RelativeLayout,
        // so the layout's root must be one or a ClassCastException follows.
        val view = layoutInflater.inflate(2131558444, null, false)

        // Only builds the exception; each lookup below throws it. getResourceName itself throws
        // Resources.NotFoundException for an id that is not a resource.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val contentRoot = ViewSupport.findChildViewById(view, 2131363769)
            ?: throw missingView(view, 2131363769)
        val firstButton = ViewSupport.findChildViewById(contentRoot, 2131362075) as MaterialButton?
            ?: throw missingView(contentRoot, 2131362075)
        val secondButton = ViewSupport.findChildViewById(contentRoot, 2131362090) as MaterialButton?
            ?: throw missingView(contentRoot, 2131362090)
        val image = ViewSupport.findChildViewById(contentRoot, 2131362731) as ImageView?
            ?: throw missingView(contentRoot, 2131362731)
        // This child is only checked for presence and is not kept in any binding.
        if (ViewSupport.findChildViewById(contentRoot, 2131362785) as LinearLayout? == null) {
            throw missingView(contentRoot, 2131362785)
        }
        val firstText = ViewSupport.findChildViewById(contentRoot, 2131363704) as TextView?
            ?: throw missingView(contentRoot, 2131363704)
        val secondText = ViewSupport.findChildViewById(contentRoot, 2131363706) as TextView?
            ?: throw missingView(contentRoot, 2131363706)
        val indicator = ViewSupport.findChildViewById(contentRoot, 2131363878) as BubblePageIndicator?
            ?: throw missingView(contentRoot, 2131363878)
        val content = MoodCardBinding(
            contentRoot as RelativeLayout,
            firstButton,
            secondButton,
            image,
            firstText,
            secondText,
            indicator,
        )
        val pager = ViewSupport.findChildViewById(view, 2131363879) as ViewPager?
            ?: throw missingView(view, 2131363879)
        val root = view as RelativeLayout
        binding = ActivityTourBinding(root, content, pager)
        setContentView(root)

        // setupSystemUi turned off fitting to system windows, so content draws under the bars;
        // these listeners let the two views react to the insets.
        ViewInsetsHelper.setInsetsListener((binding.content as MoodCardBinding).iconView as ImageView, ViewCallbacks(5))
        ViewInsetsHelper.setInsetsListener((binding.content as MoodCardBinding).leadingView as TextView, ViewCallbacks(6))

        // Keys are string resource ids and values are strings already resolved here; the three
        // entries go to TourPageBinder.
        val array = SparseArray<String>().apply {
            put(2131953337, getString(2131953334))
            put(2131953338, getString(2131953335))
            put(2131953339, getString(2131953336))
        }

        (binding.pager as ViewPager).apply {
            adapter = TourPagerAdapter(TourPageBinder(2, this@TourActivity, array))
            addOnPageChangeListener(ViewCallbacks(7))
        }

        ((binding.content as MoodCardBinding).captionView as BubblePageIndicator).setViewPager(binding.pager as ViewPager)

        ((binding.content as MoodCardBinding).coverView as MaterialButton).setOnClickListener {
            // The next button advances one page with a smooth scroll, or opens login on the last
            // page; with an adapter count of 3, pages 0 and 1 advance and page 2 (3 - 1) opens
            // login.
            val currentItem: Int = (binding.pager as ViewPager).currentItem
            if (currentItem == ((binding.pager as ViewPager).adapter as TourPagerAdapter).count - 1) {
                openLogin(LoginSignupActivity.LOGIN_INDEX)
            } else {
                (binding.pager as ViewPager).setCurrentItem(currentItem + 1, true)
            }
        }
        ((binding.content as MoodCardBinding).secondaryButton as MaterialButton).setOnClickListener {
            // Skips the rest of the tour from any page, with the same tab index as the last page
            // of the next button.
            openLogin(LoginSignupActivity.LOGIN_INDEX)
        }

        // The match is case-sensitive: "/recover/x" is opened, "/Recover" is not. Any other link
        // stays in intent.data and is passed on only after a successful login.
        intent?.data?.let { uri ->
            val encodedPath = uri.encodedPath
            if (encodedPath != null && encodedPath.startsWith("/recover", false)) {
                ParcelHelper.openUrl(this, uri.toString())
            }
        }
    }

    /**
     * The adapter is detached after super.onDestroy so the pager stops holding it once the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        (binding.pager as ViewPager).adapter = null
    }

    /**
     * Runs before the layout is inflated; the bars stay hidden until a swipe from the screen edge
     * brings them back.
     */
    private fun setupSystemUi() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Public, so other code may call it; tabPosition travels as EXTRA_TAB_INDEX, and the result
     * always ends in finish() through resultLauncher.
     */
    fun openLogin(tabPosition: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val intent = Intent(this, LoginSignupActivity::class.java)
        intent.putExtra(LoginSignupActivity.EXTRA_TAB_INDEX, tabPosition)
        resultLauncher.launch(intent)
    }
}
