/*
 * Sets up process-wide state for the viewer app: before onCreate it loads secondary dex files on
 * runtimes without native multidex, and onCreate then runs a fixed sequence of startup steps.
 * Those steps apply the stored theme, fill static slots on AlertDialogHelper and TooltipFactory,
 * wrap the crash handler, register offline-cache adapters on the FeedStore singleton, and
 * configure Braze and the notification channels. onCreate also prepares the uploads directory and
 * starts attribution, orientation and session tracking. Several steps read preferences through
 * AppEnvironment.get() and BaseApplication.context, so the code assumes both work once
 * super.onCreate() has returned. The companion object offers static sign-out and deep-link entry
 * points that all route through LogoutHelper.logout.
 */
package com.ixnoto.viewer

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.core.ActivityHost
import app.core.ActivityLifecycleTracker
import app.core.BaseApplication
import callbacks.InAppMessageHandler
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.google.firebase.FirebaseApp
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.core.models.User
import com.ixnoto.core.models.jackieadapters.GalleryJackieAdapter
import com.ixnoto.core.models.jackieadapters.PhotoJackieAdapter
import com.ixnoto.core.models.jackieadapters.UserJackieAdapter
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.settings.notifications.NotificationChannelsViewModel
import com.ixnoto.viewer.upload.UploadRxFunction
import android.app.NotificationChannel
import comments.CommentNavigator
import com.google.android.gms.cast.framework.CastContext as ConfigHolder
import app.crash3.CrashHandler
import dialog.AlertDialogHelper
import app.diskcache.DiscoverFeatureLabels
import app.diskcache.FeedStore
import app.diskcache.ItemListUtil
import app.diskcache.OfflineDataQuery
import app.core.UserSessionStore as AppEnvironment
import functions.FunctionWrapper
import guard.InitGuard
import lifecycle.LifecycleCallbackAdapter
import lifecycle.LifecycleCallbacks
import multidex.MultiDexSupport
import app.navigation.Dispatcher
import app.notification.BrazeNotificationHelper
import app.notification.NotificationChannelFactory
import schedulers.BackgroundSchedulers
import app.session.ApiEnvironment
import app.session.auth.AuthSession
import app.session.SessionListener
import theme.ThemeManager
import app.xmp.TooltipFactory
import app.feed.images.UploadFiles
import util.FunctionAdapter
import app.logout.OrientationListener
import app.logout.LogoutHelper
import views.ViewFinder
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Acts both as the Application and as the ActivityHost, and near the end of onCreate it also
 * becomes the session manager's disposable.
 */
