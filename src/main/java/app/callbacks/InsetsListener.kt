/*
 * Gathers many unrelated callback interfaces into one class whose constructor-supplied mode picks
 * the branch each override runs, so an instance only behaves sensibly for the calls that fit its
 * mode. Depending on mode it reads transport contexts from SQLite, encodes messages, pads views by
 * window insets, tags the device environment, merges gallery results with photo ids, or reacts to
 * an enable flag by toggling crash shielding and uploading stored crash or error reports. The
 * class holds no state besides mode. Shared state lives in the static objects it reads and sets,
 * such as CrashReportingHandler, SdkState and BelveRa.
 */
package app.callbacks

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.core.widget.NestedScrollView
import app.analysis.RxUtils
import app.components.ComponentCreator
import app.components.DependencyContainer
import app.crash.CrashReportingHandler
import app.environment.EnvironmentTagProvider
import app.environment.ScrollListener
import app.errors.ErrorReport
import app.webbridge.AttributionIdentifierProvider
import app.features.Feature
import app.features.FeatureGate
import app.webbridge.HashUtility
import app.webbridge.JsonAdapter
import app.graph.ApiRequest
import app.graph.GraphCallback
import app.graph.GraphRequestTask
import app.graph.RequestBatch
import app.graph.SdkConfig
import app.graph.SdkState
import app.instrument.AlertDialogHelper
import app.instrument.CrashShieldState
import app.listeners.FailureListener
import app.messages.EncodableMessage
import app.priority.PriorityMapping
import app.providers.Provider
import app.providers.ProviderListener
import app.reports.CloseableUtils
import app.requests.ActivityIntentFactory
import app.scrolling.ScrollChangeListener
import app.session.AuthSession
import app.storage.Configurable
import app.tasks.Closeable2
import app.tasks.TaskListener
import app.util.sort.MultiComparator
import app.viewinsets.WindowInsetsListener
import app.viewinsets.WindowInsetsState
import app.core2.s1_2
import com.braze.a_2
import com.ixnoto.core.models.GalleriesResult
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.UploadsLibraryActivity
import com.ixnoto.viewer.settings.NsfwPreferencesFragment
import com.ixnoto.viewer.settings.SettingsFragment
import com.ixnoto.viewer.settings.notifications.PushNotificationsFragment
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.messaging.o_2
import belvera.BelveRa
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import messenger.PendingReports
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import util.function.Filter2
import util.function.PairCombiner

/**
 * Shared callback implementation; every callback picks its behaviour from [mode].
 */
