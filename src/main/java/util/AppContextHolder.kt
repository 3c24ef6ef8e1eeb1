package util

/** The app-wide helpers (getContext()) under the name that the focus view imports. */
typealias AppContextHolder = app.core.AppGlobals
