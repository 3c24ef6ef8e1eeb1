package com.ixnoto.viewer.loggedout

import controllers.WindowController
import decor.DecorViewController
import tour.TourPagerAdapter
import pages.TourPageBinder
import callbacks.ViewCallbacks
import app.session.AuthSession
import app.update.BaseFragmentActivity
import app.dispatch4.MoodCardBinding
import app.util.ParcelHelper
import viewutils.ViewSupport
import androidx.fragment.app.Y_2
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
import com.ixnoto.viewer.login.LoginSignupActivity
import com.google.android.material.button.MaterialButton
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import kotlin.text.r_2
import window.WindowControllerImpl
import window.WindowControllerImpl26
import window.ViewInsetsHelper

/**
 * Fullscreen onboarding pager; the last page, or the second button, leads to login.
 */
class TourActivity : BaseFragmentActivity() {
    private lateinit var binding: AuthSession

    /**
     * Whatever result the login screen returns, the tour closes, so back does not return to it.
     */
    private val resultLauncher = registerForActivityResult(Y_2(2)) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated so the window draws edge to edge with the system bars
        // hidden from the start.
        setupSystemUi()
        val view = layoutInflater.inflate(2131558444, null, false)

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
        // This view is only checked for presence; nothing in this activity keeps a reference to
        // it.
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
        binding = AuthSession(root, content, pager, 18)
        setContentView(root)

        ViewInsetsHelper.setInsetsListener((binding.content as MoodCardBinding).iconView as ImageView, ViewCallbacks(5))
        ViewInsetsHelper.setInsetsListener((binding.content as MoodCardBinding).leadingView as TextView, ViewCallbacks(6))

        // Maps each page key to its text; the pager adapter gets one page per entry, three here.
        val array = SparseArray<String>().apply {
            put(2131953337, getString(2131953334))
            put(2131953338, getString(2131953335))
            put(2131953339, getString(2131953336))
        }

        (binding.pager as ViewPager).apply {
            adapter = TourPagerAdapter(TourPageBinder(2, this@TourActivity, array))
            A(ViewCallbacks(7))
        }

        ((binding.content as MoodCardBinding).captionView as BubblePageIndicator).setViewPager(binding.pager as ViewPager)

        ((binding.content as MoodCardBinding).coverView as MaterialButton).setOnClickListener {
            val currentItem: Int = (binding.pager as ViewPager).currentItem
            // On the last page the first button opens login; on earlier pages it moves ahead by
            // one with animation.
            if (currentItem == ((binding.pager as ViewPager).adapter as TourPagerAdapter).count - 1) {
                openLogin(LoginSignupActivity.LOGIN_INDEX)
            } else {
                (binding.pager as ViewPager).setCurrentItem(currentItem + 1, true)
            }
        }
        ((binding.content as MoodCardBinding).secondaryButton as MaterialButton).setOnClickListener {
            openLogin(LoginSignupActivity.LOGIN_INDEX)
        }

        // Links whose path starts with "/recover" are handed on by URL while the tour still shows
        // underneath.
        intent?.data?.let { uri ->
            val encodedPath = uri.encodedPath
            if (encodedPath != null && r_2.k(encodedPath, "/recover", false)) {
                ParcelHelper.openUrl(this, uri.toString())
            }
        }
    }

    /**
     * Clears the adapter so the pager releases its pages and the binder holding this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (binding.pager as ViewPager).adapter = null
    }

    private fun setupSystemUi() {
        ViewSupport.setDecorFitsSystemWindows(window, false)
        val decorController = DecorViewController(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Picks a window controller by SDK level: one variant for 30 and above, another from 26,
        // the base one below.
        val windowInsetsController: WindowController =
            if (sdkInt >= 30) {
                WindowControllerImpl(window, decorController, 1)
            } else if (sdkInt >= 26) {
                WindowControllerImpl26(window, decorController, 0)
            } else {
                WindowControllerImpl(window, decorController, 0)
            }
        windowInsetsController.setSystemBarsBehavior(1)
        windowInsetsController.hide()
    }

    fun openLogin(tabPosition: Int) {
        // Removes fullscreen before login so that screen is not shown with the system bars hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val intent = Intent(this, LoginSignupActivity::class.java)
        intent.putExtra(LoginSignupActivity.EXTRA_TAB_INDEX, tabPosition)
        resultLauncher.launch(intent)
    }
}
