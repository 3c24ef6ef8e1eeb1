package app.renvirio.ui

/** The row kinds under the name that the rows' callers use (MostLikedCameraLensCard, app.ui.MostLikedAdapter). */
typealias FocusViewClickHandler = MostLikedViewType
