package app.callbacks

import accessibility.ViewCommand
import actions.ActionCallback
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import appcompat.MenuHost
import com.ixnoto.components.PxPullBackLayout
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.quests.QuestsFragment
import com.ixnoto.viewer.uicomponentstest.card.QuasaTixCardComponentFragment
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.b3
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import components.ComponentListener
import crashevents.AnalyticsEventListener
import crashlogging.CrashLoggerRegistrar
import app.dispatch2.CrashLogger
import crashlogs.TaskForwarder
import factories.ClassFactory
import flows.CollectorScope
import photodetail.focus.FocusPhotoView
import app.focusview.FocusViewSnackbarListener
import handlers.RequestCallback
import imageload.InitListener
import inject.ContextProvider
import intents.IntentLauncher
import items.ItemCallback
import navigation.FragmentStackLauncher
import paths.ListItem
import requests.UserRequests
import runnables.ActionRunnable
import selection.SelectionCallback
import sheetmenu.SheetMenuItem
import sheetmenu.SheetMenuListener
import sheets.InsetsCallback
import sheets.SheetDialog
import startup.OnInit
import app.foryou.listeners.QuasaTixCardListener
import tasks.TaskContinuation
import tasks.TaskResultSink
import users.UserListener
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot
import app.dispatch4.MenuCallback
import widget.ToolbarMenuListener
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared implementation of many callback interfaces. [kind] selects the behavior where a
 * method has more than one, and [target] is the object the callbacks act on.
 */
