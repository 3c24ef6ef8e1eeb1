package app.dispatch

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.session.z_2
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import animvalues.AnimatedValueSource
import appbar.DelegateWindowHost
import appbar.ToolbarActionHost
import binder.RemoteProxy
import bindings.RootBinding
import castclient.CastApiClient
import castclient.CastDeviceClient
import castclient.CastDeviceService
import castclient.CastDiscoveryClient
import castclient.CastDiscoveryService
import castclient.ResultCallbackStub
import castlisteners.CastListenerStub
import castlisteners.ListenerRegistration
import castmedia.MediaListener
import castmedia.MediaStateHolder
import castsession.SessionController
import checks.Checks
import clock.TimeSource
import com.android.billingclient.api.ProxyBillingActivityV2
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.User
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.ixnoto.viewer.uicomponentstest.card.PhotographerCardComponentFragment
import com.ixnoto.viewer.uicomponentstest.explore.ExploreMoodGalleriesComponentFragment
import com.ixnoto.viewer.upload.BucketUpload
import com.ixnoto.viewer.upload.UploadRunnable
import com.ixnoto.viewer.upload.UploadService
import com.google.android.gms.internal.cast.c_2
import com.google.android.gms.internal.cast.x_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.play_billing.v_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.datepicker.h_2
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView
import common.AppContext
import common.IntentStarter
import common.MainThread
import app.core.ObserverCallback as SnackbarPresenter
import crashcore.CrashController
import crashcore.CrashWriteTask
import crashcore.IoUtils
import crashcore.TaskAwait
import emitters.EventSinkImpl
import events.EventSink
import galleries.MoodGalleryActions
import gmsclient.ServiceClient
import holders.MultiHolder
import imaging.ImageUtils
import app.feed.images.LoadCallback
import imaging.MemoryCache
import insets.InsetsListener
import insets.ViewSupport
import insets.WindowInsetsState
import keyframeanim.PathValueAnimation
import keyframeanim.PointValueAnimation
import keyframeanim.ValueAnimation
import keyframes.KeyframeEntry
import menus.CascadingPopup
import menus.MenuCallback
import menus.MenuEntry
import menus.MenuPresenterCallback
import menus.MenuTree
import menus.PopupInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsers.DefaultSettingsParser
import parsing.SettingsJsonReader
import remotecalls.RemoteCallable
import runnables.DeferredAction
import settingscache.CachedSettingsFile
import settingsmodel.SettingsRequest
import settingsnet.SettingsFetcher
import settingsnet.SettingsParserV3
import app.ui.messages.SnackbarMessage as SnackbarData
import app.ui.messages.Snackbars as SnackbarFactory
import taskflow.ResultSource
import taskflow.SuccessStep
import taskutil.TaskResults
import transfer.ProgressListener
import transfer.TransferCallback
import usercards.UserCardActions
import usercards.UserCardAdapter
import usercards.UserCardCallbacks
import usercards.UserCardHandler
import widgets.MenuHoverListener
import widgets.MenuItemClickSink
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

