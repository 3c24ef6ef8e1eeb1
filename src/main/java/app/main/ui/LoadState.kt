/*
 * The stages of the GDPR answer's send, observed by the main screen.
 */
package app.main.ui

/** The state of the main screen's GDPR answer being sent ([MainViewModel.processState]). */
enum class LoadState {
    PROCESSING,
    SUCCESS,
    ERROR,
    FINISHED,
}
