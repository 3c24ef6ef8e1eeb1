package app.mediarouter

import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import app.core.AppGlobals
import app.core.BaseApplication
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import com.ixnoto.core.models.Photo
import com.google.android.gms.internal.play_billing.v_2
import com.google.android.gms.internal.play_billing.x1
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.feed.images.ResultCallback
import window.WindowInsetsCompat
import y1.JsonReader
import y1.JsonWriter
import java.util.Collections

/**
 * Multi-purpose helper; [kind] selects the role and [value] holds the role's target object.
 */
class ResponseAdapter : ResultCallback, e7.h_2, n.v_2, v6.r_2, Adapter<Any?> {
    /**
     * Each constructor sets the role: 1 for R.i, 3 for StringBuilder, 5 for BottomSheetBehavior, 7
     * for a wrapped Adapter and 8 for routes. Methods cast value for their own role, so a call
     * outside that role throws ClassCastException.
     */
    var kind = 0
    var value: Any? = null
    /**
     * Meaning depends on the role: cancelled state, first-item marker, reentrancy guard, buffering
     * switch or dynamic-group support.
     */
    var flag = false

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    constructor(flag: Boolean, kind: Int, value: Any?) {
        this.kind = kind
        this.flag = flag
        this.value = value
    }

    constructor(routes: ArrayList<*>, supportsDynamicGroupRoute: Boolean) {
        this.kind = 8
        // Routes are copied into an unmodifiable list, so later changes to the caller's list are
        // not seen. An empty input gets the shared empty list.
        this.value = if (routes.isEmpty()) {
            Collections.emptyList<Any>()
        } else {
            Collections.unmodifiableList(ArrayList(routes))
        }
        this.flag = supportsDynamicGroupRoute
    }

    constructor(algorithm: R.i, flag: Boolean) : this(1, algorithm) {
        this.flag = flag
    }

    constructor(wrappedAdapter: Adapter<*>, flag: Boolean) {
        this.kind = 7
        this.value = wrappedAdapter
        this.flag = flag
    }

    constructor(builder: StringBuilder) {
        this.kind = 3
        this.value = builder
        this.flag = true
    }

    constructor(behavior: BottomSheetBehavior<*>, flag: Boolean) {
        this.kind = 5
        this.value = behavior
        this.flag = flag
    }

    /**
     * Only the first call cancels and notifies. Later calls return at once. The signal is
     * cancelled outside the lock, and notifyAll sits in finally so waiters wake even if cancel
     * throws.
     */
    fun cancel() {
        var handler: CancellationSignal? = null
        synchronized(this) {
            if (this.flag) return
            this.flag = true
            handler = this.value as CancellationSignal?
        }

        if (handler != null) {
            try {
                handler?.cancel()
            } finally {
                synchronized(this) {
                    (this as Object).notifyAll()
                }
            }
        } else {
            synchronized(this) {
                (this as Object).notifyAll()
            }
        }
    }

    fun isCanceled(): Boolean {
        return this.flag
    }

    fun matches(start: Int, charSeq: CharSequence?): Boolean {
        // Start may equal the length but not exceed it. With length 3, start 3 passes and start 4
        // throws.
        if (charSeq == null || start < 0 || charSeq.length - start < 0) {
            throw IllegalArgumentException()
        }

        // With no R.i, the cancelled flag is the answer.
        val iterator = this.value as R.i? ?: return isCanceled()

        // A result other than 0 or 1 also falls back to the cancelled flag.
        return when (iterator.a(start, charSeq)) {
            0 -> true
            1 -> false
            else -> isCanceled()
        }
    }

    override fun onSuccess() {
        val context = BaseApplication.appContext
        val pattern = if (this.flag) {
            2131953352
        } else {
            2131951761
        }
        // value must be a Photo. The resource picked by flag is filled with its owner's display
        // name.
        val message = AppGlobals.getContext().getString(pattern, (this.value as Photo).user.displayName)
        AppGlobals.postMessage(0, String.format(message))
    }

    override fun onError(errText: String?) {
        val context = BaseApplication.appContext
        // Null or empty error text is replaced by a resource string.
        val text = if (errText.isNullOrEmpty()) {
            AppGlobals.getContext().getString(2131951758)
        } else {
            errText
        }
        AppGlobals.postMessage(0, String.format(text))
    }

    override fun appendValue(descriptor: e7.g_2, index: Int) {
        val stringBuilder = this.value as StringBuilder
        // flag starts true, so the first value gets no separator. Indices 0, 2, 5 give "0, 2, 5".
        if (this.flag) {
            this.flag = false
        } else {
            stringBuilder.append(", ")
        }
        stringBuilder.append(index)
    }

    override fun o(menu: n.k_2?): Boolean {
        val menuHost = this.value as h.F_2
        menuHost.b.onMenuOpened(108, menu)
        return true
    }