class ViewerApp : BaseApplication(), ActivityHost {
    @JvmField
    var activityCount: Int = 0
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var windowManager: WindowManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate and before other app classes load, so secondary
        // dexes must be installed here; a runtime that already loads multiple dex files skips the
        // whole block.
        if (!MultiDexSupport.isVmMultidexCapable) try {
            val applicationInfo: ApplicationInfo? =
                try {
                    // Reading applicationInfo this early can throw; that case becomes null, and
                    // installation is then skipped silently instead of failing.
                    this.applicationInfo
                } catch (runtimeException: RuntimeException) {
                    null
                }
            if (applicationInfo != null) {
                // Uses the APK path (sourceDir) and the private data directory (dataDir) taken
                // from the same ApplicationInfo.
                MultiDexSupport.installDexes(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            }
        } catch (exception: Exception) {
            // Any failure during installation is rethrown as a RuntimeException carrying the
            // original message, which stops startup here rather than later when a missing class is
            // looked up.
            throw RuntimeException("MultiDex installation failed (${exception.message}).")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // FirebaseInitProvider does this before onCreate when the host installs the app's providers;
        // Crashlytics, which the code below reports to, needs the app in any case.
        FirebaseApp.initializeApp(this)

        // When no "appTheme" value is stored, -1 is passed to ThemeManager.applyTheme.
        ThemeManager.applyTheme(
            AppEnvironment
                .get()
                .prefs
                .getInt("appTheme", -1),
        )
        // Despite its name, this registers an activity lifecycle callback and clears the tooltip
        // factory hook, so it runs before any activity can start.
        changeTooltip()

        // Install the handlers only if no other thread is installing them
        val initGuard = InitGuard.inProgress
        // compareAndSet succeeds only for the thread that flips the flag from false to true; a
        // thread that finds it already true skips the six assignments, and the flag is reset to
        // false afterwards.
        if (initGuard.compareAndSet(false, true)) {
            AlertDialogHelper.primaryCommentNavigator = CommentNavigator(10)
            AlertDialogHelper.primaryDispatcher = Dispatcher(10)
            AlertDialogHelper.secondaryCommentNavigator = CommentNavigator(11)
            AlertDialogHelper.secondaryDispatcher = Dispatcher(11)
            AlertDialogHelper.tertiaryCommentNavigator = CommentNavigator(12)
            AlertDialogHelper.tertiaryDispatcher = Dispatcher(12)
            initGuard.set(false)
        }

        // The crash handler goes in before the cache, Braze and upload setup below, so exceptions
        // thrown from those steps reach it.
        initCrashHandler()

        addUploadFunction()

        createDatacache()

        setupLifecycleCallbacks()

        storeStateScenario()

        val uploadsDirectory = File(filesDir, "uploads")
        // mkdir creates one level under filesDir and returns false, ignored here, when the
        // directory already exists, so repeated launches reuse the same folder.
        uploadsDirectory.mkdir()
        UploadFiles.setDirectory(uploadsDirectory)

        // Registers a fresh SessionListener on every process start; the listener object is not
        // kept anywhere in this class.
        AuthSession.instance().addListener(SessionListener())

        RestUtils
            .getInstance()

        windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // The listener is enabled only when the device reports that it can detect orientation;
        // otherwise it is created and never turned on.
        val orientationListener = OrientationListener(this)
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
        AppsFlyerLib.getInstance().start(this)

        // The tracker's session manager receives activity callbacks from here on, and this
        // application is given to it as its disposable.
        val lifecycleHelper = ActivityLifecycleTracker.helper
        registerActivityLifecycleCallbacks(lifecycleHelper.sessionManager)
        lifecycleHelper.sessionManager.disposable = this

        observeViewIds()
    }

    private fun observeViewIds() {
        // subscribeOn moves the subscription, and so the work of the source, onto
        // BackgroundSchedulers.io; subscribe() takes no consumers, so the chain runs only for the
        // effect of its map step.
        ViewFinder
            .observeViews(BaseApplication.context)
            .map(FunctionWrapper(23, UploadRxFunction(7)))
            .subscribeOn(BackgroundSchedulers.io)
            .subscribe()
    }

    private fun storeStateScenario() {
        // The flag is reset only when a user is signed in; apply() writes it to disk
        // asynchronously, so the write is not finished when this returns.
        if (User.getCurrentUser() != null) {
            val currentUserSharedPrefs = AppEnvironment.get().prefs
            val editor = currentUserSharedPrefs.edit()
            editor.putBoolean("isVerifyingEmailFromUpload", false)
            editor.apply()
        }
    }

    private fun addUploadFunction() {
        // Fills a static slot on AlertDialogHelper, so it must run before any code that reads
        // uploadFunction.
        AlertDialogHelper.uploadFunction = FunctionAdapter(1, UploadRxFunction(22))
    }

    private fun initCrashHandler() {
        // The handler that was installed before, which may be null, is captured first and handed
        // to CrashHandler.
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultExceptionHandler))
    }

    private fun createDatacache() {
        // One ItemListUtil instance is shared by every label key below, so a label that appears in
        // both sources just maps to the same object twice.
        val offlineItemListAdapter = ItemListUtil(1)
        val feedStore = FeedStore.getInstance()
        // The map is cast to ConcurrentHashMap before put; if FeedStore ever held another map
        // type, this would throw ClassCastException at startup.
        for (label in DiscoverFeatureLabels.labelsByKey.values.toTypedArray()) {
            (feedStore.listAdapters as ConcurrentHashMap<OfflineDataQuery, Any>).put(OfflineDataQuery(label), offlineItemListAdapter)
        }
        // A second pass covers the labels from labelArray(); for keys that are already present,
        // put replaces the entry with the same adapter.
        for (label in DiscoverFeatureLabels.labelArray()) {
            (feedStore.listAdapters as ConcurrentHashMap<OfflineDataQuery, Any>).put(OfflineDataQuery(label), offlineItemListAdapter)
        }
        (feedStore.adapters as ConcurrentHashMap<Class<*>, Any>).put(Photo::class.java, PhotoJackieAdapter())
        (feedStore.adapters as ConcurrentHashMap<Class<*>, Any>).put(User::class.java, UserJackieAdapter())
        (feedStore.adapters as ConcurrentHashMap<Class<*>, Any>).put(Gallery::class.java, GalleryJackieAdapter())
    }

    private fun changeTooltip() {
        val lifecycleCallbacks = LifecycleCallbacks()
        registerActivityLifecycleCallbacks(LifecycleCallbackAdapter(lifecycleCallbacks))
        // Setting the factory hook to null leaves TooltipFactory with no key-based creator.
        TooltipFactory.createTooltipBasedOnKey = null
    }

    private fun setupLifecycleCallbacks() {
        val appContext: Context? = BaseApplication.context
        // Without a context the choice is PRODUCTION; otherwise the stored name is read,
        // defaulting to "PRODUCTION", and valueOf throws IllegalArgumentException if a stored name
        // matches no ApiEnvironment constant.
        val apiEnvironment =
            if (appContext == null) {
                ApiEnvironment.PRODUCTION
            } else {
                ApiEnvironment.valueOf(
                    BaseApplication.context
                        .getSharedPreferences("use_api_store", Context.MODE_PRIVATE)
                        .getString("use_api_key", "PRODUCTION") ?: "PRODUCTION",
                )
            }
        // Only PRODUCTION gets the production key; for example, a stored value naming any other
        // environment selects the test key.
        val brazeConfig =
            BrazeConfig
                .Builder()
                .setApiKey(
                    if (apiEnvironment == ApiEnvironment.PRODUCTION)
                        "YOUR_BRAZE_PRODUCTION_API_KEY" else
                        "YOUR_BRAZE_TEST_API_KEY",
                ).build()
        // Braze is configured first because the factory, in-app manager and lifecycle listener set
        // up below all use it.
        Braze.configure(this, brazeConfig)

        // NotificationChannel exists only from API 26, so older devices skip all channel work and
        // use no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                BaseApplication.context.getSystemService(
                    Context
                        .NOTIFICATION_SERVICE,
                ) as NotificationManager?
            if (notificationManager != null) {
                // The chat channel is the only one built here rather than by
                // NotificationChannelFactory, so it alone gets default importance, lights and
                // vibration set in this method.
                val chatChannel =
                    NotificationChannel( // First, CHAT_MESSAGE_CHANNEL
                        Subscriptions.CHAT_MESSAGE_CHANNEL
                            .value,
                        BaseApplication
                            .context
                            .resources
                            .getString(
                                Subscriptions.getDisplayNameForChannel(
                                    Subscriptions.CHAT_MESSAGE_CHANNEL
                                        .value,
                                    NotificationChannelsViewModel
                                        .NotificationType
                                        .PUSH,
                                ),
                            ),
                        NotificationManager.IMPORTANCE_DEFAULT,
                    )
                chatChannel.enableLights(true)
                chatChannel.enableVibration(true)
                // Delete the general and upload channels if they exist
                if (notificationManager.getNotificationChannel(
                        Subscriptions.GENERAL_CHANNEL.value,
                    ) != null
                ) {
                    notificationManager.deleteNotificationChannel(
                        Subscriptions.GENERAL_CHANNEL.value,
                    )
                }
                if (notificationManager.getNotificationChannel(
                        Subscriptions.UPLOAD_CHANNEL.value,
                    ) != null
                ) {
                    notificationManager.deleteNotificationChannel(
                        Subscriptions.UPLOAD_CHANNEL.value,
                    )
                }

                val generalChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.NEW_GENERAL_CHANNEL.value)
                val uploadChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.NEW_UPLOAD_CHANNEL.value)
                val likeChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.LIKE_CHANNEL.value)
                val commentChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.COMMENT_CHANNEL.value)
                val commentMentionChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.COMMENT_MENTION_CHANNEL.value)
                val followChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.FOLLOW_CHANNEL.value)
                val upcomingChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.UPCOMING_CHANNEL.value)
                val popularChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.POPULAR_CHANNEL.value)
                val editorsChoiceChannel =
                    NotificationChannelFactory
                        .createChannel(
                            Subscriptions
                                .EDITORS_CHOICE_CHANNEL.value,
                        )
                val galleryYourPhotoAddedChannel =
                    NotificationChannelFactory.createChannel(
                        Subscriptions
                            .GALLERY_YOUR_PHOTO_ADDED_CHANNEL
                            .value,
                    )
                val questsChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.QUESTS_CHANNEL.value)
                val accountChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.ACCOUNT_CHANNEL.value)
                val licensingChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.LICENSING.value)
                val contentFeedDailyChannel =
                    NotificationChannelFactory.createChannel(Subscriptions.CONTENT_FEED_DAILY.value)

                // On every launch, all fifteen channels are passed to createNotificationChannel;
                // when a channel with the same id already exists, Android keeps the settings the
                // user changed.
                notificationManager.createNotificationChannel(chatChannel)
                notificationManager.createNotificationChannel(generalChannel)
                notificationManager.createNotificationChannel(uploadChannel)
                notificationManager.createNotificationChannel(likeChannel)
                notificationManager.createNotificationChannel(commentChannel)
                notificationManager.createNotificationChannel(commentMentionChannel)
                notificationManager.createNotificationChannel(followChannel)
                notificationManager.createNotificationChannel(upcomingChannel)
                notificationManager.createNotificationChannel(popularChannel)
                notificationManager.createNotificationChannel(editorsChoiceChannel)
                notificationManager.createNotificationChannel(galleryYourPhotoAddedChannel)
                notificationManager.createNotificationChannel(questsChannel)
                notificationManager.createNotificationChannel(accountChannel)
                notificationManager.createNotificationChannel(licensingChannel)
                notificationManager.createNotificationChannel(contentFeedDailyChannel)
            }
        }

        // The helper gets a Handler on the main looper, so work it posts runs on the UI thread.
        Braze.customBrazeNotificationFactory = (
            BrazeNotificationHelper().apply {
                this.handler = Handler(Looper.getMainLooper())
            }
        )

        // In-app message events are subscribed to before the custom listener is set on the same
        // singleton manager.
        BrazeInAppMessageManager
            .getInstance()
            .ensureSubscribedToInAppMessageEvents(BaseApplication.context)
        BrazeInAppMessageManager
            .getInstance()
            .setCustomInAppMessageManagerListener(InAppMessageHandler(24))

        // The set handed to the Braze listener holds only RootActivity.
        registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener(
                hashSetOf<Class<*>>(
                    RootActivity::class.java,
                ),
            ),
        )
    }

    companion object {
        @JvmField
        var versionTag: String? = null

        @JvmField
        var configHolder: ConfigHolder? = null

        /** Signs the user out and opens the logged-out start (the tour). */
        @JvmStatic
        fun logout() {
            LogoutHelper.logout(null)
        }

        @JvmStatic
        fun logOut() = logout()

        @JvmStatic
        fun showLogin() = logout()

        /** Opens [uri] from the logged-out start, which hands it on once the user has signed in. */
        @JvmStatic
        fun openDeepLink(uri: Uri) {
            LogoutHelper.logout(uri)
        }
    }
}
