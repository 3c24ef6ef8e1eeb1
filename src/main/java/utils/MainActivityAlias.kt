package utils

/** The app-wide helpers (toasts, error reports) under the name that some screens use. */
typealias MainActivityAlias = app.core.AppGlobals
