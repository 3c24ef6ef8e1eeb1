/*
 * Lists the five outcomes that the profile load and save steps report.
 */
package app.callbacks2

/**
 * The outcome of loading or saving the edited profile.
 */
enum class SaveResult {
    LOADED,
    UPDATED,
    SUCCESS,
    FINISHED,
    FAILED
}