class CallbackAdapter : EventLogListener, UserListener, SheetMenuListener, ContextProvider,
    AnalyticsEventListener, CrashLoggerRegistrar, QuasaTixCardListener, IntentLauncher,
    InitListener, Callback<Any?>, TaskContinuation, ViewCommand, ComponentListener, MenuCallback,
    ToolbarMenuListener, ItemCallback, InsetsListener, SelectionCallback, ActionCallback {
    val kind: Int
    var target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag is ignored; this builds an adapter with no target, which setLogger may fill in
     * later.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kinds 19 and 20 back the map helpers with a HashMap or ConcurrentHashMap; every other kind
     * gets an ArrayList of capacity 5, which the list helpers and the kind 4 toString rely on.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        19 -> HashMap<Any, Any>()
        20 -> ConcurrentHashMap<Any, Any>()
        else -> ArrayList<Any>(5)
    })

    /**
     * An empty or null name is not posted; it is reported as an error only when a core is present,
     * otherwise dropped silently.
     */
    override fun logEvent(bundle: Bundle?, name: String?) {
        val target = target as AppMeasurementSdk
        if (TextUtils.isEmpty(name)) {
            val core = target.core
            if (core != null) {
                val logger = core.logger
                AnalyticsCore.checkLogger(logger)
                logger.errorLog.logValue("_err", "AppId not known when logging event")
            }
        } else {
            target.worker.post(
                ActionRunnable(
                    this,
                    name,
                    bundle,
                    13
                )
            )
        }
    }

    val size2: Int
        get() = (target as ArrayList<*>).size

    fun getItem(i: Int): ListItem {
        return (target as ArrayList<ListItem>)[i]
    }

    fun addItem(listItem: ListItem) {
        (target as ArrayList<ListItem>).add(listItem)
    }

    fun put2(cls: Class<*>, classfactory: ClassFactory) {
        (target as HashMap<Class<*>, ClassFactory>)[cls] = classfactory
    }

    override fun setLogger(crashlylogger: CrashLogger?) {
        target = crashlylogger
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return (target as MenuHost).windowCallback.onMenuItemSelected(0, menuItem)
    }

    override fun logAnalyticsEvent(bundle: Bundle, name: String?) {
        val crashLogger = target as CrashLogger?
        if (crashLogger != null) {
            try {
                // Each analytics event is written as one line tagged with the "$A$:" prefix and a
                // JSON body holding the name and parameters.
                val line = "\$A\$:" + Companion.bundleToJson(bundle, name)
                crashLogger.writer.write(line)
            } catch (ignored: JSONException) {
            }
        }
    }

    /**
     * The expired check only raises the start-new-session flag; the last activity time is then
     * always moved to the given time, and a session starts only if the flag is still set
     * afterwards.
     */
    fun checkSessionStart(time: Long, includeExtra: Boolean) {
        val holder = target as AnalyticsHolder
        holder.checkThread()
        holder.checkInitialized()
        val core = holder.core as AnalyticsCore
        val values = core.storedValues
        AnalyticsCore.checkStoredValues(values)
        // The expiry check must run before the activity time is updated, since updating it first
        // would hide the gap that marks expiry.
        if (values.isSessionExpired(time)) {
            val expiredValues = core.storedValues
            AnalyticsCore.checkStoredValues(expiredValues)
            expiredValues.startNewSession.set(true)
        }
        val values2 = core.storedValues
        AnalyticsCore.checkStoredValues(values2)
        values2.lastActivityTime.set(time)
        val values3 = core.storedValues
        AnalyticsCore.checkStoredValues(values3)
        if (values3.startNewSession.get()) {
            startSession(time, includeExtra)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CollectorScope).fail(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A response is emitted and the scope completed, so each call yields at most one value;
        // failure goes through fail instead.
        val damScope = target as CollectorScope
        damScope.emit(response)
        damScope.complete()
    }

    /**
     * Kind 4 joins the list items from index 1 on, so the item at index 0 is never printed; a
     * slash is written before an item only when its type is 1 or 2.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> {
                val stringBuffer = StringBuffer()
                var i = 1
                while (i < size2) {
                    stringBuffer.append(getItem(i))
                    // The last item has no successor, so no separator check is made for it.
                    if (i < size2 - 1) {
                        val nextType = getItem(i + 1).type
                        if (nextType == 1 || nextType == 2) stringBuffer.append('/')
                    }
                    i++
                }
                stringBuffer.toString()
            }

            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String?): String {
            val json = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", parameters)
            return json.toString()
        }
    }

    /**
     * Returns true only when the app id is empty and debug logging is on for the logger's tag.
     */
    fun isAppIdMissing(): Boolean {
        val core = target as AnalyticsCore
        if (TextUtils.isEmpty(core.appId)) {
            val logger = core.logger
            AnalyticsCore.checkLogger(logger)
            if (Log.isLoggable(logger.logTag, Log.DEBUG)) {
                return true
            }
        }
        return false
    }

    override fun get(): Any {
        val packageName = ((target as ContextProvider).get() as Context).packageName
        // The package name is checked because the provider contract forbids returning null.
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    override fun onSuccess() {
        val oInit = target as OnInit?
        oInit?.onLoaded()
    }

    override fun onError(e: Exception) {
        val oInit = target as OnInit?
        oInit?.onLoadFailed()
    }

    override fun onUserAction(user: User) {}

    override fun openProfile(user: User?, avatarView: View) {
        val activity = (target as QuestInfoTabFragment).requireActivity()
        // A missing user opens the profile with id -1.
        val userId = if (user != null) user.id else -1
        FragmentStackLauncher.launch(
            activity,
            ProfileFragment::class.java,
            ProfileFragment.makeArgs(userId, null, avatarView.transitionName, null),
            avatarView
        )
    }

    override fun onUserUpdated(user: User) {}

    override fun onUserViewBound(imageView: View, user: User) {}

    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            // A layout direction of 1 is right-to-left; the view slides left for direction 0 in
            // RTL or direction 1 in LTR, and right otherwise.
            val isRtl = view.layoutDirection == 1
            val direction = behavior.swipeDirection
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            // The view is made invisible before the listener runs so it appears dismissed when
            // notified.
            view.alpha = 0.0f
            val listener = behavior.listener
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        }
        return false
    }

    override fun onStoryClick(story: Story) {}

    override fun onApplyInsets(insets: InsetsSnapshot, view: View): InsetsSnapshot {
        val dialog = target as SheetDialog
        // The previous insets callback is removed first so the sheet never holds two callbacks for
        // stale insets.
        val previousCallback = dialog.insetsCallback
        if (previousCallback != null) {
            dialog.sheetBehavior.callbacks.remove(previousCallback)
        }
        val callback = InsetsCallback(insets, dialog.insetsConfig)
        dialog.insetsCallback = callback
        callback.attachToWindow(dialog.window)
        dialog.sheetBehavior.addCallback(callback)
        return insets
    }

    override fun onSheetItemClick(item: SheetMenuItem) {
        val id = item.id
        val profileFragment = target as ProfileFragment
        if (id == 2131953155) {
            profileFragment.shareUserProfile()
        } else if (id != 2131951756 && id != 2131953349) {
            if (id == 2131953104) {
                profileFragment.reportUser()
            }
        } else {
            val viewModel = profileFragment.profileViewModel
            val user = profileFragment.user!!
            val requestCallback = RequestCallback(28, profileFragment)
            val subscription = UserRequests.sendUserRequest(user, requestCallback)
            viewModel.subscriptions.add(subscription)
        }
    }

    override fun onStoryChecked(story: Story, checked: Boolean) {}

    override fun onLikeClick(view: View, story: Story) {
        (target as QuasaTixCardComponentFragment).viewModel.currentStory
            .setValue(story.withLiked(!story.liked))
    }

    override fun onStoryShown(story: Story) {}

    /**
     * Kind 17 runs the callable without looking at the task; other kinds pass the task's result or
     * exception to the forwarder's sink and return null.
     */
    override fun then(task: Task<*>): Any? {
        return when (kind) {
            17 -> (target as Callable<*>).call()
            else -> {
                val successful = task.isSuccessful
                val forwarder = target as TaskForwarder
                if (successful) {
                    (forwarder.resultSink as TaskResultSink).setResult(task.result)
                } else {
                    (forwarder.resultSink as TaskResultSink).setException(task.exception)
                }
                null
            }
        }
    }

    override fun startIntent(intent: Intent) {
        when (kind) {
            10 -> (target as PulsepxViewMoreBottomSheet).startActivity(intent)
            else -> (target as QuestsFragment).startActivity(intent)
        }
    }

    fun restorePullBackLayout() {
        val focusView = target as FocusPhotoView
        val focusViewSnackbarListener = focusView.focusViewPagerlistener
        if (focusViewSnackbarListener != null) {
            val focusViewActivity = (focusViewSnackbarListener as FocusViewSnackbarListener).activity
            // The pull-back layout is re-enabled only while touch is locked, and the lock is
            // cleared with it.
            if (focusViewActivity.isTouchLocked) {
                (focusViewActivity.binding.pullBackLayout as PxPullBackLayout).isEnabled = true
                focusViewActivity.isTouchLocked = false
            }
        }
    }

    fun checkForegroundSession() {
        val holder = target as AnalyticsHolder
        holder.checkThread()
        val core = holder.core as AnalyticsCore
        val values = core.storedValues
        AnalyticsCore.checkStoredValues(values)
        // A session is restarted here only when the process is in the foreground; otherwise the
        // flag stays set for the next check.
        if (values.isSessionExpired(System.currentTimeMillis())) {
            val expiredValues = core.storedValues
            AnalyticsCore.checkStoredValues(expiredValues)
            expiredValues.startNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance ==
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = core.logger
                AnalyticsCore.checkLogger(logger)
                logger.infoLog.log("Detected application was in foreground")
                startSession(System.currentTimeMillis(), false)
            }
        }
    }

    fun startSession(time: Long, includeExtra: Boolean) {
        val holder = target as AnalyticsHolder
        holder.checkThread()
        val core = holder.core as AnalyticsCore
        // With the core disabled nothing changes, including the start-new-session flag.
        if (!core.isEnabled) {
            return
        }
        val values = core.storedValues
        AnalyticsCore.checkStoredValues(values)
        values.lastActivityTime.set(time)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val logger = core.logger
        AnalyticsCore.checkLogger(logger)
        logger.infoLog.logValue(elapsedRealtime, "Session started, time")
        // The session id is the start time in whole seconds: a time of 1700000123456 ms gives
        // 1700000123.
        val sessionId = time / 1000L
        val recorder = core.recorder
        AnalyticsCore.checkRecorder(recorder)
        recorder.setProperty(time, sessionId, "auto", "_sid")
        val values2 = core.storedValues
        AnalyticsCore.checkStoredValues(values2)
        // The flag is cleared before the start event is logged so a repeat check does not start a
        // second session.
        values2.startNewSession.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        // The "_aib" marker needs both the feature flag and the caller's includeExtra.
        if (core.config.isFlagEnabled(null, FeatureFlags.SESSION_BUNDLE_FLAG) && includeExtra) {
            bundle.putLong("_aib", 1L)
        }
        val recorder2 = core.recorder
        AnalyticsCore.checkRecorder(recorder2)
        recorder2.logEvent(time, bundle, "auto", "_s")
        a3_2.c.b.b() as b3
        // The referrer event is sent only when the flag is on and a non-empty referrer is stored.
        if (core.config.isFlagEnabled(null, FeatureFlags.SESSION_REFERRER_FLAG)) {
            val values3 = core.storedValues
            AnalyticsCore.checkStoredValues(values3)
            val referrer = values3.storedReferrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", referrer)
                val recorder3 = core.recorder
                AnalyticsCore.checkRecorder(recorder3)
                recorder3.logEvent(time, bundle2, "auto", "_ssr")
            }
        }
    }
}
