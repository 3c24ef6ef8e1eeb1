/*
 * Loads a JSON config of event names into two shared collections and answers lookups against them.
 * Each top-level key is an event name: its "restrictive_param" object becomes a string map on a
 * RestrictiveEvent, and a "process_event_name" entry adds the name to processEventNames.
 * findRestrictiveParam only finds data after loadRestrictiveEvents has filled the list. Both
 * methods return early when BelveRa.isSandboxed is true; Exceptions are dropped, and other
 * Throwables go to BelveRa.report.
 */
package app.analytics

import app.webbridge.JsonUtils
import app.webbridge.FeatureFlags
import app.graphql.PageLoader
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveEventRegistry {

	var enabled = false
	val restrictiveEvents = ArrayList<RestrictiveEvent>()
	val processEventNames = CopyOnWriteArraySet<String>()

	fun loadRestrictiveEvents() {
		if (BelveRa.isSandboxed(this)) {
			return
		}
		try {
			val webBridgeConfig = FeatureFlags.fetchConfig(PageLoader.loadPages(), false) ?: return
			val json = webBridgeConfig.json
			if (json.isNullOrEmpty()) {
				return
			}
			val jsonObject = JSONObject(json)
			// Clearing happens only after a non-empty config has parsed, so a missing or empty
			// config keeps the previous contents.
			restrictiveEvents.clear()
			processEventNames.clear()
			val keys = jsonObject.keys()
			while (keys.hasNext()) {
				val next = keys.next()
				val eventObject = jsonObject.getJSONObject(next)
				if (eventObject != null) {
					val restrictiveObject = eventObject.optJSONObject("restrictive_param")
					val params = HashMap<String, String>()
					val restrictiveEvent = RestrictiveEvent(next!!, params)
					if (restrictiveObject != null) {
						val map = JsonUtils.toMap(restrictiveObject)
						restrictiveEvent.restrictiveParams = map
						restrictiveEvents.add(restrictiveEvent)
					}
					if (eventObject.has("process_event_name")) {
						processEventNames.add(next)
					}
				}
			}
		} catch (e2: Exception) {
		} catch (th: Throwable) {
			BelveRa.report(th, this)
		}
	}

	fun findRestrictiveParam(eventName: String?, paramName: String?): String? {
		if (BelveRa.isSandboxed(this@RestrictiveEventRegistry)) {
			return null
		}
		try {
			val list = ArrayList(restrictiveEvents)
			val it = list.iterator()
			while (it.hasNext()) {
				val next: RestrictiveEvent = it.next()
				if (eventName == next.eventName) {
					// The scan goes past same-named events that lack the key, so the first event
					// holding paramName supplies the value; with no such event the result is null.
					val it2 = next.restrictiveParams!!.keys.iterator()
					while (it2.hasNext()) {
						val next2 = it2.next()
						if (paramName == next2) {
							return next.restrictiveParams!![next2]
						}
					}
				}
			}
		} catch (e2: Exception) {
		} catch (th: Throwable) {
			BelveRa.report(th, this@RestrictiveEventRegistry)
		}
		return null
	}

}
