/*
 * Each instance carries a role number, a target object and a boolean flag, and each group of
 * methods reads them in its own way: cancel treats the flag as a one-time cancel mark, appendValue
 * builds a comma-separated list, the JSON methods wrap another Apollo adapter, and toString and
 * fromBundle handle media route lists. The flag means something different in each role, so one
 * instance should be used only through the methods of its role. For routes, fromBundle rebuilds an
 * instance from a Bundle and toString then reports the routes and whether all of them are valid.
 */
package app.mediarouter

import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import app.core.AppGlobals
import app.core.BaseApplication
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.models.Photo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.feed.images.ResultCallback
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.MapJsonReader
import com.apollographql.apollo3.api.json.MapJsonWriter
import com.apollographql.apollo3.api.json.readAny
import com.apollographql.apollo3.api.json.writeAny
import androidx.mediarouter.media.MediaRouteDescriptor
import java.util.Collections

/**
 * Multi-purpose helper; [kind] selects the role and [value] holds the role's target object.
 */
class ResponseAdapter : ResultCallback, Adapter<Any?> {
    /**
     * Each constructor sets the role: 3 for StringBuilder, 5 for BottomSheetBehavior, 7
     * for a wrapped Adapter and 8 for routes. Methods cast value for their own role, so a call
     * outside that role throws ClassCastException.
     */
    @JvmField
    var kind = 0
    /**
     * Role target; each method casts it unchecked to the type it expects, such as
     * CancellationSignal, Photo, StringBuilder, Adapter or List.
     */
    @JvmField
    var value: Any? = null
    /**
     * Per role: the cancelled mark, the next-item-is-first mark, the JSON buffering switch,
     * dynamic group route support, or the choice between two success messages.
     */
    @JvmField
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

    /**
     * Routes are copied into an unmodifiable list, so later changes to the caller's ArrayList do
     * not show here; an empty input uses the shared empty list.
     */
    constructor(routes: ArrayList<*>, supportsDynamicGroupRoute: Boolean) {
        this.kind = 8
        this.value = if (routes.isEmpty()) {
            Collections.emptyList<Any>()
        } else {
            Collections.unmodifiableList(ArrayList(routes))
        }
        this.flag = supportsDynamicGroupRoute
    }

    constructor(wrappedAdapter: Adapter<*>, flag: Boolean) {
        this.kind = 7
        this.value = wrappedAdapter
        this.flag = flag
    }

    /**
     * The flag starts true so that the first appendValue call writes no separator.
     */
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
     * Checking and setting the flag under the lock lets only the first call go on; later calls
     * return at once. The signal is cancelled outside the lock, and notifyAll runs in finally, so
     * threads waiting on this object wake even if cancel throws. A null value skips the signal but
     * still notifies.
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

    /**
     * Reads the flag without taking the lock.
     */
    fun isCanceled(): Boolean {
        return this.flag
    }

    override fun onSuccess() {
        val context = BaseApplication.appContext
        // The flag picks one of two string resources, and the photo user's display name is the
        // format argument. A null user or name passes null to the format.
        val pattern = if (this.flag) {
            2131953352
        } else {
            2131951761
        }
        val message = AppGlobals.getContext().getString(pattern, (this.value as Photo).user?.displayName)
        AppGlobals.postMessage(0, message)
    }

    override fun onError(errText: String?) {
        val context = BaseApplication.appContext
        // A null or empty error text falls back to a fixed string resource.
        val text = if (errText.isNullOrEmpty()) {
            AppGlobals.getContext().getString(2131951758)
        } else {
            errText
        }
        AppGlobals.postMessage(0, text)
    }

    /**
     * The descriptor is ignored. For example, calls with 1, 4 and 7 append "1, 4, 7".
     */
    fun appendValue(descriptor: Any?, index: Int) {
        val stringBuilder = this.value as StringBuilder
        if (this.flag) {
            this.flag = false
        } else {
            stringBuilder.append(", ")
        }
        stringBuilder.append(index)
    }

    @OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        var jsonReader = reader
        // When buffering, a reader that is not already a MapJsonReader is read into a map. The next token
        // must begin an object, otherwise an IllegalStateException is thrown. The original path is
        // kept for the buffered reader.
        if (this.flag) {
            if (jsonReader is MapJsonReader) {
                jsonReader = jsonReader
            } else {
                val peek = jsonReader.peek()
                if (peek != JsonReader.Token.BEGIN_OBJECT) {
                    throw IllegalStateException("Failed to buffer json reader, expected `BEGIN_OBJECT` but found `" + peek + "` json token")
                }
                val jsonPath = jsonReader.getPath()
                val jsonValue = jsonReader.readAny()
                jsonReader = MapJsonReader(jsonValue as Map<String, Any?>, jsonPath)
            }
        }
        // The wrapped adapter reads only the fields, and this adapter consumes the enclosing
        // object's braces around that call.
        jsonReader.beginObject()
        val json = (this.value as Adapter<Any?>).fromJson(jsonReader, customScalarAdapters)
        jsonReader.endObject()
        return json
    }

    override fun toJson(aWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, deflateOutputStream: Any?) {
        val writer: JsonWriter
        val adapter = this.value as Adapter<Any?>

        // When buffering, output goes to a fresh MapJsonWriter and its collected data is then copied into
        // aWriter. A writer that is already a MapJsonWriter is written to directly.
        if (this.flag && aWriter !is MapJsonWriter) {
            // The braces are written into the map writer, so its root is the whole object. It is
            // copied into aWriter in one writeAny call.
            val jsonWriter = MapJsonWriter()
            jsonWriter.beginObject()
            adapter.toJson(jsonWriter, customScalarAdapters, deflateOutputStream)
            jsonWriter.endObject()

            val jsonData = jsonWriter.root()!!
            aWriter.writeAny(jsonData)
            return
        } else {
            writer = aWriter
        }

        // Without buffering, or when aWriter is already a map writer, the fields go straight into
        // aWriter between the braces.
        writer.beginObject()
        adapter.toJson(writer, customScalarAdapters, deflateOutputStream)
        writer.endObject()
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

        // Valid only if every route is non-null and valid; the first failure stops the loop, and
        // an empty list reports true.
        var isValid = true
        for (i in items.indices) {
            val route = items[i] as MediaRouteDescriptor?
            if (route == null || !route.isValid) {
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
            if (bundle == null) {
                return null
            }
            val routes = ArrayList<MediaRouteDescriptor?>()
            val bundleList = bundle.getParcelableArrayList<Bundle>("routes")
            if (bundleList != null) {
                for (i in bundleList.indices) {
                    val routeBundle = bundleList[i] as Bundle?
                    routes.add(if (routeBundle != null) MediaRouteDescriptor.fromBundle(routeBundle) else null)
                }
            }
            val supportsDynamicGroupRoute = bundle.getBoolean("supportsDynamicGroupRoute", false)
            return ResponseAdapter(routes, supportsDynamicGroupRoute)
        }
    }
}
