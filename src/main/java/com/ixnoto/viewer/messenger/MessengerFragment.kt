/*
 * Hosts the messenger web page in a WebView and ties its state to the options menu and to back
 * handling. onViewCreated sets up the WebView and attaches MessengerJsBridge (named "Android") and
 * MessengerWebViewClient, and both are given this fragment. It then calls loadMessengerPage, which
 * builds the URL from the arguments and sends it with a bearer token. The public show*Item flags,
 * userLegacyId and hasUnreadMessages are plain vars that onPrepareOptionsMenu, the profile item
 * and handleBackPressed read. Menu items and the floating button run MessengerAction with a
 * numeric kind, and most of these runs are posted to the WebView's queue.
 */
package com.ixnoto.viewer.messenger

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.binding.MessengerBinding
import app.core.AppGlobals
import app.core.BaseApplication
import app.navigation.Dispatcher
import app.session.ApiEnvironment
import app.session.AppEnvironment
import app.session.auth.AuthSession
import app.update.BackPressHandler
import features.ServiceLocator
import darkmode.DarkModeHelper
import compat.ContextColorHelper
import messenger.MessengerJsBridge
import messenger.CloseableUtils as MessengerLauncher
import messenger.MessengerAction
import messenger.MessengerWebViewClient
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.viewer.R
import com.ixnoto.viewer.profile.ProfileFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.IOException
import analytics.AnalyticsTracker
import dialogs.AlertDialogBuilder
import window.ViewInsetsHelper

