/*
 * Hosts the sign-in and join screens as two tabs in a view pager and owns the SignInViewModel they
 * share. onCreate sets up window transitions, the pager and tab titles, the toolbar, and the
 * starting tab chosen by an intent extra. It then subscribes to the view model's events and
 * attaches Facebook and Google sign-in helpers to it. The caller learns the outcome only through
 * setResult: RESULT_OK after a successful request code 1 result, and RESULT_CANCELED on back.
 */
package com.ixnoto.viewer.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import android.transition.Fade as ScreenTransition
import androidx.core.view.ViewCompat as InsetsHelper
import app.databinding.ActivityLoginSignupBinding
import app.foryou.listeners.ClickDispatcher
import app.foryou.listeners.ScreenCallback
import app.gallery.FunctionObserver
import app.login.FacebookResultCallback as ResultCallback
import app.login.LoginSignupPagerAdapter
import app.login.PageChangeListener
import app.login.SignInViewModel
import app.update.BaseFragmentActivity
import app.viewer.observers.UiUpdateObserver
import com.facebook.CallbackManager
import com.facebook.login.LoginManager as AuthManager
import common.InsetsListener
import google.GoogleSignInHelper
import results.ActivityResultDispatcher as AlertDialogHelper
import com.ixnoto.viewer.R
import java.util.Locale

class LoginSignupActivity : BaseFragmentActivity() {
    /**
     * Because this is activity-scoped, fragments that call ViewModelProvider(requireActivity())
     * for SignInViewModel get this same instance.
     */
    val viewModel: SignInViewModel by viewModels()

    var progressDialog: ProgressDialog? = null

    lateinit var binding: ActivityLoginSignupBinding

    private val pagerAdapter = LoginSignupPagerAdapter(supportFragmentManager)

    /**
     * Every result goes first to the base class and then to AlertDialogHelper.handleResult. Only
     * after that does a successful request code 1 close the screen with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AlertDialogHelper.handleResult(
            supportFragmentManager,
            requestCode, resultCode,
            data,
        )
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Back is overridden without calling super, so pressing back always finishes with
     * RESULT_CANCELED instead of popping fragments.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fades are set before super.onCreate and setContentView. They target only loginButton
        // and exclude the status bar background.
        window.apply {
            exitTransition = ScreenTransition().addTarget(R.id.loginButton)
                .excludeTarget(android.R.id.statusBarBackground, true)
            enterTransition = ScreenTransition().addTarget(R.id.loginButton)
                .excludeTarget(android.R.id.statusBarBackground, true)
            allowEnterTransitionOverlap = true
            sharedElementsUseOverlay = true
        }

        super.onCreate(savedInstanceState)

        binding = ActivityLoginSignupBinding.inflate(
            layoutInflater,
            null,
            false,
        )
        setContentView(binding.root)

        InsetsHelper.setOnApplyWindowInsetsListener(binding.root, InsetsListener(8))

        binding.viewPager.apply {
            adapter = pagerAdapter

            // The limit equals the page count, so every tab's fragment stays created while the
            // user swipes between tabs.
            offscreenPageLimit = pagerAdapter.count

            addOnPageChangeListener(PageChangeListener(this@LoginSignupActivity, 0))
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // This loop needs titleIds to have an entry for each adapter page. Titles are uppercased
        // with the default locale.
        for (i in 0 until pagerAdapter.count) {
            binding.tabLayout.getTabAt(i)?.setText(
                getString(LoginSignupPagerAdapter.titleIds[i]).uppercase(Locale.getDefault()),
            )
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener(
            ClickDispatcher(17, this),
        )

        // One index picks both the title and the page: 1 shows the join title and opens page 1,
        // while a missing extra gives 0, the sign-in tab.
        val tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, 0)
        val subtitle = when (tabIndex) {
            0 -> R.string.sign_in_tab_title
            1 -> R.string.join
            else -> -1
        }
        supportActionBar?.setTitle(subtitle)
        binding.viewPager.currentItem = tabIndex

        // Converts 4dp to pixels; at a density of 2.0 the elevation becomes 8 pixels.
        InsetsHelper.setElevation(binding.toolbar, 4.0f * resources.displayMetrics.density)
        InsetsHelper.setElevation(binding.tabLayout, 4.0f * resources.displayMetrics.density)

        viewModel.loginEvents.observe(
            this,
            FunctionObserver(ScreenCallback(8, this)),
        )
        viewModel.messageEvents.observe(
            this,
            UiUpdateObserver(2, this),
        )

        // Register the login result callback under its request code.
        val loginViewModel = viewModel
        // A new CallbackManager is created on each onCreate and stored on the view model first, so
        // the manager registered with the login manager is the one the view model holds.
        loginViewModel.callbackManager = CallbackManager.Factory.create()
        val authManager = AuthManager.getInstance()
        val callbackManager = loginViewModel.callbackManager
        val resultCallback = ResultCallback(13, loginViewModel)
        // Login results arriving under the Facebook login request code reach the view model
        // through the registry.
        authManager.registerCallback(callbackManager, resultCallback)

        // Create the Google sign-in client and connect it.
        val provider = GoogleSignInHelper(GoogleSignInHelper.createOptions(), null)
        // The client is stored on the view model before connect is called.
        viewModel.googleSignInClient = provider
        provider.connect()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.adapter = null
        progressDialog?.dismiss()
    }

    companion object {
        /**
         * Built from the class name, giving
         * com.ixnoto.viewer.login.LoginSignupActivity.KEY_TAB_INDEX. EXTRA_MODE and KEY_START_MODE
         * hold this same string, so all three name one extra.
         */
        @JvmField
        val EXTRA_TAB_INDEX =
            LoginSignupActivity::class.java.name + ".KEY_TAB_INDEX"

        /** The tab index extra under the older upload form's name for it. */
        @JvmField
        val EXTRA_MODE = EXTRA_TAB_INDEX

        /** The tab index extra under the upload form's name for it. */
        @JvmField
        val KEY_START_MODE = EXTRA_TAB_INDEX

        /** The sign-in tab (EXTRA_TAB_INDEX); the join tab is 1. */
        const val LOGIN_INDEX = 0
    }
}
