/*
 * Implemented by the screen; the tapped stat's model may be null.
 */
package storydetail

/** What the story details view reports to its screen: a tap on one of the story's stats. */
interface PhotoDetailViewListener {
    fun onStatsListener(model: Any?)
}
