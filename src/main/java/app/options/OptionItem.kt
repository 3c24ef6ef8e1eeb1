package app.options

/** A row of an options sheet; its id is the row's string resource. */
typealias OptionItem = menu.OptionRowView
