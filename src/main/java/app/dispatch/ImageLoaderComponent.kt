package app.dispatch

/** The image loader under the name that some screens use. */
typealias ImageLoaderComponent = DispatchHolder