class MessengerFragment :
    BaseViewBindingFragment<MessengerBinding>(),
    BackPressHandler {

    /**
     * These flags are read only in onPrepareOptionsMenu. Each one sets the visibility of one menu
     * item, so a change shows the next time the menu is prepared.
     */
    var showMarkReadItem = false
    var showNewChatItem = false
    var showProfileItem = false
    var showDeleteItem = false
    var showBlockItem = false
    /**
     * The profile item parses this with Integer.valueOf, so it must hold a decimal integer by
     * then. The empty default makes that call throw NumberFormatException.
     */
    var userLegacyId: String = ""

    // 1 when opened as the messages page; going back then returns the unread state to the caller
    var launchMode = -1

    companion object {

        /**
         * The value is "MessengerFragment.HAS_UNREAD_MESSAGES". KEY_FOR_YOU is the same string, so
         * both names read the same extra.
         */
        const val hasUnreadMessagesKey = "MessengerFragment" + ".HAS_UNREAD_MESSAGES"
        /**
         * Argument key for the path that loadMessengerPage appends after the web URL. If it is
         * present, back exits the activity instead of reloading.
         */
        const val blockUserPathKey = "MessengerFragment" + ".KEY_BLOCK_USER_PATH"
        const val KEY_FOR_YOU = hasUnreadMessagesKey

        @JvmStatic
        fun getHasUnreadMessages(resultData: Intent): Boolean {
            // Gives false when the result intent lacks the extra.
            return resultData.getBooleanExtra(hasUnreadMessagesKey, false)
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): MessengerFragment {
            val fragment = MessengerFragment()
            // A null bundle leaves the fragment with no arguments, so loadMessengerPage uses the
            // plain "messenger" path.
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun startInstance(fragmentActivity: Activity, requestCode: Int) {
            MessengerLauncher.startInstance(fragmentActivity, requestCode)
        }

        @JvmStatic
        fun makeArgs(userDisplayName: String, blockUserPath: String, userLegacyId: String): Bundle {
            return MessengerLauncher.buildBundle(userDisplayName, blockUserPath, userLegacyId)
        }

        @JvmStatic
        @JvmOverloads
        fun buildArgs(userLegacyId: String?, userDisplayName: String? = null, blockUserPath: String? = null): Bundle =
            MessengerLauncher.buildBundle(userDisplayName, blockUserPath, userLegacyId)

        @JvmStatic
        @JvmOverloads
        fun newArgs(userLegacyId: String?, userDisplayName: String? = null, blockUserPath: String? = null): Bundle =
            buildArgs(userLegacyId, userDisplayName, blockUserPath)
    }

    /**
     * Returned to the caller as a result extra only when launchMode is 1.
     */
    var hasUnreadMessages = false

    /**
     * Reads the whole jsBridge.txt asset as UTF-8 on every access. The buffer size comes from
     * available(), and a single read() call fills it.
     */
    val jsBridgeContent: String get() {
        var content = ""
        try {
            val stream = requireContext().assets.open("jsBridge.txt")
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            content = String(bytes, Charsets.UTF_8)
        } catch (e: IOException) {
            // A missing script leaves the content empty
        }
        return content
    }

    /**
     * Handles three cases in order. First, launchMode 1 returns the unread flag with RESULT_OK and
     * finishes. Second, a WebView with no history finishes if a user id or block path argument was
     * given, and otherwise reloads the messenger page. Third, a WebView with history goes back.
     * The press is consumed (true) only when the page reloads or goes back, and both finishing
     * paths return false.
     */
    override fun handleBackPressed(): Boolean {
        if (launchMode == 1) {
            val resultData = Intent()
            resultData.putExtra(hasUnreadMessagesKey, hasUnreadMessages)
            val fragmentActivity = requireActivity()
            fragmentActivity.setResult(Activity.RESULT_OK, resultData)
            activity?.finish()
            // No enter animation; the closing screen leaves with transition_out.
            activity?.overridePendingTransition(0, R.anim.transition_out)
        } else if (!binding.webview.canGoBack()) {
            if (arguments?.containsKey("userLegacyId") == true ||
                arguments?.containsKey(blockUserPathKey) == true
            ) {
                // Launched from a given page, so we should exit
                activity?.finish()
                activity?.overridePendingTransition(0, R.anim.transition_out)
            } else {
                // We are at the root messenger view. Restart to the messenger page
                loadMessengerPage()
                return true
            }
        } else {
            binding.webview.goBack()
            return true
        }
        return false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessengerBinding {
        return MessengerBinding.bind(inflater.inflate(R.layout.fragment_messenger, container, false))
    }

    val newChatFloatButton: FloatingActionButton
        get() = binding.newChatFloatButton

    /**
     * Builds apiUrl + "mobile/display?url=" + webUrl + path, then an optional "/" + id, then
     * HIDE_NAV_PARAM. For example, with no arguments the path is "messenger", and with
     * userLegacyId "42" it becomes "messenger/42".
     */
    private fun loadMessengerPage() {
        binding.webview.loadUrl("")
        binding.newChatFloatButton.hide()
        // The path defaults to "messenger" when there is no block path argument.
        var htmlString = arguments?.getString(blockUserPathKey) ?: "messenger"
        val url = StringBuilder()
        url.append(AppEnvironment.getApiUrl() + "mobile/display?url=" + AppEnvironment.getWebUrl())
        url.append(htmlString)

        // When a user id is given, append it to the path
        // and use the display name as the title
        if (arguments?.containsKey("userLegacyId") == true) {
            // This local hides the userLegacyId property, which stays unchanged. An empty id adds
            // no path segment.
            val userLegacyId = arguments?.getString("userLegacyId", "") ?: ""

            if (userLegacyId.isNotEmpty()) {
                url.append("/")
                url.append(userLegacyId)
            }

            if (arguments?.containsKey("userDisplayName") == true) {
                // The title is set only when a user id key is also present. The messenger string
                // is used when the stored name is null.
                activity?.title = arguments?.getString("userDisplayName", getString(R.string.messenger))
            }
        }

        url.append(LoggedWebViewFragment.HIDE_NAV_PARAM)

        val httpHeaders = HashMap<String, String>()
        val tokenStore: TokenStore = (AuthSession.getInstance().tokenStore) as TokenStore
        val token = tokenStore.retrieve()
        // With no stored token, the header is "Bearer " followed by an empty value.
        httpHeaders["Authorization"] = "Bearer " + (token?.accessToken ?: "")

        // The extra headers go with this top-level request.
        binding.webview.loadUrl(url.toString(), httpHeaders)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.items, menu)
        // The shared items menu includes set_notifications, and this screen removes it.
        menu.removeItem(R.id.set_notifications)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this, the fragment's options-menu callbacks are not called.
        setHasOptionsMenu(true)
        val fragmentActivity = this.requireActivity()
        fragmentActivity.title = getString(R.string.messenger)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Clears history, moves to about:blank, then destroys the WebView before calling super. The
     * WebView must not be used after destroy().
     */
    override fun onDestroyView() {
        val webView = binding.webview
        webView.clearHistory()
        webView.loadUrl("about:blank")
        webView.removeAllViews()
        webView.destroy()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_new_chat -> {
                // Posting delays the action until the WebView's message queue runs it, after this
                // menu callback returns.
                binding.webview.post(
                    Runnable {
                        MessengerAction(this, 3).run()
                    }
                )
                true
            }
            R.id.menu_profile -> {
                // Opens ProfileFragment for userLegacyId, with only the first builder argument
                // set.
                Dispatcher.startActivityWithFlags(
                    this.requireActivity(),
                    ProfileFragment::class.java,
                    ProfileFragment.argsBuilder(Integer.valueOf(userLegacyId), null, null, null),
                    null
                )
                true
            }
            R.id.menu_delete -> {

                val title = SpannableString(getString(R.string.delete_messages))
                // The span colors the whole label red, from index 0 to its length, and this label
                // is used for the positive button.
                title.setSpan(
                    ForegroundColorSpan(ContextColorHelper.getColor(requireContext(), R.color.notification_red)),
                    0,
                    title.length,
                    0
                )

                val alertDialogBuilder = AlertDialogBuilder(requireContext(), 0)
                alertDialogBuilder.setTitle(R.string.delete_messages)
                alertDialogBuilder.setMessage(getString(R.string.delete_confirmation_message))
                alertDialogBuilder.setPositiveButton(title)
                alertDialogBuilder.setNegativeButton(R.string.cancel_nocap
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()

                // The listener is set on the button of the shown dialog, so dismiss is called here
                // by hand after action kind 4 is posted.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    binding.webview.post(
                        Runnable {
                            MessengerAction(this, 4).run()
                        }
                    )
                    alertDialog.dismiss()
                }

                true
            }
            R.id.menu_mark_read -> {
                binding.webview.post(
                    Runnable {
                        MessengerAction(this, 5).run()
                    }
                )
                true
            }
            R.id.menu_block -> {
                binding.webview.post(
                    Runnable {
                        MessengerAction(this, 0).run()
                    }
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Each item's visibility comes straight from its flag and is checked again whenever the
        // menu is prepared.
        menu.findItem(R.id.menu_mark_read).isVisible = showMarkReadItem
        menu.findItem(R.id.menu_new_chat).isVisible = showNewChatItem
        menu.findItem(R.id.menu_profile).isVisible = showProfileItem
        menu.findItem(R.id.menu_delete).isVisible = showDeleteItem
        menu.findItem(R.id.menu_block).isVisible = showBlockItem
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the current page on every resume, including the first one after the initial load
        // in onViewCreated.
        binding.webview.reload()
        AnalyticsTracker.trackScreenView(
            "Messenger",
            "/android/messenger",
            null,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies only the top system-bar inset, as top padding, keeps the other paddings, and
        // returns the insets unconsumed.
        ViewInsetsHelper.setInsetsListener(binding.root) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.setPadding(rootView.paddingLeft, systemBars.top, rootView.paddingRight, rootView.paddingBottom)
            insets
        }

        val webView = binding.webview

        @SuppressLint("SetJavaScriptEnabled")
        with(webView.settings) {

            // enable javascript
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = false

            // other allows
            loadsImagesAutomatically = true
            allowFileAccess = true
            domStorageEnabled = true
            displayZoomControls = false
            builtInZoomControls = false
            setSupportZoom(false)
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // this object allows the website to interact with the calling class
        val activity: FragmentActivity? = activity
        val javascriptInterface: MessengerJsBridge = MessengerJsBridge()
        javascriptInterface.activity = activity
        javascriptInterface.fragment = this
        // Page scripts reach the bridge through the global name "Android", and the bridge holds
        // this fragment and its activity.
        webView.addJavascriptInterface(javascriptInterface, "Android")
        val webViewClient: MessengerWebViewClient = MessengerWebViewClient(this, webView)
        webView.webViewClient = webViewClient

        val context = BaseApplication.appContext

        // Falls back to PRODUCTION when AppGlobals has no context. Otherwise it reads the stored
        // name from use_api_store, and valueOf throws IllegalArgumentException for a name that
        // matches no constant.
        val apiEnvironment: ApiEnvironment = if (AppGlobals.getContext() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            val preferences = context.getSharedPreferences("use_api_store", Context.MODE_PRIVATE)
            val environment = preferences.getString("use_api_key", ApiEnvironment.PRODUCTION.toString())
            ApiEnvironment.valueOf(environment ?: ApiEnvironment.PRODUCTION.toString())
        }

        // Turns on remote debugging of WebView content for every environment except PRODUCTION.
        // This setting applies to the whole process.
        WebView.setWebContentsDebuggingEnabled(apiEnvironment != ApiEnvironment.PRODUCTION)

        // Applies only in night mode. Algorithmic darkening wins over force dark, and neither is
        // applied when both features are off.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            if (ServiceLocator.isFeatureEnabled("ALGORITHMIC_DARKENING")) {
                DarkModeHelper.applyAlgorithmicDarkening((binding.webview.settings))
            } else if (ServiceLocator.isFeatureEnabled("FORCE_DARK")) {
                DarkModeHelper.applyForceDark(binding.webview.settings)
            }
        }

        // Runs after the client and bridge are attached, so the first page load goes through them.
        loadMessengerPage()

        binding.newChatFloatButton.setOnClickListener {
            // Unlike the menu item, this runs kind 3 at once instead of posting it to the WebView.
            MessengerAction(this, 3).run()
        }
    }
}
