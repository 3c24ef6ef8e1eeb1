package albumphotos

/** The photo picker's album photos view model (app.albumphotos.AlbumPhotosViewModel). */
typealias AlbumPhotosViewModel = app.albumphotos.AlbumPhotosViewModel
