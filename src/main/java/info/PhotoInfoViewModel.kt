package info

/** The photo's delete actions and their outcome (photos.delete.PhotoDeleteViewModel) under the photo full screen's name. */
typealias PhotoInfoViewModel = photos.delete.PhotoDeleteViewModel
