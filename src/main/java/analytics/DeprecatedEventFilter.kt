/*
 * Removes events whose names are marked deprecated from a batch, using lookup data built from the
 * current application's settings. parseDeprecatedEvents reads the events config JSON and fills
 * deprecatedEventNames and deprecatedEventParams. removeDeprecatedEvents reads only the name set,
 * and only when deprecationEnabled is true, so the set must be parsed first. Both methods return
 * at once while CrashHandler reports this object as crashing. Both hand throwables to CrashHandler
 * instead of throwing.
 */
package analytics

import common.AppEvent
import crash.CrashHandler
import org.json.JSONArray
import org.json.JSONObject
import platform.AppSettings
import platform.AppSettingsManager
import platform.JsonUtils
import sdk.SdkState

object DeprecatedEventFilter {
    /**
     * One entry per configured event that is not fully deprecated. Each parse clears this list and
     * rebuilds it.
     */
    val deprecatedEventParams: MutableList<DeprecatedEventParam> = ArrayList<DeprecatedEventParam>()
    /**
     * Names are only ever added. A parse never clears this set, so names from earlier parses stay
     * in it.
     */
    val deprecatedEventNames: MutableSet<String> = HashSet()
    /**
     * While false, removeDeprecatedEvents leaves every batch untouched.
     */
    var deprecationEnabled: Boolean = false

    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashHandler.isCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!deprecationEnabled) {
                return
            }
            // Uses the iterator's remove so that deleting during the walk does not throw
            // ConcurrentModificationException. For example, [a, b, a] with the set {a} becomes
            // [b].
            val iter = events.iterator()
            while (iter.hasNext()) {
                val event: AppEvent = iter.next()
                if (deprecatedEventNames.contains(event.eventName)) {
                    iter.remove()
                }
            }
        } catch (t: Throwable) {
            CrashHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * The lock is held on the object, so parses run one at a time. removeDeprecatedEvents does not
     * take this lock.
     */
    @Synchronized
    fun parseDeprecatedEvents() {
        if (CrashHandler.isCrashing(this)) return
        try {
            val currentApplicationId: String = SdkState.applicationId()
            val appSettings: AppSettings? = AppSettingsManager.getAppSettings(
                currentApplicationId,
                false
            )
            if (appSettings != null) {
                val eventsJsonString: String? = appSettings.eventsConfigJson
                // A missing or empty config leaves both collections exactly as they were.
                if (eventsJsonString != null && eventsJsonString.length > 0) {
                    val eventsJson: JSONObject = JSONObject(eventsJsonString)
                    deprecatedEventParams.clear()
                    val eventNames: Iterator<String> = eventsJson.keys()

                    while (eventNames.hasNext()) {
                        val eventName: String = eventNames.next()
                        // getJSONObject throws JSONException when a value is not an object. The
                        // Exception catch then ends the parse silently, keeping the entries added
                        // so far.
                        val eventJson: JSONObject? = eventsJson.getJSONObject(eventName)
                        if (eventJson != null) {
                            // optBoolean gives false when the key is absent, so such events go to
                            // the parameter branch.
                            val isRealDeprecatedEvent: Boolean =
                                eventJson.optBoolean("is_deprecated_event")
                            if (isRealDeprecatedEvent) {
                                deprecatedEventNames.add(eventName)
                            } else {
                                val deprecatedParamJson: JSONArray? =
                                    eventJson.optJSONArray("deprecated_param")

                                val deprecatedKeys: MutableList<String?> =
                                    ArrayList<String?>()
                                val deprecatedEventParam: DeprecatedEventParam =
                                    DeprecatedEventParam()
                                deprecatedEventParam.eventName = eventName
                                // Defaults to an empty list, so an event without
                                // "deprecated_param" still gets an entry.
                                deprecatedEventParam.deprecateParams = deprecatedKeys
                                if (deprecatedParamJson != null) {
                                    deprecatedEventParam.deprecateParams =
                                        JsonUtils.toStringList(
                                            deprecatedParamJson
                                        )
                                }
                                deprecatedEventParams.add(deprecatedEventParam)
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            // Only non-Exception throwables, such as Errors, reach CrashHandler here. Exceptions
            // are swallowed by the catch above.
            CrashHandler.handleThrowable(t, this)
        }
    }
}
