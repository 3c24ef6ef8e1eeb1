package imageloading

/** The app's image loader (Picasso), as the older feed cards name it. */
typealias ImageLoader = app.dispatch.DispatchHolder

/** The loader behind [ImageLoader]'s provider, with its Picasso client. */
typealias DefaultImageLoader = app.dispatch.DispatchHolder
