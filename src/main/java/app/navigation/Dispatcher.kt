package app.navigation

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.cardview.widget.CardView
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import com.google.android.gms.internal.play_billing.x1
import app.core.AppGlobals
import menu.MenuListener
import menu.OptionRowView
import java.io.Serializable
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several callbacks; [kind] selects which variant [apply] performs.
 */
class Dispatcher(val kind: Int) : MenuListener, k7.b_2, H8.n_2, Q4.d_2 {

    /**
     * Only the block and delete rows post a message; any other row id is ignored.
     */
    override fun onMenuItemClicked(item: OptionRowView) {
        when (item.id) {
            R.id.block -> AppGlobals.postMessage(0, "Report this message")

            R.id.delete -> AppGlobals.postMessage(0, "Delete Clicked")
        }
    }

    /**
     * Always uses variant 6; both arguments are unused and the range check never throws.
     */
    constructor(first: l6.b_2, second: l6.b_2) : this(6) {
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Variants 10 to 12 each unwrap a source of a different type; any other kind casts the input
     * to x1 and calls a() on it.
     */
    override fun apply(o: Any): Any {
        return when (this.kind) {
            10 -> {
                val source = o as D8.l_2
                // A source that is also a Callable takes a separate path, split again on whether
                // it is a K8.e_2.
                if (source is Callable<*>) {
                    if (source is K8.e_2) p1.l_2(source) else p1.k_2(source)
                } else {
                    O8.o_2(source)
                }
            }

            11 -> {
                val source = o as D8.y_2
                if (source is Callable<*>) {
                    if (source is K8.e_2) p1.p_2(source) else p1.o_2(source)
                } else {
                    Q8.d_2(source)
                }
            }

            12 -> {
                val source = o as D8.h_2
                if (source is Callable<*>) {
                    if (source is K8.e_2) p1.j_2(source) else p1.i(source)
                } else {
                    P8.E1_2(source)
                }
            }

            else -> (o as x1).a()
        }
    }

    /**
     * Ignores its argument and always returns null.
     */
    fun resolveNull(source: u5.l_2?): Any? {
        return null
    }

    /**
     * Updates the card background only when the elevation or either padding flag changed, so
     * repeated calls with the same values skip the redraw.
     */
    fun applyCardElevation(delegate: LicensingPhotoAdapter, elevation: Float) {
        val background = delegate.cardBackground as u.a_2
        val card = delegate.cardView as CardView
        val useCompatPadding: Boolean = card.useCompatPadding
        val preventCornerOverlap: Boolean = card.preventCornerOverlap
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            // Recomputes the background bounds before invalidating, so the new elevation is drawn
            // at once.
            background.b(null)
            background.invalidateSelf()
        }

        // Without compat padding the shadow takes no space, so all four paddings are zero.
        if (!card.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
        } else {
            val updated = delegate.cardBackground as u.a_2
            val maxElevation: Float = updated.e
            val radius: Float = updated.a
            // Padding is rounded up so the shadow is never clipped by a fractional pixel.
            val horizontal = Math.ceil(u.b_2.a(maxElevation, radius, card.preventCornerOverlap).toDouble()).toInt()
            val vertical = Math.ceil(u.b_2.b(maxElevation, radius, card.preventCornerOverlap).toDouble()).toInt()
            delegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
        }

    }

