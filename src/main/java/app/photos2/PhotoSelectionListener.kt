package app.photos2

/** The photo grids' tap listener: the one interface of that role (onPhotoSelected(photo)). */
typealias PhotoSelectionListener = app.stats.PhotoSelectionListener
