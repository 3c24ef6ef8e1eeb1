/*
 * Builds a property map from the attributes and logs it under the action's name. category always
 * overwrites a same-named attribute, and label overwrites one only when the label is not empty.
 */
package analytics

/** Analytics events of the lists: an event with its category and label, its attributes and its tracked values. */
object Analytics {
    @JvmStatic
    fun trackEvent(category: String, action: String, label: String, attributes: Map<String, Any>, tracks: Map<String, Any>) {
        val properties = HashMap<String, Any>(attributes)
        properties["category"] = category
        if (label.isNotEmpty()) properties["label"] = label
        AnalyticsTracker.logEvent(action, null, properties, tracks)
    }
}
