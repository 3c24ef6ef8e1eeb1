package deactivation

/** The deactivate/delete request's state (app.deactivate.LoadState) under the outcome dialogs' name. */
typealias DeleteAccountEvent = app.deactivate.LoadState
