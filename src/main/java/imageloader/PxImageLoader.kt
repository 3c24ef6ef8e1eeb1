package imageloader

/** The app's image loader (app.dispatch.DispatchHolder: getInstance().loadInto/loadWithOptions) under the name that the story callbacks import. */
typealias PxImageLoader = app.dispatch.DispatchHolder
