package window

/** The window insets under the name that the insets listeners use. */
typealias WindowInsetsSnapshot = androidx.core.view.WindowInsetsCompat
