package v6

/** The checkable chips that ChipSelectionHelper keeps by id. */
typealias NodeAdapter = com.google.android.material.chip.Chip