    @Throws(JSONException::class)
    override fun h(timeProvider: Q3.c_2, json: JSONObject): l7.c_2 {
        // Reading these keys with get* makes the parse fail with JSONException when "fabric",
        // "app", "features", "status", "bundle_id" or "org_id" is missing; the values themselves
        // are discarded.
        json.optInt("settings_version", 0)
        val cacheDuration: Int = json.optInt("cache_duration", 3600)
        val fabric: JSONObject = json.getJSONObject("fabric")
        val app: JSONObject = json.getJSONObject("app")
        app.getString("status")
        fabric.getString("bundle_id")
        fabric.getString("org_id")
        app.optBoolean("update_required", false)
        app.optInt("report_upload_variant", 0)
        app.optInt("native_report_upload_variant", 0)
        val sessionData = l7.a_2()
        val sessionLimits = E9.i(8)
        val features: JSONObject = json.getJSONObject("features")
        val collectReports: Boolean = features.optBoolean("collect_reports", true)
        val collectAnrs: Boolean = features.optBoolean("collect_anrs", false)
        val featureFlags = l7.b_2(collectReports, collectAnrs)
        // Without an explicit expiry the settings stay valid for the cache duration (in seconds).
        val expiresAt: Long = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            // For example, the default 3600 seconds gives an expiry one hour after now, in
            // milliseconds.
            cacheDuration.toLong() * 1000L + System.currentTimeMillis()
        }

        return l7.c_2(expiresAt, sessionData, sessionLimits, featureFlags)
    }

    companion object {
        @JvmStatic
        fun writeEscapedJson(sink: I9.m_2, value: String) {
            // The table holds a replacement for each ASCII character that must be escaped, or null
            // if the character passes through unchanged.
            val out = y1.a_2.i_2
            sink.I('"'.code)
            var last = 0
            var i = 0
            val length = value.length
            while (i < length) {
                val c = value[i]
                var replacement: String?
                if (c.code < 0x80) {
                    replacement = out[c.code]
                    if (replacement == null) {
                        i++
                        continue
                    }
                } else if (c == '\u2028') {
                    replacement = "\\u2028"
                } else if (c == '\u2029') {
                    replacement = "\\u2029"
                } else {
                    i++
                    continue
                }
                // Unescaped runs are written as one slice rather than char by char; last marks
                // where the pending run starts.
                if (last < i) {
                    sink.u(last, i, value)
                }
                sink.f0(replacement)
                last = i + 1
                i++
            }
            // Flushes the run that follows the final escape, or the whole string if nothing needed
            // escaping.
            if (last < length) {
                sink.u(last, length, value)
            }
            sink.I('"'.code)
        }

        @JvmStatic
        fun newHeadlessIntent(
            context: Context,
            serializable: Serializable?,
            bundle: Bundle?
        ): Intent {
            // The fragment class and its arguments travel as extras; either may be null.
            return Intent(context, HeadlessFragmentStackActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.EXTRA_FRAGMENT_CLASS, serializable)
                .putExtra(HeadlessFragmentStackActivity.EXTRA_FRAGMENT_ARGS, bundle)
        }

        @JvmStatic
        fun startHeadlessWithTransition(
            activity: Activity,
            serializable: Serializable?,
            bundle: Bundle?,
            view: View?
        ) {
            val intent: Intent = newHeadlessIntent(activity, serializable, bundle)
            // With a view, that view becomes the shared element under its own transition name;
            // without one the activity starts with no transition.
            if (view != null) {
                val sharedElement: Pair<View, String> = Pair.create(view, view.transitionName)
                activity.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement).toBundle()
                )
            } else {
                activity.startActivity(intent)
            }

        }

        @JvmStatic
        fun startActivityWithSharedElements(
            context: Context,
            intent: Intent?,
            vararg sharedElements: Pair<View, String>
        ) {
            // Scene transitions need an Activity; any other context starts the intent without
            // options.
            if (context is Activity) {
                context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        context,
                        *sharedElements
                    ).toBundle()
                )
            } else {
                context.startActivity(intent)
            }


        }

        @JvmStatic
        fun startActivityWithFlags(
            context: Context,
            c: Class<*>?,
            bundle: Bundle?,
            flags: Int?
        ) {
            val intent: Intent = newHeadlessIntent(context, c, bundle)
            // A null flags leaves the intent's default flags untouched; a value replaces them
            // rather than adding to them.
            if (flags != null) {
                intent.flags = flags
            }

            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForResultHeadless(
            activity: Activity,
            c: Class<*>?,
            bundle: Bundle?,
            requestCode: Int
        ) {
            activity.startActivityForResult(newHeadlessIntent(activity, c, bundle), requestCode)
        }
    }
}
