package com.ixnoto.viewer.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.auth.AuthManager
import app.auth.AuthResultCallback
import app.callback.CallbackRegistry
import app.callback.RequestCodeKind
import app.core.ServiceLocator
import app.databinding.ActivityLoginSignupBinding
import app.dialog.AlertDialogHelper
import app.feed.images.ResultCallback
import app.foryou.listeners.ClickDispatcher
import app.foryou.listeners.ScreenCallback
import app.gallery.FunctionObserver
import app.gallery.InsetsListener
import app.login.LoginSignupPagerAdapter
import app.login.PageChangeListener
import app.login.SignInViewModel
import app.provider.ComponentProvider
import app.sdk.SdkException
import app.session.SessionManagerHolder
import app.transition.ScreenTransition
import app.update.BaseFragmentActivity
import app.view.InsetsHelper
import app.viewer.observers.UiUpdateObserver
import com.ixnoto.viewer.R
import java.util.Locale

class LoginSignupActivity : BaseFragmentActivity() {
    private val viewModel: SignInViewModel by viewModels()

    var progressDialog: ProgressDialog? = null

    lateinit var binding: ActivityLoginSignupBinding

    private val pagerAdapter = LoginSignupPagerAdapter(supportFragmentManager)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AlertDialogHelper.forwardActivityResult(
            supportFragmentManager,
            requestCode, resultCode,
            data,
        )
        // Request code 1 with RESULT_OK means sign-in finished elsewhere, so this activity reports
        // success to its caller and closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Back always reports RESULT_CANCELED, so the caller can tell a dismissal apart from a
     * completed login.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Transitions are set on the window before super.onCreate so they are in place when the
        // content is first drawn.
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

        InsetsHelper.setOnApplyInsetsListener(binding.root, InsetsListener(8))

        binding.viewPager.apply {
            adapter = pagerAdapter

            // Keeping every page alive stops the sign-in and join fragments from being destroyed
            // on swipe, which keeps their view state and result handling in place.
            offscreenPageLimit = pagerAdapter.count

            b(PageChangeListener(this@LoginSignupActivity, 0))
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Tab titles are overwritten after setupWithViewPager, which would otherwise fill them
        // from the adapter; titleIds is read by the same index, so it needs at least
        // pagerAdapter.count entries.
        for (i in 0 until pagerAdapter.count) {
            binding.tabLayout.h(i)?.a(
                getString(LoginSignupPagerAdapter.titleIds[i]).uppercase(Locale.getDefault()),
            )
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.n(true)
        supportActionBar?.q(true)
        binding.toolbar.setNavigationOnClickListener(
            ClickDispatcher(17, this),
        )

        // Tab 0 is sign-in and 1 is join; any other index gets subtitle -1 and is still passed as
        // currentItem.
        val tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, 0)
        val subtitle = when (tabIndex) {
            0 -> R.string.sign_in_tab_title
            1 -> R.string.join
            else -> -1
        }
        supportActionBar?.s(subtitle)
        binding.viewPager.currentItem = tabIndex

        ServiceLocator.applyElevation(this, binding.toolbar, 4.0f)
        ServiceLocator.applyElevation(this, binding.tabLayout, 4.0f)

        viewModel.loginEvents.observe(
            this,
            FunctionObserver(ScreenCallback(8, this), 0),
        )
        viewModel.messageEvents.observe(
            this,
            UiUpdateObserver(2, this),
        )

        // Register the login result callback under its request code.
        val loginViewModel = viewModel
        // A fresh registry is made on every onCreate, so callbacks from a previous instance are
        // not reused.
        loginViewModel.callbackManager = CallbackRegistry()
        val authManager = AuthManager.Companion.getInstance()
        val callbackManager = loginViewModel.callbackManager
        val resultCallback = ResultCallback(13, loginViewModel)
        // The callback is stored directly in the registry's map, which only works when the manager
        // is a CallbackRegistry.
        if (callbackManager !is CallbackRegistry) {
            throw SdkException("Unexpected CallbackManager, please use the provided Factory.")
        }
        val loginRequestCode = RequestCodeKind.Login.requestCode()
        val authResultCallback = AuthResultCallback(authManager, resultCallback)
        // Login results arriving under this request code reach the view model through
        // AuthResultCallback.
        callbackManager.callbacks.put(loginRequestCode, authResultCallback)

        // Create the client provider and connect its client.
        val provider = ComponentProvider(ComponentProvider.defaultSource(), null)
        viewModel.apiClientProvider = provider
        (provider.client as SessionManagerHolder).connect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the adapter releases the pager's fragment references along with the activity.
        binding.viewPager.adapter = null
        // The dialog is dismissed so it does not outlive the window it was shown in.
        progressDialog?.dismiss()
    }

    companion object {
        /**
         * The key is prefixed with the class name so it cannot clash with extras from other
         * screens.
         */
        @JvmField
        val EXTRA_TAB_INDEX =
            LoginSignupActivity::class.java.name + ".KEY_TAB_INDEX"
    }
}
