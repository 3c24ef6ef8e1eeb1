/*
 * An enum of submission outcomes; it defines only the constants and attaches no data to them.
 */
package app.quests.ui

/** The outcome of a photo submission to a quest, as the quest details screen reports it. */
enum class RefreshTask {
    LOADING,
    SUCCESS,
    ERROR,
    LICENSE_UNDER_REVIEW,
    MODEL_RELEASE_REQUIRED,
    LINCENSING_INCOMPLETE,
}
