/*
 * Converts a JSONObject into a Bundle. Nested objects are converted by recursion, and every other
 * value goes to a converter looked up by its exact runtime class.
 */
package app.webbridge

import android.os.Bundle

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonBundles {
    /**
     * Looked up by exact class, so a subclass or an unlisted boxed type finds no entry; the map is
     * public and mutable, so more entries can be added at runtime.
     */
    @JvmField
    val converters = HashMap<Class<*>, FragmentRunnable>()

    init {
        converters[java.lang.Boolean::class.java] = FragmentRunnable(0)
        converters[java.lang.Integer::class.java] = FragmentRunnable(1)
        converters[java.lang.Long::class.java] = FragmentRunnable(2)
        converters[java.lang.Double::class.java] = FragmentRunnable(3)
        converters[String::class.java] = FragmentRunnable(4)
        converters[Array<String>::class.java] = FragmentRunnable(5)
        converters[JSONArray::class.java] = FragmentRunnable(6)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toBundle(jSONObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = jSONObject.keys()
        while (keys.hasNext()) {
            val next = keys.next()
            val obj = jSONObject[next]
            // JSON null values are skipped, so those keys are absent from the bundle rather than
            // stored as null.
            if (obj !== JSONObject.NULL) {
                if (obj is JSONObject) {
                    bundle.putBundle(next, toBundle(obj))
                } else {
                    // A value with no converter stops the whole conversion with
                    // IllegalArgumentException, and no partial bundle is returned.
                    val intersection = converters[obj::class.java] ?: throw IllegalArgumentException("Unsupported type: ${obj::class.java}")
                    intersection.put(bundle, next, obj)
                }
            }
        }
        return bundle
    }
}