class InsetsListener(
    val mode: Int,
) : EnvironmentTagProvider,
    JsonAdapter,
    WindowInsetsListener,
    ProviderListener,
    Configurable,
    Closeable2,
    PairCombiner,
    ScrollChangeListener,
    TaskListener,
    FailureListener,
    ComponentCreator,
    ScrollListener,
    Filter2 {
    /**
     * Mode 9 expects a SQLiteDatabase and returns a list of transport contexts. Mode 10 expects a
     * Cursor and returns whether it has rows. Any other mode expects an EncodableMessage and
     * returns its encoded bytes. Passing the wrong argument type for the mode throws
     * ClassCastException.
     */
    override fun apply(o: Any?): Any =
        when (mode) {
            9 -> {
                // Only contexts with at least one row in events are returned, and DISTINCT keeps
                // each context once even when it has many events.
                val cursor =
                    (o as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf(),
                    )
                val list = mutableListOf<Any>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = TransportContexts.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                        // The extras column holds Base64 text; a null column gives a null payload
                        // rather than an empty array.
                        val string = cursor.getString(3)
                        builder.payload = if (string != null) Base64.decode(string, 0) else null
                        list.add(builder.build())
                    }
                } finally {
                    // Closing in finally releases the cursor even when building a context throws.
                    cursor.close()
                }
                list
            }
            10 -> (o as Cursor).count > 0
            else -> {
                val message = o as EncodableMessage
                val encoder: AuthSession = o_2.a
                // An IOException from the encoder is swallowed, so the caller gets whatever bytes
                // were written before the failure, possibly an empty array.
                ByteArrayOutputStream().apply {
                    try {
                        encoder.encode(message, this)
                    } catch (e: IOException) {
                    }
                }.toByteArray()
            }
        }

    /**
     * Each mode pads the view by the insets returned for its own type mask and hands the same
     * insets object back unchanged. Any mode not listed falls to the else branch.
     */
    override fun applyInsetPadding(
        insets: WindowInsetsState,
        view: View,
    ) = when (mode) {
        6 -> {
            ProfileFragment.Companion
            val bars = insets.impl.getInsets(1)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        8 -> {
            val bars = insets.impl.getInsets(7)
            // Only the bottom inset is applied here, so bars of (0, 60, 0, 120) give padding (0,
            // 0, 0, 120).
            view.setPadding(0, 0, 0, bars.bottom)
            insets
        }
        13 -> {
            val bars = insets.impl.getInsets(2)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        14 -> {
            UploadsLibraryActivity.questIdKey
            val bars = insets.impl.getInsets(7)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        16 -> {
            NsfwPreferencesFragment.Companion
            val bars = insets.impl.getInsets(2)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        17 -> {
            SettingsFragment.Companion
            val bars = insets.impl.getInsets(2)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        19 -> {
            val bars = insets.impl.getInsets(1)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        20 -> {
            UploadFlowActivity.KEY_LICENSING
            val bars = insets.impl.getInsets(7)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        else -> {
            UploadFormActivityV2.KEY_IS_UPDATING
            val bars = insets.impl.getInsets(7)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }

    /**
     * The argument must already be a Boolean and is returned as is; any other type throws
     * ClassCastException.
     */
    override fun test(o: Any): Boolean = o as Boolean

    /**
     * Marks each gallery in first by whether its id appears in the photo id list in second, then
     * returns the same, mutated GalleriesResult.
     */
    override fun combine(
        first: Any?,
        second: Any?,
    ): Any? {
        val galleries = first as GalleriesResult
        val photoIds = second as List<Int>
        val iterator = galleries.items.iterator()
        while (iterator.hasNext()) {
            val gallery = iterator.next()
            val iterator2 = photoIds.iterator()
            while (iterator2.hasNext()) {
                val photoId = iterator2.next()
                val matches = photoId == gallery.getId()
                // setPhotoed runs on every comparison until a match, so the last call decides. For
                // example, ids [4, 7] against gallery 7 set false, then true, and stop, while
                // against gallery 9 both calls set false. With an empty id list the flag is left
                // as it was.
                gallery.setPhotoed(matches)
                if (matches) break
            }
        }
        return galleries
    }

    /**
     * Each branch falls back to an empty string when its value is unavailable.
     */
    override fun getEnvironmentTag(context: Context) =
        when (mode) {
            1 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) {
                    applicationInfo.targetSdkVersion.toString()
                } else {
                    ""
                }
            }
            2 -> {
                val applicationInfo2 = context.applicationInfo
                // ApplicationInfo only has minSdkVersion from API 24, so older devices get an
                // empty string.
                if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                    applicationInfo2.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            3 -> {
                val sdkInt = Build.VERSION.SDK_INT
                val packageManager = context.packageManager
                // The checks run in order and the first match wins, so a device reporting both
                // television and watch features is tagged tv. The embedded feature is only checked
                // from API 26.
                if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (sdkInt >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                // Without a recorded installer the tag is empty; otherwise the installer package
                // name goes through FirebaseCommonRegistrar.a.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) {
                    FirebaseCommonRegistrar.a(installerPackageName)
                } else {
                    ""
                }
            }
        }

    /**
     * The task is ignored: mode 22 always yields 403 and every other mode yields -1.
     */
    override fun getResultCode(task: Task<*>) =
        when (mode) {
            22 -> 403
            else -> -1
        }

    override fun getMessagingComponents(container: DependencyContainer) = FirebaseMessagingRegistrar.a(container)

    override fun onCallback(provider: Provider) {
    }

    /**
     * Mode 5 mirrors z into CrashShieldState.enabled. Mode 28 sets up crash reporting only when z
     * is true. Any other mode uploads stored error reports only when z is true. A false z does
     * nothing outside mode 5.
     */
    override fun onEnabledChanged(z: Boolean) {
        when (mode) {
            5 -> {
                if (z) {
                    // The set is skipped while BelveRa flags this class. A throwable goes to
                    // BelveRa instead of propagating.
                    if (!BelveRa.isCrashing(CrashShieldState::class.java)) {
                        try {
                            CrashShieldState.enabled.set(true)
                        } catch (e: Throwable) {
                            BelveRa.handleThrowable(e, CrashShieldState::class.java)
                        }
                    }
                } else {
                    if (!BelveRa.isCrashing(CrashShieldState::class.java)) {
                        try {
                            CrashShieldState.enabled.set(false)
                        } catch (e: Throwable) {
                            BelveRa.handleThrowable(e, CrashShieldState::class.java)
                        }
                    }
                }
            }
            28 -> {
                if (z) {
                    // Holding the lock makes the pending-report send and the handler install one
                    // step across threads, so two concurrent enables cannot both see a null
                    // instance and install two handlers.
                    synchronized(CrashReportingHandler.lock) {
                        if (SdkState.isEnabled()) {
                            PendingReports.send()
                        }
                        // Install the crash handler once, chaining to the previous default handler.
                        if (CrashReportingHandler.instance == null) {
                            // The current default, which may be null, is read before it is
                            // replaced so it can be handed to the new handler.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashReportingHandler(defaultHandler)
                            CrashReportingHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    // Everything in this block needs the CrashShield feature. Without it, neither
                    // RxUtils nor BelveRa is enabled and no stored reports are uploaded.
                    if (FeatureGate.isEnabled(Feature.CrashShield)) {
                        RxUtils.enabled = true
                        if (SdkState.isEnabled() && !HashUtility.isRestricted()) {
                            val reportDir = AlertDialogHelper.getReportDirectory()
                            val files: Array<File> =
                                if (reportDir == null) arrayOf() else reportDir.listFiles(a_2(5)) ?: arrayOf()
                            val requests = ArrayList<ApiRequest>()
                            for (file in files) {
                                val report = CloseableUtils.load(file)
                                if (report.isValid()) {
                                    val json = JSONObject()
                                    // A JSONException while building the body drops only that
                                    // report, and the loop continues with the next file. Reports
                                    // failing isValid never get here and get no request.
                                    try {
                                        json.put("crash_shield", report.toString())
                                        // The path is the application id followed by /instruments,
                                        // so an id of 123 gives 123/instruments. Each report's
                                        // text goes in the crash_shield field with its own
                                        // GraphCallback.
                                        val path = String.format("%s/instruments", SdkConfig.getApplicationId())
                                        requests.add(
                                            ActivityIntentFactory.createRequest(null, path, json, GraphCallback(1, report)),
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // All valid reports go out in one batch, validated first. No task is
                            // started when none were valid.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)
                                AttributionIdentifierProvider.validate(batch)
                                GraphRequestTask(batch).executeOnExecutor(SdkConfig.getExecutor())
                            }
                        }
                        // BelveRa is enabled right after the batch is handed to the executor, not
                        // after the upload completes.
                        BelveRa.enabled = true
                    }
                    FeatureGate.isEnabled(Feature.ThreadCheck)
                }
            }
            else -> {
                // Nothing is read or sent unless the flag turns on, the SDK is enabled and
                // HashUtility reports no restriction.
                if (z && SdkState.isEnabled() && !HashUtility.isRestricted()) {
                    val reportDir = AlertDialogHelper.getReportDirectory()
                    val files: Array<File>
                    if (reportDir == null) {
                        files = arrayOf()
                    } else {
                        files = reportDir.listFiles(a_2(8))
                    }
                    val list = mutableListOf<ErrorReport>()
                    for (file in files) {
                        val errorReport = ErrorReport()
                        val name = file.name
                        errorReport.fileName = name
                        // The report is read back by its file name, not its full path.
                        val json = AlertDialogHelper.readReport(name)
                        if (json != null) {
                            errorReport.timestamp = json.optLong("timestamp", 0L)
                            errorReport.errorMessage = json.optString("error_message", null)
                        }
                        // Because optLong defaults to 0, any readable JSON sets a timestamp. A
                        // report is therefore kept only if it was readable and has an
                        // error_message.
                        if (errorReport.errorMessage != null && errorReport.timestamp != null) {
                            list.add(errorReport)
                        }
                    }
                    // Sorting happens before truncation, so the comparator's order decides which
                    // reports fall within the limit.
                    list.sortWith(MultiComparator(9))
                    val jSONArray = JSONArray()
                    var i = 0
                    // Send at most 1000 reports.
                    while (i < list.size && i < 1000) {
                        jSONArray.put(list[i])
                        i++
                    }
                    // The callback receives the full sorted list, not only the sent part. With
                    // 1500 kept reports, 1000 are put in the array while GraphCallback still gets
                    // all 1500.
                    AlertDialogHelper.sendReports("error_reports", jSONArray, GraphCallback(2, list))
                }
            }
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
    ) {
        PushNotificationsFragment.Companion
    }

    override fun reportException(e: Exception) {
        when (mode) {
            11 -> s1_2.e(e)
            else -> s1_2.h(e)
        }
    }

    override fun onFailure(e: Exception) {
    }
}