class ActionHandler(@JvmField val kind: Int, @JvmField val target: Any?) : LoadCallback, IntentStarter,
    SnackbarPresenter, MoodGalleryActions, InsetsListener, AnimatedValueSource, UserCardActions,
    MenuPresenterCallback, MenuCallback, RootBinding, ProgressListener, SuccessStep, RemoteCallable,
    TransferCallback, OnCompleteListener<Any?>, MenuHoverListener, MenuItemClickSink,
    ActivityResultCallback<ActivityResult> {

    /**
     * The kind tag picks which branch of the multi-kind methods runs, so each constructor fixes
     * both kind and what target holds.
     */
    constructor(apiClient: CastApiClient, names: Array<String>) : this(27, names)

    constructor(overlay: BalloonAnchorOverlayView, view: BalloonAnchorOverlayView) : this(16, overlay)

    constructor(context: Context) : this(26, createMemoryCache(context))

    constructor(
        root: ConstraintLayout,
        view: TextView,
        view1: TextView,
        view2: TextView,
        view3: ImageView,
        view4: TextView
    ) : this(29, root)

    /**
     * The bundle is copied into a new Bundle, so later changes to the caller's bundle are not seen
     * here.
     */
    constructor(bundle: Bundle) : this(6, Bundle(bundle))

    constructor(text: EditText) : this(15, createTextWrapper(text))

    // Fetches the crash reporting settings, caches them on disk and publishes them.
    override fun loadSettings(ignored: Any?): Task<*> {
        // The target must be a MultiHolder carrying the fetcher, request, reader, cache and
        // settings references used below.
        val controller = target as MultiHolder
        val fetcher = controller.settingsFetcher as SettingsFetcher
        val request = controller.settingsRequest as SettingsRequest
        var writer: FileWriter? = null
        var json: JSONObject? = null
        // An IOException leaves json null, so nothing is cached or published and the method still
        // returns a completed task.
        try {
            val params = SettingsFetcher.buildQueryParams(request)
            val httpRequest = z_2(fetcher.url as String, params)
            val headers = httpRequest.c as HashMap<String, String>
            headers["User-Agent"] = "Crashlytics Android SDK/18.2.9"
            headers["X-CRASHLYTICS-DEVELOPER-TOKEN"] = "470fa2b4ae81cd56ecbcda9735803434cec591fa"
            SettingsFetcher.applyHeaders(httpRequest, request)
            Log.isLoggable("FirebaseCrashlytics", 3)
            params.toString()
            Log.isLoggable("FirebaseCrashlytics", 2)
            json = fetcher.parseResponse(httpRequest.o())
        } catch (e: IOException) {
        }
        if (json != null) {
            val reader = controller.settingsReader as SettingsJsonReader
            // Only settings_version 3 uses the V3 parser; every other version, including older
            // ones, falls back to the default parser.
            val settings = if (json.getInt("settings_version") != 3) {
                DefaultSettingsParser(5).parse(reader.timeSource as TimeSource, json)
            } else {
                SettingsParserV3(5).parse(reader.timeSource as TimeSource, json)
            }
            val expiresAt = settings.expiresAtMillis
            val cache = controller.settingsCache as CachedSettingsFile
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // The expiry is written into the JSON before caching, so the file on disk carries
                // its own expiry time.
                json.put("expires_at", expiresAt)
                writer = FileWriter(cache.file as File)
                writer.write(json.toString())
                writer.flush()
            } catch (e1: Exception) {
            } finally {
                // The writer is closed even when opening or writing fails, and write errors are
                // dropped so the settings are still published.
                IoUtils.closeQuietly(writer)
            }
            json.toString()
            Log.isLoggable("FirebaseCrashlytics", 3)
            val instanceId = request.instanceId
            val editor = (controller.primary as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit()
            // The instance identifier is stored after every successful fetch, overwriting any
            // earlier value.
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (controller.settings as AtomicReference<Any?>).set(settings)
            val taskRef = controller.settingsTask as AtomicReference<ResultSource>
            val pending = taskRef.get()
            val flags = settings.featureFlags
            // The waiting task is completed first, then replaced by one that is already completed,
            // so later readers get the new flags at once.
            pending.trySet(flags)
            val next = ResultSource()
            next.trySet(flags)
            taskRef.set(next)
        }
        return TaskResults.completed(null)
    }

    override fun getItems(): List<*>? {
        return target as List<*>?
    }

    override fun isSingleItem(): Boolean {
        val list = target as List<*>
        // This is true only for exactly one keyframe that is static.
        return list.size == 1 && (list[0] as KeyframeEntry).isStatic()
    }

    fun readBoolean(key: String): Boolean {
        val value = getRawString(key)
        // This is true for "1" or any casing of "true"; a null, missing or other value gives
        // false.
        if ("1" == value) return true
        if (java.lang.Boolean.parseBoolean(value)) return true
        return false
    }

    fun readInteger(key: String): Int? {
        val value = getRawString(key)
        // An empty or missing value gives null, and so does an unparsable number.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                stripPrefix(key)
                return null
            }
        }
        return null
    }

    fun readJsonArray(key: String): JSONArray? {
        val value = getRawString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                stripPrefix(key)
                return null
            }
        }
        return null
    }

    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val direct = getRawString(key)
        // A literal value wins over a localized resource key.
        if (!TextUtils.isEmpty(direct)) {
            return direct
        }
        val locKeyName = getRawString("${key}_loc_key")
        if (TextUtils.isEmpty(locKeyName)) {
            return null
        }
        val resId = resources.getIdentifier(locKeyName, "string", packageName)
        // A result of 0 means no string resource has that name in the package.
        if (resId == 0) {
            stripPrefix("${key}_loc_key")
            return null
        }
        val jsonArray = readJsonArray("${key}_loc_args")
        if (jsonArray == null) {
            // With no argument array, or one that does not parse, the resource is used without
            // formatting.
            return resources.getString(resId)
        }
        // Null array entries become empty strings through optString.
        val args = Array(jsonArray.length()) { i -> jsonArray.optString(i) }
        return try {
            resources.getString(resId, *args)
        } catch (e: MissingFormatArgumentException) {
            stripPrefix(key)
            args.contentToString()
            // If the format needs more arguments than were given, null is returned instead of a
            // half-formatted string.
            null
        }
    }

    // Falls back to the long "gcm.notification." form of a "gcm.n." key.
    fun getRawString(key: String): String? {
        val bundle = target as Bundle
        var resolvedKey = key
        // The long form is tried only when the exact key is absent, and is used only if the bundle
        // really has it.
        if (!bundle.containsKey(resolvedKey) && resolvedKey.startsWith("gcm.n.")) {
            val replaced = resolvedKey.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(replaced)) {
                resolvedKey = replaced
            }
        }
        return bundle.getString(resolvedKey)
    }

    fun recordUncaughtException(session: MultiHolder, thread: Thread, e: Throwable) {
        val controller = target as CrashController
        // Holding the controller lock serialises concurrent crashes, so only one crash record is
        // written at a time.
        synchronized(controller) {
            Objects.toString(e)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.worker.submit(CrashWriteTask(controller, currentTimeMillis, e, thread, session))
            try {
                // The thread blocks until the crash record is written, so it is on disk before the
                // handler returns; failures while waiting are ignored.
                TaskAwait.await(task)
            } catch (e1: Exception) {
            }
        }
    }

    fun stripExtras(): Bundle {
        val original = target as Bundle
        val copy = Bundle(original)
        // The loop runs over the original's keys while removing from the copy, so the set being
        // iterated never changes.
        for (key in original.keySet()) {
            // Only "google.c.a." keys and "from" survive in the result.
            if (!key.startsWith("google.c.a.") && key != "from") {
                copy.remove(key)
            }
        }
        return copy
    }

    fun notifyListeners() {
        val holder = target as MediaStateHolder
        val iterator = holder.pendingListeners.iterator()
        if (iterator.hasNext()) {
            h_2.m(iterator.next())
            throw NullPointerException()
        }
        // The copy-on-write list is iterated over a snapshot, so listeners added during the
        // callbacks are not called this round.
        for (callback in holder.listeners as CopyOnWriteArrayList<MediaListener>) {
            callback.onStatusUpdated()
        }
    }

    override fun onUserSelected(user: User) {
    }

    override fun onAvatarClicked(user: User?, avatarView: View) {
        val callbacks = (target as UserCardAdapter).callbacks as UserCardCallbacks?
        if (callbacks != null) {
            (callbacks as UserCardHandler).onAvatarClicked(user, avatarView)
        }
    }

    override fun onMenuVisibilityChanged(menu: MenuTree, open: Boolean) {
        (target as DelegateWindowHost).closeActionMenu(menu)
    }

    override fun onUserBound(user: User) {
    }

    override fun onViewUserBound(view: View, user: User) {
    }

    override fun runWithTask(remoteClient: Any?, completion: Any?) {
        when (kind) {
            // Two one-way calls are made, code 18 with the listener and then code 17, and the task
            // completes at once without waiting for a reply.
            19 -> {
                val client: ServiceClient = remoteClient as CastDeviceClient
                val taskCompletionSource = completion as ResultSource
                val service: RemoteProxy = client.service() as CastDeviceService
                val listener: CastListenerStub = (target as ListenerRegistration).listener
                val data = service.obtainRequest()
                x_2.d(data, listener)
                service.transactOneway(data, 18)
                val stopService: RemoteProxy = client.service() as CastDeviceService
                stopService.transactOneway(stopService.obtainRequest(), 17)
                taskCompletionSource.set(null)
            }
            else -> {
                // Here the task is completed later through the ResultCallbackStub, not by this
                // method.
                val client: ServiceClient = remoteClient as CastDiscoveryClient
                val taskCompletionSource = completion as ResultSource
                val callback = ResultCallbackStub(1, taskCompletionSource)
                val service: RemoteProxy = client.service() as CastDiscoveryService
                val data = service.obtainRequest()
                x_2.d(data, callback)
                val names = target as Array<String>
                data.writeStringArray(names)
                service.transactOneway(data, 6)
            }
        }
    }

    override fun onSnackbar(snackbarData: SnackbarData) {
        when (kind) {
            3 -> {
                val fragment = target as QuestsHomeFragment
                val view = fragment.requireView()
                // -1 is passed as the duration argument to every snackbar made here.
                SnackbarFactory.makeFromData(view, snackbarData, -1).show()
            }
            else -> {
                val activity = target as QuasaTixDetailActivity
                val coordinator = activity.binding.primary as CoordinatorLayout
                SnackbarFactory.makeFromData(coordinator, snackbarData, -1).show()
            }
        }
    }

    override fun onApplyWindowInsets(insets: WindowInsetsState, view: View): WindowInsetsState {
        val appBar = target as AppBarLayout
        ViewSupport.propertyAnimators
        // Insets are kept only when the app bar fits system windows; otherwise the stored insets
        // become null.
        val newInsets: WindowInsetsState? = if (appBar.fitsSystemWindows) insets else null
        // The layout is redone only when the insets really change, which avoids a layout pass on
        // every dispatch.
        if (!Objects.equals(appBar.lastInsets, newInsets)) {
            appBar.lastInsets = newInsets
            // Drawing stays switched off unless there is a status bar foreground and a positive
            // top inset to draw it in.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }

    override fun onGalleryBound(view: View, moodGallery: MoodGallery) {
    }

    override fun onGalleryLikeToggled(view: View, moodGallery: MoodGallery) {
        val fragment = target as ExploreMoodGalleriesComponentFragment
        val holder = fragment.viewModel
        val toggled = moodGallery.withLiked(!moodGallery.liked)
        holder.galleryUpdates.update(toggled)
    }

    override fun onActivityResult(result: ActivityResult) {
        val proxy = target as ProxyBillingActivityV2
        val intent: Intent? = result.data
        val responseCode = v_2.e("ProxyBillingActivityV2", intent).a
        val receiver: ResultReceiver? = proxy.e
        // The result receiver is told before the activity finishes, and it gets the extras from
        // the result intent if there are any.
        receiver?.send(responseCode, intent?.extras)
        // -1 is Activity.RESULT_OK, so any other result code or a nonzero response code is treated
        // as a failure here.
        if (result.resultCode != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        proxy.finish()
    }

    override fun onFollowToggled(view: View, user: User) {
        val fragment = target as PhotographerCardComponentFragment
        val holder = fragment.viewModel
        val toggled = user.withFollowing(!user.following)
        holder.userUpdates.update(toggled)
    }

    override fun onUploadProgress(bytesWritten: Long, totalBytes: Long) {
        // This uses integer percent; for example, 512 of 2048 bytes gives 25.
        val percent = 100 * bytesWritten / totalBytes
        val service = target as UploadService
        val bucketUpload = service.bucketUploadListMap[service.currentBucketUploadId] as BucketUpload?
        val progressMap = bucketUpload?.progressByPhotoId
        var existingPercent = 0
        val photo = service.photo
        if (photo != null) {
            val photoId = photo.id
            val raw = progressMap?.get(photoId)
            existingPercent = raw ?: 0
        }
        // Work is done only when the percent for this photo changes, which keeps the notification
        // from being rebuilt on every chunk.
        if (existingPercent.toLong() != percent) {
            progressMap?.put(service.photo?.id ?: 0, percent.toInt())
            // Overall progress of the bucket is the average over its photos.
            var totalProgress = 0
            val currentBucket = service.bucketUploadListMap[service.currentBucketUploadId] as BucketUpload?
            if (currentBucket != null) {
                var sum: Long = 0
                for (value in currentBucket.progressByPhotoId.values) {
                    sum += value.toLong()
                }
                // For example, photos at 100, 50 and 0 with a photoCount of 3 give an average of
                // 50; photos not yet in the map count as 0.
                totalProgress = sum.toInt() / currentBucket.photoCount
            }
            if (!service.notificationSuppressed) {
                val builder = service.notificationBuilder
                if (builder != null) {
                    builder.mProgressMax = 100
                    builder.mProgress = totalProgress
                    builder.mProgressIndeterminate = false
                }
                val manager = service.notificationManager
                // Reusing id 223 updates the same notification instead of posting a new one.
                manager.notify(223, service.notificationBuilder?.build())
            }
            AppContext.context
            MainThread.handler().post(UploadRunnable(0, percent, service))
        }
    }

    override fun cancelPendingOpen(menu: MenuTree, item: MenuEntry) {
        val popup = target as CascadingPopup
        // Only callbacks posted with this menu as token are removed, matching the token used in
        // scheduleMenuOpen.
        popup.handler.removeCallbacksAndMessages(menu)
    }

    override fun onMenuOpened(menu: MenuTree): Boolean {
        val host = target as DelegateWindowHost
        val callback = host.window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun onComplete(task: Task<Any?>) {
        SessionController.reportResult((target as c_2).i_2 as SessionController, "launchApplication", task)
    }

    override fun onSuccess() {
        val sink = target as EventSink
        (sink as EventSinkImpl).emit(1)
        (sink as EventSinkImpl).complete()
    }

    override fun startIntent(intent: Intent) {
        when (kind) {
            1 -> {
                val fragment = target as QuestDetailsFragment
                fragment.startActivity(intent)
            }
            else -> {
                val fragment = target as QuestsChildFragment
                fragment.startActivity(intent)
            }
        }
    }

    override fun onGalleryChanged(moodGallery: MoodGallery) {
    }

    override fun onFailure(e: Exception) {
        val sink = target as EventSink
        (sink as EventSinkImpl).fail(e)
    }

    override fun getAnchorView(): View {
        return when (kind) {
            16 -> target as BalloonAnchorOverlayView
            else -> target as ConstraintLayout
        }
    }

    override fun onGalleryClicked(view: View, moodGallery: MoodGallery) {
    }

    override fun onMenuItemSelected(menu: MenuTree, item: MenuItem): Boolean {
        when (kind) {
            12 -> {
                return false
            }
            else -> {
                val menuView = target as ActionMenuView
                val callback = menuView.mOnMenuItemClickListener
                var handled = false
                if (callback != null) {
                    val toolbar = (callback as ActionHandler).target as Toolbar
                    // The menu host helper gets the first chance, and the toolbar's own listener
                    // is asked only if the helper declines.
                    val internalHandled = if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) {
                        true
                    } else {
                        val listener = toolbar.mOnMenuItemClickListener
                        listener?.onMenuItemClick(item) ?: false
                    }
                    if (internalHandled) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }

    override fun onPanelClosed(menu: MenuTree) {
        when (kind) {
            12 -> {
                val host = target as ToolbarActionHost
                val hasOwner = host.decorToolbar.toolbar.isOverflowMenuShowing()
                val callback = host.windowCallback
                // If the overflow is still showing, the panel is reported closed; otherwise it is
                // reopened, but only if the panel prepares.
                if (hasOwner) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val menuView = target as ActionMenuView
                val callback = menuView.mMenuBuilderCallback
                callback?.onPanelClosed(menu)
            }
        }
    }

    override fun onUserTapped(view: View, user: User) {
    }

    // Opens the submenu after a short hover delay, replacing any pending request.
    override fun scheduleMenuOpen(menu: MenuTree, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        // All pending opens are dropped first, so only the latest hover can open a submenu.
        handler.removeCallbacksAndMessages(null)
        val items = popup.shownMenus
        var index = -1
        val itemCount = items.size
        var i = 0
        while (i < itemCount) {
            val shown = items[i] as PopupInfo
            if (menu === shown.menu) {
                index = i
                break
            }
            i++
        }
        // A menu that is not among the shown menus schedules nothing, even though earlier requests
        // are already cleared.
        if (index == -1) return
        val nextIndex = index + 1
        val nextItem = if (nextIndex < popup.shownMenus.size) popup.shownMenus[nextIndex] as PopupInfo else null
        val task = DeferredAction(5, this, nextItem, item, menu)
        // The task runs 200 ms from now in uptime, so it is not affected by changes to the wall
        // clock.
        val delay = SystemClock.uptimeMillis() + 200L
        popup.handler.postAtTime(task, menu, delay)
    }

    override fun onFollowButtonClicked(followButton: View, user: User) {
        val callbacks = (target as UserCardAdapter).callbacks as UserCardCallbacks?
        if (callbacks != null) {
            (callbacks as UserCardHandler).onFollowButtonClicked(followButton, user)
        }
    }

    override fun createDataSource(): ValueAnimation {
        val list = target as List<*>
        // The list must not be empty, and the first entry alone decides the animation type.
        val firstItem = list[0] as KeyframeEntry
        return if (firstItem.isStatic()) PointValueAnimation(1, list) else PathValueAnimation(list)
    }

    companion object {
        @JvmStatic
        fun hasNotificationEcho(bundle: Bundle): Boolean {
            // Both the short "gcm.n." form and the long "gcm.notification." form of the key are
            // accepted.
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripPrefix(s: String) {
            if (s.startsWith("gcm.n.")) {
                s.substring(6)
            }
        }

        // Uses a seventh of the app's memory class for the image cache.
        private fun createMemoryCache(context: Context): Any {
            ImageUtils.keyBuilder
            val activityManager = context.getSystemService("activity") as ActivityManager
            val applicationInfo = context.applicationInfo
            // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP, which selects largeMemoryClass.
            val isLargeHeap = applicationInfo.flags and 0x100000
            val isLargeHeapEnabled = isLargeHeap != 0
            val memoryClassMb =
                if (isLargeHeapEnabled) activityManager.largeMemoryClass else activityManager.memoryClass
            val memoryBytes = memoryClassMb * 1048576L
            // For example, a 192 MB memory class gives 201326592 bytes, and a seventh of that is
            // 28761227 bytes.
            val cacheBytes = (memoryBytes / 7L).toInt()
            return MemoryCache(cacheBytes)
        }

        private fun createTextWrapper(text: EditText): Any {
            Checks.requireNonNull(text, "editText cannot be null")
            return c1_2(text)
        }
    }
}
