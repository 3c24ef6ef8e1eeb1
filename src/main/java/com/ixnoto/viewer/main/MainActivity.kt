/*
 * Hosts the bottom-navigation main screen: it builds the view binding, decides in onCreate whether
 * to stay or hand off to onboarding, email verification or category selection, and if it stays
 * sets up navigation, update dialogs, the GDPR banner, widget refresh and intent handling.
 * Incoming intents flow through handleIntent, called once from onCreate with the saved-state
 * bundle and later from onResume for intents stored by onNewIntent. Deep links route through
 * deepLinkHelper, and fragment pushes go into the current tab's child fragment manager, which
 * onBackPressed pops. A shared FeedStore listener is registered on window attach and removed on
 * detach.
 */
package com.ixnoto.viewer.main

import app.scroll.ScrollToTop
import app.scroll.ScrollHideAnimator as NavBarTracker
import app.gallery.detail.PhotoUserBinder
import app.licensing.LinkClickSpan
import text.TextLinks
import app.main.ui.MainTabsManager
import app.main.ui.MainViewModel
import app.main.ui.MainNavigationListener
import app.main.ui.GdprConsentClickListener
import app.main.ui.MainDialogClickListener as UpdateDialogClickListener
import app.core.AppGlobals
import app.core.ConfigStore
import app.core.DeepLinkRouter
import app.core.FeatureGate
import app.core.InsetsHolder
import app.core.UserSessionStore
import app.navigation.Dispatcher
import messenger.CloseableUtils
import app.session.ApiEnvironment
import actions.ActionClickListener
import app.update.AppUpdateActivity
import app.ui.messages.Snackbars
import app.ui.messages.SnackbarMessage
import focus.ViewFinder
import com.ixnoto.viewer.main.UploadSelectorBottomFragment.Companion as UploadSelectors
import app.util.DensityUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import views.ViewFinder as ViewLookup
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.notification.BrazeNotificationHelper
import compat.ContextColorHelper
import animation.EasingInterpolator
import app.callback.AnimatorListener
import app.foryou.listeners.ScreenCallback
import app.gallery.FunctionObserver
import common.InsetsListener
import androidx.appcompat.app.AlertDialog
import notifications.NotificationSettings
import permissions.PermissionUtils
import results.ActivityResultDispatcher
import app.logout.VerificationStatus as UserStatus
import app.feed.images.DateFormats
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.emailverification.EmailVerificationFragment
import com.ixnoto.viewer.home.HomeFragment
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.OnboardingCategoriesSelectFragment
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.ixnoto.widget.HomeScreenWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import java.util.Collections

/**
 * Tabs are reached through mainPagerHelper, and deepLinkHelper receives this activity twice at
 * construction, as a context and as a second argument.
 */
class MainActivity : AppUpdateActivity(), InsetsHolder, ScrollToTop {

    /**
     * Its processState is observed only on the branch of onCreate that keeps this activity open.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * Holds the tab fragments indexed by selectedIndex; entries can be null, so every lookup
     * through it is null-checked.
     */
    lateinit var mainPagerHelper: MainTabsManager
    private lateinit var deepLinkHelper: DeepLinkRouter
    /**
     * Set by onNewIntent and consumed once by onResume, so a new intent is handled only after the
     * activity is resumed.
     */
    private var pendingIntent: Intent? = null

    /**
     * The same instance must be passed to addListener in onAttachedToWindow and to removeListener
     * in onDetachedFromWindow so that the removal matches the registration.
     */
    private val userChangeListener = PhotoUserBinder(3, this)

    lateinit var binding: MainActivityBinding

    override fun scrollToTop() {
        notifyCurrentFragment()
    }

    /**
     * Only alpha and translation are animated here, over 300 ms, with the banner moving 10 pixels
     * down; visibility is not changed in this method.
     */
    fun hideGdprContainer() {
        (binding.gdprContainer as ConstraintLayout).animate()
            .alpha(0f)
            .translationYBy(10f)
            .setInterpolator(EasingInterpolator(1))
            .setDuration(300)
            .setListener(AnimatorListener(8, this))
    }

    /**
     * Returns null when the selected index has no tab fragment yet, and callers then skip their
     * work.
     */
    fun getCurrentTab(): TabFragment? {
        return mainPagerHelper.tabs[mainPagerHelper.selectedIndex]
    }

