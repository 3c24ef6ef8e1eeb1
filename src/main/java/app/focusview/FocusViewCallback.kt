package app.focusview

/** The view model's request ends (FocusViewActionHandler) under the name FocusViewViewModel uses. */
typealias FocusViewCallback = FocusViewActionHandler
