/*
 * Routes many unrelated callbacks through one class, choosing the behaviour from the kind integer
 * given at construction. readJson turns one JSON object into a FileContents, CrashThread or
 * BinaryImage, and for threads it creates a kind 7 instance to read the frames array.
 * onEnabledChanged starts ANR report upload and detection once per process, and
 * onApplyWindowInsets pads or shifts a view from the insets. apply either encodes a crash report
 * or fetches followers through a lazily created shared ApiClient, and b builds components from a
 * container. Several methods, such as combine, onError and onEnabledChanged, ignore kind entirely.
 */
package app.crash2

import listeners.ScrollListener
import Y6.e_2
import Y6.t_2
import scrollview.OnScrollChangeListener
import settings.ConsentChecker
import U6.g_2
import T.K0_2
import callbacks.Closeable2
import anr.AnrDetector
import anr.AnrReportUploader
import app.core.AppGlobals
import app.core.dipToPx
import app.graphql.operations.ApiClient
import app.util.BinaryImage
import app.util.CrashReport
import app.util.CrashThread
import app.util.FileContents
import app.util.FrameList
import app.webbridge.JsonAdapter
import app.wrap.delegate.SetProvider
import belvera.BelveRa
import crashjson.CrashJsonParser
import util.function.Consumer
import util.function.ConsumerCallback
import util.function.PairCombiner
import sessions.ActivityIntentFactory
import sessions.SessionsComponent
import window.InsetsListener
import userdata.UserConfig
import android.content.Context
import android.util.Base64
import android.util.JsonReader
import android.view.View
import androidx.core.widget.NestedScrollView
import com.ixnoto.core.models.Config
import com.ixnoto.core.models.User
import app.util.CommonHelpers
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * kind never changes after construction, and any value a method does not switch on falls into that
 * method's default branch, so one instance can serve several of these interfaces at once.
 */
