package app.focusview

/** What a photo page of the full screen holds to reach its screen (FocusViewSnackbarListener). */
interface FocusListener