    override fun a(
        view: View,
        insets: WindowInsetsCompat,
        padding: v6.s_2
    ): WindowInsetsCompat {
        val windowInsetsType = insets.a
        val insets1 = windowInsetsType.f(7)
        val insets2 = windowInsetsType.f(32)

        val bottomSheetBehavior = this.value as BottomSheetBehavior<*>
        bottomSheetBehavior.w = insets1.b

        val isRtl = v6.p_2.g(view)
        var bottom = view.paddingBottom
        var left = view.paddingLeft
        var right = view.paddingRight
        var changed = false

        // Inset the bottom sheet considering the bottom insets and update the
        // behavior.
        if (bottomSheetBehavior.o) {
            val navigationInsetHeight = insets.a().also { bottomSheetBehavior.v = it }
            bottom = navigationInsetHeight + padding.d
        }

        // Move the padding to the sheet considering left/right insets.
        if (bottomSheetBehavior.p) {
            // In RTL the start and end paddings swap sides.
            left = (if (isRtl) padding.c else padding.a) + insets1.a
        }
        if (bottomSheetBehavior.q) {
            right = (if (isRtl) padding.a else padding.c) + insets1.c
        }

        // Set the margins when inset considering left/right/top insets.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are written only when they differ, and layoutParams is reassigned only on a
        // change, which avoids a needless layout request.
        if (bottomSheetBehavior.s && layoutParams.leftMargin != insets1.a) {
            layoutParams.leftMargin = insets1.a
            changed = true
        }
        if (bottomSheetBehavior.t && layoutParams.rightMargin != insets1.c) {
            layoutParams.rightMargin = insets1.c
            changed = true
        }
        if (bottomSheetBehavior.u && layoutParams.topMargin != insets1.b) {
            layoutParams.topMargin = insets1.b
            changed = true
        }
        if (changed) {
            view.layoutParams = layoutParams
        }

        // Apply the updated padding.
        view.setPadding(left, view.paddingTop, right, bottom)

        if (this.flag) {
            bottomSheetBehavior.m = insets2.d
        }

        // Runs only when the bottom inset or the flag path may have changed a value.
        if (bottomSheetBehavior.o || this.flag) {
            bottomSheetBehavior.P()
        }

        // The insets are returned unchanged, not consumed.
        return insets
    }

    override fun c(menu: n.k_2?, menuPanel: Boolean) {
        // Blocks a nested call while the panel is closing. The flag is reset once closing
        // finishes.
        if (this.flag) {
            return
        }
        this.flag = true
        val menuHost = this.value as h.F_2
        val menuView: ActionMenuView? = menuHost.a.a.b
        if (menuView != null) {
            val presenter = menuView.u
            if (presenter != null) {
                presenter.d()
                val popup = presenter.v
                if (popup != null && popup.b()) {
                    popup.j.dismiss()
                }
            }
        }
        menuHost.b.onPanelClosed(108, menu)
        this.flag = false
    }

    fun dispatch(replyFn: x1) {
        if (this.flag) {
            val logLevel = v_2.a
            Log.isLoggable("BillingLogger", 5)
            return
        }
        // Any failure from the handler is caught here and not rethrown to the caller.
        try {
            val handler = this.value as i7.b_2
            handler.H(Q4.a_2(null, replyFn, Q4.c_2.DEFAULT), T4.r_2(0))
        } catch (e: Throwable) {
            val logLevel = v_2.a
            Log.isLoggable("BillingLogger", 5)
        }
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        var jsonReader = reader
        // When buffering, a reader that is not already a y1.f_2 is read into a map. The next token
        // must begin an object, otherwise an IllegalStateException is thrown. The original path is
        // kept for the buffered reader.
        if (this.flag) {
            if (jsonReader is y1.f_2) {
                jsonReader = jsonReader
            } else {
                val peek = jsonReader.peek()
                if (peek != 3) {
                    throw IllegalStateException("Failed to buffer json reader, expected `BEGIN_OBJECT` but found `" + com.google.android.material.datepicker.h_2.p(peek) + "` json token")
                }
                val jsonPath = jsonReader.e()
                val jsonValue = a.a_2.n(jsonReader)
                jsonReader = y1.f_2(jsonValue as Map<String, Any?>, jsonPath)
            }
        }
        jsonReader.f()
        val json = (this.value as Adapter<Any?>).fromJson(jsonReader, customScalarAdapters)
        jsonReader.j()
        return json
    }

    override fun toJson(aWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, deflateOutputStream: Any?) {
        val writer: JsonWriter
        val adapter = this.value as Adapter<Any?>

        // When buffering, output goes to a fresh y1.j_2 and its collected data is then copied into
        // aWriter. A writer that is already a y1.j_2 is written to directly.
        if (this.flag && aWriter !is y1.j_2) {
            val jsonWriter = y1.j_2()
            jsonWriter.f()
            adapter.toJson(jsonWriter, customScalarAdapters, deflateOutputStream)
            jsonWriter.j()

            // Throws if the buffered writer yields no data.
            val jsonData = jsonWriter.c()!!
            com.google.android.gms.internal.cast.r_2.x(aWriter, jsonData)
            return
        } else {
            writer = aWriter
        }

        writer.f()
        adapter.toJson(writer, customScalarAdapters, deflateOutputStream)
        writer.j()
    }

    override fun toString(): String {
        if (this.kind != 8) {
            return super.toString()
        }
        val items = this.value as List<*>
        val sb = StringBuilder()
        sb.append("MediaRouteProviderDescriptor{ routes=")
            .append(java.util.Arrays.toString(items.toTypedArray()))
            .append(", isValid=")

        // An empty list counts as valid. Any null route, or one whose e() is false, makes isValid
        // false.
        var isValid = true
        for (i in items.indices) {
            val route = items[i] as x0.p_2?
            if (route == null || !route.e()) {
                isValid = false
                break
            }
        }
        sb.append(isValid).append(" }")
        return sb.toString()
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?): ResponseAdapter? {
            // A null bundle gives null. A missing "routes" list gives no routes, and null entries
            // are kept as null routes.
            if (bundle == null) {
                return null
            }
            val routes = ArrayList<x0.p_2?>()
            val bundleList = bundle.getParcelableArrayList<Bundle>("routes")
            if (bundleList != null) {
                for (i in bundleList.indices) {
                    val routeBundle = bundleList[i] as Bundle?
                    routes.add(if (routeBundle != null) x0.p_2(routeBundle) else null)
                }
            }
            val supportsDynamicGroupRoute = bundle.getBoolean("supportsDynamicGroupRoute", false)
            return ResponseAdapter(routes, supportsDynamicGroupRoute)
        }
    }
}