    /** Opens [url] as the main screen routes its links (the older feed's banners hand theirs on here). */
    fun openUrl(url: String?) {
        // A null url is ignored; otherwise it routes with false as the second argument, the same
        // value handleIntent uses.
        if (url != null) deepLinkHelper.routeUri(Uri.parse(url), false)
    }

    /**
     * Snackbars from this activity attach to this layout, which onCreate gives a top inset.
     */
    fun getSnackbarLayout(): CoordinatorLayout {
        val binding = this.binding
        val snackbarLayout = binding.snackbarLayout as CoordinatorLayout
        return snackbarLayout
    }

    /**
     * Handles an intent in priority order: email verification status, then a photo focus view,
     * then a snackbar message, page selection and deep links; the first two branches return early,
     * so those intents never select a page or route a link.
     */
    fun handleIntent(intent: Intent, bundle: Bundle?) {
        if (intent.hasExtra("email_verification_status")) {
            val emailVerificationExtraStatus = intent.getSerializableExtra("email_verification_status") as UserStatus?

            val resultCode = when (emailVerificationExtraStatus) {
                UserStatus.SUCCESS -> R.string.email_verification_done
                UserStatus.INVALID -> R.string.email_verification_expired
                else -> -1
            }
            // Statuses other than SUCCESS and INVALID map to -1, show nothing and still return
            // early.
            if (resultCode != -1) {
                Snackbars.make(
                    getSnackbarLayout(),
                    SnackbarMessage(resultCode, 2),
                    -1
                ).show()
            }
            return
        }
        if (intent.hasExtra("mainExtraPhotoPosition")) {
            ViewFinder.launchFocusView(
                this,
                null,
                intent.getIntExtra("mainExtraPhotoPosition", 0),
                null,
                null,
                false,
                intent.getParcelableArrayListExtra("mainExtraPhotosIds"),
                0,
                384
            )
            return
        }
        // A missing or empty message shows no snackbar, but handling continues to page selection
        // and deep links.
        if (intent.hasExtra(snackbarMsgExtraKey)) {
            val stringExtra = intent.getStringExtra(snackbarMsgExtraKey)
            if (stringExtra != null && stringExtra.length != 0) {
                Snackbars.makeIndefiniteIcon(getSnackbarLayout(), stringExtra).show()
            }
        }
        // Stored before page selection and deep links so that later getIntent calls see this
        // intent, including ones delivered through onNewIntent.
        setIntent(intent)
        // The page comes from makeIntent's extra; -1 means none was set, and selectPage itself
        // ignores unmapped indices.
        val intExtra = intent.getIntExtra(selectPageExtraKey, -1)
        if (intExtra != -1) {
            selectPage(intExtra)
        }
        // Deep links run only when bundle is null, which covers a fresh start and every call from
        // onResume, so a recreated activity does not route its old link again.
        if (bundle == null) {
            val data = intent.data
            if (data != null) {
                val builder = StringBuilder()
                // Without an application context the production environment is assumed; otherwise
                // the stored name is read, defaulting to PRODUCTION, and valueOf throws for a name
                // that is not an ApiEnvironment constant.
                val environment = if (AppGlobals.getContext() == null) {
                    ApiEnvironment.PRODUCTION
                } else {
                    val storedEnvironment = app.util.CommonHelpers.getStoredString(
                        0,
                        "use_api_store",
                        "use_api_key",
                        "PRODUCTION"
                    )
                    ApiEnvironment.valueOf(storedEnvironment ?: "PRODUCTION")
                }
                // Each ordinal 0, 1 and 2 picks one base host, and the deep-link URI is compared
                // against that host followed by the string of DeepLinkRouter.upgradeRegex.
                val baseUrl = when (environment.ordinal) {
                    0 -> "https://photos.example"
                    1 -> "https://stage.photos.example"
                    2 -> "https://dev.photos.example"
                    else -> throw NoWhenBranchMatchedException()
                }
                builder.append(baseUrl)
                builder.append(DeepLinkRouter.upgradeRegex)
                // This is a plain Uri equality on the concatenated string, so only an exact match
                // opens the upload selector; any other URI goes on to host-based routing.
                if (data == Uri.parse(builder.toString())) {
                    UploadSelectors.show(supportFragmentManager, 0, 6)
                } else {
                    val host = data.host
                    if (host != null) {
                        // A URI without a host is dropped, the host "notifications" opens
                        // ActivityFragment, and any other host is routed by deepLinkHelper.
                        if (host == "notifications") {
                            Dispatcher.startHeadlessIntent(this, ActivityFragment::class.java, null, null)
                        } else if (intent.getBooleanExtra(BrazeNotificationHelper.groupedExtraKey, false)) {
                            // showActivity is set before routing so that routing sees it for
                            // grouped notifications.
                            deepLinkHelper.showActivity = true
                            deepLinkHelper.routeUri(data, false)
                            // The 103 passed here is the request code that onActivityResult
                            // handles to update the home tab's unread badge.
                            if (DeepLinkRouter.photoCommentRegex.matches(data.path!!)) {
                                CloseableUtils.openMessenger(this, 103)
                            }
                        } else {
                            deepLinkHelper.routeUri(data, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Results reach the fragment dispatcher first and then the request codes this activity owns.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called before the result-code check so that fragments get every result, including ones
        // with a code other than -1.
        ActivityResultDispatcher.handleResult(supportFragmentManager, requestCode, resultCode, data)
        // Only a result code of -1 goes on to the request-code branches below.
        if (resultCode != -1) {
            return
        }

        when {
            // 98 is the request code onCreate uses to launch NewOnboardingActivity, so this branch
            // decides where to go once onboarding returns.
            requestCode == 98 -> {
                // If onboarding is still not marked as seen the activity just finishes; otherwise
                // it hands off to email verification, clearing the task, or to category selection,
                // and finishes.
                if (!UserSessionStore.get().isOnboardingSeen()) {
                    finish()
                } else if (needsEmailVerification()) {
                    Dispatcher.startHeadlessIntent(
                        this,
                        EmailVerificationFragment::class.java,
                        null,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    finish()
                    return
                } else {
                    Dispatcher.startHeadlessIntent(this, OnboardingCategoriesSelectFragment::class.java, null, null)
                    finish()
                    return
                }
            }

            // The upload form's message extra, when present, is shown as a snackbar; a missing
            // extra shows nothing.
            requestCode == 100 && data != null -> {
                val stringExtra = data.getStringExtra(UploadFormActivityV2.EXTRA_SNACKBAR_MESSAGE)
                stringExtra?.let {
                    Snackbars.make(getSnackbarLayout(), Snackbars.textData(it), -1).show()
                }
            }

            requestCode == 103 && data != null -> {
                val key = MessengerFragment.KEY_FOR_YOU
                val booleanExtra = data.getBooleanExtra(key, false)
                // Tab 0 is expected to wrap the HomeFragment; if it does not, or is not created,
                // the badge is left unchanged.
                val wrapped = mainPagerHelper.tabs[0]?.wrappedFragment
                val current = wrapped as? HomeFragment
                current?.let {
                    (it.binding.unreadBadge as View).visibility = if (booleanExtra) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Brings the current user into the FeedStore and subscribes userChangeListener to it; with no
     * current user nothing is registered.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val store = FeedStore.getInstance()
        var user: Identifiable? = User.getCurrentUser()
        if (user == null) {
            return
        }
        // The cursor built from the user is the key for both the cache lookup and the listener
        // registration.
        val safeUser = ItemCursor(user)
        // In the item store this slot holds the item cache
        val identifiable = store.getCache().get(safeUser) as Identifiable?
        if (identifiable == null) {
            // A cache miss stores the current user; a hit replaces user with the cached copy so
            // the listener is told about the stored item.
            store.updateItem(user, false)
        } else {
            user = identifiable
        }
        // The initial dispatch with 1 is sent only when addListener returns true, so a false
        // return sends no update.
        if (!store.addListener(userChangeListener, safeUser)) {
            return
        }
        FeedStore.dispatchUpdate(Collections.singletonList(userChangeListener), user, 1)
    }

    /**
     * Back first pops the current tab's child back stack and finishes the activity only when
     * nothing was popped; with no current tab the press does nothing beyond resetting the nav bar
     * tracker.
     */
    override fun onBackPressed() {
        val tabFragment: TabFragment? = getCurrentTab()
        if (tabFragment != null) {
            if (!tabFragment.childFragmentManager.popBackStackImmediate()) {
                finish()
            } else {
                val view = tabFragment.view
                if (view != null) {
                    // The fragment shown again after a pop asks for insets to be reapplied to its
                    // view.
                    ViewCompat.requestApplyInsets(view)
                }
            }
        }
        // Runs on every back press, whatever the branch above did.
        NavBarTracker.getInstance().reset()
    }

    /**
     * Sets up the layout and binding first, then picks one of four paths: onboarding for result,
     * email verification, the normal main screen, or category selection.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The soft input mode depends on multi-window state; onMultiWindowModeChanged repeats the
        // same choice when that state changes.
        if (Build.VERSION.SDK_INT >= 24) {
            if (isInMultiWindowMode) {
                window.setSoftInputMode(32)
            } else {
                window.setSoftInputMode(16)
            }
        }
        UserSessionStore.get().currentUserSharedPrefs.edit().remove("notificationsData").commit()
        UserSessionStore.get().setHideFreeTrial(false)
        val inflate = layoutInflater.inflate(R.layout.main_activity, null, false)
        // Each required view is looked up by id, and a missing one throws a NullPointerException
        // naming its resource, so a layout change fails at startup rather than later.
        val navBar = ViewLookup.find(inflate, R.id.bottom_nav) as BottomNavigationView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.bottom_nav)
            )
        ViewLookup.find(inflate, R.id.main_content) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.main_content)
            )
        val gdprContainer = ViewLookup.find(inflate, R.id.gdpr_container) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.gdpr_container)
            )
        val gdprAccept = ViewLookup.find(inflate, R.id.gdpr_accept) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.gdpr_accept)
            )
        val gdprSnackbarLayout = ViewLookup.find(inflate, R.id.gdpr_snackbar_layout) as CoordinatorLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.gdpr_snackbar_layout)
            )
        val gdprTextview = ViewLookup.find(inflate, R.id.gdpr_textview) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.gdpr_textview)
            )
        val gdprDecline = ViewLookup.find(inflate, R.id.gdpr_decline) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.gdpr_decline)
            )
        val root = inflate as CoordinatorLayout
        val snackbarLayout = ViewLookup.find(inflate, R.id.snackbar_layout) as CoordinatorLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.snackbar_layout)
            )
        val viewBinding = MainActivityBinding(
            root,
            navBar,
            gdprContainer,
            gdprAccept,
            gdprSnackbarLayout,
            gdprTextview,
            gdprDecline,
            snackbarLayout,
        )
        this.binding = viewBinding

        // The binding is assigned before any branch below, so onDestroy can always use it.
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.root as CoordinatorLayout, InsetsListener(9))
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.navBar as BottomNavigationView, InsetsListener(10))
        // Both helpers are created before handleIntent runs further down, because handleIntent
        // calls deepLinkHelper and selectPage through the tab setup.
        this.mainPagerHelper = MainTabsManager(this)
        this.deepLinkHelper = DeepLinkRouter(this, this)
        (this.binding.navBar as BottomNavigationView).itemIconTintList = null
        (this.binding.navBar as BottomNavigationView).backgroundTintList = ColorStateList.valueOf(
            ContextColorHelper.getColor(
                this,
                R.color.md_grey_850_54_white
            )
        )
        // The tracker is a shared instance; onDestroy clears this view so the tracker does not
        // keep the destroyed activity's bar.
        NavBarTracker.getInstance().view = this.binding.navBar as BottomNavigationView

        val user = User.getCurrentUser()
        // With no current user, user?.id.toString() yields the string "null", which is what both
        // SDKs then receive.
        FirebaseCrashlytics.getInstance().setUserId(user?.id.toString())
        AppsFlyerLib.getInstance().setCustomerUserId(User.getCurrentUser()?.id.toString())

        DensityUtils.applyTopInset(this.binding.snackbarLayout as CoordinatorLayout)
        val onboardingSeen = UserSessionStore.get().isOnboardingSeen()
        val shouldContinueOnboarding = UserSessionStore.get().getShouldContinuePrefNewOnboarding()
        val skipOnboardingCategorySelection = UserSessionStore.get().getSkipOnboardingSelectCategories()
        val isBrandNewUser = User.getCurrentUser()?.isBrandNewUser ?: false
        val onBoardingWinPopUpFlag = User.getCurrentUser()?.onBoardingWinPopUpFlag ?: false
        // Onboarding is started for result with request 98 when it has not been seen and the user
        // is brand new or should continue it; on this path no navigation or intent handling is set
        // up here.
        if (!onboardingSeen && (isBrandNewUser || shouldContinueOnboarding)) {
            startActivityForResult(Intent(this, NewOnboardingActivity::class.java), 98)
        } else if (needsEmailVerification()) {
            Dispatcher.startHeadlessIntent(
                this,
                EmailVerificationFragment::class.java,
                null,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            finish()
        } else if (!onBoardingWinPopUpFlag || skipOnboardingCategorySelection) {
            (this.binding.navBar as BottomNavigationView).setOnItemSelectedListener(
                MainNavigationListener(this)
            )
            (this.binding.navBar as BottomNavigationView).setOnItemReselectedListener(
                MainNavigationListener(this)
            )
            this.viewModel.processState.observe(
                this,
                FunctionObserver(
                    ScreenCallback(9, this)
                )
            )
            // Update dialogs are considered only when a config and its versionSupport are present;
            // 82200 is passed as the version to check.
            val config = ConfigStore.getConfig().config

            if (config != null) {
                config.versionSupport?.let {
                    // An unsupported version gets a dialog that cannot be cancelled and has only
                    // an update button.
                    if (it.isAppVersionUnsupported(82200)) {
                        val callback = AlertDialog.Builder(this)
                        val description = it.minUpgradeDescription
                            ?: getString(R.string.app_not_supported_dialog_title)
                        callback.setMessage(description)
                        callback.setCancelable(false)
                        callback.setPositiveButton(R.string.settings_update, UpdateDialogClickListener(this, 0))
                        callback.show()
                    } else if (it.isAppVersionUpdateAvailable(82200) &&
                               !UserSessionStore.get().currentUserSharedPrefs.getBoolean(
                               "isShowSuggestedUpgrade", false)) {
                        // A suggested update shows at most once, since the shared-preferences flag
                        // is set right after this dialog is shown and checked before it.
                        val callback = AlertDialog.Builder(this)
                        val description = it.suggestUpgradeDescription
                            ?: getString(R.string.app_not_supported_dialog_title)
                        callback.setMessage(description)
                        callback.setCancelable(true)
                        callback.setPositiveButton(
                            R.string.settings_update,
                            UpdateDialogClickListener(this, 1)
                        )
                        callback.setNegativeButton(R.string.not_now, null)
                        callback.show()
                        UserSessionStore.get().currentUserSharedPrefs.edit().putBoolean("isShowSuggestedUpgrade",
                            true).apply()
                    }
                }
            }
            // The banner shows only when the user has no acceptance timestamp and hasDeclinedGdpr
            // returns null, so a recorded accept or decline hides it.
            if (User.getCurrentUser()?.gdprAcceptanceTimestamp == null &&
                UserSessionStore.get().hasDeclinedGdpr() == null
            ) {
                DensityUtils.applyTopInset(this.binding.gdprContainer as ConstraintLayout)
                // In the view binding this slot holds the GDPR snackbar layout
                DensityUtils.applyTopInset(this.binding.container as CoordinatorLayout)
                TextLinks.apply(
                    this.binding.gdprTextview as TextView,
                    getString(R.string.legal_gdpr_dialog_description_new),
                    getString(R.string.legal_gdpr_dialog_description_new_linked_text),
                    LinkClickSpan(3, this)
                )
                (this.binding.gdprContainer as ConstraintLayout).visibility = View.VISIBLE
                (this.binding.gdprAccept as MaterialButton).setOnClickListener(
                    GdprConsentClickListener(
                        this,
                        0
                    )
                )
                (this.binding.gdprDecline as MaterialButton).setOnClickListener(
                    GdprConsentClickListener(
                        this,
                        1
                    )
                )
            }
            // Sends APPWIDGET_UPDATE with every HomeScreenWidget id, so each creation of this
            // screen asks all placed widgets to refresh.
            val intent = Intent(this, HomeScreenWidget::class.java)
            intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
            val application = this.application
            val appWidgetManager =
                AppWidgetManager.getInstance(
                    application
                )
            intent.putExtra(
                "appWidgetIds",
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        this.application,
                        HomeScreenWidget::class.java
                    )
                )
            )
            sendBroadcast(intent)

            // Handles the launch intent only after the helpers and listeners are ready; passing
            // bundle lets a restored activity skip re-routing its deep link.
            this.handleIntent(this.getIntent(), bundle)
            // On API 33 and above the notification permission is requested only when it has not
            // been granted yet.
            if (Build.VERSION.SDK_INT >= 33) {
                val requiredPermissions = PermissionUtils.filterNotGranted(this, listOf("android.permission.POST_NOTIFICATIONS"))
                if (requiredPermissions.isNotEmpty()) {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 0)
                }
            }
        } else {
            // Category selection replaces this activity, so nothing after this setup branch runs.
            Dispatcher.startHeadlessIntent(this, OnboardingCategoriesSelectFragment::class.java, null, null)
            finish()
            return
        }

    }

    /**
     * Releases the shared tracker and hides the three inset-adjusted layouts that onCreate
     * prepared.
     */
    public override fun onDestroy() {
        super.onDestroy()
        val tracker = NavBarTracker.getInstance()
        tracker.reset()
        // Clearing the view keeps the shared tracker from holding this activity's navigation bar
        // after it is destroyed.
        tracker.view = null
        DensityUtils.hide(this.binding.gdprContainer as ConstraintLayout)
        DensityUtils.hide(this.binding.container as CoordinatorLayout)
        DensityUtils.hide(this.binding.snackbarLayout as CoordinatorLayout)
    }

    /**
     * Undoes the registration from onAttachedToWindow, keyed by a cursor for the current user, and
     * sends an update with 2 only when removeListener returns true.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val instance = FeedStore.getInstance()
        val currentUser = User.getCurrentUser() ?: return
        val itemCursor = ItemCursor(currentUser)
        if (instance.removeListener(this.userChangeListener, itemCursor)) {
            FeedStore.dispatchUpdate(
                Collections.singletonList(this.userChangeListener),
                currentUser,
                2
            )
        }
    }

    /**
     * Reads isInMultiWindowMode rather than the parameter, applying the same soft input choice as
     * onCreate.
     */
    public override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(inMultiWindowMode)
        if (Build.VERSION.SDK_INT >= 24) {
            if (isInMultiWindowMode) {
                this.getWindow().setSoftInputMode(32)
            } else {
                this.getWindow().setSoftInputMode(16)
            }
        }
    }

    /**
     * Only stores the intent; onResume handles it, so it is processed once the activity is in the
     * foreground.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.pendingIntent = intent
    }

    /**
     * Every resume with notifications disabled shows a snackbar with an enable action; a pending
     * intent is then handled once and cleared.
     */
    public override fun onResume() {
        super.onResume()
        if (!NotificationSettings.isEnabled()) {
            Snackbars.makeFromResource(
                getSnackbarLayout(),
                R.string.no_notification_permission_enabled_message, -2
            ).setAction(R.string.enable_all_caps, ActionClickListener(1))
                .show()
        }
        val intent = this.pendingIntent
        if (intent != null) {
            // Passing null as the bundle makes handleIntent route any deep link in the new intent.
            this.handleIntent(intent, null)
            this.pendingIntent = null
        }
    }

    /**
     * Adds nothing to the saved state; the bundle onCreate gets back serves only to skip deep-link
     * routing on recreation.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Starts the given intent directly from this activity.
     */
    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Pushes into the current tab's child fragment manager, so onBackPressed can pop it; with no
     * current tab nothing is pushed.
     */
    fun pushFragmentWithTransition(view: View?, fragment: Fragment) {
        val currentTab: TabFragment? = getCurrentTab()
        if (currentTab != null) {
            // With a shared view the fragment replaces R.id.container with a bounds-and-transform
            // shared-element transition keyed by the view's transition name.
            if (view != null) {
                val pair = Pair.create(
                    view as View?,
                    view.getTransitionName()
                )
                fragment.setSharedElementEnterTransition(
                    TransitionSet().addTransition(ChangeBounds()).addTransition(ChangeTransform())
                )
                val childFragmentManager = currentTab.childFragmentManager
                val transaction = childFragmentManager.beginTransaction()
                val first: View = pair.first as View
                val second: String =
                    pair.second as String
                transaction.addSharedElement(first, second)
                transaction.replace(R.id.container, fragment, null)
                transaction.addToBackStack(null)
                transaction.commit()
                // Runs the transaction at once so the new fragment is in place before this method
                // returns.
                currentTab.childFragmentManager.executePendingTransactions()
            } else {
                // Without a shared view the tab's own pushFragment does the push.
                currentTab.pushFragment(fragment)
            }
        }
        // Runs whether or not a fragment was pushed.
        NavBarTracker.getInstance().reset()
    }

    /**
     * Only a wrapped fragment that implements ScrollToTop is scrolled; any other fragment, or a
     * missing tab, is ignored.
     */
    fun notifyCurrentFragment() {
        val wrappedFragment = getCurrentTab()?.wrappedFragment
        val scrollToTop = wrappedFragment as? ScrollToTop
        scrollToTop?.scrollToTop()
    }

    /**
     * Indices 0, 1, 3 and 4 map to home, explore, activity and profile; 2 and any other value
     * return without changing the selection.
     */
    fun selectPage(i: Int) {
        val itemId: Int
        when (i) {
            0 -> itemId = R.id.action_home
            1 -> itemId = R.id.action_explore
            3 -> itemId = R.id.action_activity
            4 -> itemId = R.id.action_myprofile
            else -> return
        }
        (this.binding.navBar as BottomNavigationView).selectedItemId = itemId
    }

    /**
     * Tries the market URI first; any exception from starting it falls back to the web store page
     * for the same package name.
     */
    fun openPlayStore() {
        val packageName = this.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        intent.addFlags(1073741824)
        intent.addFlags(524288)
        try {
            this.startActivity(intent)
        } catch (e: Exception) {
            // The fallback start is not inside a try, so a failure here propagates.
            val intent2 = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            intent2.addFlags(1073741824)
            intent2.addFlags(524288)
            this.startActivity(intent2)
        }
    }

    /**
     * The extra keys are prefixed with this class's name, and handleIntent reads
     * selectPageExtraKey and snackbarMsgExtraKey.
     */
    companion object {
        /** khomefeed: the main screen on its tab [tab] (as EXTRA_TAB). */
        @JvmStatic
        fun newIntent(tab: Int, context: android.content.Context?): Intent =
            Intent(context, MainActivity::class.java).putExtra(EXTRA_TAB, tab)

        /**
         * handleIntent passes this int to selectPage, where -1 means no page was requested.
         */
        @JvmField
        val selectPageExtraKey: String = MainActivity::class.java.name + ".KEY_INTENT_SELECT_PAGE"

        // kdiscover: the discover pager's tab to show (its index without the explore page)
        @JvmField
        val EXTRA_TAB: String = MainActivity::class.java.name + ".EXTRA_TAB"

        /**
         * A non-empty string under this key is shown as an indefinite snackbar with an icon.
         */
        @JvmField
        val snackbarMsgExtraKey: String = MainActivity::class.java.name + ".KEY_SNACKBAR_MSG"

        // feedv2d: the discover pager's tab (kdiscover's EXTRA_TAB), and the intent that shows page [page]
        @JvmField
        val TAB_INDEX_EXTRA: String = EXTRA_TAB

        /**
         * The page index follows selectPage's mapping, so makeIntent(context, 1) opens the explore
         * tab.
         */
        @JvmStatic
        fun makeIntent(context: android.content.Context, page: Int): Intent =
            Intent(context, MainActivity::class.java).putExtra(selectPageExtraKey, page)

        @JvmStatic
        fun needsEmailVerification(): Boolean {
            val currentUser = User.getCurrentUser() ?: return false
            val config = ConfigStore.getConfig().config ?: return false
            val registrationDate = currentUser.registrationDate
            val date = DateFormats.parseDate(registrationDate ?: "") ?: return false
            // The date's time is divided by 1000 before comparing, so a time of 1,700,000,000,500
            // becomes 1,700,000,000 and needs verification only above
            // config.emailVerificationTimestamp, with the feature enabled and canEmail false.
            return FeatureGate.isFeatureEnabled(AuthorizedFeature.ANDROID_NEW_EMAIL_VERIFICATION, true) && !currentUser.canEmail() && currentUser.registrationDate != null && date.time / 1000 > config.emailVerificationTimestamp
        }
    }


    // The messenger's inbox hides the bottom navigation while its chats show, and shows it again
    // while it connects.
    fun hideBottomNavigation() {
        (binding.navBar as BottomNavigationView).visibility = View.GONE
    }

    /**
     * VISIBLE brings back the bar that hideBottomNavigation removed from layout with GONE.
     */
    fun showBottomNavigation() {
        (binding.navBar as BottomNavigationView).visibility = View.VISIBLE
    }

    // feedv2d: the feedv2 feed's calls. After a refresh the feed is at its top, so the bar shows;
    // its empty state's call to action opens the explore page.
    fun onFeedRefreshed() {
        // Shows the bar even if it was hidden through hideBottomNavigation.
        showBottomNavigation()
    }

    fun onEmptyFeedCtaClicked() {
        // Index 1 maps to action_explore in selectPage.
        selectPage(1)
    }
}
