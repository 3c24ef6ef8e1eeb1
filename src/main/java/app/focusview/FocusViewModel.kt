package app.focusview

/** The photo full screen's view model (FocusViewViewModel) under the name FocusViewActivity uses. */
typealias FocusViewModel = FocusViewViewModel