class AppInitializer(val kind: Int) :
    JsonAdapter,
    InsetsListener,
    OnScrollChangeListener,
    ScrollListener,
    Consumer,
    PairCombiner,
    ConsumerCallback,
    e_2,
    Closeable2 {

    /**
     * Each kind consumes exactly one JSON object and leaves the reader after its endObject; keys
     * not listed are passed to skipValue, so extra fields in the input are tolerated rather than
     * rejected.
     */
    override fun readJson(reader: JsonReader): Any? {
        return when (kind) {
            4 -> {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename")
                        "contents" -> contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            ?: throw NullPointerException("Null contents")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Missing names are collected in order, so with both absent the message reads
                // "Missing required properties: filename contents"; after this check the !! below
                // cannot throw.
                var missing = ""
                if (filename == null) missing = " filename"
                if (contents == null) missing += " contents"
                if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
                FileContents(filename!!, contents!!)
            }
            5 -> {
                reader.beginObject()
                var name: String? = null
                var importance: Int? = null
                var frames: FrameList? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> frames = CrashJsonParser.parseArray(reader, AppInitializer(7))
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "importance" -> importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Starts as if name were absent and clears that when it is present; for example, a
                // thread with a name and frames but no importance yields " importance".
                var missing = " name"
                if (name != null) missing = ""
                if (importance == null) missing += " importance"
                if (frames == null) missing = CommonHelpers.concat(missing, " frames")
                if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
                CrashThread(name!!, importance!!, frames!!)
            }
            6 -> {
                reader.beginObject()
                var baseAddress: Long? = null
                var size: Long? = null
                var name: String? = null
                // Filled from Base64 text that is decoded to bytes and then read as a string with
                // CrashReport.UTF_8.
                var uuid: String? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "size" -> size = reader.nextLong()
                        "uuid" -> uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), CrashReport.UTF_8)
                        "baseAddress" -> baseAddress = reader.nextLong()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                var missing = ""
                if (baseAddress == null) missing = " baseAddress"
                if (size == null) missing += " size"
                if (name == null) missing = CommonHelpers.concat(missing, " name")
                if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
                // uuid is the only optional field, so BinaryImage may receive null for it, while a
                // missing baseAddress, size or name has already thrown above.
                BinaryImage(baseAddress!!, size!!, name!!, uuid)
            }
            else -> CrashJsonParser.parseValue(reader)
        }
    }

    /**
     * Disabling does nothing, and because started stays true, switching off and on again never
     * repeats the upload or reschedules the detector.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        if (enabled) {
            // The lock plus getAndSet make only the first enable upload pending reports and start
            // the detector. Each step is skipped while BelveRa marks its class as crashing, and
            // any throwable goes to BelveRa instead of propagating.
            synchronized(AnrReportUploader::class.java) {
                if (!BelveRa.isCrashing(AnrReportUploader::class.java)) {
                    try {
                        // Only the first call sends pending reports and schedules the detector.
                        if (!AnrReportUploader.started.getAndSet(true)) {
                            // Pending reports are uploaded only when auto-logging is allowed, but
                            // the detector below is scheduled either way.
                            if (ConsentChecker.isAutoLogEnabled()) {
                                AnrReportUploader.uploadAnrReports()
                            }
                            if (!BelveRa.isCrashing(AnrDetector::class.java)) {
                                try {
                                    // Runs detectorTask at once and then 500 ms after each run
                                    // finishes; if a run throws, the executor suppresses all later
                                    // runs, and a failure to schedule still leaves started set.
                                    AnrDetector.executor.scheduleWithFixedDelay(
                                        AnrDetector.detectorTask, 0L, 500L, TimeUnit.MILLISECONDS
                                    )
                                } catch (e: Throwable) {
                                    BelveRa.handleThrowable(e, AnrDetector::class.java)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        BelveRa.handleThrowable(e, AnrReportUploader::class.java)
                    }
                }
            }
        }
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int) {
    }

    // Inset type masks: 1 status bars, 2 navigation bars, 7 system bars, 8 IME.
    override fun onApplyWindowInsets(insets: K0_2, view: View): K0_2 {
        // setPadding replaces any padding the view already had, such as padding set in XML, and
        // every branch returns the insets object unchanged.
        when (kind) {
            1 -> {
                val bars = insets.a.f(1)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            2 -> {
                val bars = insets.a.f(1)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            8 -> {
                // Only the d value is used, and the view is moved up by it through translation
                // instead of padding, so its layout size and position in the parent stay the same.
                val bar = insets.a.f(8).d
                view.translationY = -bar.toFloat()
            }
            16 -> {
                val bars = insets.a.f(1)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            17 -> {
                val bars = insets.a.f(7)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            18 -> {
                val bars = insets.a.f(7)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            19 -> {
                val bar = insets.a.f(8).d
                view.translationY = -bar.toFloat()
            }
            21 -> {
                val bars = insets.a.f(1)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            22 -> {
                val bars = insets.a.f(1)
                view.setPadding(bars.a, bars.b, bars.c, bars.d)
            }
            else -> {
                // Each side gets its inset plus a fixed 16 dp margin converted to pixels; for
                // example, with bars.b at 48 and all at 42, the top padding becomes 90.
                val bars = insets.a.f(2)
                val all = 16.dipToPx()
                view.setPadding(bars.a + all, bars.b + all, bars.c + all, bars.d + all)
            }
        }
        return insets
    }

    override fun accept(value: Any?) {}

    /**
     * Kind 9 expects a CrashReport and returns the encoder's text as UTF-8 bytes, while every
     * other kind returns the result of fetchFollowers on the shared ApiClient.
     */
    override fun apply(arg: Any?): Any? {
        return when (kind) {
            9 -> {
                val report = arg as CrashReport
                CrashJsonParser.encoder.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            12 -> {
                // Double-checked creation: the unlocked check skips the lock once the instance
                // exists, and the second check under the class lock stops two threads that both
                // saw null from each constructing one.
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val api = ApiClient.instance!!
                api.fetchFollowers()
            }
            13 -> {
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val api = ApiClient.instance!!
                api.fetchFollowers()
            }
            else -> {
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val api = ApiClient.instance!!
                api.fetchFollowers()
            }
        }
    }

    /**
     * Pairs the two results into a UserConfig; if the first argument is not a User or the second
     * is not a Config, the cast throws ClassCastException.
     */
    override fun combine(first: Any?, second: Any?): Any? {
        val user = first as User
        val config = second as Config
        return UserConfig(user, config)
    }

    /**
     * The exception is folded into the message of a new Throwable, so the reported stack trace is
     * the one of this call and not of e.
     */
    override fun onError(e: Exception) {
        AppGlobals.reportException(Throwable("Failed to check app update: $e"))
    }

    /**
     * Kind 15 and every kind other than 24 return what the matching registrar builds from the
     * container; kind 24 assembles a SessionsComponent from four values taken from it.
     */
    override fun b(container: t_2): Any? {
        return when (kind) {
            15 -> TransportRegistrar.a(container)
            24 -> SessionsComponent(
                container.a(Context::class.java) as Context,
                (container.a(g_2::class.java) as g_2).c(),
                container.b(ActivityIntentFactory::class.java),
                container.c(SetProvider::class.java),
            )
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }
}
